/*
 * Wraps Fresco's image pipeline for app-wide setup and cache handling. initFresco must run first,
 * because every other method reaches the pipeline through the Fresco or ImagePipelineFactory
 * singletons that initialization creates. Disk lookups and inserts build the same encoded cache
 * key from a URL and check the main file cache before the small-image file cache.
 * transformFileSize turns byte counts, such as the main cache size, into short labels.
 */
package com.solriro.common.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FrescoUtils {
    public static void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * Evicts only the entries for this URL's URI and leaves other cached images in place.
     */
    public static void clearCacheByUrl(@NonNull String imageUrl) {
        Fresco.getImagePipeline().evictFromCache(Uri.parse(imageUrl));
    }

    public static void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * Returns null when the URL is empty or the image is in neither disk cache; when both caches
     * hold it, the main cache's file wins.
     */
    public static File getCachedImageOnDisk(String sourcePicUrl) {
        File cachedFile = null;
        if (!TextUtils.isEmpty(sourcePicUrl)) {
            // The key is built the same way as in isImageDownloaded and setCachedImageOnDisk, so
            // an image inserted there is found here.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(sourcePicUrl), null);
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                cachedFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                cachedFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
            }
        }
        return cachedFile;
    }

    /**
     * Counts only the main disk cache, not the small-image cache.
     */
    public static String getDiskCacheSize() {
        return transformFileSize(Fresco.getImagePipelineFactory().getMainFileCache().getSize());
    }

    public static void initFresco(Context context) {
        // 1024L to the fourth power is 1,099,511,627,776 bytes (1 TiB); the long literals keep the
        // product from overflowing int.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context).setMaxCacheSize(1024L * 1024L * 1024L * 1024L).build();
        // RGB_565 bitmaps use 2 bytes per pixel instead of 4 and carry no alpha; downsampling lets
        // decoding shrink images toward the requested size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDiskCacheEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(new LimitBitmapMemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * Answers only whether a disk entry exists, without opening the file; images held only in
     * memory count as not downloaded.
     */
    public static boolean isImageDownloaded(String sourcePicUrl) {
        if (sourcePicUrl == null || sourcePicUrl.length() == 0) {
            return false;
        }
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(sourcePicUrl), null);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            return true;
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            return true;
        }
        return false;
    }

    /**
     * Copies a local file into both disk caches, under the source URL key and the small URL key;
     * an empty URL is skipped.
     * Returns early when both URLs are empty or no file is given.
     */
    public static void setCachedImageOnDisk(String sourcePicUrl, String smallPicUrl, File localCachePicFile) {
        if ((TextUtils.isEmpty(sourcePicUrl) && TextUtils.isEmpty(smallPicUrl)) || localCachePicFile == null) {
            return;
        }
        // An empty URL gives a null key, which skips the insert into that cache below.
        CacheKey cacheKey = TextUtils.isEmpty(sourcePicUrl) ? null : DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(sourcePicUrl), null);
        CacheKey smallImageCacheKey = TextUtils.isEmpty(smallPicUrl) ? null : DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(smallPicUrl), null);
        FileInputStream is = null;
        try {
            is = new FileInputStream(localCachePicFile);
            if (cacheKey != null) {
                Fresco.getImagePipelineFactory().getMainFileCache().insert(cacheKey, WriterCallbacks.from(is));
                // The first insert reads the stream to its end, so the stream is closed and
                // reopened before the small-cache insert reads the file again.
                is.close();
                is = new FileInputStream(localCachePicFile);
            }
            if (smallImageCacheKey != null) {
                Fresco.getImagePipelineFactory().getSmallImageFileCache().insert(smallImageCacheKey, WriterCallbacks.from(is));
            }
        } catch (IOException e) {
            // Failures are only printed; the caller gets no signal that nothing was cached.
            e.printStackTrace();
        } finally {
            // Closes whichever stream is still open, including the reopened one.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each unit step is a factor of 1024; for example, 1536 bytes gives 1536 / 1024 = 1.50 and the
     * label 1.50K, while 500 bytes gives 500.00B.
     */
    public static String transformFileSize(long size) {
        // The pattern always prints two decimals, and the decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
