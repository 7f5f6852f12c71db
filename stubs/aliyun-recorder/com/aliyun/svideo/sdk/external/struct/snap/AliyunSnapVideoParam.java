// Stands in for the Aliyun short-video SDK's recording settings (com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam).
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

import java.io.Serializable;

/**
 * Travels to the recorder screen in its Intent. Durations are in milliseconds.
 */
public class AliyunSnapVideoParam implements Serializable {
    private int resolutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private int maxVideoDuration;
    private VideoQuality videoQuality;
    private int gop;
    private VideoCodecs videoCodec;
    private int frameRate;
    private VideoDisplayMode cropMode;
    private int sortMode;

    public CameraType getCameraType() {
        return cameraType;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setRecordMode(int recordMode) {
            param.recordMode = recordMode;
            return this;
        }

        public Builder setBeautyLevel(int beautyLevel) {
            param.beautyLevel = beautyLevel;
            return this;
        }

        public Builder setBeautyStatus(boolean beautyStatus) {
            param.beautyStatus = beautyStatus;
            return this;
        }

        public Builder setCameraType(CameraType cameraType) {
            param.cameraType = cameraType;
            return this;
        }

        public Builder setFlashType(FlashType flashType) {
            param.flashType = flashType;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            param.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode cropMode) {
            param.cropMode = cropMode;
            return this;
        }

        public Builder setSortMode(int sortMode) {
            param.sortMode = sortMode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
