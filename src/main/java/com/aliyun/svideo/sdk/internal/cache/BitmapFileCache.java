/*
 * Keeps a map from keys to bitmap files on disk, so bitmaps can be referenced by path and decoded
 * again when needed. saveBitmap writes a JPEG under the directory and returns its path, but does
 * not record it. Callers register that path with putPath, after which getBitmap decodes it and
 * clear deletes it. Every method is synchronized on the instance, so callers share one lock.
 */
package com.aliyun.svideo.sdk.internal.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.aliyun.common.utils.BitmapUtil;
import com.aliyun.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * 用于缓存bitmap文件到本地 , 然后使用Path引用
 */
public class BitmapFileCache<K> {

  /**
   * Maps each key to a file path; Hashtable rejects a null key, so contains and putPath throw
   * NullPointerException on one.
   */
  private Hashtable<K, String> paths = new Hashtable<>();
  private String directory;

  public BitmapFileCache(String dir) {
    this.directory = dir;
  }

  public synchronized Bitmap getBitmap(K key) {
    String bitmapPath = paths.get(key);
    Bitmap bitmap;
    // A missing key, an empty path, or a path that no longer names a regular file all yield null
    // rather than an exception.
    if (!TextUtils.isEmpty(bitmapPath)) {
      File bitmapFile = new File(bitmapPath);
      if (bitmapFile.exists() && bitmapFile.isFile()) {
        bitmap = BitmapUtil.safeDecodeFile(bitmapPath, null);
      } else {
        bitmap = null;
      }
    } else {
      bitmap = null;
    }

    return bitmap;
  }

  /**
   * bitmap保存在本地
   */
  public synchronized String saveBitmap(String key, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    // Example: directory "/cache" and key "a1" build "/cache/a1.jpeg"; the key is used as given in
    // the file name.
    StringBuilder pathSB = new StringBuilder(directory);
    pathSB.append(File.separator);
    pathSB.append(key);
    pathSB.append(".jpeg");
    try {
      BitmapUtil.generateFileFromBitmap(bitmap, pathSB.toString(), "image/jpeg");
    } catch (IOException e) {
      // A write failure returns null, the same result as a null bitmap, so callers cannot tell the
      // two apart.
      return null;
    }

    return pathSB.toString();
  }

  @SuppressWarnings("all")
  public synchronized void clear() {
    // Each stored path's file is deleted before the map is emptied, so files saved but never
    // passed to putPath are left on disk.
    if (paths != null) {
      for (Map.Entry<K, String> path : paths.entrySet()) {
        if (!TextUtils.isEmpty(path.getValue())) {
          FileUtils.deleteFile(path.getValue());
        }
      }
      paths.clear();
    }
  }

  public synchronized void putPath(K key, String path) {
    if (path == null) {
      return;
    }
    // The first path stored for a key is kept and later ones are ignored, so storing a new file
    // under the same key needs clear first.
    if (!paths.containsKey(key)) {
      paths.put(key, path);
    }
  }

  public synchronized boolean contains(K key) {
    return paths.containsKey(key);
  }
}
