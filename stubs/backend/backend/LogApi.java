// Stands in for the Aliyun log service (SLS) that the app's log producer writes to, at the endpoint of a "log_store" row.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes logs only with keys that user/get_log_sts handed out ("log_sts" rows) for the project,
 * signed with the key's secret (HMAC-SHA1 of the logs, hex). Each log becomes an "sls_log" row
 * (project, logstore, topic and the log's fields).
 */
public final class LogApi implements Api {
    /** The log service's answer to unknown or wrongly signed keys. */
    public static final int UNAUTHORIZED = 401;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("sls/put_logs", this::putLogs);
    }

    private JsonObject putLogs(Request request) {
        String project = request.require("project");
        JsonObject sts = store.table("log_sts").first("accessKeyId", request.require("access_key_id"));
        if (sts == null || !project.equals(Json.string(sts, "project", ""))
                || !Json.string(sts, "securityToken", "").equals(request.param("security_token"))) {
            throw new Failure(UNAUTHORIZED, "Unknown access key");
        }
        String logs = request.require("logs");
        if (!sign(Json.string(sts, "accessKeySecret", ""), logs).equals(request.param("signature"))) {
            throw new Failure(UNAUTHORIZED, "Wrong signature");
        }
        JsonArray entries = Json.parseArray(logs);
        if (entries == null) {
            throw new Failure(Failure.BAD_REQUEST, "logs is not a JSON array");
        }
        for (JsonElement entry : entries) {
            JsonObject row = entry.getAsJsonObject().deepCopy();
            row.addProperty("project", project);
            row.addProperty("logstore", request.require("logstore"));
            row.addProperty("topic", request.param("topic", ""));
            store.table("sls_log").insert(row);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("request_id", String.valueOf(store.table("sls_log").size()));
        return reply;
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
