package com.solriro.common.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 键盘用的尺寸工具：另有屏幕真实尺寸（含系统栏）
 */
public class DensityUtil extends com.solriro.zennelia.common.utils.DensityUtil {

    public static int getScreenRealH(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getScreenRealW(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
