/*
 * Names a bottom-menu entry by a code string, with the known codes kept as companion constants.
 */
package net.zennelia.lib.core.bean

data class BottomMenu(
    var code: String
) {
    companion object {
        const val GOODS = "goods"
        const val CLIENT = "client"
        const val FINANCE = "finance"
        const val MARKETING = "marketing"
        const val REPORT = "report"
        const val MORE = "more"
    }
}
