// Stands in for the customer/* endpoints of the backend (net.zennelia.lib.core.api.CustomerService): the company's customers and suppliers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Customers and suppliers are rows of the "customer" table (company_id, type 1 customer or 2
 * supplier, extend_type 1 for an internal customer, name, phone, remark, discount, disable), in the fields
 * of CustomerInfoBean.
 */
public final class CustomerApi implements Api {
    private static final String[] FIELDS = {"name", "phone", "phone_code", "tel", "remark", "address", "client_group_id", "vip", "debt_limit", "discount", "extend_type",
            "cat1_id", "cat2_id", "cat3_id", "cat4_id", "cat5_id"};
    /** The list's "order" options and the field of a listed row each sorts by. */
    private static final Map<String, Comparator<JsonObject>> SORTS = new HashMap<>();

    static {
        for (String field : new String[]{"ctime", "transaction_sum", "not_purchase_time", "current_point", "promotion_coupon_num"}) {
            SORTS.put(field, Comparator.comparingLong(row -> Json.number(row, field, 0)));
        }
        SORTS.put("utime", Comparator.comparingLong(row -> Json.number(row, "utime", Json.number(row, "ctime", 0))));
        SORTS.put("point", SORTS.get("current_point"));
        SORTS.put("transaction_money", Comparator.comparing(row -> FinanceApi.amount(row, "transaction_money")));
        SORTS.put("debt", Comparator.comparing(row -> FinanceApi.amount(row, "debt")));
    }

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("customer/add", this::add);
        server.register("customer/get", this::get);
        server.register("customer/get_by_order", this::list);
        server.register("customer/search", this::list);
    }

    /** CustomerCreateResponse: the new row's id as cid. A name is needed. */
    private JsonObject add(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonObject row = new JsonObject();
        row.addProperty("company_id", Json.number(company, "id", 0));
        row.addProperty("type", request.param("type", "1"));
        row.addProperty("name", request.require("name"));
        for (String field : FIELDS) {
            if (request.param(field) != null) {
                row.addProperty(field, request.param(field));
            }
        }
        CustomerCardApi.keepAddresses(store, row, request);
        row.addProperty("debt", "0");
        row.addProperty("disable", 0);
        row.addProperty("ctime", FinanceApi.now());
        store.table("customer").insert(row);
        JsonObject reply = Json.ok();
        reply.addProperty("cid", Json.number(row, "id", 0));
        return reply;
    }

    /** CustomerInfoResponse: the row under "info", with its debt. */
    private JsonObject get(Request request) {
        JsonObject row = withDebt(ofCompany(request, request.requireLong("id")));
        JsonObject reply = Json.ok();
        reply.add("info", row);
        reply.addProperty("debt", Json.string(row, "debt", "0"));
        return reply;
    }

    /**
     * CustomerListResponse: the company's rows of the type asked (default customers) whose name or
     * phone holds the keyword, sorted by "order" (see SORTS; isasc 1 ascending, newest first when
     * none), one page of page_num (default 20) rows, each with its debt, and under summary the
     * sum of all debts, of those owed (total_debt_amount) and of the balances held
     * (total_banlance_amount).
     */
    private JsonObject list(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : selected(store, Json.number(company, "id", 0), request.params())) {
            rows.add(withDebt(row));
        }
        BigDecimal debt = BigDecimal.ZERO;
        BigDecimal owed = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            BigDecimal one = FinanceApi.amount(row, "debt");
            debt = debt.add(one);
            owed = owed.add(one.max(BigDecimal.ZERO));
        }
        Comparator<JsonObject> comparator = SORTS.getOrDefault(request.param("order", "ctime"), SORTS.get("ctime"))
                .thenComparingLong(row -> Json.number(row, "id", 0));
        rows.sort("1".equals(request.param("isasc")) ? comparator : comparator.reversed());
        int page = (int) Math.max(1, Json.number(paramsOf(request), "page", 1));
        int pageNum = (int) Math.max(1, Json.number(paramsOf(request), "page_num", 20));
        int from = Math.min(rows.size(), (page - 1) * pageNum);
        int to = Math.min(rows.size(), from + pageNum);
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(rows.subList(from, to)));
        reply.addProperty("list_num", rows.size());
        reply.addProperty("is_last", to >= rows.size() ? 1 : 0);
        JsonObject summary = new JsonObject();
        summary.addProperty("debt", debt.toPlainString());
        summary.addProperty("total_debt_amount", owed.toPlainString());
        summary.addProperty("total_banlance_amount", owed.subtract(debt).toPlainString());
        reply.add("summary", summary);
        return reply;
    }

    /**
     * The company's rows of the type in params (default customers) whose name or phone holds the
     * keyword and, for each drawer group sent (a field's name with {"options":[…]}), whose field
     * holds one of the options (a missing field counts as 0); an option of the form field=value,
     * as the app's own groups send it (client_status: disable=0, disable=1), names its field.
     */
    static List<JsonObject> selected(Store store, long companyId, Map<String, String> params) {
        String type = params.getOrDefault("type", "1");
        String keyword = params.getOrDefault("keyword", "").toLowerCase();
        Map<String, List<String>> groups = drawerGroups(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("customer").where("company_id", companyId)) {
            if (type.equals(Json.string(row, "type", "1"))
                    && (Json.string(row, "name", "").toLowerCase().contains(keyword) || Json.string(row, "phone", "").contains(keyword))
                    && groups.entrySet().stream().allMatch(group -> group.getValue().stream().anyMatch(option -> option.contains("=")
                            ? option.substring(option.indexOf('=') + 1).equals(Json.string(row, option.substring(0, option.indexOf('=')), "0"))
                            : option.equals(Json.string(row, group.getKey(), "0"))))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The drawer's groups sent in params: each param {"options":[…]} with options, by its name. */
    static Map<String, List<String>> drawerGroups(Map<String, String> params) {
        Map<String, List<String>> groups = new HashMap<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            JsonElement options = param.getValue().trim().startsWith("{")
                    ? JsonParser.parseString(param.getValue()).getAsJsonObject().get("options") : null;
            if (options != null && options.isJsonArray() && options.getAsJsonArray().size() > 0) {
                List<String> keys = new ArrayList<>();
                options.getAsJsonArray().forEach(option -> keys.add(option.getAsString()));
                groups.put(param.getKey(), keys);
            }
        }
        return groups;
    }

    /**
     * A copy of the row with its debt and the trade figures the list sorts by, worked out from the
     * customer's orders: transaction_money (their total), transaction_sum (their number) and
     * not_purchase_time (seconds since the last one) with days_not_purchased (whole days since it),
     * days_not_payed (whole days since its oldest order not paid in full, while it owes), its shop group as client_shop_id, its
     * debt_limit as a two-place amount (-1.00: no limit, also when none is stored) and the name of each category
     * (cat1_id to cat5_id: "attr" rows) as cat1_name to cat5_name.
     */
    private JsonObject withDebt(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.addProperty("debt", CustomerCardApi.debtOf(store, row).toPlainString());
        BigDecimal money = BigDecimal.ZERO;
        long last = Json.number(row, "ctime", 0);
        List<JsonObject> orders = store.table("order").where("client_id", Json.string(row, "id", ""));
        long unpaidSince = Long.MAX_VALUE;
        for (JsonObject order : orders) {
            money = money.add(FinanceApi.amount(order, "total_price"));
            last = Math.max(last, Json.number(order, "ctime", 0));
            if (FinanceApi.amount(order, "total_price").compareTo(FinanceApi.amount(order, "paid_price")) > 0) {
                unpaidSince = Math.min(unpaidSince, Json.number(order, "ctime", 0));
            }
        }
        if (!orders.isEmpty()) {
            copy.addProperty("days_not_purchased", String.valueOf((FinanceApi.now() - last) / 86400));
        }
        if (unpaidSince != Long.MAX_VALUE && FinanceApi.amount(copy, "debt").signum() > 0) {
            copy.addProperty("days_not_payed", String.valueOf((FinanceApi.now() - unpaidSince) / 86400));
        }
        copy.addProperty("transaction_money", money.toPlainString());
        copy.addProperty("transaction_sum", orders.size());
        copy.addProperty("not_purchase_time", FinanceApi.now() - last);
        if (row.has("client_group_id")) copy.add("client_shop_id", row.get("client_group_id"));
        BigDecimal limit = Json.string(row, "debt_limit", "").isEmpty() ? BigDecimal.ONE.negate() : FinanceApi.amount(row, "debt_limit");
        copy.addProperty("debt_limit", limit.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        for (int n = 1; n <= 5; n++) {
            JsonObject category = store.table("attr").get(Json.number(row, "cat" + n + "_id", 0));
            if (category != null) copy.addProperty("cat" + n + "_name", Json.string(category, "name", ""));
        }
        return copy;
    }

    private static JsonObject paramsOf(Request request) {
        JsonObject params = new JsonObject();
        request.params().forEach(params::addProperty);
        return params;
    }

    private JsonObject ofCompany(Request request, long id) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonObject row = store.table("customer").get(id);
        if (row == null || Json.number(row, "company_id", -1) != Json.number(company, "id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "No such customer: " + id);
        }
        return row;
    }
}
