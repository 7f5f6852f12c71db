package com.solriro.zennelia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏高度、颜色与占位判断
 */
public class StatusBarUtils {

    /**
     * 状态栏高度 px，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 窗口内容画到状态栏下面时（透明状态栏或全屏布局），标题栏需要插入状态栏高度的占位
     */
    public static boolean needInsert(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        boolean translucent = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        boolean layoutFullscreen = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        return translucent || layoutFullscreen;
    }

    /**
     * 设置状态栏与导航栏颜色；lightStatusBar 为 true 时状态栏文字图标为深色
     */
    public static void setStatusBar(Window window, int statusBarColor, int navigationBarColor, boolean lightStatusBar) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
