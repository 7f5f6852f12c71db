// Stands in for the goods/* endpoints of the backend (UserService.syncGoodsCategories, GoodsService.syncSizes) that start-up calls, and the stock by category of the analysis.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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

    /** The name of the goods without the grouping attribute (the text of the app's NoSelect). */
    private static final String NO_GROUP = "Not chosen";

    /** The figures of StockInfo that stockInfo sends, each group's and the total's. */
    private static final String[] STOCK_FIGURES = {"num", "positive_num", "negative_num", "value", "positive_stock_value",
            "sale_value", "in_num", "in_num_return", "out_num", "out_num_return", "turnover", "profit"};

    /**
     * StockInfoResponse: the company's goods grouped by the attribute of "type" (category, brand,
     * year, season: their cat_id, brand_id, year_id, season_id). A group's stock in the warehouse
     * of shop_id (in all when none is sent): num, the pieces of its SKUs above 0 (positive_num)
     * and below 0 (negative_num), their value at the purchase price (value, positive_stock_value)
     * and at the sale price (sale_value); from the lines of the shop's documents created from sday
     * to eday (yyyy-MM-dd, when sent): the pieces bought in (in_num, type 2) and returned to the
     * factory (in_num_return, type 4), sold (out_num, type 1 and 20) and returned (out_num_return,
     * type 3), the sale money (turnover) and its profit over the purchase price, both less the
     * returns. "total" sums the groups. A drill-down sends the ids of the groups it came through
     * (cat_id, brand_id, year_id, season_id, package_id): only the goods that carry each are counted.
     * The groups are listed by stock (num), highest first.
     */
    private JsonObject stockInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        long companyId = Json.number(company, "id", 0);
        String type = request.require("type");
        String field = "category".equals(type) ? "cat_id" : type + "_id";
        String shopId = request.param("shop_id");
        // 0 (all shops) and -1 (none passed on) ask for all
        if (shopId != null && Long.parseLong(shopId) <= 0) {
            shopId = null;
        }
        JsonObject shop = shopId == null ? null : store.table("shop").get(Long.parseLong(shopId));
        if (shopId != null && (shop == null || Json.number(shop, "company_id", -1) != companyId)) {
            throw new Failure(Failure.BAD_REQUEST, "No such shop");
        }
        String warehouse = shop == null ? null : String.valueOf(Json.number(shop, "warehouse_id", 0));
        JsonObject cat = new JsonObject();
        JsonObject total = stockFigures(null);
        for (JsonObject goods : store.table("goods").where("company_id", companyId)) {
            if (!narrowedTo(goods, request)) {
                continue;
            }
            JsonObject info = groupOf(cat, goods, field);
            BigDecimal priceIn = FinanceApi.amount(goods, "price_in");
            for (BigDecimal pieces : skuStocks(goods, warehouse)) {
                for (JsonObject figures : new JsonObject[]{info, total}) {
                    AnalysisApi.add(figures, "num", pieces);
                    AnalysisApi.add(figures, "value", pieces.multiply(priceIn));
                    AnalysisApi.add(figures, "sale_value", pieces.multiply(FinanceApi.amount(goods, "price")));
                    AnalysisApi.add(figures, pieces.signum() < 0 ? "negative_num" : "positive_num", pieces);
                    if (pieces.signum() > 0) {
                        AnalysisApi.add(figures, "positive_stock_value", pieces.multiply(priceIn));
                    }
                }
            }
        }
        long from = AnalysisApi.day(request.param("sday"), 0);
        long to = AnalysisApi.day(request.param("eday"), Long.MAX_VALUE - 86400) + 86400;
        for (JsonObject order : store.table("order").where("company_id", companyId)) {
            long docType = Json.number(order, "type", 0);
            long ctime = Json.number(order, "ctime", 0);
            if (Json.number(order, "dtime", 0) != 0 || ctime < from || ctime >= to
                    || (shopId != null && !shopId.equals(String.valueOf(Json.number(order, "shop_id", 0))))) {
                continue;
            }
            for (JsonObject line : FinanceApi.lines(order)) {
                JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                if (goods == null || Json.number(goods, "company_id", -1) != companyId || !narrowedTo(goods, request)) {
                    continue;
                }
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal money = quantity.multiply(FinanceApi.amount(line, "price"));
                BigDecimal profit = money.subtract(quantity.multiply(FinanceApi.amount(goods, "price_in")));
                for (JsonObject figures : new JsonObject[]{groupOf(cat, goods, field), total}) {
                    if (docType == 2) {
                        AnalysisApi.add(figures, "in_num", quantity);
                    } else if (docType == 4) {
                        AnalysisApi.add(figures, "in_num_return", quantity);
                    } else if (docType == 1 || docType == 20) {
                        AnalysisApi.add(figures, "out_num", quantity);
                        AnalysisApi.add(figures, "turnover", money);
                        AnalysisApi.add(figures, "profit", profit);
                    } else if (docType == 3) {
                        AnalysisApi.add(figures, "out_num_return", quantity);
                        AnalysisApi.add(figures, "turnover", money.negate());
                        AnalysisApi.add(figures, "profit", profit.negate());
                    }
                }
            }
        }
        // The groups by stock (num), highest first: the app numbers the ranks in the reply's order.
        List<Map.Entry<String, JsonElement>> groups = new ArrayList<>(cat.entrySet());
        groups.sort((a, b) -> FinanceApi.amount(b.getValue().getAsJsonObject(), "num")
                .compareTo(FinanceApi.amount(a.getValue().getAsJsonObject(), "num")));
        JsonObject ranked = new JsonObject();
        for (Map.Entry<String, JsonElement> group : groups) ranked.add(group.getKey(), group.getValue());
        JsonObject ret = new JsonObject();
        ret.add("cat", ranked);
        ret.add("total", total);
        JsonObject reply = Json.ok();
        reply.add("ret", ret);
        return reply;
    }

    /** Whether the goods carries each group id that the request narrows to (a goods without one is in group 0). */
    private static boolean narrowedTo(JsonObject goods, Request request) {
        for (String field : new String[]{"cat_id", "brand_id", "year_id", "season_id", "package_id"}) {
            String id = request.param(field);
            if (id != null && !id.isEmpty() && !id.equals(Json.string(goods, field, "0"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The group of cat that the goods' attribute field names, added with its name and zero figures when missing.
     * Goods without one are in group 0, named as the app's drawer names its id-0 entry (NoSelect).
     */
    private JsonObject groupOf(JsonObject cat, JsonObject goods, String field) {
        String id = Json.string(goods, field, "0");
        if (!cat.has(id)) {
            JsonObject attr = store.table("attr").get(Json.number(goods, field, 0));
            cat.add(id, stockFigures(attr == null ? NO_GROUP : Json.string(attr, "name", "")));
        }
        return cat.getAsJsonObject(id);
    }

    /** A StockInfo of the name (none when null) whose figures are all 0. */
    private static JsonObject stockFigures(String name) {
        JsonObject info = new JsonObject();
        if (name != null) {
            info.addProperty("name", name);
        }
        for (String figure : STOCK_FIGURES) {
            info.addProperty(figure, "0");
        }
        return info;
    }

    /**
     * The pieces of the goods' SKUs, one entry a SKU and warehouse (stock_<warehouse>, as the goods
     * form sends them), of the warehouse only when one is given; a goods whose SKUs keep no stock
     * per warehouse has its stored stock as its one entry.
     */
    private static List<BigDecimal> skuStocks(JsonObject goods, String warehouse) {
        List<BigDecimal> stocks = new ArrayList<>();
        boolean kept = false;
        JsonElement skus = goods.get("sku");
        for (JsonElement sku : skus != null && skus.isJsonArray() ? skus.getAsJsonArray() : new JsonArray()) {
            if (!sku.isJsonObject()) {
                continue;
            }
            for (String key : sku.getAsJsonObject().keySet()) {
                if (key.startsWith("stock_")) {
                    kept = true;
                    if (warehouse == null || key.equals("stock_" + warehouse)) {
                        stocks.add(FinanceApi.amount(sku.getAsJsonObject(), key));
                    }
                }
            }
        }
        if (!kept) {
            stocks.add(FinanceApi.amount(goods, "stock"));
        }
        return stocks;
    }

    /** GoodsCategoriesResponse: sys_list.stock_warn counts the company's goods under their warning line. */
    private JsonObject getCategory(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        int stockWarn = 0;
        for (JsonObject goods : store.table("goods").where("company_id", Json.number(company, "id", 0))) {
            if (isStockWarned(store, goods)) {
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
     * As the app sets it (goods form, GoodsMultiEditActivity): stock_warn_list maps a shop id to
     * {goods_cordon, sku_cordon, operation}; a goods row is warned when, for a switched-on entry
     * ("operation" "1"), its pieces in that shop's warehouse are at or below goods_cordon, or a
     * colour/size's pieces there at or below a sku_cordon above 0 (skuStocks; a shop not stored
     * counts all warehouses).
     */
    static boolean isStockWarned(Store store, JsonObject goods) {
        JsonElement warnings = goods.get("stock_warn_list");
        if (warnings == null || !warnings.isJsonObject()) {
            return false;
        }
        for (Map.Entry<String, JsonElement> entry : warnings.getAsJsonObject().entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            JsonObject warning = entry.getValue().getAsJsonObject();
            if (!"1".equals(Json.string(warning, "operation", "0"))) {
                continue;
            }
            JsonObject shop = entry.getKey().matches("\\d+") ? store.table("shop").get(Long.parseLong(entry.getKey())) : null;
            List<BigDecimal> stocks = skuStocks(goods, shop == null ? null : String.valueOf(Json.number(shop, "warehouse_id", 0)));
            BigDecimal skuCordon = FinanceApi.amount(warning, "sku_cordon");
            BigDecimal pieces = BigDecimal.ZERO;
            for (BigDecimal stock : stocks) {
                pieces = pieces.add(stock);
                if (skuCordon.signum() > 0 && stock.compareTo(skuCordon) <= 0) {
                    return true;
                }
            }
            if (warning.has("goods_cordon") && pieces.compareTo(FinanceApi.amount(warning, "goods_cordon")) <= 0) {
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
