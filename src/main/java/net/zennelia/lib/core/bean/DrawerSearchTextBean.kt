/*
 * Drawer option that adds selectSort; data-class equality compares only selectSort.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class DrawerSearchTextBean(
        var selectSort: Int = 0,
) : DrawerOptionBean() {
    override val childNode: MutableList<BaseNode>? = null
}
