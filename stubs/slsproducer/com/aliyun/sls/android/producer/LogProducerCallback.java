// Stands in for the Aliyun SLS producer's send callback (com.aliyun.sls.android.producer.LogProducerCallback).
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    /**
     * Called on the sender thread once per packet sent or given up: the LogProducerResult code,
     * the request id, the error message ("" when none), and the bytes sent before and after
     * compression.
     */
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
