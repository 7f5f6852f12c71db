package net.zennelia.admin.util;

import android.content.Context;

/**
 * dp、px 换算及屏幕尺寸，dip2px 与屏幕尺寸继承自公共库
 */
public class DensityUtil extends com.solriro.zennelia.common.utils.DensityUtil {

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
