// Stands in for a listener of the JCameraView camera library (no registry serves it).
package net.zennelia.admin.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * 拍照、录像和相册按钮的回调
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void albumClick();
}
