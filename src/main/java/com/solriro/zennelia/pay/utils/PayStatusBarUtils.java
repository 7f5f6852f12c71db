package com.solriro.zennelia.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 透明(内容延伸到状态栏下, 标题栏插入一块状态栏高度的占位)或白色
 */
public class PayStatusBarUtils {

    /**
     * 5.0以上状态栏可以透明, 此时标题栏需要自己插入状态栏高度
     */
    public static boolean needInsert(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setStatusBarTransparent(Activity activity) {
        if (!needInsert(activity)) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 白色状态栏, 深色图标; 6.0以下无法设置深色图标时用lowColor
     */
    public static void setStatusBarWhiteByInsert(Activity activity, int color, int lowColor, boolean insert) {
        if (!needInsert(activity)) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = insert ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(insert ? Color.TRANSPARENT : color);
        } else {
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(lowColor);
        }
    }
}
