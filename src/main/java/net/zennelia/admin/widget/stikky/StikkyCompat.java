package net.zennelia.admin.widget.stikky;

import android.view.View;

/**
 * 头部位移的统一入口
 */
public class StikkyCompat {

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
