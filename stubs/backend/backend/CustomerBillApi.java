// Stands in for the endpoints of the backend that a customer's bills go through: unpaid orders, collecting payment on them, the bill (debt detail) and the goods bought.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads FinanceApi's "order" rows of a customer (client_id) and writes its "payment" rows: a
 * collected payment is one payment row a payment way (price, payment_id, payment_name), and the
 * money is spread over the chosen orders or statement (or, when none is chosen, the oldest unpaid
 * orders) by raising their paid_price.
 */
public final class CustomerBillApi implements Api {
    private static final int PAGE_NUM = 20;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("order/get_unpaiddoc_by_client_id", this::unpaid);
        server.register("order/batch_pay_new", this::collect);
        server.register("analysis/client_bill", this::clientBill);
        server.register("analysis/goods_history", this::goodsHistory);
        server.register("analysis/get_client_sku_detail", this::skuHistory);
        server.register("recharge/get_rule_by_amount", this::rechargeRule);
        server.register("payment/batch_pay", this::payWithFlow);
        server.register("order/refund_paymore", this::deductReturns);
    }

    /**
     * TListResponse of UnPaidOrder: the customer's orders that still owe, newest first; with
     * order_type "return_order" only its returns (a customer's sale returns, type 3, and a
     * supplier's purchase returns, type 4), "all_order" every type, else all but returns.
     */
    private JsonObject unpaid(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        String orderType = request.param("order_type", "");
        JsonArray list = new JsonArray();
        List<JsonObject> orders = unpaidOrders(customer);
        java.util.Collections.reverse(orders);
        for (JsonObject order : orders) {
            boolean isReturn = CustomerCardApi.isReturn(order);
            if (!"all_order".equals(orderType) && isReturn != "return_order".equals(orderType)) {
                continue;
            }
            JsonObject item = Json.pick(order, "id", "number", "ctime", "total_price", "paid_price", "type");
            item.addProperty("is_before", 0);
            list.add(item);
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /**
     * CashOrderResponse: records pos_payment (a JSON array of payment_id, payment_name, price) for the
     * customer and spreads the sum, oldest order first, over doc_ids ("[7,3]"; in that order when a shop_id comes with them), else the orders of the
     * statement statement_id (its docs), else the unpaid orders, a payment after the other.
     * Each payment row keeps, as the cashier's do, its staff (payment_seller_id when sent, else the
     * logged-in staff), the orders it paid with the part paid to each (pay_doc) and what it used of
     * its money (used_price); its pay_channel is "order_pay" when it settles chosen documents (doc_ids
     * or a statement), else "batch_pay" (the checkout's merged payment). A payment without any money
     * is refused. A member recharge's gift (recharge_amount, see gift) is kept on the first payment
     * row as give_amount and give_point, and its points are added to the customer's.
     */
    private JsonObject collect(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        JsonArray pays = CustomerCardApi.arrayParam(request, "pos_payment");
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement pay : pays) {
            sum = sum.add(new BigDecimal(Json.string(pay.getAsJsonObject(), "price", "0")));
        }
        if (sum.signum() == 0) {
            throw new Failure(Failure.BAD_REQUEST, "no money in pos_payment");
        }
        List<JsonObject> orders = new ArrayList<>();
        String docIds = request.param("doc_ids", "");
        boolean byDocs = !docIds.isEmpty() && !"[]".equals(docIds);
        if (byDocs) {
            orders.addAll(ordersOf(request, customer, "doc_ids"));
        } else if (request.param("statement_id") != null) {
            orders.addAll(ordersOf(customer, StatementApi.statement(store, Json.number(customer, "company_id", 0), request.param("statement_id")).getAsJsonArray("docs")));
        } else {
            orders.addAll(unpaidOrders(customer));
        }
        // Choose bills (its call names the shop) sends its orders in the order ticked or matched; a statement's come unordered
        if (!byDocs || request.param("shop_id") == null) {
            orders.sort(Comparator.comparingLong((JsonObject order) -> Json.number(order, "ctime", 0)).thenComparingLong(order -> Json.number(order, "id", 0)));
        }
        JsonObject gift = gift(request, customer);
        JsonObject seller = MoreApi.paymentSeller(store, request);
        JsonObject first = null;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement element : pays) {
            JsonObject pay = element.getAsJsonObject();
            JsonObject flow = new JsonObject();
            flow.addProperty("company_id", Json.number(customer, "company_id", 0));
            flow.addProperty("number", "P" + now + "-" + (store.table("payment").size() + 1));
            flow.addProperty("price", new BigDecimal(Json.string(pay, "price", "0")).toPlainString());
            flow.addProperty("payment_id", Json.number(pay, "payment_id", 0));
            flow.addProperty("payment_name", Json.string(pay, "payment_name", ""));
            flow.addProperty("client_id", Json.number(customer, "id", 0));
            flow.addProperty("client_name", Json.string(customer, "name", ""));
            flow.addProperty("shop_id", request.param("shop_id", "0"));
            flow.addProperty("staff_id", Json.number(seller, "id", 0));
            flow.addProperty("staff_name", Json.string(seller, "name", ""));
            flow.addProperty("ctime", now);
            flow.addProperty("remark", request.param("remark", ""));
            flow.addProperty("tag", request.param("tag", ""));
            flow.addProperty("show", 1);
            flow.addProperty("pay_channel", byDocs || request.param("statement_id") != null ? "order_pay" : "batch_pay");
            JsonArray paidDocs = new JsonArray();
            BigDecimal left = spread(amount(flow, "price"), orders, paidDocs);
            flow.addProperty("used_price", amount(flow, "price").subtract(left).toPlainString());
            flow.add("pay_doc", paidDocs);
            store.table("payment").insert(flow);
            if (first == null) {
                first = flow;
            }
        }
        if (gift != null) {
            first.addProperty("recharge_rule_id", Json.string(gift, "rule_id", "0"));
            first.addProperty("give_amount", Json.string(gift, "give_amount", "0"));
            first.addProperty("give_point", Json.number(gift, "give_point", 0));
            givePoints(customer, Json.number(gift, "give_point", 0), first);
        }
        customer.addProperty("debt", CustomerCardApi.debtOf(store, customer).toPlainString());
        JsonObject reply = Json.ok();
        reply.addProperty("doc_id", Json.string(first, "id", ""));
        return reply;
    }

    /**
     * The gift of a member recharge, while the company has bought giving money (plugin 239), from
     * recharge_amount as the member checkout sends it (a JSON object: rule_id, give_amount,
     * give_point and give_promotion "1" or "0", custom_amount and custom_point): the money
     * (give_amount) and the points (give_point) given, each the custom one when sent, else the
     * rule's (the company's "recharge_rule" rule_id; "0" is none and gives nothing); nothing of
     * what is not given. Null when none is sent or the plugin isn't bought.
     */
    private JsonObject gift(Request request, JsonObject customer) {
        String sent = request.param("recharge_amount", "");
        long companyId = Json.number(customer, "company_id", 0);
        if (sent.isEmpty() || !SettingApi.bought(store, companyId, "239")) {
            return null;
        }
        JsonObject asked = JsonParser.parseString(sent).getAsJsonObject();
        String ruleId = Json.string(asked, "rule_id", "0");
        JsonObject rule = new JsonObject();
        if (!"0".equals(ruleId)) {
            rule = store.table("recharge_rule").get(Long.parseLong(ruleId));
            if (rule == null || Json.number(rule, "company_id", 0) != companyId || Json.number(rule, "dtime", 0) != 0) {
                throw new Failure(Failure.BAD_REQUEST, "No such recharge rule: " + ruleId);
            }
        }
        JsonObject gift = new JsonObject();
        gift.addProperty("rule_id", ruleId);
        gift.addProperty("give_amount", given(asked, "give_amount", "custom_amount", rule, "give_amount").toPlainString());
        gift.addProperty("give_point", given(asked, "give_point", "custom_point", rule, "point").longValue());
        return gift;
    }

    private static BigDecimal given(JsonObject asked, String flag, String custom, JsonObject rule, String field) {
        if (!"1".equals(Json.string(asked, flag, "0"))) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(Json.string(asked, custom, Json.string(rule, field, "0")));
    }

    /** Adds the points to the customer's, with a point change of the recharge (type 5) for the flow. */
    private void givePoints(JsonObject customer, long points, JsonObject flow) {
        if (points <= 0) {
            return;
        }
        customer.addProperty("current_point", Json.number(customer, "current_point", 0) + points);
        JsonObject history = new JsonObject();
        history.addProperty("company_id", Json.number(customer, "company_id", 0));
        history.addProperty("client_id", Json.string(customer, "id", ""));
        history.addProperty("type", 5);
        history.addProperty("type_name", "recharge");
        history.addProperty("value", "+" + points);
        history.addProperty("doc_id", Json.string(flow, "id", ""));
        history.addProperty("remark", "");
        history.addProperty("ctime", Json.number(flow, "ctime", 0));
        store.table("point_history").insert(history);
    }

    /**
     * Pays the orders in turn with the money, each up to what it owes, and adds to paidDocs each
     * order paid (id, number) with the part paid to it (this_paid_price); answers what is left.
     */
    private static BigDecimal spread(BigDecimal money, List<JsonObject> orders, JsonArray paidDocs) {
        BigDecimal left = money;
        for (JsonObject order : orders) {
            if (left.signum() <= 0) {
                break;
            }
            BigDecimal paid = amount(order, "paid_price");
            BigDecimal owed = amount(order, "total_price").subtract(paid);
            BigDecimal part = owed.min(left);
            if (part.signum() > 0) {
                order.addProperty("paid_price", paid.add(part).toPlainString());
                left = left.subtract(part);
                JsonObject paidDoc = Json.pick(order, "id", "number");
                paidDoc.addProperty("this_paid_price", part.toPlainString());
                paidDocs.add(paidDoc);
            }
        }
        return left;
    }

    /**
     * Settles doc_ids ("[7,3]", in that order) of a flow's customer with the money of the flows
     * pay_ids (a JSON array of flow ids) not yet used (used_price of the flow); each order it
     * pays is added to the flow's pay_doc with the part paid to it, as collect records them.
     */
    private JsonObject payWithFlow(Request request) {
        for (JsonElement id : CustomerCardApi.arrayParam(request, "pay_ids")) {
            JsonObject flow = store.table("payment").get(id.getAsLong());
            if (flow == null || Json.number(flow, "show", 1) == 0) {
                throw new Failure(Failure.BAD_REQUEST, "No such flow: " + id);
            }
            JsonObject customer = customer(request, Json.number(flow, "client_id", 0));
            BigDecimal unused = amount(flow, "price").subtract(amount(flow, "used_price"));
            JsonArray paidDocs = flow.has("pay_doc") && flow.get("pay_doc").isJsonArray() ? flow.getAsJsonArray("pay_doc") : new JsonArray();
            BigDecimal left = spread(unused, ordersOf(request, customer, "doc_ids"), paidDocs);
            flow.addProperty("used_price", amount(flow, "price").subtract(left).toPlainString());
            flow.add("pay_doc", paidDocs);
            customer.addProperty("debt", CustomerCardApi.debtOf(store, customer).toPlainString());
        }
        return Json.ok();
    }

    /**
     * Deducts the customer's returns refund_ids ("[4]") from its orders doc_ids: what the returns
     * still owe the customer pays the orders in turn, and the returns count as paid by as much.
     */
    private JsonObject deductReturns(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        List<JsonObject> returns = ordersOf(request, customer, "refund_ids");
        BigDecimal credit = BigDecimal.ZERO;
        for (JsonObject order : returns) {
            credit = credit.add(amount(order, "total_price").subtract(amount(order, "paid_price")).abs());
        }
        BigDecimal used = credit.subtract(spread(credit, ordersOf(request, customer, "doc_ids"), new JsonArray()));
        for (JsonObject order : returns) {
            BigDecimal owed = amount(order, "total_price").subtract(amount(order, "paid_price"));
            BigDecimal part = owed.abs().min(used);
            order.addProperty("paid_price", amount(order, "paid_price").add(part.multiply(BigDecimal.valueOf(owed.signum()))).toPlainString());
            used = used.subtract(part);
        }
        customer.addProperty("debt", CustomerCardApi.debtOf(store, customer).toPlainString());
        return Json.ok();
    }

    /** The customer's orders whose ids the parameter lists as a JSON array, in that order. */
    private List<JsonObject> ordersOf(Request request, JsonObject customer, String name) {
        return ordersOf(customer, CustomerCardApi.arrayParam(request, name));
    }

    /** The customer's orders of those ids, in that order. */
    private List<JsonObject> ordersOf(JsonObject customer, JsonArray ids) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject order = store.table("order").get(id.getAsLong());
            if (order == null || !Json.string(order, "client_id", "").equals(Json.string(customer, "id", ""))) {
                throw new Failure(Failure.BAD_REQUEST, "No such order of the customer: " + id);
            }
            orders.add(order);
        }
        return orders;
    }

    /**
     * DebtDetailResponse: under "bill" the debt before sday (last_debt), the orders (doc_total)
     * and payments (pay_total) from sday to eday (dates yyyy-MM-dd, both days included), the debt
     * at the end (this_debt) and one line an order or payment, oldest first. The debt is summed as
     * CustomerCardApi.debtOf sums it for the card and the debt history.
     */
    private JsonObject clientBill(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        long from = day(request.param("sday", "1970-01-01"));
        long to = request.param("eday") == null ? Long.MAX_VALUE : day(request.param("eday")) + 86400;
        BigDecimal debt = new BigDecimal(Json.string(customer, "pre_debt", "0"));
        BigDecimal lastDebt = debt;
        BigDecimal docTotal = BigDecimal.ZERO;
        BigDecimal payTotal = BigDecimal.ZERO;
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(order, "dtime", 0) != 0) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("type", "order");
            line.addProperty("price", CustomerCardApi.owed(order).toPlainString());
            line.addProperty("id", Json.string(order, "id", ""));
            line.addProperty("number", Json.string(order, "number", ""));
            line.addProperty("ctime", Json.number(order, "ctime", 0));
            lines.add(line);
        }
        for (JsonObject flow : store.table("payment").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(flow, "show", 1) == 0) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("type", "payment");
            line.addProperty("price", amount(flow, "price").negate().toPlainString());
            line.addProperty("id", Json.string(flow, "id", ""));
            line.addProperty("number", Json.string(flow, "number", ""));
            line.addProperty("ctime", Json.number(flow, "ctime", 0));
            line.addProperty("payment_name", Json.string(flow, "payment_name", ""));
            lines.add(line);
        }
        lines.sort(Comparator.comparingLong(line -> Json.number(line, "ctime", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) {
            long ctime = Json.number(line, "ctime", 0);
            BigDecimal price = amount(line, "price");
            if (ctime >= to) {
                continue;
            }
            debt = debt.add(price);
            if (ctime < from) {
                lastDebt = debt;
                continue;
            }
            if (price.signum() >= 0) {
                docTotal = docTotal.add(price);
            } else {
                payTotal = payTotal.subtract(price);
            }
            line.addProperty("debt", debt.toPlainString());
            line.addProperty("is_before", 0);
            list.add(line);
        }
        JsonObject bill = new JsonObject();
        bill.add("list", list);
        bill.addProperty("last_debt", lastDebt.toPlainString());
        bill.addProperty("doc_total", docTotal.toPlainString());
        bill.addProperty("pay_total", payTotal.toPlainString());
        bill.addProperty("this_debt", debt.toPlainString());
        JsonObject client = new JsonObject();
        client.addProperty("type", Json.number(customer, "type", 1));
        bill.add("client", client);
        JsonObject reply = Json.ok();
        reply.add("bill", bill);
        return reply;
    }

    /**
     * Whether the order counts in the customer's goods history: not deleted, of shop_id when given
     * (a real one, or the drawer's form the goods analysis sends: {"options":[id]}, its all-shops
     * page by 0: FinanceApi.ofShop) and of the dates sent: a preset under type (the goods analysis' date) or date_type,
     * or sday to eday alone (the goods search's).
     */
    static boolean ofGoodsHistory(JsonObject order, Map<String, String> params) {
        if (Json.number(order, "dtime", 0) != 0 || !FinanceApi.ofShop(order, params)) {
            return false;
        }
        Map<String, String> dates = new HashMap<>(params);
        String preset = params.containsKey("type") ? params.get("type") : params.get("date_type");
        if ((preset == null || preset.isEmpty()) && isDay(params.get("sday")) && isDay(params.get("eday"))) {
            preset = "custom";
        }
        dates.put("range", preset == null ? "" : preset);
        return FinanceApi.inRange(order, dates, "range");
    }

    private static boolean isDay(String day) {
        try {
            java.time.LocalDate.parse(day == null ? "" : day);
            return true;
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /**
     * GoodsHistoryResponse: the goods on the customer's orders of the history (ofGoodsHistory),
     * summed a goods (total_quantity, total_one_quantity, total_price), or with a goods_id other
     * than "all" the SKUs of that goods summed a SKU, a page of 20, with the totals of all pages.
     */
    private JsonObject goodsHistory(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        String onlyGoods = "all".equals(request.param("goods_id", "all")) ? null : request.param("goods_id");
        Map<String, JsonObject> byGoods = new LinkedHashMap<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (!ofGoodsHistory(order, request.params())) {
                continue;
            }
            JsonArray goods = order.has("goods") ? order.getAsJsonArray("goods") : new JsonArray();
            for (JsonElement element : goods) {
                JsonObject line = element.getAsJsonObject();
                String goodsId = Json.string(line, "goods_id", "");
                if (onlyGoods != null && !onlyGoods.equals(goodsId)) {
                    continue;
                }
                String key = onlyGoods == null ? goodsId : Json.string(line, "sku_id", "");
                JsonObject row = byGoods.computeIfAbsent(key, id -> {
                    JsonObject item = Json.pick(line, "goods_id", "item_ref", "name", "img");
                    if (onlyGoods != null) {
                        item.addProperty("sku_id", Json.string(line, "sku_id", ""));
                        item.addProperty("color", (Json.string(line, "color_name", "") + " " + Json.string(line, "size_name", "")).trim());
                    }
                    item.addProperty("total_quantity", "0");
                    item.addProperty("total_price", "0");
                    return item;
                });
                BigDecimal lineQuantity = amount(line, "quantity");
                BigDecimal linePrice = amount(line, "price").multiply(lineQuantity);
                row.addProperty("total_quantity", amount(row, "total_quantity").add(lineQuantity).toPlainString());
                row.addProperty("total_one_quantity", row.get("total_quantity").getAsString());
                row.addProperty("total_price", amount(row, "total_price").add(linePrice).toPlainString());
                row.addProperty("price", row.get("total_price").getAsString());
                quantity = quantity.add(lineQuantity);
                price = price.add(linePrice);
            }
        }
        List<JsonObject> rows = new ArrayList<>(byGoods.values());
        int page = (int) Math.max(1, Long.parseLong(request.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * PAGE_NUM);
        int to = Math.min(rows.size(), from + PAGE_NUM);
        JsonObject total = new JsonObject();
        total.addProperty("total_quantity", quantity.toPlainString());
        total.addProperty("total_one_quantity", quantity.toPlainString());
        total.addProperty("total_price", price.toPlainString());
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(rows.subList(from, to)));
        reply.add("total", total);
        reply.addProperty("list_num", rows.size());
        reply.addProperty("is_last", to >= rows.size() ? 1 : 0);
        return reply;
    }

    /**
     * GoodsHistorySkuDetailResponse: the lines of sku_id on the customer's orders of the history
     * (ofGoodsHistory), newest first, one a document, a page of 20 under sale_list, with the totals
     * of all pages.
     */
    private JsonObject skuHistory(Request request) {
        JsonObject customer = customer(request, request.requireLong("client_id"));
        String skuId = request.require("sku_id");
        List<JsonObject> orders = store.table("order").where("client_id", Json.string(customer, "id", ""));
        orders.sort(Comparator.comparingLong((JsonObject order) -> Json.number(order, "ctime", 0)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            if (!ofGoodsHistory(order, request.params())) {
                continue;
            }
            for (JsonObject line : FinanceApi.lines(order)) {
                if (!skuId.equals(Json.string(line, "sku_id", ""))) {
                    continue;
                }
                BigDecimal lineQuantity = amount(line, "quantity");
                BigDecimal linePrice = amount(line, "price").multiply(lineQuantity);
                JsonObject row = new JsonObject();
                row.addProperty("date", java.time.LocalDate.ofInstant(java.time.Instant.ofEpochSecond(Json.number(order, "ctime", 0)),
                        java.time.ZoneId.systemDefault()).toString());
                row.addProperty("unit_number", Json.string(order, "number", ""));
                row.addProperty("quantity", lineQuantity.toPlainString());
                row.addProperty("one_quantity", lineQuantity.toPlainString());
                row.addProperty("price", Json.string(line, "price", "0"));
                row.addProperty("total_price", linePrice.toPlainString());
                rows.add(row);
                quantity = quantity.add(lineQuantity);
                price = price.add(linePrice);
            }
        }
        int page = (int) Math.max(1, Long.parseLong(request.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * PAGE_NUM);
        int to = Math.min(rows.size(), from + PAGE_NUM);
        JsonObject total = new JsonObject();
        total.addProperty("total_num", quantity.toPlainString());
        total.addProperty("total_one_quantity", quantity.toPlainString());
        total.addProperty("total_quantity", quantity.toPlainString());
        total.addProperty("total_price", price.toPlainString());
        JsonObject reply = Json.ok();
        reply.add("sale_list", Json.array(rows.subList(from, to)));
        reply.add("total", total);
        reply.addProperty("is_last", to >= rows.size() ? 1 : 0);
        return reply;
    }

    /**
     * RechargeRuleResponse: under result.data the company's stored "recharge_rule" (company_id,
     * limit_amount, give_amount, point, promotions) with the largest limit_amount that amount
     * reaches; with none a rule that gives nothing (id "0").
     */
    private JsonObject rechargeRule(Request request) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        BigDecimal money = new BigDecimal(request.require("amount"));
        JsonObject best = null;
        for (JsonObject rule : store.table("recharge_rule").where("company_id", companyId)) {
            if (Json.number(rule, "dtime", 0) == 0 && amount(rule, "limit_amount").compareTo(money) <= 0
                    && (best == null || amount(rule, "limit_amount").compareTo(amount(best, "limit_amount")) > 0)) {
                best = rule;
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", ruleOf(best == null ? new JsonObject() : best));
        JsonObject reply = Json.ok();
        reply.add("result", data);
        return reply;
    }

    /** A stored "recharge_rule" (or an empty one) in RechargeAmountRule's shape: each figure and stamp as text, "0" when unset. */
    static JsonObject ruleOf(JsonObject stored) {
        JsonObject rule = stored.deepCopy();
        for (String field : new String[]{"limit_amount", "give_amount", "point"}) {
            rule.addProperty(field, Json.string(rule, field, "0"));
        }
        for (String field : new String[]{"ctime", "utime", "dtime", "db_id", "staff_id"}) {
            rule.addProperty(field, Json.string(rule, field, "0"));
        }
        rule.addProperty("id", Json.string(rule, "id", "0"));
        rule.addProperty("custom_amount", 0);
        rule.addProperty("custom_point", 0);
        return rule;
    }

    private List<JsonObject> unpaidOrders(JsonObject customer) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (amount(order, "total_price").compareTo(amount(order, "paid_price")) != 0) {
                orders.add(order);
            }
        }
        orders.sort(Comparator.comparingLong(order -> Json.number(order, "ctime", 0)));
        return orders;
    }

    private static BigDecimal amount(JsonObject row, String field) {
        return new BigDecimal(Json.string(row, field, "0"));
    }

    private static long day(String date) {
        try {
            return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Failure(Failure.BAD_REQUEST, "not a date: " + date);
        }
    }

    private JsonObject customer(Request request, long id) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        JsonObject row = store.table("customer").get(id);
        if (row == null || Json.number(row, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such customer: " + id);
        }
        return row;
    }
}
