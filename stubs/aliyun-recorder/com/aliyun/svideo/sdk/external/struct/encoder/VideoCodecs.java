// Stands in for the Aliyun short-video SDK's encoder choice (com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs).
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
