/*
 * Extends FilterBean with one nullable pay_direction value, null by default.
 */
package net.zennelia.lib.core.bean

data class IncomeAndExpenditureBean(
    var pay_direction: String? = null
):FilterBean()
