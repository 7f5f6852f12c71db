// Stands in for the data/* endpoints of the backend (net.zennelia.lib.core.api.DataService): the options of the filter drawer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A drawer group is a "drawer_filter" row (company_id, bi_key, and the fields of DrawerFilterBean:
 * selectKey, selectName, selectLangKey, selectSort, selectType, options). A list with none stored
 * of the company offers the groups the app reads and the lists' own filters apply (see defaults).
 */
public final class DataApi implements Api {
    /** The names of the order_type options (FinanceApi.ORDER_TYPES' keys). */
    private static final Map<String, String> ORDER_TYPE_NAMES = new LinkedHashMap<>();
    /** The options of client_status and goods_status: the row's "disable". */
    private static final Map<String, String> STATES = new LinkedHashMap<>();
    /** A customer's level ("vip" 1 to 4) by the name the customer form gives it. */
    private static final Map<String, String> LEVELS = Map.of("1", "A", "2", "B", "3", "C", "4", "D");

    static {
        ORDER_TYPE_NAMES.put("sale_order", "Sale");
        ORDER_TYPE_NAMES.put("purchase_order", "Purchase");
        ORDER_TYPE_NAMES.put("return_order", "Return");
        ORDER_TYPE_NAMES.put("purchase_return_order", "Purchase return");
        ORDER_TYPE_NAMES.put("expenditure_order", "Expense");
        ORDER_TYPE_NAMES.put("presell_order", "Presale");
        ORDER_TYPE_NAMES.put("prebuy_order", "Prebuy");
        ORDER_TYPE_NAMES.put("transfer_out_order", "Transfer out");
        ORDER_TYPE_NAMES.put("transfer_in_order", "Transfer in");
        ORDER_TYPE_NAMES.put("inventory_order", "Stocktake");
        ORDER_TYPE_NAMES.put("payment_order", "Payment");
        ORDER_TYPE_NAMES.put("retail_order", "Retail");
        STATES.put("disable=0", "In use");
        STATES.put("disable=1", "Stopped");
    }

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
            List<JsonObject> groups = store.table("drawer_filter").where("bi_key", biKey.getAsString()).stream()
                    .filter(row -> Json.number(row, "company_id", -1) == companyId).collect(java.util.stream.Collectors.toList());
            if (groups.isEmpty()) {
                groups = defaults(companyId, biKey.getAsString());
            }
            groups.stream()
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

    /**
     * The groups of a list with none stored: the company's shops (shop_id, all or some) on the documents
     * and the flows (FinanceApi.ofShop), the document types (order_type, FinanceApi.ORDER_TYPES) on the
     * documents, the state (client_status) on the customers and the suppliers (CustomerApi.selected)
     * and the levels the company's customers carry (vip, named as the customer form's A to D), and on
     * the goods their state (goods_status), the stock warning (goods_custom, GoodsEditApi.list) and the
     * company's categories and brands (cat_id, brand_id: its "attr" rows, GoodsEditApi.picked), on the
     * goods of the pre-sales, bookings, purchases and sales their lines not yet finished (contains_finish 0,
     * AnalysisApi.reserveGoods), one choice, beside which the drawer offers any state (all lines). A group
     * with no options is left out. The drawer searches a group's option names itself (DrawerSearchActivity).
     */
    private List<JsonObject> defaults(long companyId, String biKey) {
        List<JsonObject> groups = new ArrayList<>();
        switch (biKey) {
            case "documentList":
            case "billList":
                Map<String, String> shops = new LinkedHashMap<>();
                for (JsonObject shop : store.table("shop").where("company_id", companyId)) {
                    shops.put(Json.string(shop, "id", ""), Json.string(shop, "name", ""));
                }
                groups.add(group("shop_id", "Shop", 1, 2, shops));
                if ("documentList".equals(biKey)) {
                    Map<String, String> types = new LinkedHashMap<>();
                    FinanceApi.ORDER_TYPES.keySet().forEach(type -> types.put(type, ORDER_TYPE_NAMES.getOrDefault(type, type)));
                    groups.add(group("order_type", "Document type", 2, 3, types));
                }
                break;
            case "clientList":
            case "supplierList":
                groups.add(group("client_status", "State", 1, 3, STATES));
                if ("clientList".equals(biKey)) {
                    Map<String, String> levels = new java.util.TreeMap<>();
                    for (JsonObject customer : store.table("customer").where("company_id", companyId)) {
                        String vip = Json.string(customer, "vip", "0");
                        if ("1".equals(Json.string(customer, "type", "1")) && LEVELS.containsKey(vip)) levels.put(vip, LEVELS.get(vip));
                    }
                    addGroup(groups, group("vip", "Level", 2, 3, levels));
                }
                break;
            case "productList-presale":
            case "productList-booking":
            case "productList-receipt":
            case "productList-delivery":
                JsonObject finish = group("contains_finish", "State", 1, 1, Map.of("0", "Not finished"));
                finish.addProperty("selectLangKey", "Side_state");
                groups.add(finish);
                break;
            case "productList-instock":
                groups.add(group("goods_status", "Goods status", 1, 3, STATES));
                groups.add(group("goods_custom", "Stock", 2, 3, Map.of("stock_warn", "Stock warning")));
                addGroup(groups, group("cat_id", "Category", 3, 3, attrs(companyId, "category")));
                addGroup(groups, group("brand_id", "Brand", 4, 3, attrs(companyId, "brand")));
                break;
            default:
                break;
        }
        return groups;
    }

    /** The company's "attr" rows of the type (as user/set_attr keeps them), id to name, in their order. */
    private Map<String, String> attrs(long companyId, String type) {
        Map<String, String> options = new LinkedHashMap<>();
        store.table("attr").where("company_id", companyId).stream()
                .filter(row -> type.equals(Json.string(row, "type", "")))
                .sorted(java.util.Comparator.comparingLong((JsonObject row) -> Json.number(row, "sort_order", 0))
                        .thenComparingLong(row -> Json.number(row, "id", 0)))
                .forEach(row -> options.put(Json.string(row, "id", ""), Json.string(row, "name", "")));
        return options;
    }

    private static void addGroup(List<JsonObject> groups, JsonObject group) {
        if (group.getAsJsonArray("options").size() > 0) groups.add(group);
    }

    private static JsonObject group(String selectKey, String selectName, int selectSort, int selectType, Map<String, String> options) {
        JsonObject group = new JsonObject();
        group.addProperty("selectKey", selectKey);
        group.addProperty("selectName", selectName);
        group.addProperty("selectSort", selectSort);
        group.addProperty("selectType", selectType);
        JsonArray list = new JsonArray();
        options.forEach((key, name) -> {
            JsonObject option = new JsonObject();
            option.addProperty("optionKey", key);
            option.addProperty("optionName", name);
            list.add(option);
        });
        group.add("options", list);
        return group;
    }
}
