package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp 与 px 转换，屏幕尺寸
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp 转成 sp 数值（按字体缩放比例换算）
     */
    public static int dip2sp(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dpValue * metrics.density / metrics.scaledDensity + 0.5f);
    }

    /**
     * 屏幕可用宽度 px
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度 px（不含被系统栏占去的部分）
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
