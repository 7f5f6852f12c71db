// Stands in for the customer/* endpoints of the backend (CustomerService) behind the customer card: edit, disable, delete, import, batch edit, points, initial debt.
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
 * Works on CustomerApi's "customer" rows. A customer's debt is its initial debt (pre_debt) plus
 * its orders' totals ("order" rows of FinanceApi, client_id) less its payments ("payment" rows).
 * Point changes are "point_history" rows (company_id, client_id, type, type_name, value, remark,
 * ctime); the current point of a customer is kept in its row as current_point.
 */
public final class CustomerCardApi implements Api {
    /** Fields that customer/update and customer/batch_add copy into the row. */
    private static final String[] FIELDS = {"name", "phone", "phone_code", "tel", "fax", "email", "remark", "address",
            "city", "zip", "vip", "cat1_id", "cat2_id", "cat3_id", "cat4_id", "debt_limit", "discount", "staff_id", "avatar", "type", "extend_type", "client_group_id"};
    static final int TYPE_EDIT_POINT = 2;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("customer/get_dashboard", this::dashboard);
        server.register("customer/update", this::update);
        server.register("customer/disable", this::disable);
        server.register("customer/del", this::delete);
        server.register("customer/batch_add", this::batchAdd);
        server.register("customer/batch_set_attribute", this::batchSetAttribute);
        server.register("customer/batch_replenishment", this::batchReplenishment);
        server.register("customer/edit_point", this::editPoint);
        server.register("customer/point_history", this::pointHistory);
        server.register("customer/update_initial_debt", this::updateInitialDebt);
    }

    /**
     * CustomerInfoResponse: the row under "info" with the debt worked out from its orders and
     * payments, its current point as point and its shop group (client_group_id as stored) as
     * client_shop_id. Beside it and in it, as the member checkout reads them: balance_amount, the
     * debt less the gift money of its member recharges (giftOf), and recharge_amount, the principal
     * not yet spent, which is the money it holds without the gifts (a purchase spends the principal
     * first): minus the debt while that is below 0, else 0.
     */
    private JsonObject dashboard(Request request) {
        JsonObject row = customer(request, request.requireLong("id"));
        BigDecimal debt = debtOf(store, row);
        JsonObject info = row.deepCopy();
        info.addProperty("debt", debt.toPlainString());
        info.addProperty("balance_amount", debt.subtract(giftOf(store, row)).toPlainString());
        info.addProperty("recharge_amount", debt.signum() < 0 ? debt.negate().toPlainString() : "0");
        info.addProperty("point", String.valueOf(Json.number(row, "current_point", 0)));
        if (row.has("client_group_id")) {
            info.add("client_shop_id", row.get("client_group_id"));
        }
        JsonObject reply = Json.ok();
        reply.add("info", info);
        reply.addProperty("debt", debt.toPlainString());
        reply.add("balance_amount", info.get("balance_amount"));
        reply.add("recharge_amount", info.get("recharge_amount"));
        return reply;
    }

    /** Copies the sent fields into the row; an empty name is refused. */
    private JsonObject update(Request request) {
        JsonObject row = customer(request, request.requireLong("id"));
        if (request.param("name") != null && request.param("name").trim().isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "name is empty");
        }
        copy(request.params(), row);
        keepAddresses(store, row, request);
        row.addProperty("utime", FinanceApi.now());
        return Json.ok();
    }

    private JsonObject disable(Request request) {
        JsonObject row = customer(request, request.requireLong("id"));
        row.addProperty("disable", String.valueOf(request.requireLong("disable")));
        return Json.ok();
    }

    /** Deletes each of the ids ("cid" or "id", or "ids" as a JSON array). */
    private JsonObject delete(Request request) {
        for (long id : ids(request)) {
            customer(request, id);
            store.table("customer").delete(id);
        }
        return Json.ok();
    }

    /** Adds each entry of client_list (a JSON array of customers); each needs a name. */
    private JsonObject batchAdd(Request request) {
        long companyId = companyId(request);
        JsonArray list = arrayParam(request, "client_list");
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            if (Json.string(entry, "name", "").trim().isEmpty()) {
                throw new Failure(Failure.BAD_REQUEST, "name is empty");
            }
        }
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("type", Json.string(entry, "type", "1"));
            for (String field : FIELDS) {
                if (entry.has(field) && entry.get(field).isJsonPrimitive()) {
                    row.addProperty(field, entry.get(field).getAsString());
                }
            }
            row.addProperty("debt", "0");
            row.addProperty("disable", 0);
            row.addProperty("ctime", FinanceApi.now());
            store.table("customer").insert(row);
        }
        return Json.ok();
    }

    /**
     * BatchAttributeResponse: sets "attribute" (a JSON object of field to value) on the customers
     * that "filter" picks among the company's rows of its type and keyword: the ids listed, or
     * with select_all all but them (FinanceApi.chosen). An attribute del "1" deletes them instead.
     * num is how many.
     */
    private JsonObject batchSetAttribute(Request request) {
        JsonObject attribute = JsonParser.parseString(request.require("attribute")).getAsJsonObject();
        JsonObject filter = request.param("filter") == null || request.param("filter").isEmpty()
                ? new JsonObject() : JsonParser.parseString(request.param("filter")).getAsJsonObject();
        List<JsonObject> rows = FinanceApi.chosen(CustomerApi.selected(store, companyId(request), FinanceApi.flatten(filter)), filter, "ids");
        boolean delete = "1".equals(Json.string(attribute, "del", "0"));
        for (JsonObject row : rows) {
            if (delete) {
                store.table("customer").delete(Json.number(row, "id", 0));
                continue;
            }
            for (Map.Entry<String, JsonElement> entry : attribute.entrySet()) {
                row.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject reply = Json.ok();
        reply.addProperty("num", rows.size());
        return reply;
    }

    /**
     * ReplenishmentResponse: adds the client_cat5 category cat_name (last in order) and puts the
     * customers that "filter" picks (as batch_set_attribute does) in it; cat5_id is its id.
     */
    private JsonObject batchReplenishment(Request request) {
        String name = request.require("cat_name");
        JsonObject filter = FinanceApi.filter(request);
        List<JsonObject> rows = FinanceApi.chosen(CustomerApi.selected(store, companyId(request), FinanceApi.flatten(filter)), filter, "ids");
        int order = 0;
        for (JsonObject attr : store.table("attr").where("company_id", companyId(request))) {
            if ("client_cat5".equals(Json.string(attr, "type", ""))) order++;
        }
        JsonObject category = new JsonObject();
        category.addProperty("company_id", companyId(request));
        category.addProperty("type", "client_cat5");
        category.addProperty("name", name);
        category.addProperty("sort_order", order);
        store.table("attr").insert(category);
        for (JsonObject row : rows) {
            row.addProperty("cat5_id", Json.number(category, "id", 0));
            row.addProperty("cat5_name", name);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("cat5_id", Json.number(category, "id", 0));
        return reply;
    }

    /** Adds value (negative takes off) to the customer's points; the result may not fall below 0. */
    private JsonObject editPoint(Request request) {
        JsonObject row = customer(request, request.requireLong("client_id"));
        long value = request.requireLong("value");
        long point = Json.number(row, "current_point", 0) + value;
        if (point < 0) {
            throw new Failure(Failure.BAD_REQUEST, "not enough points");
        }
        row.addProperty("current_point", point);
        JsonObject history = new JsonObject();
        history.addProperty("company_id", companyId(request));
        history.addProperty("client_id", Json.string(row, "id", ""));
        history.addProperty("type", TYPE_EDIT_POINT);
        history.addProperty("type_name", "edit");
        history.addProperty("value", (value > 0 ? "+" : "") + value);
        history.addProperty("remark", request.param("remark", ""));
        history.addProperty("ctime", System.currentTimeMillis() / 1000);
        store.table("point_history").insert(history);
        return Json.ok();
    }

    /** PointHistoryListResponse: the customer's point changes, newest first, a page of 20. */
    private JsonObject pointHistory(Request request) {
        JsonObject row = customer(request, request.requireLong("client_id"));
        List<JsonObject> rows = new ArrayList<>(store.table("point_history").where("client_id", Json.string(row, "id", "")));
        java.util.Collections.reverse(rows);
        int page = (int) Math.max(1, Long.parseLong(request.param("page", "1")));
        int from = Math.min(rows.size(), (page - 1) * 20);
        int to = Math.min(rows.size(), from + 20);
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(rows.subList(from, to)));
        reply.addProperty("is_last", to >= rows.size() ? 1 : 0);
        reply.addProperty("current_point", Json.number(row, "current_point", 0));
        return reply;
    }

    private JsonObject updateInitialDebt(Request request) {
        JsonObject row = customer(request, request.requireLong("client_id"));
        String debt = request.require("debt");
        try {
            row.addProperty("pre_debt", new BigDecimal(debt).toPlainString());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.BAD_REQUEST, "debt is not a number: " + debt);
        }
        return Json.ok();
    }

    /**
     * Initial debt plus the customer's order totals (a deleted order, dtime set, counts nothing)
     * less its payment flows (a deleted flow, show 0, pays nothing; a payment not tied to an order
     * pays too), as the debt detail (CustomerBillApi.clientBill) sums them. A return (owed) lowers it.
     */
    static BigDecimal debtOf(Store store, JsonObject customer) {
        BigDecimal debt = new BigDecimal(Json.string(customer, "pre_debt", "0"));
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(order, "dtime", 0) == 0) {
                debt = debt.add(owed(order));
            }
        }
        for (JsonObject flow : store.table("payment").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(flow, "show", 1) != 0) {
                debt = debt.subtract(new BigDecimal(Json.string(flow, "price", "0")));
            }
        }
        return debt;
    }

    /**
     * What an order adds to its customer's debt: its total, or for a return (a sale return, type 3,
     * or a purchase return, type 4, stored with either sign) the total taken off.
     */
    static BigDecimal owed(JsonObject order) {
        BigDecimal total = new BigDecimal(Json.string(order, "total_price", "0"));
        return isReturn(order) ? total.abs().negate() : total;
    }

    /** Whether the order is a return: a customer's sale return (type 3) or a supplier's purchase return (type 4). */
    static boolean isReturn(JsonObject order) {
        long type = Json.number(order, "type", 1);
        return type == 3 || type == 4;
    }

    /**
     * The gift money given to the customer on its member recharges: the give_amount of its payment
     * flows (as CustomerBillApi.collect records it); a deleted flow (show 0) gives nothing.
     */
    static BigDecimal giftOf(Store store, JsonObject customer) {
        BigDecimal gift = BigDecimal.ZERO;
        for (JsonObject flow : store.table("payment").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(flow, "show", 1) != 0) {
                gift = gift.add(new BigDecimal(Json.string(flow, "give_amount", "0")));
            }
        }
        return gift;
    }

    /**
     * Keeps the entries of address_info (a JSON array, as customer/add and customer/update send it)
     * in the row's address_info object under their ids, as customer/get answers them: a new entry
     * gets its id from the client_address table, one with is_del 1 is removed.
     */
    static void keepAddresses(Store store, JsonObject row, Request request) {
        if (request.param("address_info") == null) {
            return;
        }
        JsonObject kept = row.has("address_info") ? row.getAsJsonObject("address_info") : new JsonObject();
        for (JsonElement element : arrayParam(request, "address_info")) {
            JsonObject entry = element.getAsJsonObject();
            String id = Json.string(entry, "id", "");
            if ("1".equals(Json.string(entry, "is_del", "0"))) {
                kept.remove(id);
                continue;
            }
            for (String field : new String[]{"default", "sync_invoice", "company_name", "phone", "address"}) {
                entry.addProperty(field, Json.string(entry, field, field.equals("default") || field.equals("sync_invoice") ? "0" : ""));
            }
            if (id.isEmpty()) {
                id = Json.string(store.table("client_address").insert(new JsonObject()), "id", "");
            }
            entry.addProperty("id", id);
            entry.remove("is_del");
            kept.add(id, entry);
        }
        row.add("address_info", kept);
    }

    private static void copy(Map<String, String> params, JsonObject row) {
        for (String field : FIELDS) {
            if (params.get(field) != null) {
                row.addProperty(field, params.get(field));
            }
        }
    }

    private List<Long> ids(Request request) {
        List<Long> ids = new ArrayList<>();
        if (request.param("ids") != null) {
            for (JsonElement id : arrayParam(request, "ids")) {
                ids.add(id.getAsLong());
            }
        } else {
            ids.add(request.param("cid") != null ? request.requireLong("cid") : request.requireLong("id"));
        }
        return ids;
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }

    /** The company's customer with the id, else a failure. */
    JsonObject customer(Request request, long id) {
        JsonObject row = store.table("customer").get(id);
        if (row == null || Json.number(row, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "No such customer: " + id);
        }
        return row;
    }

    /** The parameter as a JSON array, else a failure. */
    static JsonArray arrayParam(Request request, String name) {
        JsonArray array = Json.parseArray(request.require(name));
        if (array == null) {
            throw new Failure(Failure.BAD_REQUEST, name + " is not a JSON array");
        }
        return array;
    }
}
