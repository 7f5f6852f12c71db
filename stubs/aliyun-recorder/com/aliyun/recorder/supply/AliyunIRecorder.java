// Stands in for the Aliyun short-video recorder (com.aliyun.recorder.supply.AliyunIRecorder).
package com.aliyun.recorder.supply;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;

public interface AliyunIRecorder {
    void setOutputPath(String path);

    void setCamera(CameraType cameraType);

    void setRecordCallback(RecordCallback callback);

    void startPreview();

    void stopPreview();

    void startRecording();

    void stopRecording();

    void finishRecording();

    void destroy();
}
