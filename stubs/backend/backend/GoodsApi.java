// Stands in for the goods/* endpoints of the backend (UserService.syncGoodsCategories, GoodsService.syncSizes) that start-up calls, and the stock by category of the analysis.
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
        server.register("goods/goods_category_stock_info", this::stockInfo);
    }

    /**
     * StockInfoResponse: the company's goods grouped by the attribute of "type" (category, brand,
     * year, season: their cat_id, brand_id, year_id, season_id), each group's stock (num) and its
     * value at the purchase price, and the total of all.
     */
    private JsonObject stockInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        String type = request.require("type");
        String field = "category".equals(type) ? "cat_id" : type + "_id";
        JsonObject cat = new JsonObject();
        java.math.BigDecimal totalNum = java.math.BigDecimal.ZERO;
        java.math.BigDecimal totalValue = java.math.BigDecimal.ZERO;
        for (JsonObject goods : store.table("goods").where("company_id", Json.number(company, "id", 0))) {
            String id = Json.string(goods, field, "0");
            if (!cat.has(id)) {
                JsonObject attr = store.table("attr").get(Json.number(goods, field, 0));
                JsonObject info = new JsonObject();
                info.addProperty("name", attr == null ? "" : Json.string(attr, "name", ""));
                info.addProperty("num", "0");
                info.addProperty("value", "0");
                cat.add(id, info);
            }
            JsonObject info = cat.getAsJsonObject(id);
            java.math.BigDecimal num = FinanceApi.amount(goods, "stock");
            java.math.BigDecimal value = num.multiply(FinanceApi.amount(goods, "price_in"));
            info.addProperty("num", FinanceApi.amount(info, "num").add(num).toPlainString());
            info.addProperty("value", FinanceApi.amount(info, "value").add(value).toPlainString());
            totalNum = totalNum.add(num);
            totalValue = totalValue.add(value);
        }
        JsonObject total = new JsonObject();
        total.addProperty("num", totalNum.toPlainString());
        total.addProperty("value", totalValue.toPlainString());
        JsonObject ret = new JsonObject();
        ret.add("cat", cat);
        ret.add("total", total);
        JsonObject reply = Json.ok();
        reply.add("ret", ret);
        return reply;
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
    static boolean isStockWarned(JsonObject goods) {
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
