// Stands in for the analysis/* endpoints of the backend behind a customer's card histories: its trades, its payments and its debt.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads FinanceApi's "order" and "payment" rows of one customer (the "id" parameter); "shop_id",
 * when a real one is sent, keeps those of the shop, and the date preset comes under "date_type"
 * (FinanceApi.inRange).
 */
public final class CustomerHistoryApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("analysis/trade_history", this::tradeHistory);
        server.register("analysis/pay_history", this::payHistory);
        server.register("analysis/debt_history", this::debtHistory);
        server.register("analysis/recalculated_debt_history", this::recalculateDebt);
    }

    /**
     * OrderResponse: a page of the customer's documents that the drawer's filter selects (sorted
     * as FinanceApi.selectOrders sorts), with the totals of all of them (a return's total taken
     * off, as CustomerCardApi.owed takes it off the debt).
     */
    private JsonObject tradeHistory(Request request) {
        JsonObject customer = customer(request);
        Map<String, String> params = new HashMap<>(request.params());
        params.put("type", request.param("date_type", "all"));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : FinanceApi.selectOrders(store, Json.number(customer, "company_id", 0), params)) {
            if (ofCustomer(order, customer, request)) {
                orders.add(order);
            }
        }
        JsonObject reply = FinanceApi.page(request, orders, order -> AnalysisApi.withStaff(store, order));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(CustomerCardApi.owed(order));
            paid = paid.add(FinanceApi.amount(order, "paid_price"));
            quantity = quantity.add(FinanceApi.goodsQuantity(order));
        }
        reply.addProperty("total_price", total.toPlainString());
        reply.addProperty("total_paid_price", paid.toPlainString());
        reply.addProperty("total_quantity", quantity.toPlainString());
        return reply;
    }

    /**
     * CashResponse: a page of the customer's flows in the date range, newest first, each with the
     * customer's name (client_name); order_pay and batch_pay sum the shown ones by pay_channel.
     */
    private JsonObject payHistory(Request request) {
        JsonObject customer = customer(request);
        List<JsonObject> flows = payFlows(store, customer, request);
        BigDecimal orderPay = BigDecimal.ZERO;
        BigDecimal batchPay = BigDecimal.ZERO;
        for (JsonObject flow : flows) {
            if (Json.number(flow, "show", 1) == 0) {
                continue;
            }
            if ("batch_pay".equals(Json.string(flow, "pay_channel", ""))) {
                batchPay = batchPay.add(FinanceApi.amount(flow, "price"));
            } else {
                orderPay = orderPay.add(FinanceApi.amount(flow, "price"));
            }
        }
        JsonObject reply = FinanceApi.page(request, flows, flow -> {
            JsonObject json = FinanceApi.flowJson(flow);
            json.addProperty("client_name", Json.string(customer, "name", ""));
            return json;
        });
        reply.addProperty("order_pay", orderPay.toPlainString());
        reply.addProperty("batch_pay", batchPay.toPlainString());
        return reply;
    }

    /**
     * The rows of the customer's cash history (pay_history) and of its print: its flows in the
     * date range (date_type) and shop sent, deleted ones (show 0) too, newest first.
     */
    static List<JsonObject> payFlows(Store store, JsonObject customer, Request request) {
        List<JsonObject> flows = new ArrayList<>();
        for (JsonObject flow : store.table("payment").where("client_id", Json.string(customer, "id", ""))) {
            if (ofCustomer(flow, customer, request) && FinanceApi.inRange(flow, request.params(), "date_type")) {
                flows.add(flow);
            }
        }
        flows.sort(Comparator.comparingLong((JsonObject flow) -> Json.number(flow, "ctime", 0))
                .thenComparingLong(flow -> Json.number(flow, "id", 0)).reversed());
        return flows;
    }

    /**
     * DebtHistoryResponse: a page of the customer's documents (each with its number as doc_sn and
     * what it still owes, not_paid_price) and shown payment records (no doc_sn; show_name the
     * payment way, not_used_price what their pay_doc left unsettled), newest first, with the
     * customer's whole debt (total_debt) and its initial debt (pre_debt); is_recalculated 1 lets
     * the company's main account recalculate.
     */
    private JsonObject debtHistory(Request request) {
        JsonObject customer = customer(request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(order, "dtime", 0) == 0 && ofCustomer(order, customer, request)) {
                rows.add(order);
            }
        }
        for (JsonObject flow : store.table("payment").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(flow, "show", 1) != 0 && ofCustomer(flow, customer, request)) {
                rows.add(flow);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> Json.number(row, "ctime", 0))
                .thenComparingLong(row -> Json.number(row, "id", 0)).reversed());
        JsonObject reply = FinanceApi.page(request, rows, row -> {
            if (row.has("payment_name")) {
                JsonObject json = FinanceApi.flowJson(row);
                BigDecimal unused = FinanceApi.amount(row, "price");
                if (row.has("pay_doc") && row.get("pay_doc").isJsonArray()) {
                    for (JsonElement doc : row.getAsJsonArray("pay_doc")) {
                        unused = unused.subtract(FinanceApi.amount(doc.getAsJsonObject(), "this_paid_price"));
                    }
                }
                json.addProperty("show_name", Json.string(row, "payment_name", ""));
                json.addProperty("not_used_price", unused.toPlainString());
                return json;
            }
            JsonObject json = AnalysisApi.withStaff(store, row);
            json.addProperty("doc_sn", Json.string(row, "number", ""));
            json.addProperty("not_paid_price", FinanceApi.amount(row, "total_price").subtract(FinanceApi.amount(row, "paid_price")).toPlainString());
            return json;
        });
        reply.addProperty("total_debt", CustomerCardApi.debtOf(store, customer));
        reply.addProperty("pre_debt", Json.string(customer, "pre_debt", "0"));
        reply.addProperty("negative_cashier", Json.string(customer, "debt_limit", "0"));
        reply.addProperty("is_recalculated", Json.number(UserApi.loggedInStaff(store, request), "main_account", 0) == 1 ? 1 : 0);
        return reply;
    }

        /** Works the customer's stored debt out again from its initial debt and its documents. */
    private JsonObject recalculateDebt(Request request) {
        JsonObject customer = customer(request);
        customer.addProperty("debt", CustomerCardApi.debtOf(store, customer).toPlainString());
        return Json.ok();
    }

    /** The row is the customer's, and of the shop when a real shop_id is sent. */
    private static boolean ofCustomer(JsonObject row, JsonObject customer, Request request) {
        String shopId = request.param("shop_id", "0");
        return Json.string(row, "client_id", "").equals(Json.string(customer, "id", ""))
                && ("0".equals(shopId) || "-1".equals(shopId) || shopId.equals(Json.string(row, "shop_id", "")));
    }

    private JsonObject customer(Request request) {
        return customer(store, request);
    }

    static JsonObject customer(Store store, Request request) {
        long companyId = Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
        JsonObject row = store.table("customer").get(request.requireLong("id"));
        if (row == null || Json.number(row, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such customer: " + request.param("id"));
        }
        return row;
    }
}
