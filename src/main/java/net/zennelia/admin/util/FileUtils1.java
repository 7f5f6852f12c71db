package net.zennelia.admin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 相册、拍照返回的 Uri 与文件、图片之间的转换
 */
public class FileUtils1 {

    /**
     * 拍照后图片的最长边，超过时按 2 的倍数缩小读取
     */
    private static final int MAX_SIDE = 1280;

    /**
     * file 与 content 协议的 Uri 转成文件路径；查不到时为 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        File file = AndroidUtil.getRealFilePath(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Matisse 拍照返回的是 FileProvider 的 Uri（content://授权/名称/相对路径），
     * 按 res/xml/file_paths.xml 中的名称找回对应目录下的文件路径；不是这种 Uri 时为 null
     */
    public static String getMatisseCaptureFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) return null;
        File root;
        switch (segments.get(0)) {
            case "external":
                root = Environment.getExternalStorageDirectory();
                break;
            case "external_files":
                root = context.getExternalFilesDir(null);
                break;
            case "external_cache":
                root = context.getExternalCacheDir();
                break;
            case "files":
                root = context.getFilesDir();
                break;
            case "cache":
                root = context.getCacheDir();
                break;
            default:
                return null;
        }
        if (root == null) return null;
        String relative = TextUtils.join(File.separator, segments.subList(1, segments.size()));
        return new File(root, relative).getAbsolutePath();
    }

    /**
     * 读取 Uri 指向的图片，最长边超过 1280 时按 2 的倍数缩小；无权读取为 null，读不到抛 IOException
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        if (uri == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片存为 JPEG 到应用的图片目录，返回文件的 Uri；保存失败为 null
     */
    public static Uri saveBitmap2File(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
