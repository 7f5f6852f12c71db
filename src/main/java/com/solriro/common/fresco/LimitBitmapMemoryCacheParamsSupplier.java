package com.solriro.common.fresco;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache limited to an eighth of the app's heap (at most 32 MB), so decoded images
 * leave more room for the rest of the app than Fresco's default quarter.
 */
public class LimitBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 56;
    private static final int MAX_CACHE_SIZE = 32 * 1024 * 1024;

    private final ActivityManager activityManager;

    public LimitBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int cacheSize = getMaxCacheSize();
        return new MemoryCacheParams(cacheSize, MAX_CACHE_ENTRIES, cacheSize, Integer.MAX_VALUE, cacheSize / 4);
    }

    private int getMaxCacheSize() {
        // getMemoryClass is the heap limit in MB.
        long heap = Math.min((long) activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        return (int) Math.min(heap / 8, MAX_CACHE_SIZE);
    }
}
