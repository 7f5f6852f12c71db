// Stands in for the Aliyun SDK's bitmap helper (com.aliyun.common.utils.BitmapUtil).
package com.aliyun.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /** Null when the file can't be decoded or there is no memory for it. */
    public static Bitmap safeDecodeFile(String path, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Writes the bitmap to path as PNG for "image/png", else as JPEG; missing folders are made. */
    public static void generateFileFromBitmap(Bitmap bitmap, String path, String mimeType) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        Bitmap.CompressFormat format = "image/png".equals(mimeType) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Can't write " + path);
            }
        }
    }
}
