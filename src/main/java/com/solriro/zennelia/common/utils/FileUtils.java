package com.solriro.zennelia.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件路径与摘要
 */
public class FileUtils {

    /**
     * 字符串的 md5，32 位小写十六进制
     */
    public static String md5(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * file:// 直接取路径，content:// 从媒体库查询 DATA 列；查不到时返回 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // FileProvider uris have no DATA column.
        }
        return null;
    }

    /**
     * 拍照（Matisse capture）生成的 FileProvider uri 对应的本地文件：照片存于应用外部 Pictures 目录，取 uri 的文件名
     */
    public static String getMatisseCaptureFilePath(Context context, Uri uri) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = uri.getLastPathSegment();
        if (dir == null || name == null) {
            return null;
        }
        return new File(dir, name).getAbsolutePath();
    }
}
