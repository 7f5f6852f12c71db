package net.zennelia.admin.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * 6.0 起可以把状态栏图标设成深色，所以浅色背景时用 color 并切换为深色图标；更早的系统图标只有白色，
     * 用 lowApiColor 保证能看清。translucent 为 true 时内容延伸到状态栏下面。
     */
    public static void setStatusBar(Window window, int color, int lowApiColor, boolean translucent) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(color);
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            window.setStatusBarColor(translucent ? Color.TRANSPARENT : lowApiColor);
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
