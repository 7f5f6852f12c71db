// Stands in for the backend's file host: the packages that the app downloads (app versions, offline H5 zips).
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Each file is a "file" row (name, content_type, data: the bytes in Base64). Rows that point at a
 * file (app_version, h5_version) carry its address, request.baseUrl() + "file/download?name=…".
 */
public final class FileApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.registerDownload("file/download", this::download);
    }

    private BackendServer.Download download(Request request) {
        String name = request.param("name");
        Store.Table files = store.table("file");
        JsonObject row = name == null ? null : files.first("name", name);
        if (row == null) {
            return null;
        }
        return new BackendServer.Download(Json.string(row, "content_type", "application/octet-stream"),
                Base64.getDecoder().decode(Json.string(row, "data", "")));
    }
}
