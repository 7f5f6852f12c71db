/*
 * Reads the supplier-info permission from the config center and reports the result to an optional
 * listener. On refusal it also shows a warning dialog, even when no listener is given.
 */
package net.zennelia.admin.helper

import android.content.Context

import net.zennelia.admin.config.ConfigCenterManager

class CheckHelper {

    /**
     * 检查是否有权限查看供应商信息
     */
    fun checkAllowAccessSupplierInfo(context: Context, listener: CheckListener?) {
        val accessSupplierInfo = ConfigCenterManager.INSTANCE.permission.isAllowAccessSupplierInfo
        if (accessSupplierInfo) {
            listener?.checkResult(true)
        } else {
            listener?.checkResult(false)
            DialogHelper().showNotAccessSupplierInfoWarningDialog(context)
        }
    }
}
