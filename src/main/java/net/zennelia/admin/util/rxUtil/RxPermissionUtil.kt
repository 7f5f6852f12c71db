/*
 * Wraps Android runtime-permission requests in RxPermissions and adds helpers for the
 * all-files-access settings screen. requestPermissionWithReason stores its context in a weak
 * reference that showMessageOKCancel later reads. On devices and app targets at Tiramisu or above,
 * it first rewrites the legacy storage permissions into media permissions. If any permission is
 * still missing, it shows a reason dialog whose OK button starts the request; otherwise it
 * requests directly. Only FragmentActivity contexts reach RxPermissions there, while
 * requestPermission throws for anything but a FragmentActivity or androidx Fragment.
 */
package net.zennelia.admin.util.rxUtil

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solriro.zennelia.common.utils.L
import com.solriro.zennelia.common.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.WeakReference
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnPermissionCallback

object RxPermissionUtil {

    /**
     * Assigned only by requestPermissionWithReason, so showMessageOKCancel must not run before
     * that call or the lateinit read throws.
     */
    private lateinit var mContext: WeakReference<Context>

    /**
     * A simple helper method returning the Activity from either an Activity or Fragment instance.
     *
     * @param obj an Activity or Fragment instance
     * @return an Activity, or null
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun getActivity(obj: Any): Activity? {
        // The androidx Fragment is tested before the framework android.app.Fragment; any other
        // object, including a non-Activity Context, gives null.
        return when (obj) {
            is Activity -> obj
            is Fragment -> obj.activity
            else -> if (obj is android.app.Fragment) obj.activity else null
        }
    }

    private fun showMessageOKCancel(message: CharSequence, okListener: DialogInterface.OnClickListener) {
        // Requires mContext to still hold an Activity (or a Fragment), since both the weak
        // reference and the resolved Activity are force-unwrapped.
        val activity = getActivity(mContext.get()!!)

        // Cancel has a null listener, so cancelling only dismisses the dialog and no request or
        // listener callback follows.
        AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setPositiveButton(R.string.public_OK, okListener)
            .setNegativeButton(R.string.public_cancel, null)
            .create()
            .show()
    }

    /**
     * Returns true only when it actually opened this package's all-files-access screen: a
     * non-foreign build, SDK at least Tiramisu, and no manager access yet. False tells the caller
     * to continue with the normal request.
     */
    fun goSystemSetting(context: Context): Boolean {
        if (AppTypeUtils.isForeign()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    fun hasPermissions(context: Context, vararg perms: String): Boolean {
        // Below Marshmallow permissions are granted at install, so every check passes; an empty
        // perms list also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true

        for (perm in perms) {
            if (ContextCompat.checkSelfPermission(context, perm) !== PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /** Android11 版本 请求查看*/
    fun isNeedRequestExternalStorage(): Boolean {
        // Uses R as the threshold, whereas goSystemSetting only acts from Tiramisu upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun requestExternalStorage(context: Context) {
        // Opens the general all-files-access list, with no package URI, unlike goSystemSetting.
        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        context.startActivity(intent)

    }

    /**
     * RxPermissions.request emits a single Boolean that is true only when every listed permission
     * is granted.
     */
    fun requestPermission(context: Any, onPermissionCallback: OnPermissionCallback<Boolean>, vararg permissions: String) {
        if (context is FragmentActivity) {
            RxPermissions(context)
                    .request(*permissions)
                    .subscribe(onPermissionCallback)
        } else if (context is Fragment) {
            RxPermissions(context)
                    .request(*permissions)
                    .subscribe(onPermissionCallback)
        } else
            throw RuntimeException("RxPermissionUtil >> requestPermission >> context error")
    }

    fun requestPermissionWithReason(
        context: Context,
        reason: String,
        permissionAskListener: PermissionAskListener,
        vararg permissions: String
    ) {
        mContext = WeakReference(context)
        // A var, so the Tiramisu branch can swap in the rewritten array; both request callbacks
        // capture whatever it holds at the end.
        var tempPermissions = permissions
        // 根据请求的权限处理
        if(permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || tempPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The rewrite needs both the device SDK and the app's targetSdkVersion at Tiramisu or
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mContext.get()!!.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU ) {
                val tempPermissionList = tempPermissions.toMutableList()
                // If goSystemSetting opens the settings screen, the method returns with no dialog
                // and no listener call.
                if (tempPermissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    tempPermissionList.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
                    if (mContext.get() != null && goSystemSetting(mContext.get()!!))
                        return
                }
                if (tempPermissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    tempPermissionList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (mContext.get() != null && goSystemSetting(mContext.get()!!))
                        return
                }
                // Example: a foreign build on Android 14 asking for READ_EXTERNAL_STORAGE and
                // CAMERA ends up requesting CAMERA, READ_MEDIA_IMAGES and
                // READ_MEDIA_VISUAL_USER_SELECTED.
                tempPermissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Android 14.0部分权限
                    tempPermissionList.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                }
                // 国内需要视频和音频权限
                if (!AppTypeUtils.isForeign()) {
                    tempPermissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
                    tempPermissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
                }
                tempPermissions = tempPermissionList.toTypedArray()
            }
        }
        // When anything is missing, the reason is shown first and the system request only starts
        // after OK is pressed.
        if (!hasPermissions(mContext.get()!!, *tempPermissions)) {
            showMessageOKCancel(reason, DialogInterface.OnClickListener { dialog, which ->
                if (context is FragmentActivity) {
                    RxPermissions(context)
                        .request(*tempPermissions)
                        .subscribe(object : OnPermissionCallback<Boolean>() {
                            override fun onResponse(granted: Boolean) {
                                if (granted) {
                                    permissionAskListener.doAfterGrand(*tempPermissions)
                                } else {
                                    // Only this dialog path shows the no-permission toast before
                                    // doAfterDenied.
                                    ToastUtils.showShort(context,context.getString(R.string.no_permission))
                                    permissionAskListener.doAfterDenied(*tempPermissions)
                                }
                            }
                        })
                } else {
                    L.e("不支持的参数类型")
                }
            })
            return
        }
        // When everything is already held, the request still goes through RxPermissions, so the
        // listener is called from its result.
        if (context is FragmentActivity) {
            RxPermissions(context)
                .request(*tempPermissions)
                .subscribe(object : OnPermissionCallback<Boolean>() {
                    override fun onResponse(granted: Boolean) {
                        if (granted) {
                            permissionAskListener.doAfterGrand(*tempPermissions)
                        } else {
                            permissionAskListener.doAfterDenied(*tempPermissions)
                        }
                    }
                })
        } else {
            L.e("不支持的参数类型")
        }
    }
}
