// Stands in for the system/* endpoints of the backend that FileDownLoadService calls: the versions of the offline H5 package.
package backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Each published H5 package is an "h5_version" row (version, url, desc).
 */
public final class SystemApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("system/get_h5_version", this::getH5Version);
    }

    /** VersionInfo: max_version and notify_version the newest package, min_version the oldest. */
    private JsonObject getH5Version(Request request) {
        List<JsonObject> rows = store.table("h5_version").all();
        rows.sort((a, b) -> UserApi.compareVersions(Json.string(a, "version", ""), Json.string(b, "version", "")));
        JsonObject data = new JsonObject();
        if (!rows.isEmpty()) {
            JsonObject newest = Json.pick(rows.get(rows.size() - 1), "version", "url", "desc");
            data.add("max_version", newest);
            data.add("notify_version", newest.deepCopy());
            data.add("min_version", Json.pick(rows.get(0), "version", "url", "desc"));
        }
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }
}
