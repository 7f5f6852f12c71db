// Stands in for the Aliyun SLS producer's client (com.aliyun.sls.android.producer.LogProducerClient).
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends each log on its own sender thread to the config's endpoint, a URL here: a form post with
 * the project, logstore, topic, tags and logs (JSON), the access key id and security token, and
 * an HMAC-SHA1 of the logs under the access key secret. A reply {"err": 0} is success; any other
 * err is taken as unauthorized.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    /** flush is 1 to send at once; this producer always does. */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null || config.endpoint == null || config.endpoint.isEmpty()) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        sender.execute(() -> send(log));
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send(Log log) {
        LogProducerResult result;
        String message = "";
        String reqId = "";
        int bytes = 0;
        try {
            JSONObject entry = new JSONObject();
            entry.put("__time__", log.getLogTime());
            for (Map.Entry<String, String> field : log.getContent().entrySet()) {
                entry.put(field.getKey(), field.getValue());
            }
            String logs = new JSONArray().put(entry).toString();
            String body = "project=" + encode(config.project)
                    + "&logstore=" + encode(config.logstore)
                    + "&topic=" + encode(config.topic)
                    + "&tags=" + encode(new JSONObject(config.tags).toString())
                    + "&logs=" + encode(logs)
                    + "&access_key_id=" + encode(config.accessKeyId)
                    + "&security_token=" + encode(config.securityToken)
                    + "&signature=" + sign(logs);
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            bytes = data.length;
            HttpURLConnection connection = (HttpURLConnection) new URL(config.endpoint).openConnection();
            connection.setConnectTimeout(config.connectTimeoutSec * 1000);
            connection.setReadTimeout(config.sendTimeoutSec * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result = LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR;
                message = "HTTP " + connection.getResponseCode();
            } else {
                JSONObject reply = new JSONObject(read(connection.getInputStream()));
                reqId = reply.optString("request_id");
                if (reply.optInt("err", -1) == 0) {
                    result = LogProducerResult.LOG_PRODUCER_OK;
                } else {
                    result = LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
                    message = reply.optString("msg");
                }
            }
        } catch (IOException e) {
            result = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR;
            message = String.valueOf(e.getMessage());
        } catch (Exception e) {
            result = LogProducerResult.LOG_PRODUCER_INVALID;
            message = String.valueOf(e.getMessage());
        }
        if (callback != null) {
            callback.onCall(result.getCode(), reqId, message, bytes, bytes);
        }
    }

    private String sign(String logs) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(String.valueOf(config.accessKeySecret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(logs.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
