// Stands in for NewbieGuide's util.ScreenUtils: the screen's size.
package com.app.hubert.guide.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
