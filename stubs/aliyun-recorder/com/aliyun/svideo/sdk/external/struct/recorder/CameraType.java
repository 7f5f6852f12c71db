// Stands in for the Aliyun short-video SDK's camera choice (com.aliyun.svideo.sdk.external.struct.recorder.CameraType).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    BACK
}
