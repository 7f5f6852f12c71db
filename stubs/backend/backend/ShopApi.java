// Stands in for the shop lists of the backend that the shop picker asks for (user/shop_list, goods/get_shop_by_filter).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shops are UserApi's "shop" rows; a shop's sync printing is its sync_printer_num and
 * print_shipping_only_sync as stored. Goods belong to the shops of their goods_group_id.
 */
public final class ShopApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/shop_list", this::shopList);
        server.register("goods/get_shop_by_filter", this::shopByFilter);
    }

    /** UserShopResponse: the company's shops. */
    private JsonObject shopList(Request request) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.table("shop").where("company_id", companyId)) {
            JsonObject row = shop.deepCopy();
            row.addProperty("user_id", companyId);
            row.addProperty("sync_printer_num", Json.number(shop, "sync_printer_num", 0));
            row.addProperty("print_shipping_only_sync", Json.number(shop, "print_shipping_only_sync", 0));
            list.add(row);
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /**
     * PrinterListResponse whose list maps shop id → name: the shops that sell the goods the filter
     * picks ({"select_all": …, "ids": […]}), with "0" first when that is every shop.
     */
    private JsonObject shopByFilter(Request request) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        JsonObject filter = FinanceApi.filter(request);
        List<JsonObject> goods = FinanceApi.chosen(store.table("goods").where("company_id", companyId), filter, "ids");
        if (goods.isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "No goods chosen");
        }
        Set<Long> groups = new LinkedHashSet<>();
        for (JsonObject row : goods) {
            groups.add(Json.number(row, "goods_group_id", 0));
        }
        List<JsonObject> shops = store.table("shop").where("company_id", companyId);
        JsonObject list = new JsonObject();
        int selling = 0;
        for (JsonObject shop : shops) {
            if (groups.contains(Json.number(shop, "goods_group_id", 0))) {
                selling++;
            }
        }
        if (selling == shops.size()) {
            list.addProperty("0", "");
        }
        for (JsonObject shop : shops) {
            if (groups.contains(Json.number(shop, "goods_group_id", 0))) {
                list.addProperty(String.valueOf(Json.number(shop, "id", 0)), Json.string(shop, "name", ""));
            }
        }
        JsonObject reply = Json.ok();
        reply.add("list", (JsonElement) list);
        return reply;
    }
}
