// Stands in for the Aliyun SLS producer's log entry (com.aliyun.sls.android.producer.Log).
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one log, in the order they were put; a field put again takes the new value.
 */
public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();
    private final long logTime = System.currentTimeMillis() / 1000;

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    Map<String, String> getContent() {
        return content;
    }

    long getLogTime() {
        return logTime;
    }
}
