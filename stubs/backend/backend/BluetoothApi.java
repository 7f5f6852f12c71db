// Stands in for the backend's print endpoints: the Bluetooth print config (user/get_bluetooth_info) and the log keys (user/get_log_sts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Tables: "printer" (company_id, printer_name, sn, key, available) are the company's cloud
 * printers; the company row's "mqtt_server" ({server_address, port}) is the broker they are
 * reached on; "log_store" (project, logStore, endpoint) are the log stores of a log project.
 */
public final class BluetoothApi implements Api {
    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/get_bluetooth_info", this::bluetoothInfo);
        server.register("user/get_log_sts", this::logSts);
    }

    /** BluetoothInfoResponse: result is the BluetoothPrintConfig of the company's printers. */
    private JsonObject bluetoothInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonArray printers = new JsonArray();
        for (JsonObject printer : store.table("printer").where("company_id", Json.number(company, "id", 0))) {
            JsonObject bean = Json.pick(printer, "printer_name", "sn", "key");
            bean.addProperty("available", printer.has("available") && printer.get("available").getAsBoolean());
            printers.add(bean);
        }
        JsonObject config = new JsonObject();
        config.add("list", printers);
        if (company.has("mqtt_server")) {
            config.add("mqtt_server", company.get("mqtt_server").deepCopy());
        }
        JsonObject reply = Json.ok();
        reply.add("result", config);
        return reply;
    }

    /**
     * LogParameterResponse: new temporary keys for the project's stored log stores, in the order
     * they were stored.
     */
    private JsonObject logSts(Request request) {
        UserApi.loggedInStaff(store, request);
        String project = request.require("project");
        JsonArray logStores = new JsonArray();
        for (JsonObject row : store.table("log_store").where("project", project)) {
            logStores.add(Json.pick(row, "endpoint", "logStore"));
        }
        JsonObject parameter = new JsonObject();
        parameter.addProperty("accessKeyId", "STS." + token(8));
        parameter.addProperty("accessKeySecret", token(16));
        parameter.addProperty("securityToken", token(24));
        parameter.addProperty("project", project);
        parameter.add("logStores", logStores);
        // LogApi takes logs only with keys handed out here
        store.table("log_sts").insert(Json.pick(parameter, "accessKeyId", "accessKeySecret", "securityToken", "project"));
        JsonObject reply = Json.ok();
        reply.add("result", parameter);
        return reply;
    }

    private String token(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
