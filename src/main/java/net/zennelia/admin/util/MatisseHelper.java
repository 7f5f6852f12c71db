/*
 * Opens the Matisse image picker, or its capture-only camera mode, from an Activity or support
 * Fragment, and only after RxPermissionUtil reports the requested permissions granted. The
 * Context-taking entry points first check the object, then ask for permissions. The gallery
 * variants then start a Matisse selection directly. takePhoto(Context) instead goes through
 * executeTakePhoto to the Activity or Fragment overload, which asks for camera permissions a
 * second time before the private takePhoto(int, Object) starts capture. Each flow starts its
 * screen for a result under REQUEST_CODE_CHOOSE or the caller's request code. A denied request
 * does nothing.
 */
package net.zennelia.admin.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Objects;

import net.zennelia.admin.R;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Lint's check for ignored return values is turned off for the whole class.
 */
@SuppressLint("CheckResult")
public class MatisseHelper {

    /**
     * Used by both gallery entry points and by takePhoto(Context), so result handling must match
     * this value.
     */
    public static final int REQUEST_CODE_CHOOSE = 11111;
    public static final String EXTRA_RESULT_SELECTION_DELETE = "extra_result_selection_delete";

    /**
     * A null target throws NullPointerException, a platform Fragment gets its own
     * IllegalArgumentException message, and any other type gets a general one.
     */
    private static void checkCallingObjectSuitability(@Nullable Object target) {
        Objects.requireNonNull(target, "Activity or Fragment should not be null");
        boolean isActivity = target instanceof Activity;
        boolean isSupportFragment = target instanceof Fragment;
        boolean isAndroidFragment = target instanceof android.app.Fragment;
        if (!(isActivity || isSupportFragment)) {
            if (isAndroidFragment) {
                throw new IllegalArgumentException(
                        "Matisse needs android.support.v4.app.Fragment but not android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Anything other than an Activity or support Fragment is silently ignored; callers have
     * already checked the target.
     */
    private static void executeTakePhoto(@NonNull Object target, int requestCode) {
        if (target instanceof Activity) {
            takePhoto((Activity) target, requestCode);
        } else if (target instanceof Fragment) {
            takePhoto((Fragment) target, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(@NonNull Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        } else if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }
        return null;
    }

    /**
     * Only these two types can start Matisse; a platform Fragment or any other object throws
     * IllegalArgumentException.
     */
    private static Matisse getMatisse(@NonNull Object target) {
        if (target instanceof Activity) {
            return Matisse.from((Activity) target);
        } else if (target instanceof Fragment) {
            return Matisse.from((Fragment) target);
        } else {
            throw new IllegalArgumentException("unSupport argument type ！");
        }
    }

    /**
     * 调用系统摄像头拍照
     *
     * @param mContext context
     */
    public static void takePhoto(Context mContext) {
        // A Fragment is not a Context, so in practice this check passes only when an Activity is
        // passed in.
        checkCallingObjectSuitability(mContext);
        // Asks for CAMERA and READ_EXTERNAL_STORAGE with the storage reason text; once granted,
        // executeTakePhoto reaches takePhoto(Activity, int), which asks again with its own three
        // permissions.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, mContext.getResources().getString(R.string.public_permission_storage), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permissions) {
                executeTakePhoto(mContext, REQUEST_CODE_CHOOSE);
            }

            @Override
            public void doAfterDenied(@NonNull String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 调用系统相册
     *
     * @param maxSelectCount 最大选择图片数量
     */
    public static void toMatisse(Context mContext, int maxSelectCount) {
        // Like every Context entry point, this fails fast with an exception before any permission
        // dialog if the context is not an Activity.
        checkCallingObjectSuitability(mContext);
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, mContext.getResources().getString(R.string.public_permission_storage), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permissions) {
                // Shows images only, numbered in selection order, without a camera tile, and
                // allows up to maxSelectCount items in three columns. It offers the original-image
                // option with a size limit of 30, locks the picker to portrait and scales
                // thumbnails to 0.85.
                getMatisse(mContext)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.efolix.mc.admin".concat(".fileprovider")))
                        .maxOriginalSize(30)
                        .originalEnable(true)
                        .maxSelectable(maxSelectCount)
                        .spanCount(3)
                        .showSingleMediaType(true)
                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .forResult(REQUEST_CODE_CHOOSE);
            }

            @Override
            public void doAfterDenied(@NonNull String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Same picker as toMatisse, but always limited to one image and without the original-image
     * settings.
     */
    public static void toMatisseWithBlack(Context mContext, int maxSelectCount) {
        checkCallingObjectSuitability(mContext);
        // Uses the camera reason text while asking for CAMERA and WRITE_EXTERNAL_STORAGE.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, mContext.getResources().getString(R.string.public_permission_camera), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permissions) {
                getMatisse(mContext)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.efolix.mc.admin".concat(".fileprovider")))
                        .maxSelectable(1)
                        .spanCount(3)
                        .showSingleMediaType(true)
                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .forResult(REQUEST_CODE_CHOOSE);
            }

            @Override
            public void doAfterDenied(@NonNull String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Asks for camera plus read and write storage permission, then opens capture with the caller's
     * request code rather than REQUEST_CODE_CHOOSE.
     */
    public static void takePhoto(final Activity activity, int requestCode) {
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(activity, activity.getResources().getString(R.string.public_permission_camera), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permissions) {
                takePhoto(requestCode, activity);
            }

            @Override
            public void doAfterDenied(@NonNull String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * The fragment must be attached, because both its context and its resources are read before
     * the dialog is shown.
     */
    public static void takePhoto(final Fragment fragment, int requestCode) {
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(fragment.getContext(), fragment.getResources().getString(R.string.public_permission_camera), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... permissions) {
                takePhoto(requestCode, fragment);
            }

            @Override
            public void doAfterDenied(@NonNull String... permissions) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Despite the parameter name, an Activity is also accepted; onlyCapture opens the camera
     * directly instead of the grid, and the photo is stored through the FileProvider named in the
     * capture strategy.
     */
    private static void takePhoto(int requestCode, Object fragment) {
        getMatisse(fragment)
                .choose(MimeType.ofImage())
                .capture(true)
                .onlyCapture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .captureStrategy(new CaptureStrategy(true, "com.efolix.mc.admin".concat(".fileprovider")))
                .forResult(requestCode);
    }

}
