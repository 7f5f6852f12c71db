package net.zennelia.lib.core.bean

data class DrawerFilterSelectedBean(
    var allSelected: Int = 0,
    var options: List<String> = mutableListOf(),
    var extParams: Map<String, String> = mutableMapOf(),
) {
    fun hasOptionsSelected() = options.isNotEmpty()
    fun isAllSelected(): Boolean = allSelected == 1
    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = if (allSelected) 1 else 0
    }
    /**
     * Selected when marked all-selected or when at least one option string exists.
     */
    fun hasSelected() = isAllSelected() || hasOptionsSelected()
}
