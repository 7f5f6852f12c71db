/*
 * Holds one saved set of drawer filter choices, keyed by string, with a description and a selected
 * flag.
 */
package net.zennelia.admin.module.drawer.data

import net.zennelia.lib.core.bean.DrawerFilterSelectedBean

data class DrawerUserSetting(
    var data: Map<String, DrawerFilterSelectedBean>,
    var des: String = "",
    var select: String = "0",
    var createTime: Long = System.currentTimeMillis()
) {
    /**
     * Compares only creation times, so data and des are ignored.
     */
    fun isSame(drawerUserSetting: DrawerUserSetting): Boolean {
        return createTime == drawerUserSetting.createTime
    }

    /**
     * Any select value other than "1" reads as false.
     */
    var isSelect: Boolean
        get() = select == "1"
        set(selected) {
            select = if (selected) "1" else "0"
        }


}
