package net.zennelia.admin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import net.zennelia.admin.App;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 文件、图片的保存、压缩、分享与打开
 * 相册、拍照返回的 Uri 与文件、图片之间的转换
 */
public class FileUtil {

    private static OkHttpClient client;

    /**
     * FileProvider 的授权，与 AndroidManifest 中声明的一致
     */
    private static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 7.0 起用 FileProvider 的 content Uri，之前用 file Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority(context), file);
        }
        return Uri.fromFile(file);
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把下载的内容写入 file（覆盖），返回文件的绝对路径
     */
    public static String saveFile(ResponseBody body, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = body.byteStream();
            os = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            closeIO(os, is);
        }
        return file.getAbsolutePath();
    }

    /**
     * 图片存为 PNG 到缓存目录下 name.png（同名覆盖），返回可分享的 Uri；recycle 为 true 时保存后回收图片
     */
    public static Uri saveBitmap(Bitmap bitmap, String name, boolean recycle) {
        Context context = App.getContext();
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name + ".png");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(output);
            if (recycle) bitmap.recycle();
        }
        return getFileUri(context, file);
    }

    /**
     * 下载图片并保存到应用的图片目录，发出解码后的图片；下载或解码失败时发出错误
     */
    public static Observable<Bitmap> saveImageFromUrl(final String url, final Context context) {
        return Observable.fromCallable(() -> {
            byte[] bytes = download(url);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new IOException("not an image: " + url);
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = context.getFilesDir();
            if (!dir.exists()) dir.mkdirs();
            FileIOUtils.writeFileFromBytesByStream(new File(dir, AndroidUtil.md5(url) + ".jpg"), bytes);
            return bitmap;
        });
    }

    /**
     * http(s) 地址下载，其他当作本地路径读取；失败为 null
     */
    public static Bitmap getLocalOrNetBitmap(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                byte[] bytes = download(url);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return BitmapFactory.decodeFile(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        if (client == null) client = new OkHttpClient();
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed " + response.code() + ": " + url);
            }
            return response.body().bytes();
        }
    }

    /**
     * 按比例缩小并压成 JPEG 写入 dst，质量逐步降低直到不超过 maxSize 字节，返回 dst
     */
    public static File scaleImage(File src, File dst, int maxSize) throws IOException {
        Bitmap bitmap = decodeScaled(src.getAbsolutePath());
        if (bitmap == null) throw new IOException("not an image: " + src);
        writeJpeg(bitmap, dst, maxSize);
        bitmap.recycle();
        return dst;
    }

    /**
     * 压缩图片到缓存目录下 name.jpg（不超过 200K）。deleteSource 为 true 时删除原图（如拍照的临时文件）。
     * 失败时返回 null。
     */
    public static File scaleImage(Context context, File src, String name, boolean deleteSource) {
        File dst = new File(context.getCacheDir(), name + ".jpg");
        try {
            scaleImage(src, dst, 200 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (deleteSource && !src.equals(dst)) {
            src.delete();
        }
        return dst;
    }

    /**
     * 转成黑白两色（亮度低于一半为黑），写入 output，大小不超过 maxSize 字节
     */
    public static File bwImage(File origin, File output, int maxSize) {
        Bitmap source = decodeScaled(origin.getAbsolutePath());
        if (source == null) return null;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // Transparent pixels count as white paper
            pixels[i] = Color.alpha(c) < 128 || gray >= 128 ? Color.WHITE : Color.BLACK;
        }
        Bitmap bw = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        source.recycle();
        try {
            writeJpeg(bw, output, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bw.recycle();
        }
        return output;
    }

    public static File bitmapToFile(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(output);
        }
        return file;
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * 图片资源转成 PNG 字节
     */
    public static byte[] resoureToByte(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) return new byte[0];
        return Bitmap2Bytes(bitmap);
    }

    /**
     * 用其他应用打开文件
     */
    public static void openFile(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(activity, new File(path)), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    /**
     * 分享文件
     */
    public static void shareFile(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    private static void startChooser(Activity activity, Intent intent) {
        if (activity == null) return;
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * 最长边超过 1280 时按 2 的倍数缩小读取
     */
    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 质量从 90 每次降 10，直到不超过 maxSize 字节（最低 10）
     */
    private static void writeJpeg(Bitmap bitmap, File dst, int maxSize) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxSize && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream output = new FileOutputStream(dst);
        try {
            bytes.writeTo(output);
        } finally {
            closeIO(output);
        }
    }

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
