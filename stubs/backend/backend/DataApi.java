// Stands in for the data/* endpoints of the backend (net.zennelia.lib.core.api.DataService): the options of the filter drawer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A drawer group is a "drawer_filter" row (company_id, bi_key, and the fields of DrawerFilterBean:
 * selectKey, selectName, selectLangKey, selectSort, selectType, options).
 */
public final class DataApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("data/get_filter_list", this::getFilterList);
    }

    /**
     * DrawerResponse: for each biKey asked (a JSON array), its groups by selectKey, in
     * selectSort order.
     */
    private JsonObject getFilterList(Request request) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        JsonArray biKeys = Json.parseArray(request.require("biKeys"));
        if (biKeys == null) {
            throw new Failure(Failure.BAD_REQUEST, "biKeys is not a JSON array");
        }
        JsonObject data = new JsonObject();
        for (JsonElement biKey : biKeys) {
            JsonObject filter = new JsonObject();
            store.table("drawer_filter").where("bi_key", biKey.getAsString()).stream()
                    .filter(row -> Json.number(row, "company_id", -1) == companyId)
                    .sorted((a, b) -> Long.compare(Json.number(a, "selectSort", 0), Json.number(b, "selectSort", 0)))
                    .forEach(row -> {
                        JsonObject group = Json.pick(row, "selectKey", "selectName", "selectLangKey", "selectSort", "selectType", "options");
                        filter.add(Json.string(row, "selectKey", ""), group);
                    });
            JsonObject drawer = new JsonObject();
            drawer.add("filter", filter);
            data.add(biKey.getAsString(), drawer);
        }
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }
}
