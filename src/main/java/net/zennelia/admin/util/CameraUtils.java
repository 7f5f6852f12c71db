package net.zennelia.admin.util;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * 相机参数
 */
public class CameraUtils {

    /**
     * 在支持的预览尺寸中选与屏幕宽高比（按横屏算）最接近的，比例相同时取面积最大的。
     * 屏幕尺寸完全相同的直接返回；没有可选尺寸时用相机当前的预览尺寸。
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        int screenLong = Math.max(screenResolution.x, screenResolution.y);
        int screenShort = Math.min(screenResolution.x, screenResolution.y);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || screenShort == 0) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide == screenLong && shortSide == screenShort) {
                return new Point(size.width, size.height);
            }
            double diff = Math.abs((double) longSide / shortSide - screenRatio);
            if (diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }
}
