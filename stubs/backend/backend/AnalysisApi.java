// Stands in for the analysis/* endpoints of the backend (net.zennelia.lib.core.api.AnalysisService) that the staff commission setting calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The staff commission setting of a company is one "staff_sale_config" row (company_id, setting:
 * code to value).
 */
public final class AnalysisApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("analysis/get_turnover_config", this::getTurnoverConfig);
        server.register("analysis/set_staff_sale_config", this::setStaffSaleConfig);
    }

    /** StaffCommissionResponse: one StaffSetting (code, setting) a stored code. */
    private JsonObject getTurnoverConfig(Request request) {
        JsonObject row = configOf(request);
        JsonArray list = new JsonArray();
        if (row != null) {
            for (Map.Entry<String, JsonElement> entry : row.getAsJsonObject("setting").entrySet()) {
                JsonObject setting = new JsonObject();
                setting.addProperty("code", entry.getKey());
                setting.addProperty("setting", entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString());
                list.add(setting);
            }
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /** Stores "setting", a JSON object of code to value, as the company's setting. */
    private JsonObject setStaffSaleConfig(Request request) {
        JsonElement setting;
        try {
            setting = JsonParser.parseString(request.require("setting"));
        } catch (RuntimeException e) {
            setting = null;
        }
        if (setting == null || !setting.isJsonObject()) {
            throw new Failure(Failure.BAD_REQUEST, "setting is not a JSON object");
        }
        JsonObject row = configOf(request);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("company_id", companyId(request));
            store.table("staff_sale_config").insert(row);
        }
        row.add("setting", setting);
        return Json.ok();
    }

    private JsonObject configOf(Request request) {
        return store.table("staff_sale_config").first("company_id", companyId(request));
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }
}
