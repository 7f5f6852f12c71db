/*
 * Maps a toolbar mode code to an IToolbarAction; MODE_EDIT and every other code both yield a
 * ToolbarEditAction.
 */
package net.zennelia.admin.widget.toolbar

class ToolbarActionFactory {

    companion object {
        const val MODE_EDIT = 1000
        @JvmStatic
        fun getActionHandler(mode: Int): IToolbarAction = when (mode) {
            MODE_EDIT -> ToolbarEditAction()
            else -> ToolbarEditAction()
        }
    }
}
