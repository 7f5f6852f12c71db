// Stands in for the order/* and payment/* endpoints of the backend (OrderService, PaymentService) behind the finance tab, and the order's web page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Documents are "order" rows (company_id, number, type, client_type, client_id, client_name,
 * shop_id, ctime, utime, total_price, paid_price, remark, tag, shipping_status 0/1/2, trans_mode,
 * reserve_id, reserve_complete, declaration_status, is_printed, goods: lines of goods_id,
 * item_ref, name, img, quantity, shipped_num, price, supplier_id, supplier_name), in the fields of
 * Order and OrderBean. Financial flows are "payment" rows (company_id, number, price, payment_id,
 * payment_name, pay_channel, client_id, client_name, shop_id, shop_name, staff_id, staff_name,
 * ctime, remark, tag, show, pay_doc), in the fields of FinancialFlow; a deleted or refunded flow
 * keeps its row with show 0. Cloud prints are "print_job" rows (company_id, sn, kind, object,
 * times); the printers are BluetoothApi's "printer" rows. Aggregate (QR or scanned code) payments are
 * "aggregate_payment" rows (company_id, fee, type, client_id, pay_code, status "unpaid" until the
 * payer's side, a test, sets "paid", ctime).
 */
public final class FinanceApi implements Api {
    /** Rows a printer prints in one run; longer lists are printed in several runs. */
    static final int ROWS_PER_PRINT = 50;
    private static final int PAGE_NUM = 20;
    private static final int ORDER_ERR_PRINT = 6040;
    private static final int PRINTER_OFFLINE = 6041;
    private static final int ORDER_ERR_NOT_EXIST = 6022;

    /** The drawer's order_type options and the document types they stand for. */
    static final Map<String, Predicate<JsonObject>> ORDER_TYPES = new LinkedHashMap<>();

    static {
        ORDER_TYPES.put("sale_order", order -> type(order) == 1);
        ORDER_TYPES.put("purchase_order", order -> type(order) == 2);
        ORDER_TYPES.put("return_order", order -> type(order) == 3);
        ORDER_TYPES.put("purchase_return_order", order -> type(order) == 4);
        ORDER_TYPES.put("expenditure_order", order -> type(order) == 5);
        ORDER_TYPES.put("presell_order", order -> type(order) == 6 && Json.number(order, "client_type", 1) == 1);
        ORDER_TYPES.put("prebuy_order", order -> type(order) == 6 && Json.number(order, "client_type", 1) == 2);
        ORDER_TYPES.put("transfer_out_order", order -> type(order) == 7 && !"in".equals(Json.string(order, "trans_mode", "")));
        ORDER_TYPES.put("transfer_in_order", order -> type(order) == 7 && "in".equals(Json.string(order, "trans_mode", "")));
        ORDER_TYPES.put("inventory_order", order -> type(order) == 8);
        ORDER_TYPES.put("payment_order", order -> type(order) == 9);
        ORDER_TYPES.put("retail_order", order -> type(order) == 20);
    }

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("order/new_view_all", this::viewAll);
        server.register("order/view_one", this::viewOne);
        server.register("order/get_item", this::viewOne);
        server.register("order/set_tag", this::setTag);
        server.register("order/del", this::delete);
        server.register("order/batch_del", this::batchDelete);
        server.register("customer/batch_order_delete", this::batchDeleteOfCustomer);
        server.register("order/print_order", this::printOrder);
        server.register("order/print_shipping_tag", this::printShippingTag);
        server.register("device_print/print_order", this::printStatement);
        server.register("analysis/trade_history_print", request -> printOfCustomer(request, "trade_history", false));
        server.register("analysis/trade_history_print_debt", request -> printOfCustomer(request, "debt_history", true));
        server.register("analysis/client_bill_print", request -> printOfCustomer(request, "client_bill", false));
        server.register("analysis/share_client_pay_history", request -> printOfCustomer(request, "pay_history", false));
        server.register("analysis/goods_history_print", request -> printOfCustomer(request, "goods_history_sum", false));
        server.register("analysis/goods_history_print_date", request -> printOfCustomer(request, "goods_history_date", false));
        server.register("analysis/goods_history_print_detail", request -> printOfCustomer(request, "goods_history_detail", false));
        server.register("analysis/get_print_url", this::historyUrl);
        server.register("order/print_shipping_order", this::printShippingOrder);
        server.register("order/print_tag_by_doc_id", request -> {
            JsonObject order = order(request, request.requireLong("id"));
            return print(companyId(request), request, "tag", Json.string(order, "id", ""), lines(order).size());
        });
        server.register("order/set_document_shipping_total", this::setShipping);
        server.register("order/reserve_doc_complete", request -> setReserveComplete(request, 1));
        server.register("order/reserve_doc_cancel_complete", request -> setReserveComplete(request, 0));
        server.register("order/unbind_reservedoc", this::unbindReserve);
        server.register("order/get_doc_share_url", this::shareUrl);
        server.register("order/view_goods", this::transferGoods);
        server.register("order/view_all_summary", this::summary);
        server.register("order/update_ctime", request -> moveToDay(order(request, request.requireLong("id")), request));
        server.register("order/print_journal", this::printJournal);
        server.register("attachment/get_pdf_url", this::pdfUrl);
        server.register("payment/view_all", this::flowList);
        server.register("payment/view_all_summary_v2", this::flowSummary);
        server.register("payment/print_payment_list", this::printFlowList);
        server.register("payment/batch_del_payment_record", this::batchDeleteFlows);
        server.register("payment/view_one", this::flowDetail);
        server.register("payment/set_tag", this::flowSetTag);
        server.register("payment/update_ctime", this::flowTime);
        server.register("order/del_payment_record", this::deleteFlow);
        server.register("payment/get_aggregate_pay_code", this::aggregatePayCode);
        server.register("payment/get_pay_result", this::aggregatePayResult);
        server.register("payment/add_aggregate_payment", this::aggregatePayByScan);
        server.register("payment/refund", this::refund);
        server.registerDownload("web/doc_detail", this::orderPage);
        server.registerDownload("web/doc_pdf", this::orderPdf);
    }

    /** WebUrl of user_info: where the app opens a document's page (id_type "1": the id is a parameter). */
    static JsonObject webUrls(Request request) {
        JsonObject docDetail = new JsonObject();
        docDetail.addProperty("name", "doc_detail");
        docDetail.addProperty("url", request.baseUrl() + "web/doc_detail");
        docDetail.addProperty("desc", "");
        docDetail.addProperty("id_type", "1");
        JsonObject webUrl = new JsonObject();
        webUrl.add("doc_detail", docDetail);
        return webUrl;
    }

    // ---------------------------------------------------------------- documents

    /**
     * OrderResponse: one page of the documents that the filter selects, with the totals of all of
     * them. With is_print 1 the whole selection is printed instead (PrintResponse).
     */
    private JsonObject viewAll(Request request) {
        long companyId = companyId(request);
        List<JsonObject> orders = selectOrders(companyId, request.params());
        if ("1".equals(request.param("is_print"))) {
            return print(companyId, request, "order_list", "", orders.size());
        }
        JsonObject reply = page(request, orders, FinanceApi::orderJson);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(amount(order, "total_price"));
            paid = paid.add(amount(order, "paid_price"));
            quantity = quantity.add(goodsQuantity(order));
        }
        reply.addProperty("total_price", total.toPlainString());
        reply.addProperty("total_paid_price", paid.toPlainString());
        reply.addProperty("total_quantity", quantity.toPlainString());
        reply.addProperty("total_pack_num", quantity.toPlainString());
        reply.addProperty("total_one_num", quantity.toPlainString());
        reply.addProperty("total_vat", "0");
        reply.add("client_vip_total", new JsonArray());
        return reply;
    }

    /**
     * The company's documents that the request's filter selects, newest first unless "order" names
     * goods_quantity, total_price or utime ("isasc" 1 ascending). Filters: the date preset under
     * "type" (see inRange), the drawer's order_type options, declaration_status and shop_id (see ofShop).
     */
    static List<JsonObject> selectOrders(Store store, long companyId, Map<String, String> params) {
        Predicate<JsonObject> typeFilter = orderTypeFilter(params.get("order_type"));
        String declaration = params.get("declaration_status");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : store.table("order").where("company_id", companyId)) {
            if (Json.number(order, "dtime", 0) != 0 || !inRange(order, params, "type") || !typeFilter.test(order) || !ofShop(order, params)) {
                continue;
            }
            if (declaration != null && Json.number(order, "declaration_status", 0) != new BigDecimal(declaration).longValue()) {
                continue;
            }
            orders.add(order);
        }
        String sort = params.getOrDefault("order", "ctime");
        Comparator<JsonObject> comparator;
        switch (sort) {
            case "goods_quantity":
                comparator = Comparator.comparing(FinanceApi::goodsQuantity);
                break;
            case "total_price":
                comparator = Comparator.comparing(order -> amount(order, "total_price"));
                break;
            case "utime":
                comparator = Comparator.comparingLong(order -> Json.number(order, "utime", Json.number(order, "ctime", 0)));
                break;
            default:
                comparator = Comparator.comparingLong(order -> Json.number(order, "ctime", 0));
                break;
        }
        comparator = comparator.thenComparingLong(order -> Json.number(order, "id", 0));
        orders.sort("1".equals(params.get("isasc")) ? comparator : comparator.reversed());
        return orders;
    }

    private List<JsonObject> selectOrders(long companyId, Map<String, String> params) {
        return selectOrders(store, companyId, params);
    }

    /** The drawer sends order_type as {"allSelected":…,"options":[…]}; no options selects every type. */
    private static Predicate<JsonObject> orderTypeFilter(String orderType) {
        if (orderType == null || !orderType.trim().startsWith("{")) {
            return order -> true;
        }
        JsonElement options = JsonParser.parseString(orderType).getAsJsonObject().get("options");
        if (options == null || !options.isJsonArray() || options.getAsJsonArray().size() == 0) {
            return order -> true;
        }
        Predicate<JsonObject> any = order -> false;
        for (JsonElement option : options.getAsJsonArray()) {
            Predicate<JsonObject> one = ORDER_TYPES.get(option.getAsString());
            if (one != null) {
                any = any.or(one);
            }
        }
        return any;
    }

    /**
     * Whether the document or flow is of the shop that "shop_id" names; none, 0 or below means every shop.
     * The drawer sends its shop group as {"options":[…]}: one of the shops picked, none or 0 (the goods analysis' all-shops page) every shop.
     */
    static boolean ofShop(JsonObject row, Map<String, String> params) {
        String shopId = params.get("shop_id");
        if (shopId != null && shopId.trim().startsWith("{")) {
            List<String> picked = CustomerApi.drawerGroups(Map.of("shop_id", shopId)).get("shop_id");
            return picked == null || picked.contains("0") || picked.contains(Json.string(row, "shop_id", ""));
        }
        return shopId == null || shopId.isEmpty() || new BigDecimal(shopId).signum() <= 0 || shopId.equals(Json.string(row, "shop_id", ""));
    }

    /**
     * The date presets of the app's DateRangeChooser, on ctime (epoch seconds) in this machine's
     * time zone: today, yesterday, this_week (from Monday), this_month, three_month (the last three
     * months), last_year (the last twelve months), all, or custom from sday to eday inclusive
     * (yyyy-MM-dd). No preset means all.
     */
    static boolean inRange(JsonObject row, Map<String, String> params, String key) {
        String days = params.get(key);
        if (days == null || days.isEmpty() || "all".equals(days)) {
            return true;
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        LocalDate from;
        LocalDate to = today;
        switch (days) {
            case "today":
                from = today;
                break;
            case "yesterday":
                from = today.minusDays(1);
                to = from;
                break;
            case "this_week":
                from = today.with(DayOfWeek.MONDAY);
                break;
            case "this_month":
                from = today.withDayOfMonth(1);
                break;
            case "three_month":
                from = today.minusMonths(3);
                break;
            case "last_year":
                from = today.minusYears(1);
                break;
            case "custom":
            case "-1":
                try {
                    from = LocalDate.parse(params.getOrDefault("sday", ""));
                    to = LocalDate.parse(params.getOrDefault("eday", ""));
                } catch (DateTimeParseException e) {
                    throw new Failure(Failure.BAD_REQUEST, "sday and eday must be dates like 2024-05-01");
                }
                break;
            default:
                throw new Failure(Failure.BAD_REQUEST, "Unknown date range: " + days);
        }
        long ctime = Json.number(row, "ctime", 0);
        return ctime >= from.atStartOfDay(zone).toEpochSecond() && ctime < to.plusDays(1).atStartOfDay(zone).toEpochSecond();
    }

    /** OrderDetailResponse: the document under "detail" (order/view_one, and order/get_item for inventories). */
    private JsonObject viewOne(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        JsonObject reply = Json.ok();
        reply.add("detail", orderJson(order));
        return reply;
    }

    /**
     * SummaryResponse: under "info", the documents that the filter selects summed: their goods
     * quantity (quantity_list per goods), the shown flows of the date range per payment way
     * (total_paid, paid_list), what the expenditure documents paid (total_paid_daily), and the
     * profit of the sale lines (less the returned ones) over the goods' purchase price (price_in).
     */
    private JsonObject summary(Request request) {
        long companyId = companyId(request);
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal daily = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        Map<String, BigDecimal> perGoods = new LinkedHashMap<>();
        for (JsonObject order : selectOrders(companyId, request.params())) {
            quantity = quantity.add(goodsQuantity(order));
            if (type(order) == 5) {
                daily = daily.add(amount(order, "paid_price"));
            }
            int sign = type(order) == 1 || type(order) == 20 ? 1 : type(order) == 3 ? -1 : 0;
            for (JsonObject line : lines(order)) {
                perGoods.merge(Json.string(line, "item_ref", ""), amount(line, "quantity"), BigDecimal::add);
                JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                BigDecimal cost = goods == null ? BigDecimal.ZERO : amount(goods, "price_in");
                profit = profit.add(amount(line, "price").subtract(cost).multiply(amount(line, "quantity")).multiply(BigDecimal.valueOf(sign)));
            }
        }
        Map<String, BigDecimal> perWay = new LinkedHashMap<>();
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject flow : selectFlows(companyId, request.params())) {
            if (shown(flow)) {
                paid = paid.add(amount(flow, "price"));
                perWay.merge(Json.string(flow, "payment_name", ""), amount(flow, "price"), BigDecimal::add);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("quantity_total", quantity.toPlainString());
        info.add("quantity_list", Json.GSON.toJsonTree(perGoods));
        info.addProperty("total_paid", paid);
        info.add("paid_list", Json.GSON.toJsonTree(perWay));
        info.addProperty("total_paid_daily", daily);
        info.add("paid_list_daily", new JsonObject());
        info.add("payment_list", new JsonObject());
        info.addProperty("profit", profit.toPlainString());
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /** Sets the tag or the remark, whichever is sent. */
    private JsonObject setTag(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        if (request.param("tag") == null && request.param("remark") == null) {
            throw new Failure(Failure.BAD_REQUEST, "Missing parameter: tag or remark");
        }
        if (request.param("tag") != null) {
            order.addProperty("tag", request.param("tag"));
        }
        if (request.param("remark") != null) {
            order.addProperty("remark", request.param("remark"));
        }
        order.addProperty("utime", now());
        JsonObject reply = Json.ok();
        reply.add("detail", orderJson(order));
        return reply;
    }

    /** Deletes one document; restore 1 puts its goods back into stock. A declared document stays. */
    private JsonObject delete(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        deleteOrder(order, "1".equals(request.param("restore")));
        return Json.ok();
    }

    /**
     * Deletes the documents of "filter" (a JSON object: the list's filter, select_all 1 with ids
     * left out, or 0 with the ids chosen). quantity must be the number the user saw chosen.
     */
    private JsonObject batchDelete(Request request) {
        long companyId = companyId(request);
        JsonObject filter = filter(request);
        List<JsonObject> chosen = chosen(selectOrders(companyId, flatten(filter)), filter, "ids");
        checkQuantity(request, chosen.size());
        boolean restore = "1".equals(request.param("restore"));
        for (JsonObject order : chosen) {
            deleteOrder(order, restore);
        }
        return Json.ok();
    }

    /**
     * Like order/batch_del among the documents of customer client_id; the filter's date preset
     * comes under date_type.
     */
    private JsonObject batchDeleteOfCustomer(Request request) {
        JsonObject filter = filter(request);
        Map<String, String> params = flatten(filter);
        params.put("type", params.getOrDefault("date_type", "all"));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : selectOrders(companyId(request), params)) {
            if (request.require("client_id").equals(Json.string(order, "client_id", ""))) {
                orders.add(order);
            }
        }
        List<JsonObject> chosen = chosen(orders, filter, "ids");
        checkQuantity(request, chosen.size());
        boolean restore = "1".equals(request.param("restore"));
        for (JsonObject order : chosen) {
            deleteOrder(order, restore);
        }
        return Json.ok();
    }

    private void deleteOrder(JsonObject order, boolean restore) {
        if (Json.number(order, "declaration_status", 0) != 0) {
            throw new Failure(Failure.BAD_REQUEST, "Document " + Json.string(order, "number", "") + " is in a supplier declaration");
        }
        if (restore) {
            // Goods that left the stock with the document come back, and the other way round
            int sign = type(order) == 2 || type(order) == 3 ? -1 : 1;
            for (JsonObject line : lines(order)) {
                JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                if (goods != null) {
                    BigDecimal stock = new BigDecimal(Json.string(goods, "stock", "0"));
                    goods.addProperty("stock", stock.add(amount(line, "quantity").multiply(BigDecimal.valueOf(sign))).toPlainString());
                }
            }
        }
        order.addProperty("dtime", now());
    }

    /** PrintResponse: prints one document on the printer sn (or the company's first printer). */
    private JsonObject printOrder(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        JsonObject reply = print(Json.number(order, "company_id", 0), request, "order", Json.string(order, "id", ""), lines(order).size());
        order.addProperty("is_printed", true);
        return reply;
    }

    /**
     * Prints a list of customer client_id's documents (with owing, those that still owe), a row a
     * document; pay_history a row a payment of the cash history's rows, deleted ones left out.
     */
    private JsonObject printOfCustomer(Request request, String kind, boolean owing) {
        long companyId = companyId(request);
        String clientId = request.param("client_id") != null ? request.param("client_id") : request.require("id");
        if ("pay_history".equals(kind)) {
            JsonObject customer = CustomerHistoryApi.customer(store, request);
            int rows = (int) CustomerHistoryApi.payFlows(store, customer, request).stream().filter(FinanceApi::shown).count();
            return print(companyId, request, kind, clientId, rows);
        }
        int rows = 0;
        for (JsonObject order : store.table("order").where("client_id", clientId)) {
            if (Json.number(order, "company_id", -1) == companyId && Json.number(order, "dtime", 0) == 0
                    && (!owing || amount(order, "total_price").compareTo(amount(order, "paid_price")) != 0)) {
                rows++;
            }
        }
        return print(companyId, request, kind, clientId, rows);
    }

    /** Prints StatementApi's statement doc_id, a row a document it holds. */
    private JsonObject printStatement(Request request) {
        long companyId = companyId(request);
        JsonObject statement = store.table("statement").get(request.requireLong("doc_id"));
        if (statement == null || Json.number(statement, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such statement: " + request.param("doc_id"));
        }
        return print(companyId, request, "statement", Json.string(statement, "id", ""), statement.getAsJsonArray("docs").size());
    }

    /** Prints the shipping sticker of a document (id) or of a shipping record (shipping_record_id). */
    private JsonObject printShippingTag(Request request) {
        long companyId = companyId(request);
        String object = request.param("id") != null ? request.param("id") : request.require("shipping_record_id");
        if (request.param("id") != null) {
            order(request, request.requireLong("id"));
        }
        return print(companyId, request, "shipping_tag", object, 1);
    }

    /**
     * Records a print job of rows rows on the printer "sn" (or the company's first printer; 6040
     * when there is none or sn is unknown, 6041 when it is switched off). A list longer than
     * ROWS_PER_PRINT prints in runs: print_times is the run asked for (default 1), and the reply's
     * next_print_times names the next run, 0 after the last.
     */
    private JsonObject print(long companyId, Request request, String kind, String object, int rows) {
        List<JsonObject> printers = store.table("printer").where("company_id", companyId);
        String sn = request.param("sn");
        JsonObject printer = null;
        for (JsonObject row : printers) {
            if (sn == null || sn.isEmpty() ? printer == null : sn.equals(Json.string(row, "sn", ""))) {
                printer = row;
            }
        }
        if (printer == null) {
            throw new Failure(ORDER_ERR_PRINT, "Choose a cloud printer");
        }
        if (printer.has("available") && !printer.get("available").getAsBoolean()) {
            throw new Failure(PRINTER_OFFLINE, "The printer is offline");
        }
        int times = (int) Math.max(1, Long.parseLong(request.param("print_times", "1")));
        int runs = Math.max(1, (rows + ROWS_PER_PRINT - 1) / ROWS_PER_PRINT);
        if (times > runs) {
            throw new Failure(Failure.BAD_REQUEST, "Nothing left to print");
        }
        JsonObject job = new JsonObject();
        job.addProperty("company_id", companyId);
        job.addProperty("sn", Json.string(printer, "sn", ""));
        job.addProperty("kind", kind);
        job.addProperty("object", object);
        job.addProperty("times", times);
        job.addProperty("rows", Math.min(ROWS_PER_PRINT, rows - (times - 1) * ROWS_PER_PRINT));
        store.table("print_job").insert(job);
        JsonObject result = new JsonObject();
        result.addProperty("next_print_times", times < runs ? times + 1 : 0);
        // Seconds the printer takes for this run: one for every ten rows, at least one
        result.addProperty("time", Math.max(1, (Json.number(job, "rows", 0) + 9) / 10));
        JsonObject reply = Json.ok();
        // Screens that toast the reply's message (the cash history's print) name the printer
        reply.addProperty("msg", "Sent to printer " + Json.string(printer, "sn", ""));
        reply.add("auto_printer", result);
        return reply;
    }

    /** option "2" ships (or receives) every line, "0" none. */
    private JsonObject setShipping(Request request) {
        JsonObject order = order(request, request.requireLong("doc_id"));
        String option = request.require("option");
        if (!"0".equals(option) && !"2".equals(option)) {
            throw new Failure(Failure.BAD_REQUEST, "option must be 0 or 2");
        }
        for (JsonObject line : lines(order)) {
            line.addProperty("shipped_num", "2".equals(option) ? Json.string(line, "quantity", "0") : "0");
        }
        order.addProperty("shipping_status", Integer.parseInt(option));
        order.addProperty("utime", now());
        return Json.ok();
    }

    private JsonObject setReserveComplete(Request request, int complete) {
        JsonObject order = order(request, request.requireLong("id"));
        if (type(order) != 6) {
            throw new Failure(Failure.BAD_REQUEST, "Only reservations can be completed");
        }
        order.addProperty("reserve_complete", complete);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", complete == 1 ? "Completed" : "Completion cancelled");
        return reply;
    }

    private JsonObject unbindReserve(Request request) {
        JsonObject order = order(request, request.requireLong("doc_id"));
        order.addProperty("reserve_id", 0);
        return Json.ok();
    }

    /** ShareUrlResponse: the document's page for the customer to open. */
    private JsonObject shareUrl(Request request) {
        JsonObject order = order(request, request.requireLong("doc_id"));
        JsonObject shop = store.table("shop").get(Json.number(order, "shop_id", 0));
        JsonObject reply = Json.ok();
        reply.addProperty("url", request.baseUrl() + "web/doc_detail?id=" + Json.string(order, "id", ""));
        reply.addProperty("title", "#" + Json.string(order, "number", ""));
        reply.addProperty("doc_number", Json.string(order, "number", ""));
        reply.addProperty("customer_name", Json.string(order, "client_name", ""));
        reply.addProperty("shop_name", shop == null ? "" : Json.string(shop, "name", ""));
        reply.addProperty("date", LocalDate.ofInstant(java.time.Instant.ofEpochSecond(Json.number(order, "ctime", 0)), ZoneId.systemDefault()).toString());
        reply.addProperty("share_pic_url", "");
        return reply;
    }

    /**
     * ShareUrlResponse: the page of customer client_id's history (data_type goods or order, in
     * the template_type sum, detail, date or debt) for the customer to open.
     */
    private JsonObject historyUrl(Request request) {
        long companyId = companyId(request);
        JsonObject customer = store.table("customer").get(request.requireLong("client_id"));
        if (customer == null || Json.number(customer, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such customer: " + request.param("client_id"));
        }
        String dataType = request.require("data_type");
        String template = request.param("template_type", "sum");
        JsonObject reply = Json.ok();
        reply.addProperty("url", request.baseUrl() + "web/history?client_id=" + Json.string(customer, "id", "")
                + "&data_type=" + dataType + "&template_type=" + template);
        reply.addProperty("title", Json.string(customer, "name", ""));
        reply.addProperty("customer_name", Json.string(customer, "name", ""));
        reply.addProperty("date", LocalDate.now().toString());
        reply.addProperty("share_pic_url", "");
        return reply;
    }

    /** PrintResponse: the shipping list of document doc_id (or of shipping record shipping_id), a row a line. */
    private JsonObject printShippingOrder(Request request) {
        if (request.param("doc_id") == null) {
            return print(companyId(request), request, "shipping_order", request.require("shipping_id"), 1);
        }
        JsonObject order = order(request, request.requireLong("doc_id"));
        return print(companyId(request), request, "shipping_order", Json.string(order, "id", ""), lines(order).size());
    }

    /** McStatementOrderPdfResponse: where the document's PDF is downloaded. */
    private JsonObject pdfUrl(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        JsonObject reply = Json.ok();
        reply.addProperty("url", request.baseUrl() + "web/doc_pdf?id=" + Json.string(order, "id", "") + "&key=" + request.param("key", ""));
        reply.addProperty("file_name", "order_" + Json.string(order, "number", "") + ".pdf");
        return reply;
    }

    /**
     * TransferOrderProductResponseBean: the goods of the transfer documents (order_type 7 sent, 2
     * received) in the date range under "date_type", summed per goods, with the goods' stock.
     */
    private JsonObject transferGoods(Request request) {
        long companyId = companyId(request);
        boolean out = request.requireLong("order_type") == 7;
        Map<String, JsonObject> byGoods = new LinkedHashMap<>();
        for (JsonObject order : store.table("order").where("company_id", companyId)) {
            if (type(order) != 7 || "in".equals(Json.string(order, "trans_mode", "")) == out
                    || Json.number(order, "dtime", 0) != 0 || !inRange(order, request.params(), "date_type")) {
                continue;
            }
            for (JsonObject line : lines(order)) {
                String goodsId = Json.string(line, "goods_id", "");
                JsonObject sum = byGoods.computeIfAbsent(goodsId, id -> {
                    JsonObject row = Json.pick(line, "goods_id", "item_ref", "name", "img");
                    JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                    row.addProperty("stock_num", goods == null ? "0" : Json.string(goods, "stock", "0"));
                    row.addProperty("goods_dtime", goods == null ? 0 : Json.number(goods, "dtime", 0));
                    row.addProperty("quantity", "0");
                    row.addProperty("shipped_num", "0");
                    return row;
                });
                sum.addProperty("quantity", amount(sum, "quantity").add(amount(line, "quantity")).toPlainString());
                sum.addProperty("shipped_num", amount(sum, "shipped_num").add(amount(line, "shipped_num")).toPlainString());
            }
        }
        List<JsonObject> rows = new ArrayList<>(byGoods.values());
        BigDecimal shipped = BigDecimal.ZERO;
        BigDecimal unshipped = BigDecimal.ZERO;
        BigDecimal stock = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            BigDecimal rest = amount(row, "quantity").subtract(amount(row, "shipped_num"));
            row.addProperty("unshipped_num", rest.toPlainString());
            shipped = shipped.add(amount(row, "shipped_num"));
            unshipped = unshipped.add(rest);
            stock = stock.add(amount(row, "stock_num"));
        }
        String sort = request.param("order", "stock_num");
        Comparator<JsonObject> comparator = Comparator.comparing(row -> amount(row, sort));
        rows.sort("1".equals(request.param("isasc")) ? comparator : comparator.reversed());
        JsonObject reply = page(request, rows, JsonObject::deepCopy);
        reply.addProperty("total_shipped_quantity", shipped.toPlainString());
        reply.addProperty("total_unshipped_quantity", unshipped.toPlainString());
        reply.addProperty("total_stock_num", stock.toPlainString());
        return reply;
    }

    /** A plain page of the document: its number, customer, lines and totals. */
    private BackendServer.Download orderPage(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>#")
                .append(escape(Json.string(order, "number", ""))).append("</title></head><body>")
                .append("<h1>#").append(escape(Json.string(order, "number", ""))).append("</h1>")
                .append("<p>").append(escape(Json.string(order, "client_name", ""))).append("</p><table>");
        for (JsonObject line : lines(order)) {
            html.append("<tr><td>").append(escape(Json.string(line, "item_ref", ""))).append("</td><td>")
                    .append(escape(Json.string(line, "quantity", "0"))).append("</td><td>")
                    .append(escape(Json.string(line, "price", "0"))).append("</td></tr>");
        }
        html.append("</table><p>").append(amount(order, "total_price").toPlainString()).append("</p>")
                .append("<p>").append(escape(Json.string(order, "remark", ""))).append("</p></body></html>");
        return new BackendServer.Download("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF of the document's number and total. */
    private BackendServer.Download orderPdf(Request request) {
        JsonObject order = order(request, request.requireLong("id"));
        return pdf("#" + Json.string(order, "number", "") + " " + amount(order, "total_price").toPlainString());
    }

    /** A one-page PDF that shows the line of text. */
    static BackendServer.Download pdf(String line) {
        String text = line.replace("\\", "").replace("(", "").replace(")", "");
        String stream = "BT /F1 18 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new BackendServer.Download("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- financial flows

    /**
     * The company's flows in the date range under "type" (of shop_id when sent), newest first. Deleted flows (show 0)
     * are listed but counted in no total.
     */
    private List<JsonObject> selectFlows(long companyId, Map<String, String> params) {
        List<JsonObject> flows = new ArrayList<>();
        for (JsonObject flow : store.table("payment").where("company_id", companyId)) {
            if (inRange(flow, params, "type") && ofShop(flow, params)) {
                flows.add(flow);
            }
        }
        flows.sort(Comparator.comparingLong((JsonObject flow) -> Json.number(flow, "ctime", 0))
                .thenComparingLong(flow -> Json.number(flow, "id", 0)).reversed());
        return flows;
    }

    private static boolean shown(JsonObject flow) {
        return Json.number(flow, "show", 1) != 0;
    }

    /** FinancialFlowListResponse: a page of flows; total_price, order_pay and batch_pay sum the shown ones. */
    private JsonObject flowList(Request request) {
        List<JsonObject> flows = selectFlows(companyId(request), request.params());
        JsonObject reply = page(request, flows, FinanceApi::flowJson);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal orderPay = BigDecimal.ZERO;
        BigDecimal batchPay = BigDecimal.ZERO;
        int deletable = 0;
        for (JsonObject flow : flows) {
            if (!shown(flow)) {
                continue;
            }
            deletable++;
            total = total.add(amount(flow, "price"));
            if ("batch_pay".equals(Json.string(flow, "pay_channel", ""))) {
                batchPay = batchPay.add(amount(flow, "price"));
            } else {
                orderPay = orderPay.add(amount(flow, "price"));
            }
        }
        reply.addProperty("total_price", total.toPlainString());
        reply.addProperty("order_pay", orderPay.toPlainString());
        reply.addProperty("batch_pay", batchPay.toPlainString());
        reply.addProperty("undelete_payment_num", deletable);
        return reply;
    }

    /** FlowSummaryResponse: per payment way the sum of the shown flows, each customer's share as children, all with two decimals. */
    private JsonObject flowSummary(Request request) {
        Map<String, Map<String, BigDecimal>> byWay = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject flow : selectFlows(companyId(request), request.params())) {
            if (!shown(flow)) {
                continue;
            }
            BigDecimal price = amount(flow, "price");
            total = total.add(price);
            byWay.computeIfAbsent(Json.string(flow, "payment_name", ""), way -> new LinkedHashMap<>())
                    .merge(Json.string(flow, "client_name", ""), price, BigDecimal::add);
        }
        JsonArray list = new JsonArray();
        JsonObject totalRow = new JsonObject();
        totalRow.addProperty("name", "Total");
        totalRow.addProperty("price", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        list.add(totalRow);
        for (Map.Entry<String, Map<String, BigDecimal>> way : byWay.entrySet()) {
            JsonObject row = new JsonObject();
            JsonArray children = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> client : way.getValue().entrySet()) {
                JsonObject child = new JsonObject();
                child.addProperty("name", client.getKey());
                child.addProperty("price", client.getValue().setScale(2, RoundingMode.HALF_UP).toPlainString());
                children.add(child);
                sum = sum.add(client.getValue());
            }
            row.addProperty("name", way.getKey());
            row.addProperty("price", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.add("children", children);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("list_num", String.valueOf(list.size()));
        result.addProperty("is_last", 1);
        JsonObject reply = Json.ok();
        reply.add("result", result);
        return reply;
    }

    private JsonObject printFlowList(Request request) {
        long companyId = companyId(request);
        return print(companyId, request, "payment_list", "", selectFlows(companyId, request.params()).size());
    }

    /** Prints the payment records that order/view_payment_list lists for the same filter, a row a flow. */
    private JsonObject printJournal(Request request) {
        long companyId = companyId(request);
        return print(companyId, request, "journal", "", AnalysisApi.paymentRecords(store, companyId, request).size());
    }

    /** Like order/batch_del for flows: the chosen shown flows of the filter are deleted. */
    private JsonObject batchDeleteFlows(Request request) {
        long companyId = companyId(request);
        JsonObject filter = filter(request);
        List<JsonObject> shownFlows = new ArrayList<>();
        for (JsonObject flow : selectFlows(companyId, flatten(filter))) {
            if (shown(flow)) {
                shownFlows.add(flow);
            }
        }
        List<JsonObject> chosen = chosen(shownFlows, filter, "ids");
        checkQuantity(request, chosen.size());
        for (JsonObject flow : chosen) {
            deleteFlow(flow);
        }
        return Json.ok();
    }

    /**
     * FinancialFlowResponse: the flow under "info", named its shop and staff as stored now;
     * paymentable 1 for a flow of a customer, whose money may settle its documents (the app
     * offers that while price is above used_price).
     */
    private JsonObject flowDetail(Request request) {
        JsonObject info = flowJson(flow(request));
        JsonObject shop = store.table("shop").get(Json.number(info, "shop_id", 0));
        JsonObject staff = store.table("staff").get(Json.number(info, "staff_id", 0));
        info.addProperty("shop_name", shop == null ? Json.string(info, "shop_name", "") : Json.string(shop, "name", ""));
        info.addProperty("staff_name", staff == null ? Json.string(info, "staff_name", "") : Json.string(staff, "name", ""));
        info.addProperty("paymentable", Json.number(info, "client_id", 0) != 0 ? 1 : 0);
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    private JsonObject flowSetTag(Request request) {
        JsonObject flow = flow(request);
        if (request.param("tag") == null && request.param("remark") == null) {
            throw new Failure(Failure.BAD_REQUEST, "Missing parameter: tag or remark");
        }
        if (request.param("tag") != null) {
            flow.addProperty("tag", request.param("tag"));
        }
        if (request.param("remark") != null) {
            flow.addProperty("remark", request.param("remark"));
        }
        return Json.ok();
    }

    private JsonObject flowTime(Request request) {
        return moveToDay(flow(request), request);
    }

    /** Moves the flow or document to the day ctime (yyyy-MM-dd), keeping its time of day. */
    private static JsonObject moveToDay(JsonObject row, Request request) {
        LocalDate day;
        try {
            day = LocalDate.parse(request.require("ctime"));
        } catch (DateTimeParseException e) {
            throw new Failure(Failure.BAD_REQUEST, "ctime must be a date like 2024-05-01");
        }
        ZoneId zone = ZoneId.systemDefault();
        long ctime = Json.number(row, "ctime", 0);
        long timeOfDay = ctime - LocalDate.ofInstant(java.time.Instant.ofEpochSecond(ctime), zone).atStartOfDay(zone).toEpochSecond();
        row.addProperty("ctime", day.atStartOfDay(zone).toEpochSecond() + timeOfDay);
        return Json.ok();
    }

    private JsonObject deleteFlow(Request request) {
        deleteFlow(flow(request));
        return Json.ok();
    }

    /** A deleted flow pays its documents (pay_doc) no more: each owes again what the flow paid on it. */
    private void deleteFlow(JsonObject flow) {
        if (!shown(flow)) {
            throw new Failure(Failure.BAD_REQUEST, "The flow is already deleted");
        }
        flow.addProperty("show", 0);
        flow.addProperty("dtime", now());
        flow.addProperty("expired_msg", "Deleted");
        if (flow.has("pay_doc") && flow.get("pay_doc").isJsonArray()) {
            for (JsonElement doc : flow.getAsJsonArray("pay_doc")) {
                JsonObject order = store.table("order").get(Json.number(doc.getAsJsonObject(), "id", 0));
                if (order != null) {
                    order.addProperty("paid_price", amount(order, "paid_price").subtract(amount(doc.getAsJsonObject(), "this_paid_price")).toPlainString());
                }
            }
        }
        JsonObject customer = store.table("customer").get(Json.number(flow, "client_id", 0));
        if (customer != null) {
            customer.addProperty("debt", CustomerCardApi.debtOf(store, customer).toPlainString());
        }
    }

    /**
     * Refunds the Alipay or WeChat flow pay_id: it reads refunded as a deleted flow reads deleted
     * (show 0, its expired_msg), and what it paid on each order (pay_doc) is owed again.
     */
    private JsonObject refund(Request request) {
        JsonObject flow = store.table("payment").get(request.requireLong("pay_id"));
        if (flow == null || Json.number(flow, "company_id", -1) != companyId(request)) {
            throw new Failure(6089, "The flow does not exist");
        }
        if (Json.number(flow, "payment_id", 0) != -11 && Json.number(flow, "payment_id", 0) != -12) {
            throw new Failure(6203, "Only Alipay and WeChat flows are refunded");
        }
        if (!shown(flow)) {
            throw new Failure(6202, "The flow is already refunded or deleted");
        }
        deleteFlow(flow);
        flow.addProperty("expired_msg", "Refunded");
        return Json.ok();
    }

    // ---------------------------------------------------------------- aggregate payments

    private static final int PAY_NOT_PAID = 6100;

    private JsonObject newAggregatePay(Request request, String payCode) {
        JsonObject pay = new JsonObject();
        pay.addProperty("company_id", companyId(request));
        pay.addProperty("fee", new BigDecimal(request.require("fee")).stripTrailingZeros().toPlainString());
        pay.addProperty("type", request.param("type", "scan"));
        pay.addProperty("client_id", request.param("client_id", "0"));
        pay.addProperty("pay_code", payCode);
        pay.addProperty("status", "unpaid");
        pay.addProperty("ctime", now());
        return store.table("aggregate_payment").insert(pay);
    }

    /**
     * AggregatePayCode: the customer's payment of fee that is not yet reported paid (a new
     * unpaid one when there is none) and the URL its QR code carries; a code shown again keeps
     * its payment.
     */
    private JsonObject aggregatePayCode(Request request) {
        JsonObject pay = null;
        for (JsonObject row : store.table("aggregate_payment").where("company_id", companyId(request))) {
            if (!row.has("reported") && "".equals(Json.string(row, "pay_code", ""))
                    && request.param("client_id", "0").equals(Json.string(row, "client_id", ""))
                    && new BigDecimal(request.require("fee")).compareTo(amount(row, "fee")) == 0) {
                pay = row;
            }
        }
        if (pay == null) {
            pay = newAggregatePay(request, "");
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", Json.number(pay, "id", 0));
        result.addProperty("code_url", request.baseUrl() + "web/aggregate_pay?id=" + Json.string(pay, "id", ""));
        JsonObject reply = Json.ok();
        reply.add("result", result);
        return reply;
    }

    /** Answers err 6100 while the payment pay_id is unpaid; once paid it is reported so. */
    private JsonObject aggregatePayResult(Request request) {
        JsonObject pay = store.table("aggregate_payment").get(request.requireLong("pay_id"));
        if (pay == null || Json.number(pay, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "No such payment: " + request.param("pay_id"));
        }
        if (!"paid".equals(Json.string(pay, "status", ""))) {
            throw new Failure(PAY_NOT_PAID, "Not paid yet");
        }
        pay.addProperty("reported", now());
        return Json.ok();
    }

    /**
     * AggregatePay: the payer's scanned pay_code pays fee when the payer's side has settled a
     * payment of that code (status "paid", not yet taken); otherwise an unpaid one is recorded
     * and err 6100 answered.
     */
    private JsonObject aggregatePayByScan(Request request) {
        String payCode = request.require("pay_code");
        for (JsonObject pay : store.table("aggregate_payment").where("pay_code", payCode)) {
            if (Json.number(pay, "company_id", -1) == companyId(request) && "paid".equals(Json.string(pay, "status", ""))
                    && !pay.has("taken")) {
                pay.addProperty("taken", now());
                JsonObject result = new JsonObject();
                result.addProperty("id", Json.number(pay, "id", 0));
                JsonObject reply = Json.ok();
                reply.add("result", result);
                return reply;
            }
        }
        newAggregatePay(request, payCode);
        throw new Failure(PAY_NOT_PAID, "Not paid yet");
    }

    // ---------------------------------------------------------------- helpers

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }

    /** The company's document; a deleted or unknown one answers err 6022. */
    private JsonObject order(Request request, long id) {
        JsonObject order = store.table("order").get(id);
        if (order == null || Json.number(order, "company_id", -1) != companyId(request) || Json.number(order, "dtime", 0) != 0) {
            throw new Failure(ORDER_ERR_NOT_EXIST, "The document does not exist");
        }
        return order;
    }

    private JsonObject flow(Request request) {
        JsonObject flow = store.table("payment").get(request.requireLong("id"));
        if (flow == null || Json.number(flow, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "The flow does not exist");
        }
        return flow;
    }

    /** One page (page, page_num) of rows as list, with list_num and is_last. */
    static JsonObject page(Request request, List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> toJson) {
        int page = (int) Math.max(1, Long.parseLong(request.param("page", "1")));
        int pageNum = (int) Math.max(1, Long.parseLong(request.param("page_num", String.valueOf(PAGE_NUM))));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageNum; i < Math.min(rows.size(), page * pageNum); i++) {
            list.add(toJson.apply(rows.get(i)));
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.addProperty("list_num", rows.size());
        reply.addProperty("is_last", page * pageNum >= rows.size() ? 1 : 0);
        return reply;
    }

    /** The "filter" parameter, a JSON object. */
    static JsonObject filter(Request request) {
        String text = request.require("filter");
        try {
            JsonElement filter = JsonParser.parseString(text);
            if (filter.isJsonObject()) {
                return filter.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Failure(Failure.BAD_REQUEST, "filter is not a JSON object");
    }

    /** The filter's members as request parameters: text as is, others as JSON. */
    static Map<String, String> flatten(JsonObject filter) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> member : filter.entrySet()) {
            JsonElement value = member.getValue();
            if (!value.isJsonNull()) {
                params.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return params;
    }

    /** Whether the batch filter has select_all 1 (or true). */
    static boolean selectAll(JsonObject filter) {
        JsonElement all = filter.get("select_all");
        return all != null && !all.isJsonNull() && ("1".equals(all.getAsString()) || "true".equals(all.getAsString()));
    }

    /** select_all 1 (or true): the rows but those whose ids are listed; otherwise the listed ones. */
    static List<JsonObject> chosen(List<JsonObject> rows, JsonObject filter, String idsKey) {
        boolean selectAll = selectAll(filter);
        Set<String> ids = new HashSet<>();
        JsonElement listed = filter.get(idsKey);
        if (listed != null && listed.isJsonArray()) {
            for (JsonElement id : listed.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject row : rows) {
            if (ids.contains(Json.string(row, "id", "")) != selectAll) {
                chosen.add(row);
            }
        }
        return chosen;
    }

    /** The app sends the number of rows the user chose; another number means the list changed meanwhile. */
    static void checkQuantity(Request request, int chosen) {
        if (chosen == 0) {
            throw new Failure(Failure.BAD_REQUEST, "Nothing is chosen");
        }
        if (request.param("quantity") != null && Long.parseLong(request.param("quantity")) != chosen) {
            throw new Failure(Failure.BAD_REQUEST, "The list has changed: " + chosen + " chosen, not " + request.param("quantity"));
        }
    }

    static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> lines = new ArrayList<>();
        if (order.has("goods") && order.get("goods").isJsonArray()) {
            for (JsonElement line : order.getAsJsonArray("goods")) {
                lines.add(line.getAsJsonObject());
            }
        }
        return lines;
    }

    static BigDecimal amount(JsonObject row, String field) {
        String value = Json.string(row, field, "0");
        try {
            return new BigDecimal(value.isEmpty() ? "0" : value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static long type(JsonObject order) {
        return Json.number(order, "type", 0);
    }

    static BigDecimal goodsQuantity(JsonObject order) {
        List<JsonObject> lines = lines(order);
        if (lines.isEmpty()) {
            return amount(order, "goods_quantity");
        }
        BigDecimal quantity = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            quantity = quantity.add(amount(line, "quantity"));
        }
        return quantity;
    }

    /** Order and OrderBean: the row with what follows from it (quantities, payment state, customer). */
    static JsonObject orderJson(JsonObject order) {
        JsonObject json = order.deepCopy();
        BigDecimal total = amount(order, "total_price");
        BigDecimal paid = amount(order, "paid_price");
        String quantity = goodsQuantity(order).toPlainString();
        json.addProperty("goods_quantity", quantity);
        json.addProperty("order_quantity_pack", quantity);
        json.addProperty("total_quantity", quantity);
        json.addProperty("calc_price", total.toPlainString());
        json.addProperty("unpaid_price", total.subtract(paid).toPlainString());
        json.addProperty("pay_status", paid.signum() == 0 ? 0 : paid.compareTo(total) >= 0 ? 2 : 1);
        json.addProperty("show_declaration", Json.number(order, "declaration_status", 0) != 0 ? 1 : 0);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", Json.number(order, "client_id", 0));
        customer.addProperty("name", Json.string(order, "client_name", ""));
        customer.addProperty("type", Json.number(order, "client_type", 1));
        json.add("customer", customer);
        json.add("goods_info", json.has("goods") ? json.get("goods").deepCopy() : new JsonArray());
        return json;
    }

    static JsonObject flowJson(JsonObject flow) {
        JsonObject json = flow.deepCopy();
        if (!json.has("show")) {
            json.addProperty("show", 1);
        }
        if (!json.has("tag")) {
            json.addProperty("tag", "");
        }
        return json;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
