/*
 * Holds one price-check option: its code, params, editable title and checked flag.
 */
package net.zennelia.admin.module.analysis.adapter

data class CheckPriceItem(
    val code: String,
    val params: String,
    var title: String,
    var checked: Boolean
)
