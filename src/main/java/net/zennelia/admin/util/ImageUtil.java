/*
 * Offers a long-press "save image" flow for an image URL. longClick shows a one-item dialog, and
 * choosing the item calls saveImageNoChoose. That method drops empty URLs, passes the URL through
 * ZenneliaUtil.getFixedImageUri and asks for storage-write permission with a reason text. Once
 * permission is granted, the resulting string goes to the caller's SaveImageListener if one was
 * given. Otherwise ImgDonwloads downloads and stores the image, and a short toast reports the
 * result. The shared instance keeps no state between calls.
 */
package net.zennelia.admin.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.zennelia.admin.R;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;

public class ImageUtil {

    private static ImageUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }
    private  void saveImage(Context context, String image) {
        // 保存网络图图片的类
        ImgDonwloads imgDonwloads = new ImgDonwloads();
        // The download runs on a worker thread, but both callbacks are posted to the main looper,
        // so the toasts are shown on the UI thread.
        imgDonwloads.donwloadImg(context, image, new ImgDonwloads.OnImgDownloadAndUpdate() {
            @Override
            public void onFailed() {
                ToastUtils.showShort(context, R.string.Public_saveImgFailure);//设置的提示信息
            }

            @Override
            public void onSuccess() {
                ToastUtils.showShort(context, R.string.Public_saveImgSuccess);//设置的提示信息
            }
        });
    }

    private void saveImageCheckPermission(final Context context, final String url,final SaveImageListener listener) {
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(context, context.getResources().getString(R.string.public_permission_storage), new PermissionAskListener() {
            @Override
            public void doAfterGrand(@NonNull String... grantedPermissions) {
                // A supplied listener replaces the built-in download, so the caller decides what
                // saving means.
                if (listener != null) {
                    listener.saveImage(url);
                } else {
                    saveImage(context, url);
                }
            }

            // On denial nothing is saved and no message is shown.
            @Override
            public void doAfterDenied(@NonNull String... deniedPermissions) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    public void longClick(final Context context, final String url) {
        longClick(context, url, null);
    }

    public void saveImageNoChoose(final Context context, final String url, final SaveImageListener listener) {
        // A null or empty URL returns here without asking for permission.
        if (TextUtils.isEmpty(url)) return;
        saveImageCheckPermission(context, ZenneliaUtil.getFixedImageUri(url, false).toString(), listener);
    }

    /**
     * The dialog holds a single item, so the click handler does not need to check which item was
     * chosen.
     */
    public void longClick(final Context context, final String url, final SaveImageListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] items = {context.getString(R.string.Public_saveImage)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImageNoChoose(context, url, listener);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.Cancel, null);
        builder.show();
    }


    /**
     * Receives the URL only after storage permission is granted, already in its fixed form.
     */
    public interface SaveImageListener {
        void saveImage(String url);
    }

}
