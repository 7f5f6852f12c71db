// Stands in for the goods/* endpoints of the backend (UserService.syncGoodsCategories, GoodsService.syncSizes) that start-up calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class GoodsApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("goods/get_category", this::getCategory);
        server.register("goods/get_size_group", this::getSizeGroup);
    }

    /** GoodsCategoriesResponse: sys_list.stock_warn counts the company's goods under their warning line. */
    private JsonObject getCategory(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        int stockWarn = 0;
        for (JsonObject goods : store.table("goods").where("company_id", Json.number(company, "id", 0))) {
            if (isStockWarned(goods)) {
                stockWarn++;
            }
        }
        JsonObject sysList = new JsonObject();
        sysList.addProperty("stock_warn", String.valueOf(stockWarn));
        JsonObject reply = Json.ok();
        reply.add("sys_list", sysList);
        return reply;
    }

    /**
     * As the app sets it (GoodsMultiEditActivity): stock_warn_list maps a shop id to
     * {goods_cordon, sku_cordon, operation}; a goods row is warned when a switched-on entry
     * ("operation" "1") has a goods_cordon at or above the row's stock.
     */
    private static boolean isStockWarned(JsonObject goods) {
        JsonElement warnings = goods.get("stock_warn_list");
        if (warnings == null || !warnings.isJsonObject()) {
            return false;
        }
        long stock = Json.number(goods, "stock", 0);
        for (Map.Entry<String, JsonElement> entry : warnings.getAsJsonObject().entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            JsonObject warning = entry.getValue().getAsJsonObject();
            if ("1".equals(Json.string(warning, "operation", "0")) && stock <= Json.number(warning, "goods_cordon", Long.MIN_VALUE)) {
                return true;
            }
        }
        return false;
    }

    /** SizeResponse: the company's size groups, each a list of size names. */
    private JsonObject getSizeGroup(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonArray list = new JsonArray();
        for (JsonObject group : store.table("size_group").where("company_id", Json.number(company, "id", 0))) {
            list.add(group.has("sizes") ? group.get("sizes").deepCopy() : new JsonArray());
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }
}
