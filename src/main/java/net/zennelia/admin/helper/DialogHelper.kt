/*
 * Builds and immediately shows the no-supplier-access alert. Its single button has no listener and
 * only closes the dialog, and the shown dialog is returned.
 */
package net.zennelia.admin.helper

import android.content.Context

import androidx.appcompat.app.AlertDialog

import net.zennelia.admin.R

class DialogHelper {

    /**
     * 没有供应商信息权限提示弹窗
     */
    fun showNotAccessSupplierInfoWarningDialog(context: Context): AlertDialog {
        return AlertDialog.Builder(context).setTitle(R.string.account_no_access_tips).setPositiveButton(
            R.string.Public_okay, null
        ).show()
    }
}
