// Stands in for the Aliyun short-video SDK's crop mode (com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL,
    SCALE
}
