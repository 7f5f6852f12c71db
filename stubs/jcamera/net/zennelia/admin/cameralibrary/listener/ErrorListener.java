// Stands in for a listener of the JCameraView camera library (no registry serves it).
package net.zennelia.admin.cameralibrary.listener;

/**
 * 相机打开失败、录音权限缺失的回调
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
