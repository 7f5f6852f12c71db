/*
 * Starts the camera or the gallery picker from an Activity, a support Fragment or a platform
 * Fragment, and turns the returned result into files or Uris handed to a listener. The caller
 * object, checked in the constructor, decides through instanceof chains how requests are launched,
 * which Context builds FileProvider Uris and which Context resolves content Uris. takePhoto
 * records the target path, and the selection methods record whether multiple picks were asked for.
 * The caller must forward its onActivityResult to handleOnActivityResult on the same instance,
 * which reads that state back to choose the camera or album handler; every outcome reaches the
 * listener only when one is set.
 */
package com.solriro.zennelia.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ImageSelectHelper {

    /**
     * The two request codes tell the launches apart; handleOnActivityResult ignores every other
     * code, so a caller can forward all of its results here.
     */
    private static final int REQUEST_CAMERA = 0x100;
    private static final int REQUEST_ALBUM = 0x200;
    /**
     * Absolute path of the file most recently created for the camera, overwritten on each
     * takePhoto; it lives only in this instance.
     */
    private String path = "";
    /**
     * Set by selectAlbum or selectMultiAlbum and read when the album result arrives, so it
     * reflects the latest selection call.
     */
    private boolean isMulti;
    private Object object;
    private OnHandleImageListener mListener;

    /**
     * A null argument throws NullPointerException and any other type throws
     * IllegalArgumentException, so no instance escapes with an unsupported caller.
     */
    public ImageSelectHelper(@NonNull final Object o) {
        this.object = o;
        checkCallingObjectSuitability(o);
    }

    /**
     * The instanceof chains in the execute methods cover exactly these three types and have no
     * branch for anything else.
     */
    private void checkCallingObjectSuitability(@Nullable final Object o) {
        Objects.requireNonNull(o, "Activity or Fragment should not be null");

        final boolean isActivity = o instanceof Activity;
        final boolean isSupportFragment = o instanceof Fragment;
        final boolean isFragment = o instanceof android.app.Fragment;

        if (!(isSupportFragment || isActivity || isFragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }

    /**
     * 创建调用照相机后存储位置的File文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level. On failure the IOException reaches
        // takePhoto, which logs it and reports a failure without launching the camera.
        if (!storageDir.exists() && !storageDir.mkdir()) {
            throw new IOException();
        }
        File file = new File(storageDir, imageFileName);
        // Stored before the camera starts so handleTakePhoto can find the file once the result
        // comes back.
        path = file.getAbsolutePath();
        return file;
    }

    /**
     * 根据调用者类型获取FileProvider的Uri
     */
    private Uri executeFileProvider(final File photoFile) {
        if (object instanceof Activity) {
            // The authority must match a FileProvider registered by the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile((Activity) object, "takephoto.fileprovider", photoFile);
        } else if (object instanceof Fragment) {
            return FileProvider.getUriForFile(((Fragment) object).getActivity(), "takephoto.fileprovider", photoFile);
        } else if (object instanceof android.app.Fragment) {
            return FileProvider.getUriForFile(((android.app.Fragment) object).getActivity(), "takephoto.fileprovider", photoFile);
        }

        return null;
    }

    /**
     * Returns null from getRealFilePath or an empty string when no branch matches; callers test
     * with TextUtils.isEmpty so both count as no path.
     */
    private String executeGetRealPath(@NonNull final Object o, Uri uri) {
        if (o instanceof Activity) {
            return ImageSelectHelper.getRealFilePath((Activity) o, uri);
        } else if (o instanceof Fragment) {
            return ImageSelectHelper.getRealFilePath(((Fragment) o).getActivity(), uri);
        } else if (o instanceof android.app.Fragment) {
            return ImageSelectHelper.getRealFilePath(((android.app.Fragment) o).getActivity(), uri);
        }
        return "";
    }

    /**
     * Launching through the caller's own startActivityForResult delivers the result to that
     * Activity or Fragment, which must pass it on to handleOnActivityResult.
     */
    private void executeRequest(@NonNull final Object o, @NonNull Intent intent, int requestCode) {
        if (o instanceof Activity) {
            ((Activity) o).startActivityForResult(intent, requestCode);
        } else if (o instanceof Fragment) {
            ((Fragment) o).startActivityForResult(intent, requestCode);
        } else if (o instanceof android.app.Fragment) {
            ((android.app.Fragment) o).startActivityForResult(intent, requestCode);
        }
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The query may return no cursor, and a missing DATA column gives index -1; both leave
            // data null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * A null Intent reports failure. In multi mode ClipData carries several picks; when it is
     * absent the single Uri from getData is handled exactly as in single mode.
     */
    private void handleSelectAlbum(final Intent data) {
        if (null == data) {
            if (null != mListener) {
                mListener.onFailedMessage("文件不存在!");
            }
            return;
        }
        if (isMulti) {
            if (null != data.getClipData()) {
                int count = data.getClipData().getItemCount();
                List<Uri> uris = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ClipData.Item selectedItem = data.getClipData().getItemAt(i);
                    Uri uri = selectedItem.getUri();
                    String realFilePath = executeGetRealPath(object, uri);
                    // Each content Uri with a real path becomes a file Uri built from that path;
                    // items without one are skipped.
                    if (TextUtils.isEmpty(realFilePath)) {
                        continue;
                    }
                    uris.add(Uri.fromFile(new File(realFilePath)));
                }
                // The list is delivered even when empty, for example when no item resolved to a
                // path; unlike the single case, file existence is not checked here.
                if (null != mListener) {
                    mListener.handleSelectMultiAlbum(uris);
                }
            } else {
                final Uri uri = data.getData();
                final String realFilePath = executeGetRealPath(object, uri);

                if (TextUtils.isEmpty(realFilePath)) {
                    if (null != mListener) {
                        mListener.onFailedMessage("文件不存在!");
                    }
                    return;
                }
                final File file = new File(realFilePath);
                // If the file exists but no listener is set, the code falls through and the
                // failure callback is skipped by the same null check.
                if (file.exists()) {
                    if (null != mListener) {
                        mListener.handleSelectAlbum(file);
                        return;
                    }
                }
                if (null != mListener) {
                    mListener.onFailedMessage("文件不存在!");
                }
            }
        } else {
            final Uri uri = data.getData();
            final String realFilePath = executeGetRealPath(object, uri);

            if (TextUtils.isEmpty(realFilePath)) {
                if (null != mListener) {
                    mListener.onFailedMessage("文件不存在!");
                }
                return;
            }
            final File file = new File(realFilePath);
            if (file.exists()) {
                if (null != mListener) {
                    mListener.handleSelectAlbum(file);
                    return;
                }
            }
            if (null != mListener) {
                mListener.onFailedMessage("文件不存在!");
            }
        }

    }

    /**
     * Only works on the instance that called takePhoto, since the target path exists only in the
     * path field.
     */
    private void handleTakePhoto() {
        final File file = new File(path);
        if (file.exists()) {
            if (null != mListener) {
                mListener.handleTakePhoto(file);
                return;
            }
        }
        if (null != mListener) {
            mListener.onFailedMessage("文件不存在!");
        }
    }

    /**
     * Any result other than RESULT_OK for the two known codes, including RESULT_CANCELED, is
     * reported as onActionCancel.
     */
    public void handleOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CAMERA:
                        handleTakePhoto();
                        break;
                    case REQUEST_ALBUM:
                        handleSelectAlbum(data);
                        break;

                }
            } else {
                if (null != mListener) {
                    mListener.onActionCancel();
                }
            }
        }

    }

    /**
     * Clears isMulti so the coming result is treated as one file.
     */
    public void selectAlbum(Context context) {
        this.isMulti = false;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        executeRequest(object, intent, REQUEST_ALBUM);
    }

    public void selectMultiAlbum(Context context) {
        this.isMulti = true;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The extra only permits multiple picks; a picker may still return a single Uri through
        // getData, which the single-item branch of handleSelectAlbum covers.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        executeRequest(object, intent, REQUEST_ALBUM);
    }

    /**
     * May be set or replaced any time before the result arrives; null disables every callback.
     */
    public void setOnHandleImageListener(OnHandleImageListener onActionListener) {
        this.mListener = onActionListener;
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        Uri photoUri = null;
        try {
            // Before Android N a file Uri is passed; from N on, exposing file Uris to another app
            // throws FileUriExposedException, so a FileProvider content Uri with a read grant is
            // used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(createImageFile());
            } else {
                photoFile = createImageFile();
                photoUri = executeFileProvider(photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != mListener) {
                mListener.onFailedMessage("文件不存在!");
            }
            return;
        }
        // With no output Uri the intent is still launched, while handleTakePhoto keeps checking
        // the path recorded by createImageFile.
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        executeRequest(object, intent, REQUEST_CAMERA);
    }

    /**
     * Empty bodies for four callbacks; handleSelectMultiAlbum stays abstract, so every subclass
     * must implement it.
     */
    public abstract static class HandleImageListener implements OnHandleImageListener {

        @Override
        public void handleSelectAlbum(File file) {

        }

        @Override
        public void handleTakePhoto(File file) {

        }

        @Override
        public void onActionCancel() {

        }

        @Override
        public void onFailedMessage(String msg) {

        }
    }

    public interface OnHandleImageListener {
        void handleSelectAlbum(File file);

        /**
         * Receives file Uris built from resolved paths, not the picker's content Uris.
         */
        void handleSelectMultiAlbum(List<Uri> file);

        void handleTakePhoto(File file);

        void onActionCancel();

        void onFailedMessage(String msg);
    }
}
