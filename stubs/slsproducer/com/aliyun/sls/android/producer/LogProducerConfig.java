// Stands in for the Aliyun SLS producer's client settings (com.aliyun.sls.android.producer.LogProducerConfig).
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the logs go and with which STS keys. Of the tuning settings, only the connect and send
 * time-outs matter to this producer, which sends each log at once; the others are kept as given.
 */
public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    int connectTimeoutSec = 10;
    int sendTimeoutSec = 15;
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret, String securityToken) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setConnectTimeoutSec(int seconds) {
        connectTimeoutSec = seconds;
    }

    public void setSendTimeoutSec(int seconds) {
        sendTimeoutSec = seconds;
    }

    public void setPacketLogBytes(int bytes) {
        settings.put("packet_log_bytes", bytes);
    }

    public void setPacketLogCount(int count) {
        settings.put("packet_log_count", count);
    }

    public void setPacketTimeout(int millis) {
        settings.put("packet_timeout", millis);
    }

    public void setMaxBufferLimit(int bytes) {
        settings.put("max_buffer_limit", bytes);
    }

    public void setSendThreadCount(int count) {
        settings.put("send_thread_count", count);
    }

    public void setPersistent(int persistent) {
        settings.put("persistent", persistent);
    }

    public void setPersistentFilePath(String path) {
        settings.put("persistent_file_path", path);
    }

    public void setPersistentForceFlush(int flush) {
        settings.put("persistent_force_flush", flush);
    }

    public void setPersistentMaxFileCount(int count) {
        settings.put("persistent_max_file_count", count);
    }

    public void setPersistentMaxFileSize(int bytes) {
        settings.put("persistent_max_file_size", bytes);
    }

    public void setPersistentMaxLogCount(int count) {
        settings.put("persistent_max_log_count", count);
    }

    public void setDestroyFlusherWaitSec(int seconds) {
        settings.put("destroy_flusher_wait_sec", seconds);
    }

    public void setDestroySenderWaitSec(int seconds) {
        settings.put("destroy_sender_wait_sec", seconds);
    }

    public void setCompressType(int type) {
        settings.put("compress_type", type);
    }

    public void setNtpTimeOffset(int seconds) {
        settings.put("ntp_time_offset", seconds);
    }

    public void setMaxLogDelayTime(int seconds) {
        settings.put("max_log_delay_time", seconds);
    }

    public void setDropDelayLog(int drop) {
        settings.put("drop_delay_log", drop);
    }

    public void setDropUnauthorizedLog(int drop) {
        settings.put("drop_unauthorized_log", drop);
    }
}
