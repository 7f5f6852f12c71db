package com.solriro.zennelia.common.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * 状态栏样式
 */
public class StatusUtils {

    /**
     * 白色状态栏、深色文字图标，导航栏保持原色
     */
    public static void setStatusBarWhite(Activity activity) {
        StatusBarUtils.setStatusBar(activity.getWindow(), Color.WHITE, activity.getWindow().getNavigationBarColor(), true);
    }
}
