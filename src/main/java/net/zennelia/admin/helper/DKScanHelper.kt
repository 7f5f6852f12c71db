/*
 * Opens the QR scan screen behind a runtime permission request. It asks for camera and storage
 * access with a combined explanation, and starts the scanner only from the grant callback. The
 * scan result is forwarded to the caller as a string.
 */
package net.zennelia.admin.helper

import android.Manifest
import android.content.Context
import android.content.Intent

import com.solriro.zennelia.common.utils.L
import com.mpaas.aar.demo.custom.ScanHelper

import net.zennelia.admin.R
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.util.rxUtil.PermissionAskListener
import net.zennelia.admin.util.rxUtil.RxPermissionUtil

object DKScanHelper {

    /**
     * 判断摄像头权限，进行打开二维码扫描页面
     */
    fun scanWithAskPermission(activity: Context, callBack: ScanResultCallback) {
        var reason = activity.getString(R.string.public_permission_camera)
        // The two permission explanations are joined by a newline, and the same text is shown as
        // the toast when the request is denied.
        reason += "\n" + activity.getString(R.string.public_permission_storage)
        RxPermissionUtil.requestPermissionWithReason(activity,
            reason,
            object : PermissionAskListener {
                override fun doAfterDenied(vararg permission: String) {
                    ToastUtils.showShort(reason)
                }

                override fun doAfterGrand(vararg permission: String) {
                    val scanCallback: ScanHelper.ScanCallback = object : ScanHelper.ScanCallback {
                        override fun onScanResult(isSuccess: Boolean, intent: Intent?) {
                            // A failed or cancelled scan returns silently, with no toast and no
                            // callback.
                            if (!isSuccess) {
                                return
                            }
                            if (intent != null && intent.data != null) {
                                L.i("扫描结果:" + intent.data)
                                // The callback receives the data Uri's string form; a successful
                                // scan without an intent or data shows the scan-failure toast
                                // instead.
                                callBack.scanResult(intent.data.toString())
                            } else {
                                ToastUtils.showShort(activity, R.string.scan_failure)
                            }
                        }
                    }
                    ScanHelper.getInstance().scan(activity, scanCallback)
                }
            },
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
