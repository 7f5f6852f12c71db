// Stands in for the user/* endpoints of the backend that the More jobs call: renewal, online payment (plans, replenishment tool packages and their mall page, gifts, red envelopes), shop names, staff (and their binding QR codes), feedback; the user info's other web_url pages (customer categories, price description, advanced settings, purchase import).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A renewal plan is a "renewal_plan" row (name, desc, price, days). A purchase is stored as a
 * "pay_order" row and stays unpaid: nothing here settles it, so the company's expire is unchanged.
 */
public final class MoreApi implements Api {
    private static final long DAY = 24 * 60 * 60;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/get_renewal_info", this::renewalInfo);
        server.register("user/renewal", this::renewal);
        server.register("user/market_buy", this::marketBuy);
        server.register("user/set_shop", this::setShop);
        server.register("user/add_faq", this::addFaq);
        server.register("user/get_staff", this::getStaff);
        server.registerDownload("qrcode", this::qrcode);
        server.register("user/set_staff", this::setStaff);
        server.register("user/unbind_staff", this::unbindStaff);
        server.register("user/unbind_admin_staff", this::unbindStaff);
        server.register("user/set_staff_work_time", this::setStaffWorkTime);
        server.register("data/get_staff_turnover", this::staffTurnover);
        server.register("data/delete_staff_turnover", this::clearStaffTurnover);
        server.register("order/update_payment", this::updatePayment);
        server.register("user/get_aggregate_pay", this::aggregatePay);
        server.register("user/buhuobao_buy", this::buhuobaoBuy);
        server.registerDownload("web/buhuobao_shopping_mall", this::buhuobaoMall);
        server.registerDownload("web/buhuobao_choose_cate", this::chooseCate);
        server.registerDownload("web/price_description", this::priceDescription);
        server.registerDownload("web/advanced_setting", this::advancedSetting);
        server.registerDownload("web/import_purchase", request -> page("Import purchase", List.of()));
        server.register("user/purchase_gift_for_seller", this::purchaseGift);
        server.register("user/get_redbag_list", this::redBags);
        server.registerDownload("web/version_list", this::versionList);
    }

    /** MarketBuyResponse for a replenishment tool package ("buhuobao_package" row goods_id: name, price): unpaid, so plugin 191 stays unbought. */
    private JsonObject buhuobaoBuy(Request request) {
        if (store.table("buhuobao_package").get(request.requireLong("goods_id")) == null) {
            throw new Failure(Failure.BAD_REQUEST, "No such package");
        }
        return unpaidOrder(request, "buhuobao", request.requireLong("goods_id"));
    }

    /** The replenishment tool's mall (user info's web_url buhuobao_shopping_mall): its packages, name and price. */
    private BackendServer.Download buhuobaoMall(Request request) {
        List<String[]> rows = new ArrayList<>();
        for (JsonObject row : store.table("buhuobao_package").all()) {
            rows.add(new String[]{Json.string(row, "name", ""), Json.string(row, "price", "0")});
        }
        return page("Replenisher", rows);
    }

    /** The customer categories (client_cat5) of the page's company that goods are shown to, in their order. */
    private BackendServer.Download chooseCate(Request request) {
        List<String[]> rows = new ArrayList<>();
        List<JsonObject> cats = new ArrayList<>(store.table("attr").where("company_id", request.requireLong("company_id")));
        cats.sort(Comparator.comparingLong(row -> Json.number(row, "sort_order", 0)));
        for (JsonObject row : cats) {
            if ("client_cat5".equals(Json.string(row, "type", ""))) {
                rows.add(new String[]{Json.string(row, "name", "")});
            }
        }
        return page("Customer categories", rows);
    }

    /** The company's stored customer discount levels (goods_price_config "sale", A to D). */
    private BackendServer.Download priceDescription(Request request) {
        List<String[]> rows = new ArrayList<>();
        JsonObject config = store.table("goods_price_config").first("company_id", request.requireLong("company_id"));
        if (config != null && config.has("sale") && config.get("sale").isJsonArray()) {
            JsonArray sale = config.getAsJsonArray("sale");
            for (int i = 0; i < sale.size(); i++) {
                rows.add(new String[]{String.valueOf((char) ('A' + i)), sale.get(i).isJsonNull() ? "" : sale.get(i).getAsString()});
            }
        }
        return page("Price description", rows);
    }

    /** The company's plugins as stored, each on or off. */
    private BackendServer.Download advancedSetting(Request request) {
        List<String[]> rows = new ArrayList<>();
        JsonObject company = store.table("company").get(request.requireLong("company_id"));
        if (company != null && company.has("plugins")) {
            for (JsonElement plugin : company.getAsJsonArray("plugins")) {
                rows.add(new String[]{Json.string(plugin.getAsJsonObject(), "name", ""),
                        Json.number(plugin.getAsJsonObject(), "status", 0) == 1 ? "On" : "Off"});
            }
        }
        return page("Advanced settings", rows);
    }

    /** The plans page (More's version entry): the company's expiry as stored, then each renewal plan (name, desc, price, days). */
    private BackendServer.Download versionList(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Expires", java.time.LocalDate.ofEpochDay(Json.number(company, "expire", 0) / DAY).toString()});
        for (JsonObject plan : store.table("renewal_plan").all()) {
            rows.add(new String[]{Json.string(plan, "name", ""), Json.string(plan, "desc", ""), Json.string(plan, "price", "0"), Json.string(plan, "days", "0")});
        }
        return page("Plans", rows);
    }

    /** A plain page: the title, and a table of the rows. */
    private static BackendServer.Download page(String title, List<String[]> rows) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(FinanceApi.escape(title))
                .append("</title></head><body><h1>").append(FinanceApi.escape(title)).append("</h1><table>");
        for (String[] row : rows) {
            html.append("<tr>");
            for (String cell : row) {
                html.append("<td>").append(FinanceApi.escape(cell)).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        return new BackendServer.Download("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** MarketBuyResponse for a gift bought from a web page (goods_id) by the account ("account_key"). */
    private JsonObject purchaseGift(Request request) {
        Long accountId = store.owner(Store.ACCOUNT_KEY, request.param("account_key"));
        if (accountId == null) {
            throw new Failure(Failure.INVALID_USER, "The account login has expired");
        }
        JsonObject order = new JsonObject();
        order.addProperty("account_id", accountId);
        order.addProperty("seller_code", request.param("seller_code", ""));
        return unpaidOrder(store, request, order, "gift", request.requireLong("goods_id"));
    }

    /**
     * RedBagResponse: the account's unused red envelopes ("redbag" rows: account_id, code, price,
     * goods_id (none for any goods), used, coupongroup and couponInfo with a name) for goods_id,
     * the largest first.
     */
    private JsonObject redBags(Request request) {
        Long accountId = store.owner(Store.ACCOUNT_KEY, request.param("account_key"));
        if (accountId == null) {
            throw new Failure(Failure.INVALID_USER, "The account login has expired");
        }
        String goodsId = request.require("goods_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("redbag").where("account_id", accountId)) {
            if (Json.number(row, "used", 0) == 0 && goodsId.equals(Json.string(row, "goods_id", goodsId))) {
                rows.add(row);
            }
        }
        rows.sort(java.util.Comparator.comparing((JsonObject row) -> FinanceApi.amount(row, "price")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Json.pick(row, "code", "price", "coupongroup", "couponInfo"));
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /** InfoResponse: the plan as goods and each shop of the company with its price and new expiry. */
    private JsonObject renewalInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        List<JsonObject> plans = store.table("renewal_plan").all();
        if (plans.isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "No renewal plan");
        }
        JsonObject plan = plans.get(0);
        long now = System.currentTimeMillis() / 1000;
        long expire = Json.number(company, "expire", now);
        long days = Json.number(plan, "days", 0);
        JsonArray shops = new JsonArray();
        for (JsonObject shop : store.table("shop").where("company_id", Json.number(company, "id", 0))) {
            JsonObject row = new JsonObject();
            row.addProperty("name", Json.string(shop, "name", ""));
            row.add("renewal_price", plan.get("price"));
            row.addProperty("renewal_days", String.valueOf(days));
            row.addProperty("endtime", expire);
            row.addProperty("new_expire_time", Math.max(expire, now) + days * DAY);
            shops.add(row);
        }
        JsonObject info = new JsonObject();
        info.add("goods", Json.pick(plan, "id", "name", "desc", "price"));
        info.add("shop_list", shops);
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /** MarketBuyResponse for a renewal of the plan goods_id for goods_quantity shops. */
    private JsonObject renewal(Request request) {
        JsonObject plan = store.table("renewal_plan").get(request.requireLong("goods_id"));
        if (plan == null) {
            throw new Failure(Failure.BAD_REQUEST, "No such renewal plan");
        }
        return unpaidOrder(request, "renewal", request.requireLong("goods_id"));
    }

    /** MarketBuyResponse for a market item (goods_id). */
    private JsonObject marketBuy(Request request) {
        return unpaidOrder(request, "market", request.requireLong("goods_id"));
    }

    /**
     * Stores the order as unpaid and answers with what the chosen channel needs to pay it:
     * pay_channel 1 is WeChat (prepay fields), any other Alipay (order_str).
     */
    private JsonObject unpaidOrder(Request request, String kind, long goodsId) {
        JsonObject order = new JsonObject();
        order.addProperty("company_id", Json.number(UserApi.loggedInStaff(store, request), "company_id", 0));
        return unpaidOrder(store, request, order, kind, goodsId);
    }

    /** The same for an order that names its buyer (company_id or account_id); coupon_code and redbag_code are kept as sent. */
    static JsonObject unpaidOrder(Store store, Request request, JsonObject order, String kind, long goodsId) {
        order.addProperty("kind", kind);
        order.addProperty("goods_id", goodsId);
        order.addProperty("coupon_code", request.param("coupon_code", ""));
        order.addProperty("redbag_code", request.param("redbag_code", ""));
        order.addProperty("goods_quantity", request.param("goods_quantity", "1"));
        order.addProperty("total_price", request.param("total_price", "0"));
        order.addProperty("pay_channel", request.param("pay_channel", "1"));
        order.addProperty("status", "unpaid");
        store.table("pay_order").insert(order);
        String number = kind + "-" + Json.number(order, "id", 0);
        JsonObject info = new JsonObject();
        if ("1".equals(request.param("pay_channel", "1"))) {
            info.addProperty("prepay_id", number);
            info.addProperty("nonce_str", Long.toHexString(Json.number(order, "id", 0)));
            info.addProperty("time_start", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("partner_id", String.valueOf(Json.number(order, "company_id", Json.number(order, "account_id", 0))));
            info.addProperty("package_value", "Sign=WXPay");
            info.addProperty("sign", Integer.toHexString(number.hashCode()));
        } else {
            info.addProperty("order_str", "out_trade_no=" + number + "&total_amount=" + request.param("total_price", "0"));
        }
        JsonObject reply = Json.ok();
        reply.addProperty("status", "unpaid");
        reply.add("info", info);
        return reply;
    }

    /** Renames a shop (id) of the logged-in company. */
    private JsonObject setShop(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject shop = store.table("shop").get(request.requireLong("id"));
        if (shop == null || Json.number(shop, "company_id", -1) != Json.number(staff, "company_id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "No such shop");
        }
        String name = request.require("name").trim();
        if (name.isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "The shop name is empty");
        }
        shop.addProperty("name", name);
        return Json.ok();
    }

    /** Stores a feedback (type, content, data) of the logged-in staff. */
    private JsonObject addFaq(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject faq = new JsonObject();
        faq.addProperty("staff_id", Json.number(staff, "id", 0));
        faq.addProperty("type", request.param("type", ""));
        faq.addProperty("content", request.require("content"));
        faq.addProperty("data", request.param("data", ""));
        store.table("faq").insert(faq);
        return Json.ok();
    }

    /** StaffDetailResponse: a staff row of the logged-in company. */
    private JsonObject getStaff(Request request) {
        JsonObject reply = Json.ok();
        reply.add("info", staffAnswer(store, request, staffOfCompany(request), UserApi.loggedInStaff(store, request)));
        return reply;
    }

    /**
     * A staff row as the app's Staff reads it: used while a person is bound to it (account_id),
     * open to binding, and editable by the main account, or by an admin unless it is the main account.
     * A free row carries its binding QR code (qrcode_img): an image address whose "text" is what the
     * account center's scan binds with, {"type":"account_bind","data":{"key": the row's bind_key}}.
     */
    public static JsonObject staffAnswer(Store store, Request request, JsonObject row, JsonObject caller) {
        if (!row.has("account_id") && !row.has("bind_key")) {
            row.addProperty("bind_key", store.newToken("bind", 0));
        }
        JsonObject staff = row.deepCopy();
        staff.remove("bind_key");
        if (!row.has("account_id")) {
            String text = "{\"type\":\"account_bind\",\"data\":{\"key\":\"" + Json.string(row, "bind_key", "") + "\"}}";
            staff.addProperty("qrcode_img", request.baseUrl() + "qrcode?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
        }
        staff.addProperty("used", row.has("account_id") ? 1 : 0);
        if (!staff.has("work_time")) {
            staff.add("work_time", new JsonObject());
        }
        staff.addProperty("allow_bind", 1);
        boolean editable = Json.number(caller, "main_account", 0) == 1
                || "admin".equals(Json.string(caller, "role", "")) && Json.number(row, "main_account", 0) != 1;
        staff.addProperty("editable", editable ? 1 : 0);
        return staff;
    }

    /** The PNG of a QR code that holds "text", as a staff row's qrcode_img draws it. */
    private BackendServer.Download qrcode(Request request) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(request.require("text"), BarcodeFormat.QR_CODE, 256, 256);
            return new BackendServer.Download("image/png", SettingApi.png(matrix, 0xffffff));
        } catch (WriterException | IOException e) {
            throw new Failure(Failure.BAD_REQUEST, e.getMessage());
        }
    }

    /** Copies the sent fields (permissions, view_doc_days, shops …) onto the staff row. */
    private JsonObject setStaff(Request request) {
        JsonObject staff = staffOfCompany(request);
        for (String field : request.params().keySet()) {
            if (!field.equals("key") && !field.equals("staff_id") && !field.equals("id") && !field.equals("company_id")) {
                staff.addProperty(field, request.param(field));
            }
        }
        return Json.ok();
    }

    /** Frees the staff row (staff_id) of the person bound to it, as StaffActivity's unbind sends it for any role. */
    private JsonObject unbindStaff(Request request) {
        staffOfCompany(request).remove("account_id");
        return Json.ok();
    }

    /** Stores work_time (a WorkTimeBean as JSON) on the staff, or on every staff of the company with set_all 1. */
    private JsonObject setStaffWorkTime(Request request) {
        JsonObject staff = staffOfCompany(request);
        JsonObject workTime = JsonParser.parseString(request.require("work_time")).getAsJsonObject();
        if ("1".equals(request.param("set_all", "0"))) {
            for (JsonObject row : store.table("staff").where("company_id", Json.number(staff, "company_id", 0))) {
                row.add("work_time", workTime.deepCopy());
            }
        } else {
            staff.add("work_time", workTime);
        }
        return Json.ok();
    }

    /**
     * StaffTurnoverResponse: the staff's documents ("order" rows with its staff_id) and flows
     * ("payment" rows, deleted ones left out) since its commission_time (0 = all time).
     */
    private JsonObject staffTurnover(Request request) {
        JsonObject staff = staffOfCompany(request);
        long since = Json.number(staff, "commission_time", 0);
        long staffId = Json.number(staff, "id", 0);
        Set<Long> days = new HashSet<>();
        int docs = 0;
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal orders = BigDecimal.ZERO;
        for (JsonObject order : store.table("order").where("staff_id", staffId)) {
            long ctime = Json.number(order, "ctime", 0);
            if (ctime < since) {
                continue;
            }
            docs++;
            days.add(Math.floorDiv(ctime, DAY));
            orders = orders.add(FinanceApi.amount(order, "total_price"));
            if (order.has("goods") && order.get("goods").isJsonArray()) {
                for (JsonElement line : order.getAsJsonArray("goods")) {
                    goods = goods.add(FinanceApi.amount(line.getAsJsonObject(), "quantity"));
                }
            }
        }
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expenditure = BigDecimal.ZERO;
        for (JsonObject flow : store.table("payment").where("staff_id", staffId)) {
            if (Json.number(flow, "ctime", 0) < since || Json.number(flow, "show", 1) == 0) {
                continue;
            }
            BigDecimal price = FinanceApi.amount(flow, "price");
            if (price.signum() >= 0) {
                income = income.add(price);
            } else {
                expenditure = expenditure.add(price.negate());
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("day_total", String.valueOf(days.size()));
        total.addProperty("doc_total", String.valueOf(docs));
        total.addProperty("goods_total", goods.toPlainString());
        total.addProperty("order_total", orders.toPlainString());
        total.addProperty("income_total", income.toPlainString());
        total.addProperty("expenditure_total", expenditure.toPlainString());
        JsonObject ret = new JsonObject();
        ret.addProperty("commission_time", since);
        ret.add("total", total);
        JsonObject reply = Json.ok();
        reply.add("ret", ret);
        return reply;
    }

    /** Clearing starts the staff's performance anew from now. */
    private JsonObject clearStaffTurnover(Request request) {
        staffOfCompany(request).addProperty("commission_time", System.currentTimeMillis() / 1000);
        return Json.ok();
    }

    /**
     * The cashier: each entry of pos_payment (payment_id, price) becomes a flow of the order (id)
     * and is added to its paid_price; payment_seller_id, when sent, is the flow's staff. The list is
     * the document's whole cashier payment (the cashier opens with the pos_payment it sent last), so
     * it is stored as the order's pos_payment and the flows of the last one are deleted (show 0).
     * On a return (a negative total, which the cashier shows as a refund) the money goes out: its
     * flows and paid_price carry the total's sign, so the refund raises the debt the return lowered.
     */
    private JsonObject updatePayment(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject order = store.table("order").get(request.requireLong("id"));
        if (order == null || Json.number(order, "company_id", -1) != Json.number(staff, "company_id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "No such document");
        }
        JsonArray payments = Json.parseArray(request.require("pos_payment"));
        if (payments == null) {
            throw new Failure(Failure.BAD_REQUEST, "pos_payment is not a list");
        }
        JsonObject seller = paymentSeller(store, request);
        BigDecimal paid = FinanceApi.amount(order, "paid_price");
        for (JsonObject last : store.table("payment").where("pos_order_id", Json.number(order, "id", 0))) {
            if (Json.number(last, "show", 1) != 0) {
                last.addProperty("show", 0);
                paid = paid.subtract(FinanceApi.amount(last, "price"));
            }
        }
        order.add("pos_payment", payments);
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement element : payments) {
            JsonObject pay = element.getAsJsonObject();
            BigDecimal price = FinanceApi.amount(pay, "price");
            if (FinanceApi.amount(order, "total_price").signum() < 0) {
                price = price.negate();
            }
            JsonObject way = store.table("payment_way").get(Json.number(pay, "payment_id", 0));
            JsonObject flow = new JsonObject();
            flow.addProperty("company_id", Json.number(order, "company_id", 0));
            flow.addProperty("price", price.toPlainString());
            flow.addProperty("payment_id", Json.number(pay, "payment_id", 0));
            flow.addProperty("payment_name", way == null ? "" : Json.string(way, "name", ""));
            flow.add("client_id", order.get("client_id"));
            flow.addProperty("client_name", Json.string(order, "client_name", ""));
            flow.add("shop_id", order.get("shop_id"));
            flow.addProperty("staff_id", Json.number(seller, "id", 0));
            flow.addProperty("staff_name", Json.string(seller, "name", ""));
            flow.addProperty("ctime", now);
            flow.addProperty("show", 1);
            flow.addProperty("tag", "");
            flow.addProperty("pos_order_id", Json.number(order, "id", 0));
            JsonObject paidDoc = Json.pick(order, "id", "number");
            paidDoc.addProperty("this_paid_price", price.toPlainString());
            JsonArray paidDocs = new JsonArray();
            paidDocs.add(paidDoc);
            flow.add("pay_doc", paidDocs);
            store.table("payment").insert(flow);
            flow.addProperty("number", "P" + Json.number(flow, "id", 0));
            paid = paid.add(price);
        }
        order.addProperty("paid_price", paid.toPlainString());
        return Json.ok();
    }

    /** The staff a payment is booked to: payment_seller_id when sent, else the logged-in staff. */
    static JsonObject paymentSeller(Store store, Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        if (request.param("payment_seller_id", "").isEmpty()) {
            return staff;
        }
        JsonObject seller = store.table("staff").get(request.requireLong("payment_seller_id"));
        if (seller == null || Json.number(seller, "company_id", -1) != Json.number(staff, "company_id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "No such staff");
        }
        return seller;
    }

    /**
     * AggregatePayBean: the company's aggregate payment ways ("aggregate_pay" rows: payment_id,
     * -11 Alipay or -12 WeChat, as the way's id; name, enable, need_auth).
     */
    private JsonObject aggregatePay(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonArray ways = new JsonArray();
        for (JsonObject row : store.table("aggregate_pay").where("company_id", Json.number(staff, "company_id", 0))) {
            JsonObject way = Json.pick(row, "name", "enable", "need_auth");
            way.addProperty("id", Json.number(row, "payment_id", 0));
            ways.add(way);
        }
        JsonObject result = new JsonObject();
        result.add("payment_way", ways);
        JsonObject reply = Json.ok();
        reply.add("result", result);
        return reply;
    }

    private JsonObject staffOfCompany(Request request) {
        JsonObject me = UserApi.loggedInStaff(store, request);
        JsonObject staff = store.table("staff").get(request.requireLong("staff_id"));
        if (staff == null || Json.number(staff, "company_id", -1) != Json.number(me, "company_id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "No such staff");
        }
        return staff;
    }
}
