package com.solriro.zennelia.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solriro.zennelia.R;
import com.solriro.zennelia.common.tuple.KeyValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps an Activity, support Fragment or platform Fragment, and maps request codes to listeners so
 * handleRequestPermissionsResult can route system results back to the caller.
 */
public class PermissionHelper {

    private Object mContext;

    /**
     * 设置权限申请返回处理
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;

    public PermissionHelper(@NonNull Object context) {
        // Null throws NullPointerException and any other unsupported type throws
        // IllegalArgumentException, so the wrapped object always supports requesting permissions.
        checkCallingObjectSuitability(context);
        this.mContext = context;
    }

    @TargetApi(23)
    private void executePermissionsRequest(@NonNull Object object, @NonNull String[] perms, int requestCode) {
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }

    }

    /**
     * 检测调用对象，支持Activity、v4包下Fragment，SDK >= 23 时也支持 android.app.Fragment
     */
    private void checkCallingObjectSuitability(@Nullable Object object) {
        // Make sure Object is not null
        Objects.requireNonNull(object, "Activity or Fragment should not be null");

        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;

        if (isSupportFragment || isActivity) {
            return;
        }

        // A platform Fragment is accepted only on SDK 23 or later, where its requestPermissions
        // exists.
        if (isNeedRequest() && isAppFragment) {
            return;
        }

        if (isAppFragment) {
            throw new IllegalArgumentException(
                    "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
        } else {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param object      can be a {@link Fragment} , {@link Activity}.
     * @param permissions one or more permissions, such as {@link android.Manifest.permission#CAMERA}.
     * @return true if all permissions are already granted, false if at least one permission is not
     * yet granted.
     */
    public static boolean hasPermissions(@NonNull Object object, @NonNull String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below SDK 23 permissions are granted at install time, so nothing needs checking.
            return true;
        }

        // An empty permissions list falls through and returns true.
        for (String permission : permissions) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(object),
                    permission) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine whether the SDK is at least 23
     *
     * @return boolean
     */
    public static boolean isNeedRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 处理权限管理的回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 处理结果
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // Results for an unknown request code, or for a request made without a listener, are
        // ignored.
        KeyValue<String[], PermissionListener> permissionListener = getPermissionKeyValue(requestCode);
        if (permissionListener == null) {
            return;
        }

        if (permissionListener.value == null) {
            return;
        }

        boolean isAllPermissionSuccess = grantResults.length > 0;

        // A single denial sends every requested permission to doAfterDenied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllPermissionSuccess = false;
                break;
            }
        }


        if (isAllPermissionSuccess) {
            // The listener receives the originally requested array kept in the map, not the
            // permissions array passed back by the system.
            permissionListener.value.doAfterGrand(permissionListener.key);
        } else {
            permissionListener.value.doAfterDenied(permissionListener.key);
        }


    }

    /**
     * Keyed by request code. A later request with the same code replaces the earlier entry, and
     * entries are not removed after a result arrives.
     */
    private Map<Integer, KeyValue<String[], PermissionListener>> map;

    private KeyValue<String[], PermissionListener> getPermissionKeyValue(int requestCode) {
        if (map != null) {
            return map.get(requestCode);
        }
        return null;
    }

    /**
     * Requests permissions immediately, <b>must</b> be used in conjunction with
     * {@link #handleRequestPermissionsResult(int, String[], int[])}. Can be called from a
     * support {@link Fragment} or {@link Activity}.
     *
     * @param rationale   a message explaining why the permission(s) is/are needed.
     * @param perms       permission/s being requested.
     * @param permListner callbacks
     */
    public void requestPermissions(@NonNull CharSequence rationale, @Nullable PermissionListener permListner, @NonNull String... perms) {
        // Every call through this overload shares code 1000, so only the most recent listener is
        // kept.
        requestPermissions(rationale, REQUEST_PERMISSION_CODE, permListner, perms);
    }

    /**
     * 显示提示信息
     *
     * @param message  message
     * @param okListen ok listen
     */
    public void showMessageOKCancel(CharSequence message, DialogInterface.OnClickListener okListen) {
        // Cancel only closes the dialog, so no request is made and the listener is not called.
        new AlertDialog.Builder(getActivity(mContext))
                .setMessage(message)
                .setPositiveButton(R.string.public_OK, okListen)
                .setNegativeButton(R.string.public_cancel, null)
                .create()
                .show();
    }

    /**
     * Requests permissions immediately, <b>must</b> be used in conjunction with
     * {@link #handleRequestPermissionsResult(int, String[], int[])}. Can be called from a
     * support {@link Fragment} or {@link Activity}.
     *
     * @param rationale   a message explaining why the permission(s) is/are needed.
     * @param requestCode request code to track this request.
     * @param permListner callbacks
     * @param perms       a set of permissions to be requested.
     */
    public void requestPermissions(@NonNull CharSequence rationale, final int requestCode, @Nullable PermissionListener permListner, @NonNull final String... perms) {
        // Check for permissions before dialog
        if (!hasPermissions(mContext, perms)) {
            if (map == null) {
                map = new HashMap<>();
            }
            // Without a listener the request still runs, but its result is dropped in
            // handleRequestPermissionsResult.
            if (permListner != null) {
                map.put(requestCode, new KeyValue<>(perms, permListner));
            } else {
                map.remove(requestCode);
            }
            boolean shouldShowRationale = false;
            // The rationale is shown if any permission needs one. Once one does, || skips querying
            // the rest.
            for (String perm : perms) {
                shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(mContext, perm);
            }

            if (shouldShowRationale) {
                // The system request is deferred until the user taps OK.
                showMessageOKCancel(rationale, (dialogInterface, i) -> executePermissionsRequest(mContext, perms, requestCode));
            } else {
                executePermissionsRequest(mContext, perms, requestCode);
            }
            return;
        }
        // Everything is already granted, so the listener is called synchronously and no system
        // request is made.
        if (permListner != null) {
            permListner.doAfterGrand(perms);
        }
    }

    @TargetApi(23)
    private static boolean shouldShowRequestPermissionRationale(@NonNull Object object,
                                                                @NonNull String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            // Unsupported objects never trigger the rationale dialog.
            return false;
        }
    }

    /**
     * Get Activity which is calling the current object
     *
     * @param object Fragment or Activity
     * @return Activity
     */
    @TargetApi(11)
    private static Activity getActivity(@NonNull Object object) {
        // Returns null for unsupported objects. A fragment that is not attached also yields null
        // from getActivity.
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }

    /**
     * 授权执行接口
     */
    public interface PermissionListener {
        /**
         * 授权成功后的执行
         *
         * @param permissions 权限
         */
        void doAfterGrand(String... permissions);

        /**
         * 授权失败后执行
         *
         * @param permissions 权限
         */
        void doAfterDenied(String... permissions);
    }
}
