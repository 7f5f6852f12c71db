// Stands in for the analysis/* endpoints of the backend (net.zennelia.lib.core.api.AnalysisService) that the goods analysis, unshipped goods, payment records, reservations, staff performance, order profit and the staff commission setting call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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
        server.register("analysis/get_goods_detail", this::getGoodsDetail);
        server.register("analysis/goods_analysis_detail", this::goodsAnalysisDetail);
        server.register("analysis/goods_analysis_for_customer", request -> partnersOfGoods(request, 1));
        server.register("analysis/get_supplier_by_goods_id", request -> partnersOfGoods(request, 2));
        server.register("analysis/goods_analysis_for_staff", this::staffLinesOfGoods);
        server.register("analysis/not_shipped_goods", this::notShippedGoods);
        server.register("analysis/not_shipped_order", this::notShippedOrder);
        server.register("order/view_payment_list", this::paymentList);
        server.register("analysis/get_reserve_goods", request -> reserveGoods(request, 6));
        server.register("analysis/get_shipping_goods",
                request -> reserveGoods(request, "2".equals(request.param("client_type")) ? 2 : 1));
        server.register("analysis/search_reserve_goods", request -> reserveGoods(request, 6));
        server.register("analysis/search_shipping_goods",
                request -> reserveGoods(request, "2".equals(request.param("client_type")) ? 2 : 1));
        server.register("report/get_staff_turnover", request -> staffTurnover(request, request.param("sday"), request.param("eday")));
        server.register("report/get_staff_turnover_now", request -> staffTurnover(request,
                java.time.LocalDate.now().toString(), java.time.LocalDate.now().toString()));
        server.register("analysis/get_reserve_goods_details", request -> reserveGoodsDetails(request, 6));
        server.register("analysis/get_shipping_goods_detail",
                request -> reserveGoodsDetails(request, "2".equals(request.param("client_type")) ? 2 : 1));
        server.register("analysis/goods_detail_for_reserve_manager", request -> reserveGoodsOfClient(request, 6));
        server.register("analysis/get_shipping_client_by_vip",
                request -> reserveGoodsOfClient(request, "2".equals(request.param("client_type")) ? 2 : 1));
        server.register("order/view_doc_profit_detail", this::profitDetail);
        server.register("analysis/get_doc_by_shipping_sku_id", request -> docsBySku(request, false));
        server.register("analysis/correlation_order_for_reserve_manager", request -> docsBySku(request, true));
        server.register("analysis/client_shipping_goods_detail",
                request -> skusOfGoods(request, "2".equals(request.param("client_type")) ? 2 : 1));
        server.register("analysis/goods_detail_for_reserve_history", request -> skusOfGoods(request, 6));
    }

    /** The choices of the staff commission settings that offer some: code to (value to label). */
    private static final Map<String, Map<String, String>> COMMISSION_OPTIONS = new java.util.LinkedHashMap<>();
    /** What a staff commission setting is until the company saves one. */
    private static final Map<String, String> COMMISSION_DEFAULTS = new java.util.LinkedHashMap<>();

    static {
        Map<String, String> prices = new java.util.LinkedHashMap<>();
        prices.put("price_1", "Price A");
        prices.put("price_2", "Price B");
        prices.put("price_3", "Price C");
        prices.put("price_4", "Price D");
        prices.put("price_in", "Purchase price");
        Map<String, String> ranges = new java.util.LinkedHashMap<>();
        ranges.put("1", "Retail orders");
        ranges.put("0,1", "Retail and wholesale orders");
        COMMISSION_OPTIONS.put("turnover_basic_price", prices);
        COMMISSION_OPTIONS.put("turnover_doc_range", ranges);
        COMMISSION_DEFAULTS.put("turnover_piece", "0");
        COMMISSION_DEFAULTS.put("turnover_basic_price", "price_1");
        COMMISSION_DEFAULTS.put("turnover_doc_range", "1");
    }

    /**
     * GoodsAnalysisXResponse: the company's stored goods row "id" under "goods", with its group as
     * goods_shop_id, its category as cat_info, and the client, supplier and staff tabs' lists from
     * its lines as partnerCharts computes them.
     */
    private JsonObject getGoodsDetail(Request request) {
        JsonObject row = store.table("goods").get(request.requireLong("id"));
        if (row == null || Json.number(row, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "goods not found");
        }
        JsonObject goods = row.deepCopy();
        goods.addProperty("id", String.valueOf(Json.number(row, "id", 0)));
        goods.addProperty("quantity", String.valueOf(Json.number(row, "stock", 0)));
        goods.remove("company_id");
        // The goods group the goods was saved in, as the list of group ids the screen reads.
        JsonArray groups = new JsonArray();
        if (row.has("goods_group_id")) {
            groups.add(Json.string(row, "goods_group_id", ""));
        }
        goods.add("goods_shop_id", groups);
        // Its category as the card names it: the {id, name} of the company's "attr" row that cat_id names
        JsonObject category = store.table("attr").get(Json.number(row, "cat_id", 0));
        if (category != null && Json.number(category, "company_id", 0) == companyId(request)) goods.add("cat_info", Json.pick(category, "id", "name"));
        partnerCharts(request, goods);
        sixStockSkus(request, row, goods);
        JsonObject reply = Json.ok();
        reply.add("goods", goods);
        return reply;
    }

    /**
     * Per shop id ("0" for all shops), from the goods' lines as linesOfGoods picks them:
     * client_chart_list, the quantity sold (type 1) to each customer level ("0" none, "1" A to
     * "4" D) and total_num; supplier_chart_list, the quantity bought (type 2) from each supplier
     * and total_num; staff_chart_list, the quantity and price each staff sold and their total.
     */
    private void partnerCharts(Request request, JsonObject goods) {
        String goodsId = goods.get("id").getAsString();
        JsonObject clients = new JsonObject();
        JsonObject suppliers = new JsonObject();
        JsonObject staffs = new JsonObject();
        for (long docType : new long[]{1, 2}) {
            for (JsonObject[] found : linesOfGoods(request, goodsId, docType)) {
                JsonObject order = found[0];
                BigDecimal quantity = FinanceApi.amount(found[1], "quantity");
                BigDecimal price = quantity.multiply(FinanceApi.amount(found[1], "price"));
                JsonObject customer = store.table("customer").get(Json.number(order, "client_id", 0));
                JsonObject staff = store.table("staff").get(Json.number(order, "staff_id", 0));
                for (String shop : new java.util.LinkedHashSet<>(List.of("0", String.valueOf(Json.number(order, "shop_id", 0))))) {
                    if (docType == 2) {
                        JsonObject supplier = rowOf(entry(suppliers, shop), "client_id", String.valueOf(Json.number(order, "client_id", 0)));
                        supplier.addProperty("company_name", Json.string(order, "client_name", ""));
                        add(supplier, "num", quantity);
                        add(entry(suppliers, shop), "total_num", quantity);
                        continue;
                    }
                    add(entry(clients, shop), customer == null ? "0" : Json.string(customer, "vip", "0"), quantity);
                    add(entry(clients, shop), "total_num", quantity);
                    JsonObject seller = rowOf(entry(staffs, shop), "seller_id", String.valueOf(Json.number(order, "staff_id", 0)));
                    seller.addProperty("seller_name", staff == null ? "" : Json.string(staff, "name", ""));
                    seller.addProperty("shop_id", shop);
                    add(seller, "sale_quantity", quantity);
                    add(seller, "sale_price", price);
                    if (!entry(staffs, shop).has("total")) entry(staffs, shop).add("total", new JsonObject());
                    add(entry(staffs, shop).getAsJsonObject("total"), "sale_quantity_total", quantity);
                    add(entry(staffs, shop).getAsJsonObject("total"), "sale_price_total", price);
                }
            }
        }
        goods.add("client_chart_list", clients);
        goods.add("supplier_chart_list", suppliers);
        goods.add("staff_chart_list", staffs);
    }

    /**
     * six_stock_skus, a SKU a colour and size of the goods' stored "sku" and of its lines (a
     * sku_id when a line names no colour): its pieces in stock (store_stock_one, warehouse_one) in
     * all warehouses and per shop (shop_*, its shop's warehouse); sales and purchase, the
     * quantities of its lines as linesOfGoods picks them (type 1, 2), all and per shop (shop_*), 0 without lines.
     * size_list: the sizes of them; six_stock_switch shows the stock column.
     */
    private void sixStockSkus(Request request, JsonObject row, JsonObject goods) {
        Map<String, JsonObject> skus = new java.util.LinkedHashMap<>();
        List<JsonObject> shops = store.table("shop").where("company_id", companyId(request));
        for (JsonElement element : row.has("sku") && row.get("sku").isJsonArray() ? row.getAsJsonArray("sku") : new JsonArray()) {
            JsonObject stored = element.getAsJsonObject();
            long pieces = 0;
            for (String key : stored.keySet()) {
                if (key.startsWith("stock_")) pieces += Json.number(stored, key, 0);
            }
            JsonObject perShop = new JsonObject();
            for (JsonObject shop : shops) {
                perShop.addProperty(String.valueOf(Json.number(shop, "id", 0)), String.valueOf(Json.number(stored, "stock_" + Json.number(shop, "warehouse_id", 0), 0)));
            }
            JsonObject sku = skuOf(skus, stored);
            for (String field : new String[]{"store_stock_one", "warehouse_one"}) {
                sku.addProperty(field, String.valueOf(pieces));
                sku.add("shop_" + field, perShop.deepCopy());
            }
        }
        // transfer_in / transfer_out: the quantities of its transfer lines (type 7, trans_mode "in" or
        // not), all and per shop (shop_*, "0" for all shops)
        for (long docType : new long[]{1, 2, 7}) {
            for (JsonObject[] found : linesOfGoods(request, goods.get("id").getAsString(), docType)) {
                String field = docType == 1 ? "sales" : docType == 2 ? "purchase"
                        : "in".equals(Json.string(found[0], "trans_mode", "")) ? "transfer_in" : "transfer_out";
                JsonObject sku = skuOf(skus, found[1]);
                BigDecimal quantity = FinanceApi.amount(found[1], "quantity");
                sku.addProperty(field, FinanceApi.amount(sku, field).add(quantity).toPlainString());
                add(entry(sku, "shop_" + field), String.valueOf(Json.number(found[0], "shop_id", 0)), quantity);
                if (docType == 7) add(entry(sku, "shop_" + field), "0", quantity);
            }
        }
        JsonArray sizes = new JsonArray();
        for (JsonObject sku : skus.values()) {
            // a SKU without lines in the range sold, bought and transferred none, in all shops and in each
            for (String field : new String[]{"sales", "purchase", "transfer_in", "transfer_out"}) {
                if (field.startsWith("transfer")) add(entry(sku, "shop_" + field), "0", BigDecimal.ZERO);
                add(sku, field, BigDecimal.ZERO);
                for (JsonObject shop : shops) add(entry(sku, "shop_" + field), String.valueOf(Json.number(shop, "id", 0)), BigDecimal.ZERO);
            }
            String size = Json.string(sku, "size_name", "");
            if (!size.isEmpty() && !sizes.contains(new com.google.gson.JsonPrimitive(size))) sizes.add(size);
        }
        goods.add("six_stock_skus", Json.GSON.toJsonTree(skus.values()));
        // The stock kept is the stored one: its column is shown
        JsonObject shown = new JsonObject();
        shown.addProperty("storeStockEnable", true);
        goods.add("six_stock_switch", shown);
        goods.add("size_list", sizes);
    }

    /**
     * The SKU of skus that the stored SKU or line names by colour and size (else by sku_id), added
     * when missing; its id is the stored one, else its colour and size, which its lines name too;
     * its photo (img) is the stored SKU's (pic_url, "" for none).
     */
    private static JsonObject skuOf(Map<String, JsonObject> skus, JsonObject named) {
        String color = Json.string(named, "color_name", "");
        String size = Json.string(named, "size_name", "");
        String key = colorSize(named).isEmpty() ? "#" + Json.string(named, "sku_id", "") : colorSize(named);
        return skus.computeIfAbsent(key, k -> {
            JsonObject sku = new JsonObject();
            String id = Json.string(named, named.has("sku_id") ? "sku_id" : "id", "");
            sku.addProperty("id", id.isEmpty() ? key : id);
            sku.addProperty("color_name", color);
            sku.addProperty("name_not_size", color);
            sku.addProperty("size_name", size);
            sku.addProperty("img", Json.string(named, "pic_url", ""));
            return sku;
        });
    }

    /** "colour/size" of the stored SKU or line, "" when it names neither. */
    private static String colorSize(JsonObject named) {
        String color = Json.string(named, "color_name", "");
        String size = Json.string(named, "size_name", "");
        return color.isEmpty() && size.isEmpty() ? "" : color + "/" + size;
    }

    /** The chart's entry of the shop, added when missing. */
    private static JsonObject entry(JsonObject chart, String shop) {
        if (!chart.has(shop)) chart.add(shop, new JsonObject());
        return chart.getAsJsonObject(shop);
    }

    /** The row of the entry's "list" whose field is value, added when missing. */
    private static JsonObject rowOf(JsonObject entry, String field, String value) {
        if (!entry.has("list")) entry.add("list", new JsonArray());
        for (JsonElement row : entry.getAsJsonArray("list")) {
            if (value.equals(Json.string(row.getAsJsonObject(), field, ""))) return row.getAsJsonObject();
        }
        JsonObject row = new JsonObject();
        row.addProperty(field, value);
        entry.getAsJsonArray("list").add(row);
        return row;
    }

    /**
     * StaffCommissionResponse: one StaffSetting (code, setting, and option: the code's choices, empty
     * for a code that offers none) a code, the stored value or else its default, then any other stored code.
     */
    private JsonObject getTurnoverConfig(Request request) {
        JsonObject row = configOf(request);
        JsonObject stored = row == null ? new JsonObject() : row.getAsJsonObject("setting");
        Map<String, String> settings = new java.util.LinkedHashMap<>(COMMISSION_DEFAULTS);
        for (Map.Entry<String, JsonElement> entry : stored.entrySet()) {
            settings.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                    ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            JsonObject setting = new JsonObject();
            setting.addProperty("code", entry.getKey());
            setting.addProperty("setting", entry.getValue());
            setting.add("option", Json.GSON.toJsonTree(COMMISSION_OPTIONS.getOrDefault(entry.getKey(), Map.of())));
            list.add(setting);
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /**
     * GoodsAnalysisDetailResponse: one page (page from 1, page_size) of the lines of goods_id in the
     * company's documents of type doc_type (1 sale, 2 purchase) as linesOfGoods picks them, with
     * the totals of all of them.
     */
    private JsonObject goodsAnalysisDetail(Request request) {
        long docType = request.requireLong("doc_type");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (JsonObject[] found : linesOfGoods(request, docType)) {
            JsonObject order = found[0];
            JsonObject line = found[1];
            JsonObject row = new JsonObject();
            row.addProperty("doc_id", String.valueOf(Json.number(order, "id", 0)));
            row.addProperty("doc_number", Json.string(order, "number", ""));
            row.addProperty("doc_type", String.valueOf(docType));
            row.addProperty("ctime", String.valueOf(Json.number(order, "ctime", 0)));
            row.addProperty("shop_id", String.valueOf(Json.number(order, "shop_id", 0)));
            row.addProperty("color_name", Json.string(line, "color_name", ""));
            row.addProperty("quantity", Json.string(line, "quantity", "0"));
            row.addProperty("price", Json.string(line, "price", "0"));
            // The goods' pieces a pack, and its SKU on sale (1) unless the goods is stopped
            JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
            row.addProperty("unit_number", goods == null ? "1" : Json.string(goods, "num_per_pack", "1"));
            row.addProperty("status", goods != null && "1".equals(Json.string(goods, "disable", "0")) ? 0 : 1);
            rows.add(row);
            quantity = quantity.add(FinanceApi.amount(line, "quantity"));
            price = price.add(FinanceApi.amount(line, "quantity").multiply(FinanceApi.amount(line, "price")));
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_quantity", quantity.toPlainString());
        total.addProperty("total_price", price.toPlainString());
        JsonObject reply = pageOfSize(request, rows);
        reply.add("total", total);
        return reply;
    }

    /**
     * GoodsAnalysisCustomerDetailResponse: the goods' lines in the documents of the type (1 sale
     * to customers, 2 purchase from suppliers) of the customer of vip_level or supplier_id when
     * sent, one row a document or with mode "sum" one a customer, a page of them; total_buy_num
     * sums them, total_refund_num the goods in the returns of the same (type 3, 4).
     */
    private JsonObject partnersOfGoods(Request request, long type) {
        String vipLevel = request.param("vip_level");
        String supplierId = request.param("supplier_id");
        boolean sum = "sum".equals(request.param("mode"));
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        BigDecimal bought = BigDecimal.ZERO;
        BigDecimal refunded = BigDecimal.ZERO;
        for (long docType : new long[]{type, type + 2}) {
            for (JsonObject[] found : linesOfGoods(request, docType)) {
                JsonObject order = found[0];
                String client = String.valueOf(Json.number(order, "client_id", 0));
                JsonObject customer = store.table("customer").get(Json.number(order, "client_id", 0));
                if ((supplierId != null && !supplierId.equals(client)) || (vipLevel != null
                        && !vipLevel.equals(customer == null ? "" : Json.string(customer, "vip", "0")))) continue;
                BigDecimal quantity = FinanceApi.amount(found[1], "quantity");
                if (docType != type) {
                    refunded = refunded.add(quantity);
                    continue;
                }
                bought = bought.add(quantity);
                JsonObject row = rows.computeIfAbsent(sum ? client : String.valueOf(Json.number(order, "id", 0)), key -> {
                    JsonObject first = new JsonObject();
                    first.addProperty("id", String.valueOf(Json.number(order, "id", 0)));
                    first.addProperty("doc_type", docType);
                    first.addProperty("client_id", Json.number(order, "client_id", 0));
                    first.addProperty("name", Json.string(order, "client_name", ""));
                    first.addProperty("company_name", Json.string(order, "client_name", ""));
                    first.addProperty("goods_id", Json.number(found[1], "goods_id", 0));
                    first.addProperty("shop_id", String.valueOf(Json.number(order, "shop_id", 0)));
                    first.addProperty("ctime", String.valueOf(Json.number(order, "ctime", 0)));
                    return first;
                });
                add(row, "quantity", quantity);
                add(row, "quantity_one", quantity);
            }
        }
        JsonObject reply = pageOfSize(request, new ArrayList<>(rows.values()));
        reply.addProperty("total_buy_num", bought.toPlainString());
        reply.addProperty("total_refund_num", refunded.toPlainString());
        return reply;
    }

    /** GoodsAnalysisStaffResponse: the goods' lines in the sale documents of staff_id when sent, a page of them with the totals of all. */
    private JsonObject staffLinesOfGoods(Request request) {
        String staffId = request.param("staff_id");
        List<JsonObject> rows = new ArrayList<>();
        JsonObject total = new JsonObject();
        for (JsonObject[] found : linesOfGoods(request, 1)) {
            JsonObject order = found[0];
            JsonObject line = found[1];
            if (staffId != null && !staffId.equals(String.valueOf(Json.number(order, "staff_id", 0)))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("doc_id", String.valueOf(Json.number(order, "id", 0)));
            row.addProperty("doc_number", Json.string(order, "number", ""));
            row.addProperty("ctime", String.valueOf(Json.number(order, "ctime", 0)));
            for (String field : new String[]{"sku_id", "size_name", "color_id", "color_name"}) {
                row.addProperty(field, Json.string(line, field, ""));
            }
            row.addProperty("sale_price", Json.string(line, "price", "0"));
            row.addProperty("sale_quantity", Json.string(line, "quantity", "0"));
            rows.add(row);
            add(total, "sale_quantity_total", FinanceApi.amount(line, "quantity"));
            add(total, "sale_price_total", FinanceApi.amount(line, "quantity").multiply(FinanceApi.amount(line, "price")));
        }
        JsonObject reply = pageOfSize(request, rows);
        reply.add("total", total);
        return reply;
    }

    /**
     * The lines (with their document) of goods_id, and sku_id (the line's, or its "colour/size"
     * as skuOf gives a SKU stored without one) and shop_id when sent, in the
     * company's documents of the type in the date preset "type", newest first.
     */
    private List<JsonObject[]> linesOfGoods(Request request, long docType) {
        return linesOfGoods(request, request.require("goods_id"), docType);
    }

    private List<JsonObject[]> linesOfGoods(Request request, String goodsId, long docType) {
        String skuId = request.param("sku_id");
        String shopId = request.param("shop_id");
        List<JsonObject> orders = new ArrayList<>(store.table("order").where("company_id", companyId(request)));
        orders.sort((a, b) -> Long.compare(Json.number(b, "ctime", 0), Json.number(a, "ctime", 0)));
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject order : orders) {
            if (Json.number(order, "type", 0) != docType || Json.number(order, "dtime", 0) != 0
                    || (shopId != null && !shopId.equals(String.valueOf(Json.number(order, "shop_id", 0))))
                    || !FinanceApi.inRange(order, request.params(), "type")) continue;
            for (JsonObject line : FinanceApi.lines(order)) {
                if (goodsId.equals(Json.string(line, "goods_id", ""))
                        && (skuId == null || skuId.equals(Json.string(line, "sku_id", "")) || skuId.equals(colorSize(line)))) {
                    found.add(new JsonObject[]{order, line});
                }
            }
        }
        return found;
    }

    /** One page (page from 1, page_size) of the rows as list, with is_last. */
    private static JsonObject pageOfSize(Request request, List<JsonObject> rows) {
        int size = (int) Math.max(1, Long.parseLong(request.param("page_size", "20")));
        int from = (int) (Math.max(1, Long.parseLong(request.param("page", "1"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        JsonObject reply = Json.ok();
        reply.add("list", page);
        reply.addProperty("is_last", from + size >= rows.size() ? 1 : 0);
        return reply;
    }

    /**
     * The company's sale documents (of shop_id when sent, created between sday and eday,
     * yyyy-MM-dd, when sent), newest first, that still have a line (of sku_id when sent) shipped
     * less than sold.
     */
    private List<JsonObject> unshippedOrders(Request request) {
        String shopId = request.param("shop_id");
        String skuId = request.param("sku_id");
        long from = day(request.param("sday"), 0);
        long to = day(request.param("eday"), Long.MAX_VALUE - 86400) + 86400;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            long ctime = Json.number(order, "ctime", 0);
            if (Json.number(order, "type", 0) != 1 || Json.number(order, "dtime", 0) != 0 || ctime < from || ctime >= to
                    || (shopId != null && !shopId.equals(String.valueOf(Json.number(order, "shop_id", 0))))) continue;
            for (JsonObject line : unshippedLines(order)) {
                if (skuId == null || skuId.equals(Json.string(line, "sku_id", ""))) {
                    orders.add(order);
                    break;
                }
            }
        }
        orders.sort((a, b) -> Long.compare(Json.number(b, "ctime", 0), Json.number(a, "ctime", 0)));
        return orders;
    }

    private static List<JsonObject> unshippedLines(JsonObject order) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : FinanceApi.lines(order)) {
            if (FinanceApi.amount(line, "shipped_num").compareTo(FinanceApi.amount(line, "quantity")) < 0) lines.add(line);
        }
        return lines;
    }

    static long day(String date, long fallback) {
        // The profit details send "null" for a date their opener did not give
        if (date == null || date.isEmpty() || "null".equals(date)) return fallback;
        return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** NotShippedGoodsResponse: one page of the goods SKUs in those documents, each once with its quantity still to ship. */
    private JsonObject notShippedGoods(Request request) {
        Map<String, JsonObject> goods = new java.util.LinkedHashMap<>();
        for (JsonObject order : unshippedOrders(request)) {
            for (JsonObject line : unshippedLines(order)) {
                JsonObject row = goods.computeIfAbsent(Json.string(line, "sku_id", ""), sku -> {
                    JsonObject first = new JsonObject();
                    for (String field : new String[]{"goods_id", "sku_id", "item_ref", "name", "img", "price", "color"}) {
                        first.addProperty(field, Json.string(line, field, ""));
                    }
                    return first;
                });
                BigDecimal left = FinanceApi.amount(line, "quantity").subtract(FinanceApi.amount(line, "shipped_num"));
                add(row, "reserve_quantity", left);
                add(row, "reserve_one_quantity", left);
            }
        }
        return FinanceApi.page(request, new ArrayList<>(goods.values()), row -> row);
    }

    /** OrderResponse: one page of those documents, each with its staff_info (id, name). */
    private JsonObject notShippedOrder(Request request) {
        return FinanceApi.page(request, unshippedOrders(request), order -> withStaff(store, order));
    }

    /** An order as OrderResponse lists it, with its staff_info (id, name). */
    static JsonObject withStaff(Store store, JsonObject order) {
        JsonObject json = FinanceApi.orderJson(order);
        JsonObject staff = store.table("staff").get(Json.number(order, "staff_id", 0));
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(Json.number(order, "staff_id", 0)));
        info.addProperty("name", staff == null ? "" : Json.string(staff, "name", ""));
        json.add("staff_info", info);
        return json;
    }

    /**
     * FinancialFlowListResponse for the paged payment records: one page of the company's flows
     * created between sday and eday (when sent), of payment_name (when sent), newest first;
     * order_pay and batch_pay sum the shown ones of the whole selection by pay_channel.
     */
    private JsonObject paymentList(Request request) {
        List<JsonObject> flows = paymentRecords(store, companyId(request), request);
        BigDecimal orderPay = BigDecimal.ZERO;
        BigDecimal batchPay = BigDecimal.ZERO;
        for (JsonObject flow : flows) {
            if (Json.number(flow, "show", 1) == 0) continue;
            if ("batch_pay".equals(Json.string(flow, "pay_channel", ""))) {
                batchPay = batchPay.add(FinanceApi.amount(flow, "price"));
            } else {
                orderPay = orderPay.add(FinanceApi.amount(flow, "price"));
            }
        }
        JsonObject reply = FinanceApi.page(request, flows, FinanceApi::flowJson);
        reply.addProperty("total_price", orderPay.add(batchPay).toPlainString());
        reply.addProperty("order_pay", orderPay.toPlainString());
        reply.addProperty("batch_pay", batchPay.toPlainString());
        return reply;
    }

    /** The paged payment records' selection (order/view_payment_list, order/print_journal), of shop_id when sent. */
    static List<JsonObject> paymentRecords(Store store, long companyId, Request request) {
        long from = day(request.param("sday"), 0);
        long to = day(request.param("eday"), Long.MAX_VALUE - 86400) + 86400;
        String paymentName = request.param("payment_name");
        List<JsonObject> flows = new ArrayList<>();
        for (JsonObject flow : store.table("payment").where("company_id", companyId)) {
            long ctime = Json.number(flow, "ctime", 0);
            if (ctime < from || ctime >= to
                    || (paymentName != null && !paymentName.equals(Json.string(flow, "payment_name", "")))
                    || !FinanceApi.ofShop(flow, request.params())) continue;
            flows.add(flow);
        }
        flows.sort((a, b) -> Long.compare(Json.number(b, "ctime", 0), Json.number(a, "ctime", 0)));
        return flows;
    }

    /**
     * ReservationGoodsResponse: the goods of the company's documents of the type (6 reservation
     * of client_type 1 pre-sell / 2 pre-buy; 1 sale and 2 purchase for partial shipping and
     * receiving), client_id (when a real one is sent) and date preset "type" (FinanceApi.inRange),
     * only their lines not yet wholly shipped or received when contains_finish is 0 (plain or as the
     * drawer sends it), one row a goods (sku_id "0") of number or name holding keyword (the searches) with its
     * ordered, shipped and unshipped quantities and its stored stock (one_num), sorted by the
     * figure "order" names when one is sent (isasc 1 ascending), a page of them with the totals of all.
     */
    private JsonObject reserveGoods(Request request, long type) {
        String clientType = request.param("client_type", "1");
        String clientId = request.param("client_id", "-1");
        String keyword = request.param("keyword", "").toLowerCase(java.util.Locale.ROOT);
        String finish = request.param("contains_finish", "1");
        if (finish.trim().startsWith("{")) {
            List<String> picked = CustomerApi.drawerGroups(Map.of("contains_finish", finish)).get("contains_finish");
            finish = picked == null ? "1" : picked.get(0);
        }
        Map<String, JsonObject> goods = new java.util.LinkedHashMap<>();
        BigDecimal reserved = BigDecimal.ZERO;
        BigDecimal shipped = BigDecimal.ZERO;
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            if (Json.number(order, "type", 0) != type || Json.number(order, "dtime", 0) != 0
                    || (type == 6 && !clientType.equals(String.valueOf(Json.number(order, "client_type", 1))))
                    || (!"-1".equals(clientId) && !clientId.equals(String.valueOf(Json.number(order, "client_id", 0))))
                    || !FinanceApi.inRange(order, request.params(), "type")) continue;
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!Json.string(line, "item_ref", "").toLowerCase(java.util.Locale.ROOT).contains(keyword)
                        && !Json.string(line, "name", "").toLowerCase(java.util.Locale.ROOT).contains(keyword)) continue;
                if ("0".equals(finish) && FinanceApi.amount(line, "shipped_num").compareTo(FinanceApi.amount(line, "quantity")) >= 0) continue;
                JsonObject row = goods.computeIfAbsent(Json.string(line, "goods_id", ""), id -> {
                    JsonObject first = new JsonObject();
                    first.addProperty("goods_id", id);
                    first.addProperty("sku_id", "0");
                    first.addProperty("item_ref", Json.string(line, "item_ref", ""));
                    first.addProperty("name", Json.string(line, "name", ""));
                    first.addProperty("img", Json.string(line, "img", ""));
                    first.addProperty("one_num", goodsStock(id).toPlainString());
                    return first;
                });
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal done = FinanceApi.amount(line, "shipped_num");
                add(row, "reserve_quantity", quantity);
                add(row, "shipped_quantity", done);
                add(row, "unshipped_quantity", quantity.subtract(done));
                reserved = reserved.add(quantity);
                shipped = shipped.add(done);
            }
        }
        List<JsonObject> rows = new ArrayList<>(goods.values());
        if (request.param("order") != null) {
            java.util.Comparator<JsonObject> comparator = java.util.Comparator.comparing(row -> FinanceApi.amount(row, request.param("order")));
            rows.sort("1".equals(request.param("isasc")) ? comparator : comparator.reversed());
        }
        JsonObject reply = FinanceApi.page(request, rows, row -> row);
        reply.add("total", quantityTotals(reserved, shipped));
        reply.getAsJsonObject("total").addProperty("one_num_total", goods.keySet().stream().map(this::goodsStock).reduce(BigDecimal.ZERO, BigDecimal::add).toPlainString());
        // The header's Stock: the listed goods' whole packs, as the goods list totals them
        reply.getAsJsonObject("total").addProperty("pack_num_total", String.valueOf(goods.keySet().stream()
                .map(this::storedGoods).filter(java.util.Objects::nonNull)
                .mapToLong(row -> Math.floorDiv(Json.number(row, "stock", 0), GoodsEditApi.perPack(row))).sum()));
        return reply;
    }

    /** The totals of reserved, shipped and unshipped quantities that the reservation screens read. */
    private static JsonObject quantityTotals(BigDecimal reserved, BigDecimal shipped) {
        JsonObject total = new JsonObject();
        total.addProperty("reserve_quantity_total", reserved.toPlainString());
        total.addProperty("shipped_quantity_total", shipped.toPlainString());
        total.addProperty("unshipped_quantity_total", reserved.subtract(shipped).toPlainString());
        total.addProperty("shipped_price_total", "0");
        return total;
    }

    /**
     * CorrelationOrderReserveManagerResponse: the company's sale (client_type 1) or purchase (2)
     * documents, or with reservations its reservations of that client_type, holding sku_id of
     * goods_id (client_id when a real one is sent), one row a document with that SKU's ordered,
     * shipped and unshipped quantities, newest first, and the totals of all rows.
     */
    private JsonObject docsBySku(Request request, boolean reservations) {
        String goodsId = request.require("goods_id");
        String skuId = request.require("sku_id");
        String clientType = "2".equals(request.param("client_type", "1")) ? "2" : "1";
        long type = reservations ? 6 : Long.parseLong(clientType);
        String clientId = request.param("client_id", "-1");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal reserved = BigDecimal.ZERO;
        BigDecimal shipped = BigDecimal.ZERO;
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            if (Json.number(order, "type", 0) != type || Json.number(order, "dtime", 0) != 0
                    || (reservations && !clientType.equals(String.valueOf(Json.number(order, "client_type", 1))))
                    || (!"-1".equals(clientId) && !"0".equals(clientId)
                    && !clientId.equals(String.valueOf(Json.number(order, "client_id", 0))))) continue;
            JsonObject row = null;
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!goodsId.equals(Json.string(line, "goods_id", "")) || !skuId.equals(Json.string(line, "sku_id", ""))) continue;
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", String.valueOf(Json.number(order, "id", 0)));
                    row.addProperty("doc_sn", Json.string(order, "doc_sn", ""));
                    row.addProperty("number", Json.string(order, "number", ""));
                    row.addProperty("client_id", String.valueOf(Json.number(order, "client_id", 0)));
                    row.addProperty("client_name", Json.string(order, "client_name", ""));
                    row.addProperty("goods_id", goodsId);
                    row.addProperty("sku_id", skuId);
                    row.addProperty("item_ref", Json.string(line, "item_ref", ""));
                    row.addProperty("transaction_time", String.valueOf(Json.number(order, "ctime", 0)));
                    rows.add(row);
                }
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal done = FinanceApi.amount(line, "shipped_num");
                add(row, "total_reserve_quantity", quantity);
                add(row, "shipped_quantity", done);
                add(row, "unshipped_quantity", quantity.subtract(done));
                reserved = reserved.add(quantity);
                shipped = shipped.add(done);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("transaction_time").getAsString()),
                Long.parseLong(a.get("transaction_time").getAsString())));
        JsonObject reply = FinanceApi.page(request, rows, row -> row);
        reply.add("total", quantityTotals(reserved, shipped));
        return reply;
    }

    /**
     * ReservationGoodsDetailResponse: the stored goods goods_id under data.goods, and its lines in
     * the company's documents of the type (6 reservations of client_type; 1 sale, 2 purchase for
     * shipping and receiving), summed per SKU (data.sku, one_num its stock as skuStock) and per customer level (data.client, as vipOf), each
     * keyed by shop id, "0" for all shops, with the totals of each shop.
     */
    private JsonObject reserveGoodsDetails(Request request, long type) {
        String goodsId = request.require("goods_id");
        String clientType = request.param("client_type", "1");
        JsonObject row = store.table("goods").get(request.requireLong("goods_id"));
        JsonObject goods = row == null ? new JsonObject() : row.deepCopy();
        goods.remove("company_id");
        for (String field : new String[]{"item_ref", "img", "price_in", "sale_price"}) {
            if (!goods.has(field)) goods.addProperty(field, field.equals("sale_price") ? Json.string(goods, "price", "0") : "");
        }
        goods.addProperty("factory_sync", Json.number(goods, "factory_sync", 0));
        JsonObject category = new JsonObject();
        category.addProperty("name", Json.string(goods, "cat_name", ""));
        goods.add("cat_info", category);
        Map<String, Map<String, JsonObject>> skus = new java.util.LinkedHashMap<>();
        Map<String, Map<String, JsonObject>> clients = new java.util.LinkedHashMap<>();
        skus.put("0", new java.util.LinkedHashMap<>());
        clients.put("0", new java.util.LinkedHashMap<>());
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            if (Json.number(order, "type", 0) != type || Json.number(order, "dtime", 0) != 0
                    || (type == 6 && !clientType.equals(String.valueOf(Json.number(order, "client_type", 1))))) continue;
            String shop = String.valueOf(Json.number(order, "shop_id", 0));
            String client = String.valueOf(Json.number(order, "client_id", 0));
            String level = vipOf(order, clientType);
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!goodsId.equals(Json.string(line, "goods_id", ""))) continue;
                for (String key : shop.equals("0") ? new String[]{"0"} : new String[]{"0", shop}) {
                    JsonObject sku = skus.computeIfAbsent(key, k -> new java.util.LinkedHashMap<>())
                            .computeIfAbsent(Json.string(line, "sku_id", ""), id -> {
                                JsonObject first = reserveRow(line);
                                first.addProperty("one_num", skuStock(goodsId, line).toPlainString());
                                return first;
                            });
                    JsonObject vip = clients.computeIfAbsent(key, k -> new java.util.LinkedHashMap<>())
                            .computeIfAbsent(level, id -> reserveRow(line));
                    vip.addProperty("vip", level);
                    vip.addProperty("client_id", client);
                    vip.addProperty("client_name", Json.string(order, "client_name", ""));
                    add(vip, "one_num", FinanceApi.amount(line, "quantity"));
                    for (JsonObject target : new JsonObject[]{sku, vip}) {
                        BigDecimal quantity = FinanceApi.amount(line, "quantity");
                        BigDecimal done = FinanceApi.amount(line, "shipped_num");
                        add(target, "reserve_quantity", quantity);
                        add(target, "shipped_quantity", done);
                        add(target, "unshipped_quantity", quantity.subtract(done));
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("goods", goods);
        data.add("sku", perShop(skus));
        data.add("client", perShop(clients));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * GoodsDetailReserveManagerResponse: the customers (client_id, client_name) who have goods_id
     * in the company's documents of the type (6 reservations of client_type; 1 sale, 2 purchase for
     * partial shipping and receiving, in the date preset "type"), of vip (as vipOf) and shop_id when
     * sent (not "0"), a page of them with the totals of all (one_num and one_num_total: the pieces
     * on the documents).
     */
    private JsonObject reserveGoodsOfClient(Request request, long type) {
        String goodsId = request.require("goods_id");
        String clientType = request.param("client_type", "1");
        String vip = request.param("vip");
        String shopId = request.param("shop_id", "0");
        Map<String, JsonObject> clients = new java.util.LinkedHashMap<>();
        JsonObject total = new JsonObject();
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            if (Json.number(order, "type", 0) != type || Json.number(order, "dtime", 0) != 0
                    || (type == 6 && !clientType.equals(String.valueOf(Json.number(order, "client_type", 1))))
                    || (type != 6 && !FinanceApi.inRange(order, request.params(), "type"))
                    || (vip != null && !vip.equals(vipOf(order, clientType)))
                    || (!"0".equals(shopId) && !shopId.equals(String.valueOf(Json.number(order, "shop_id", 0))))) continue;
            String client = String.valueOf(Json.number(order, "client_id", 0));
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!goodsId.equals(Json.string(line, "goods_id", ""))) continue;
                JsonObject row = clients.computeIfAbsent(client, id -> {
                    JsonObject first = reserveRow(line);
                    first.addProperty("client_id", client);
                    first.addProperty("client_name", Json.string(order, "client_name", ""));
                    return first;
                });
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal done = FinanceApi.amount(line, "shipped_num");
                add(row, "reserve_quantity", quantity);
                add(row, "one_num", quantity);
                add(row, "shipped_quantity", done);
                add(row, "unshipped_quantity", quantity.subtract(done));
                add(total, "reserve_quantity_total", quantity);
                add(total, "one_num_total", quantity);
                add(total, "shipped_quantity_total", done);
                add(total, "unshipped_quantity_total", quantity.subtract(done));
            }
        }
        JsonObject reply = FinanceApi.page(request, new ArrayList<>(clients.values()), row -> row);
        reply.add("total", total);
        return reply;
    }

    /**
     * GoodsDetailReserveHistoryResponse: the SKUs of goods_id in the company's documents of the
     * type (6 reservations of client_type; 1 sale, 2 purchase) of client_id (when a real one is
     * sent) in the date preset "type", each with its stored stock (one_num), a page of them with
     * the totals of all (one_num_total: the goods' stored stock).
     */
    private JsonObject skusOfGoods(Request request, long type) {
        String goodsId = request.require("goods_id");
        String clientType = request.param("client_type", "1");
        String clientId = request.param("client_id", "-1");
        Map<String, JsonObject> skus = new java.util.LinkedHashMap<>();
        JsonObject total = new JsonObject();
        for (JsonObject order : store.table("order").where("company_id", companyId(request))) {
            if (Json.number(order, "type", 0) != type || Json.number(order, "dtime", 0) != 0
                    || (type == 6 && !clientType.equals(String.valueOf(Json.number(order, "client_type", 1))))
                    || (!"-1".equals(clientId) && !clientId.equals(String.valueOf(Json.number(order, "client_id", 0))))
                    || !FinanceApi.inRange(order, request.params(), "type")) continue;
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!goodsId.equals(Json.string(line, "goods_id", ""))) continue;
                JsonObject row = skus.computeIfAbsent(Json.string(line, "sku_id", ""), id -> {
                    JsonObject first = reserveRow(line);
                    first.addProperty("one_num", skuStock(goodsId, line).toPlainString());
                    return first;
                });
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal done = FinanceApi.amount(line, "shipped_num");
                add(row, "reserve_quantity", quantity);
                add(row, "shipped_quantity", done);
                add(row, "unshipped_quantity", quantity.subtract(done));
                add(total, "reserve_quantity_total", quantity);
                add(total, "shipped_quantity_total", done);
                add(total, "unshipped_quantity_total", quantity.subtract(done));
            }
        }
        total.addProperty("one_num_total", goodsStock(goodsId).toPlainString());
        JsonObject reply = FinanceApi.page(request, new ArrayList<>(skus.values()), row -> row);
        reply.add("total", total);
        return reply;
    }

    /** one_num of the shipping and receiving screens: the stored goods' real-time stock (0 when not stored). */
    private BigDecimal goodsStock(String goodsId) {
        JsonObject goods = storedGoods(goodsId);
        return goods == null ? BigDecimal.ZERO : FinanceApi.amount(goods, "stock");
    }

    /** The stored goods a line's goods_id names, null when none is stored. */
    private JsonObject storedGoods(String goodsId) {
        return goodsId.matches("\\d+") ? store.table("goods").get(Long.parseLong(goodsId)) : null;
    }

    /**
     * one_num of a SKU row of the shipping and receiving screens: the pieces in all warehouses
     * (stock_*) of the stored goods' SKU that the line names by colour and size (else by sku_id),
     * 0 when none is stored; a goods stored without SKUs is its one SKU: the goods' stock.
     */
    private BigDecimal skuStock(String goodsId, JsonObject line) {
        JsonObject goods = storedGoods(goodsId);
        if (goods != null && (!goods.has("sku") || !goods.get("sku").isJsonArray() || goods.getAsJsonArray("sku").size() == 0)) {
            return goodsStock(goodsId);
        }
        String color = Json.string(line, "color_name", "");
        String size = Json.string(line, "size_name", "");
        String skuId = Json.string(line, "sku_id", "");
        for (JsonElement element : goods != null && goods.has("sku") && goods.get("sku").isJsonArray() ? goods.getAsJsonArray("sku") : new JsonArray()) {
            JsonObject stored = element.getAsJsonObject();
            boolean named = color.isEmpty() && size.isEmpty()
                    ? !skuId.isEmpty() && skuId.equals(Json.string(stored, stored.has("sku_id") ? "sku_id" : "id", ""))
                    : color.equals(Json.string(stored, "color_name", "")) && size.equals(Json.string(stored, "size_name", ""));
            if (!named) continue;
            BigDecimal pieces = BigDecimal.ZERO;
            for (String key : stored.keySet()) {
                if (key.startsWith("stock_")) pieces = pieces.add(FinanceApi.amount(stored, key));
            }
            return pieces;
        }
        return BigDecimal.ZERO;
    }

    /** A document's row in the customers tab: its customer's level (vip, "0" for walk-ins), a supplier's id for client_type 2. */
    private String vipOf(JsonObject order, String clientType) {
        if ("2".equals(clientType)) return String.valueOf(Json.number(order, "client_id", 0));
        JsonObject customer = store.table("customer").get(Json.number(order, "client_id", 0));
        return customer == null ? "0" : Json.string(customer, "vip", "0");
    }

    private static JsonObject reserveRow(JsonObject line) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"goods_id", "sku_id", "item_ref", "color_name", "size_name"}) {
            row.addProperty(field, Json.string(line, field, ""));
        }
        row.addProperty("color", (Json.string(line, "color_name", "") + " " + Json.string(line, "size_name", "")).trim());
        return row;
    }

    /** Each shop's rows as {list, total} with the sums of reserve, one_num (a SKU's stock, a level's pieces on the documents), shipped and unshipped. */
    private static JsonObject perShop(Map<String, Map<String, JsonObject>> shops) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> shop : shops.entrySet()) {
            JsonArray list = new JsonArray();
            JsonObject total = new JsonObject();
            for (JsonObject row : shop.getValue().values()) {
                list.add(row);
                add(total, "reserve_quantity_total", FinanceApi.amount(row, "reserve_quantity"));
                add(total, "one_num_total", FinanceApi.amount(row, "one_num"));
                add(total, "shipped_quantity_total", FinanceApi.amount(row, "shipped_quantity"));
                add(total, "unshipped_quantity_total", FinanceApi.amount(row, "unshipped_quantity"));
            }
            JsonObject entry = new JsonObject();
            entry.add("list", list);
            entry.add("total", total);
            result.add(shop.getKey(), entry);
        }
        return result;
    }

    static void add(JsonObject row, String field, BigDecimal value) {
        row.addProperty(field, FinanceApi.amount(row, field).add(value).toPlainString());
    }

    /**
     * TurnoverResponse: per staff (keyed by id) of the company (with shop_id: bound to or selling in that shop), its sale documents (of shop_id
     * when sent, between sday and eday when given; today for report/get_staff_turnover_now): count, goods quantity, price, the average per
     * document, the piece commission (goods quantity times the stored turnover_piece) and the
     * amount of each day as "list"; of the documents whose retail_type (none: "0", wholesale) turnover_doc_range names, the lines'
     * quantities at the goods' turnover_basic_price (turnover_basic) and what they sold for above it (turnover_exceed); what the
     * documents were paid (doc_income) and what the staff's shown payment records of the shop and dates took in (payment_income).
     * The staff are listed by turnover (order_price), highest first: the app numbers the ranks in the reply's order.
     */
    private JsonObject staffTurnover(Request request, String sday, String eday) {
        String shopId = request.param("shop_id");
        long from = day(sday, 0);
        long to = day(eday, Long.MAX_VALUE - 86400) + 86400;
        JsonObject config = configOf(request);
        BigDecimal piece = config == null || !config.getAsJsonObject("setting").has("turnover_piece") ? BigDecimal.ZERO
                : FinanceApi.amount(config.getAsJsonObject("setting"), "turnover_piece");
        String basicPrice = commissionSetting(config, "turnover_basic_price");
        List<String> docRange = java.util.Arrays.asList(commissionSetting(config, "turnover_doc_range").split(","));
        List<Map.Entry<String, JsonObject>> rows = new ArrayList<>();
        for (JsonObject staff : store.table("staff").where("company_id", companyId(request))) {
            int docs = 0;
            BigDecimal quantity = BigDecimal.ZERO;
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal basic = BigDecimal.ZERO;
            BigDecimal exceed = BigDecimal.ZERO;
            BigDecimal docIncome = BigDecimal.ZERO;
            BigDecimal paymentIncome = BigDecimal.ZERO;
            // The day amounts of the line chart, one a day from sday to eday when both are sent.
            int span = sday == null || eday == null ? 0
                    : (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(sday),
                    java.time.LocalDate.parse(eday)) + 1;
            BigDecimal[] daily = new BigDecimal[Math.max(span, 0)];
            java.util.Arrays.fill(daily, BigDecimal.ZERO);
            for (JsonObject order : store.table("order").where("staff_id", Json.number(staff, "id", 0))) {
                long ctime = Json.number(order, "ctime", 0);
                if (Json.number(order, "type", 0) != 1 || Json.number(order, "dtime", 0) != 0 || ctime < from || ctime >= to
                        || (shopId != null && !shopId.equals(String.valueOf(Json.number(order, "shop_id", 0))))) continue;
                docs++;
                quantity = quantity.add(FinanceApi.goodsQuantity(order));
                price = price.add(FinanceApi.amount(order, "total_price"));
                docIncome = docIncome.add(FinanceApi.amount(order, "paid_price"));
                if (docRange.contains(Json.string(order, "retail_type", "0"))) {
                    for (JsonObject line : FinanceApi.lines(order)) {
                        JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                        BigDecimal floor = goods == null ? BigDecimal.ZERO : FinanceApi.amount(goods, basicPrice);
                        BigDecimal lineQuantity = FinanceApi.amount(line, "quantity");
                        basic = basic.add(floor.multiply(lineQuantity));
                        exceed = exceed.add(FinanceApi.amount(line, "price").subtract(floor).max(BigDecimal.ZERO).multiply(lineQuantity));
                    }
                }
                int day = (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(sday == null ? "1970-01-01" : sday),
                        java.time.Instant.ofEpochSecond(ctime).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
                if (day >= 0 && day < daily.length) daily[day] = daily[day].add(FinanceApi.amount(order, "total_price"));
            }
            for (JsonObject flow : store.table("payment").where("staff_id", Json.number(staff, "id", 0))) {
                long ctime = Json.number(flow, "ctime", 0);
                BigDecimal paid = FinanceApi.amount(flow, "price");
                if (Json.number(flow, "show", 1) == 0 || ctime < from || ctime >= to || paid.signum() <= 0
                        || (shopId != null && !shopId.equals(String.valueOf(Json.number(flow, "shop_id", 0))))) continue;
                paymentIncome = paymentIncome.add(paid);
            }
            // With shop_id: the staff bound to that shop, and any other who sold in it.
            if (shopId != null && docs == 0 && !shopId.equals(String.valueOf(Json.number(staff, "shop_id", 0)))) continue;
            JsonArray amounts = new JsonArray();
            for (BigDecimal amount : daily) amounts.add(amount.toPlainString());
            JsonObject row = new JsonObject();
            row.add("list", amounts);
            row.addProperty("name", Json.string(staff, "name", ""));
            row.addProperty("document_sum", String.valueOf(docs));
            row.addProperty("goods_quantity", quantity.toPlainString());
            row.addProperty("order_price", price.toPlainString());
            row.addProperty("per_price", docs == 0 ? "0" : price.divide(BigDecimal.valueOf(docs), 2, java.math.RoundingMode.HALF_UP).toPlainString());
            row.addProperty("per_num", docs == 0 ? "0" : quantity.divide(BigDecimal.valueOf(docs), 2, java.math.RoundingMode.HALF_UP).toPlainString());
            row.addProperty("turnover_piece", quantity.multiply(piece).toPlainString());
            row.addProperty("turnover_basic", basic.toPlainString());
            row.addProperty("turnover_exceed", exceed.toPlainString());
            row.addProperty("doc_income", docIncome.toPlainString());
            row.addProperty("payment_income", paymentIncome.toPlainString());
            rows.add(Map.entry(String.valueOf(Json.number(staff, "id", 0)), row));
        }
        rows.sort((a, b) -> FinanceApi.amount(b.getValue(), "order_price").compareTo(FinanceApi.amount(a.getValue(), "order_price")));
        JsonObject list = new JsonObject();
        for (Map.Entry<String, JsonObject> row : rows) list.add(row.getKey(), row.getValue());
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /**
     * ProfitDetailResponse: the profit of document doc_id, or of a page of the company's sale
     * documents (between sday and eday when sent, in the date preset "type", of shop_id when sent) without it; a line's
     * cost is its goods' stored price_in, its unit_number the goods' pieces a pack (num_per_pack), and a
     * document's shipping_price its stored freight, when it has one.
     */
    private JsonObject profitDetail(Request request) {
        long companyId = companyId(request);
        List<JsonObject> orders = new ArrayList<>();
        String docId = request.param("doc_id");
        long from = day(request.param("sday"), 0);
        long to = day(request.param("eday"), Long.MAX_VALUE - 86400) + 86400;
        for (JsonObject order : store.table("order").where("company_id", companyId)) {
            long ctime = Json.number(order, "ctime", 0);
            if (docId != null ? docId.equals(String.valueOf(Json.number(order, "id", 0)))
                    : Json.number(order, "type", 0) == 1 && Json.number(order, "dtime", 0) == 0 && ctime >= from && ctime < to
                    && FinanceApi.inRange(order, request.params(), "type") && FinanceApi.ofShop(order, request.params())) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(Json.number(b, "ctime", 0), Json.number(a, "ctime", 0)));
        return FinanceApi.page(request, orders, order -> {
            JsonArray lines = new JsonArray();
            BigDecimal price = BigDecimal.ZERO;
            BigDecimal cost = BigDecimal.ZERO;
            for (JsonObject line : FinanceApi.lines(order)) {
                JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                BigDecimal unitCost = goods == null ? BigDecimal.ZERO : FinanceApi.amount(goods, "price_in");
                BigDecimal quantity = FinanceApi.amount(line, "quantity");
                BigDecimal linePrice = quantity.multiply(FinanceApi.amount(line, "price"));
                BigDecimal lineCost = quantity.multiply(unitCost);
                JsonObject row = new JsonObject();
                row.addProperty("item_ref", Json.string(line, "item_ref", ""));
                row.addProperty("price", FinanceApi.amount(line, "price"));
                row.addProperty("cost", unitCost);
                row.addProperty("goods_quantity", quantity);
                row.addProperty("goods_price", FinanceApi.amount(line, "price"));
                row.addProperty("total_sale_price", linePrice);
                row.addProperty("goods_total_cost", lineCost);
                row.addProperty("goods_profit", FinanceApi.amount(line, "price").subtract(unitCost));
                row.addProperty("goods_total_profit", linePrice.subtract(lineCost));
                row.addProperty("unit_number", goods == null ? "1" : Json.string(goods, "num_per_pack", "1"));
                lines.add(row);
                price = price.add(linePrice);
                cost = cost.add(lineCost);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("doc_id", String.valueOf(Json.number(order, "id", 0)));
            detail.addProperty("type", Json.number(order, "type", 1));
            detail.addProperty("ctime", Json.number(order, "ctime", 0));
            detail.addProperty("total_price", price);
            detail.addProperty("total_cost", cost);
            detail.addProperty("profit", price.subtract(cost));
            BigDecimal freight = FinanceApi.amount(order, "shipping_price");
            if (freight.signum() != 0) {
                detail.addProperty("shipping_price", freight.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            }
            detail.add("list", lines);
            return detail;
        });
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

    /** The company's stored value of a commission setting, else its default. */
    private static String commissionSetting(JsonObject config, String code) {
        JsonObject setting = config == null ? null : config.getAsJsonObject("setting");
        return setting != null && setting.has(code) ? Json.string(setting, code, "") : COMMISSION_DEFAULTS.get(code);
    }

    private JsonObject configOf(Request request) {
        return store.table("staff_sale_config").first("company_id", companyId(request));
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }
}
