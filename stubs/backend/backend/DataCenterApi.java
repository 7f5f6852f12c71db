// Stands in for what the app's Flutter side downloads into its data center: one route of the stand-in's own (flutter/data_center), which the Flutter stand-in reads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The objects are named as the app's data center names them, each as its "data": plugin_array,
 * user_permission_array, user_setting_object, attribute_config_array, h5_config_array,
 * country_array and language_object (the admin app's texts in the language sent as "lang", its
 * "language_string" rows as api/get_language_file reads them; none for a language without texts).
 * The staff row keeps its user settings under "user_setting" (name → text), over the defaults;
 * table "h5_config" (code, name, url, desc, url_mode) holds the web addresses and table "country"
 * (key, name, area_code) the countries; rule_config_object holds the company's recharge gift rules
 * (table "recharge_rule", those not deleted) as recharge_amount_rules, a rule stored without coupons
 * giving none (promotions with no coupon usable or expired).
 */
public final class DataCenterApi implements Api {
    /** The user settings a staff has until it saves its own: a new goods holds one piece a pack. */
    private static final String DEFAULT_SETTINGS = "{\"new_product_packet\":\"1\"}";
    /** The company attributes: the goods form's pack quantity is a number field (goods_default_unit "3"). */
    private static final String ATTRIBUTES = "[{\"key\":\"goods_default_unit\",\"value\":\"3\",\"defaultValue\":\"3\",\"style\":\"select\"}]";

    /** The coupons of a recharge rule stored without any. */
    private static final String NO_COUPONS = "{\"all_promotion_ids\":[],\"all_promotion_quantity_map\":[],\"can_use_num\":0,\"expired_num\":0,\"promotion_ids\":[]}";

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("flutter/data_center", this::dataCenter);
        server.register("flutter/data_center_save", this::saveUserSettings);
    }

    /**
     * The logged-in company's objects under "info". A plugin is on (status 1) only while it is
     * switched on and bought; a right is "1" or "0" as the staff row holds it.
     */
    private JsonObject dataCenter(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject company = UserApi.companyOf(store, staff);
        long companyId = Json.number(company, "id", 0);
        JsonObject info = new JsonObject();
        JsonArray rights = new JsonArray();
        for (String key : UserApi.PERMISSIONS) {
            JsonObject right = new JsonObject();
            right.addProperty("key", key);
            right.addProperty("value", String.valueOf(Json.number(staff, key, 0)));
            right.addProperty("style", "switch");
            right.addProperty("is_all", Json.number(staff, key, 0));
            rights.add(right);
        }
        info.add("user_permission_array", rights);
        JsonObject settings = JsonParser.parseString(DEFAULT_SETTINGS).getAsJsonObject();
        if (staff.has("user_setting")) {
            for (Map.Entry<String, JsonElement> setting : staff.getAsJsonObject("user_setting").entrySet()) {
                settings.add(setting.getKey(), setting.getValue().deepCopy());
            }
        }
        info.add("user_setting_object", settings);
        info.add("attribute_config_array", JsonParser.parseString(ATTRIBUTES));
        info.add("h5_config_array", Json.array(store.table("h5_config").all()));
        info.add("country_array", Json.array(store.table("country").all()));
        JsonObject texts = LanguageApi.texts(store, LanguageApi.ADMIN, request.param("lang", ""));
        if (texts.size() > 0) {
            info.add("language_object", texts);
        }
        JsonArray rechargeRules = new JsonArray();
        for (JsonObject stored : store.table("recharge_rule").where("company_id", companyId)) {
            if (Json.number(stored, "dtime", 0) == 0) {
                JsonObject rule = CustomerBillApi.ruleOf(stored);
                if (!rule.has("promotions")) {
                    rule.add("promotions", JsonParser.parseString(NO_COUPONS));
                }
                rechargeRules.add(rule);
            }
        }
        JsonObject ruleConfig = new JsonObject();
        ruleConfig.add("recharge_amount_rules", rechargeRules);
        info.add("rule_config_object", ruleConfig);
        JsonArray plugins = new JsonArray();
        for (JsonElement element : company.has("plugins") ? company.getAsJsonArray("plugins") : new JsonArray()) {
            JsonObject plugin = element.getAsJsonObject().deepCopy();
            boolean on = Json.number(plugin, "status", 0) == 1
                    && SettingApi.bought(store, companyId, Json.string(plugin, "plugins_id", ""));
            plugin.addProperty("status", on ? 1 : 0);
            plugins.add(plugin);
        }
        info.add("plugin_array", plugins);
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /** The user settings that the app saved ("data": name → text) join the logged-in staff's. */
    private JsonObject saveUserSettings(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        if (!staff.has("user_setting")) {
            staff.add("user_setting", new JsonObject());
        }
        for (Map.Entry<String, JsonElement> setting : JsonParser.parseString(request.require("data")).getAsJsonObject().entrySet()) {
            staff.getAsJsonObject("user_setting").add(setting.getKey(), setting.getValue());
        }
        return Json.ok();
    }
}
