package net.zennelia.admin.util;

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

import com.solriro.zennelia.common.tuple.KeyValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.zennelia.admin.R;

/**
 * ** PermissionHelper **
 * < p >必须要在onRequestPermissionsResult 中回调handleRequestPermissionsResult方法</p>
 */
public class PermissionHelper {

    /**
     * Default request code for the three-argument requestPermissions. Listeners are keyed by
     * request code, so two pending requests that share this code overwrite each other's listener.
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;

    private Object mContext;
    /**
     * Created on the first request that finds a permission missing. Maps each request code to the
     * requested permissions and their listener. A later request with the same code that finds a
     * permission missing replaces its entry, or removes it when that request has no listener.
     */
    private Map<Integer, KeyValue<String[], PermissionListener>> map;

    /**
     * Constructor of {@link PermissionHelper}.
     *
     * @param object Activity or Fragment which supports runtime permission requests.
     */
    public PermissionHelper(@NonNull Object object) {
        checkCallingObjectSuitability(object);
        mContext = object;
    }

    /**
     * Check that caller is an {@link android.app.Activity}, an {@link androidx.fragment.app.Fragment}, or an
     * {@link android.app.Fragment}. If caller is an {@link android.app.Fragment}, it is only valid if run on
     * Android M or above.
     */
    private void checkCallingObjectSuitability(@Nullable Object object) {
        Objects.requireNonNull(object, "Activity or Fragment should not be null");

        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        // True only on API 23 and above. A framework Fragment is accepted only then.
        boolean isMinSdkM = PermissionHelper.isNeedRequest();

        // Activities and support Fragments always pass and anything else throws, so mContext is
        // always one of the three handled types.
        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException(
                        "Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    public interface PermissionListener {

        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }

    public void showMessageOKCancel(CharSequence message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity(mContext)).setMessage(message)
                .setPositiveButton(R.string.public_OK, okListener).setNegativeButton(R.string.public_cancel, null)
                .create().show();
    }

    /**
     * 在Activity中回调
     */
    public void handleRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        KeyValue<String[], PermissionListener> permissionKeyValue = getPermissionKeyValue(requestCode);
        // Results for a code with no stored listener are ignored, for example when the listener
        // passed was null.
        if (permissionKeyValue == null || permissionKeyValue.value == null) return;
        boolean passed = grantResults.length > 0;
        // Every permission must be granted. An empty grantResults (an interrupted request) is
        // reported as denied.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                passed = false;
                break;
            }
        }
        if (passed) {
            // The listener gets the stored array of all requested permissions, not the permissions
            // argument, and on denial not only the denied ones.
            permissionKeyValue.value.doAfterGrand(permissionKeyValue.key);
        } else {
            permissionKeyValue.value.doAfterDenied(permissionKeyValue.key);
        }
    }

    /**
     * 请求权限
     *
     * @param permission    所需版本权限
     * @param reason 未获取权限后提示内容
     */
    public void requestPermissions(@NonNull CharSequence reason, @Nullable PermissionListener listener,
                                   @NonNull String... permission) {
        requestPermissions(reason, REQUEST_PERMISSION_CODE, listener, permission);
    }

    /**
     * 请求权限
     *
     * @param permission    所需版本权限
     * @param reason 未获取权限后提示内容
     */
    public void requestPermissions(@NonNull CharSequence reason, int requestCode,
                                   @Nullable PermissionListener listener,
                                   @NonNull String... permission) {
        // When everything is already granted, no dialog is shown and the listener is called at
        // once on this thread.
        if (!hasPermissions(mContext, permission)) {
            if (map == null) {
                map = new HashMap<>();
            }
            // With a null listener the request still runs, but its result finds no entry and is
            // dropped.
            if (listener != null) {
                map.put(requestCode, new KeyValue<>(permission, listener));
            } else {
                map.remove(requestCode);
            }
            for (String p : permission) {
            }
            // The system request starts only after OK is tapped. Cancel produces neither callback.
            showMessageOKCancel(reason,
                    (dialog, which) -> executePermissionsRequest(mContext, permission, requestCode));
        } else if (listener != null) {
            listener.doAfterGrand(permission);
        }
    }

    /**
     * Get the Activity of the Activity or Fragment passed in.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(@NonNull Object object) {
        // Returns null for any other type, and for a Fragment with no Activity.
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    private KeyValue<String[], PermissionListener> getPermissionKeyValue(int requestCode) {
        if (map != null)
            return map.get(requestCode);
        return null;
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param context     one of {@link android.app.Activity}, {@link android.app.Fragment},
     *                    or {@link androidx.fragment.app.Fragment}.
     * @param permissions the permissions names to check for.
     * @return true if all permissions are granted, false otherwise.
     */
    public static boolean hasPermissions(@NonNull Object context, @NonNull String... permissions) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install, so every check passes.
            return true;
        }
        for (String perm : permissions) {
            // The Fragment must be attached, because getActivity supplies the Context for the
            // check.
            boolean hasPerm = (ContextCompat.checkSelfPermission(getActivity(context), perm) ==
                    PackageManager.PERMISSION_GRANTED);

            // Stops at the first missing permission.
            if (!hasPerm) {

                return false;
            }
        }

        return true;
    }

    /**
     * 实际请求权限调用
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void executePermissionsRequest(@NonNull Object object, @NonNull String[] perms,
                                           int requestCode) {
        // Requests go through the host type so the result reaches that host's
        // onRequestPermissionsResult. That method must then forward to
        // handleRequestPermissionsResult.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions(((Activity) object), perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRequestPermissionRationale(@NonNull Object object,
                                                                @NonNull String perm) {
        if (object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(((Activity) object), perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
        } else {
            // No rationale for any other type.
            return false;
        }
    }

    public static boolean isNeedRequest() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
