// Stands in for the Aliyun short-video recorder's callback (com.aliyun.recorder.supply.RecordCallback).
package com.aliyun.recorder.supply;

public interface RecordCallback {
    /** A clip ended; clipDuration in milliseconds. */
    void onComplete(boolean validClip, long clipDuration);

    /** The recording was written to outputPath. */
    void onFinish(String outputPath);

    void onError(int errorCode);
}
