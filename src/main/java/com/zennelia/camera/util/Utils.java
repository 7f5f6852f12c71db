package com.zennelia.camera.util;

import android.content.Context;
import android.hardware.Camera;

/**
 * Screen and camera helpers of the scan screens.
 */
public class Utils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Some phones (Meizu among them) report the camera permission as granted while blocking the
     * camera, so the camera is opened once to be sure. False when it cannot be opened.
     */
    @SuppressWarnings("deprecation")
    public static boolean canMeizuUseCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
