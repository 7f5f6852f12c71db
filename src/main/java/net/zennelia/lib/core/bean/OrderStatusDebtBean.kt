/*
 * Filter entry that carries a single nullable field string.
 */
package net.zennelia.lib.core.bean

data class OrderStatusDebtBean(
    var field: String? = null
) : FilterBean()
