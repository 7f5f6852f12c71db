// Stands in for the Aliyun SLS producer's result codes (com.aliyun.sls.android.producer.LogProducerResult).
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_INVALID(1),
    LOG_PRODUCER_SEND_NETWORK_ERROR(4),
    LOG_PRODUCER_SEND_UNAUTHORIZED(6),
    LOG_PRODUCER_SEND_SERVER_ERROR(7);

    private final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }

    /** An unknown code counts as a server error. */
    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return LOG_PRODUCER_SEND_SERVER_ERROR;
    }

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
