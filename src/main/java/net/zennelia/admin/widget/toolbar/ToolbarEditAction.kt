/*
 * Sets a DKToolbar's right text and left icon from the edit flag: the Done string and an add icon
 * when editing, otherwise a back icon.
 */
package net.zennelia.admin.widget.toolbar

import net.zennelia.admin.R

class ToolbarEditAction:IToolbarAction {
    override fun handleMode(dkToolbar: DKToolbar, editMode: Boolean) {
        if (editMode) {
            dkToolbar.setRightText(R.string.Done)
            dkToolbar.setLeftIconAddResource()
        } else {
            dkToolbar.setRightText(R.string.Login_Apply_Modify)
            dkToolbar.setLeftIconResource(R.mipmap.ic_back)
        }

    }
}
