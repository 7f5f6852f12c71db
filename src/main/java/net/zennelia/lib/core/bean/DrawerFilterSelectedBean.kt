/*
 * Saved selection of one group: hasSelected is true when allSelected is 1 or at least one option
 * string is stored.
 */
package net.zennelia.lib.core.bean

data class DrawerFilterSelectedBean(
    var allSelected: Int = 0,
    var options: MutableList<String> = mutableListOf(),
    var extParams: MutableMap<String, String> = mutableMapOf(),
) {
    fun hasOptionsSelected() = options.isNotEmpty()
    var isAllSelected: Boolean
        get() = allSelected == 1
        set(allSelected) {
            this.allSelected = if (allSelected) 1 else 0
        }
    fun hasSelected() = isAllSelected || hasOptionsSelected()
}
