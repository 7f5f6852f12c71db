// Stands in for the customer/* endpoints of the backend (net.zennelia.lib.core.api.CustomerService): the company's customers and suppliers.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers and suppliers are rows of the "customer" table (company_id, type 1 customer or 2
 * supplier, name, phone, remark, disable), in the fields of CustomerInfoBean.
 */
public final class CustomerApi implements Api {
    private static final String[] FIELDS = {"name", "phone", "phone_code", "tel", "remark", "address"};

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
        row.addProperty("debt", "0");
        row.addProperty("disable", 0);
        store.table("customer").insert(row);
        JsonObject reply = Json.ok();
        reply.addProperty("cid", Json.number(row, "id", 0));
        return reply;
    }

    /** CustomerInfoResponse: the row under "info", with its debt. */
    private JsonObject get(Request request) {
        JsonObject row = ofCompany(request, request.requireLong("id"));
        JsonObject reply = Json.ok();
        reply.add("info", row.deepCopy());
        reply.addProperty("debt", Json.string(row, "debt", "0"));
        return reply;
    }

    /**
     * CustomerListResponse: the company's rows of the type asked (default customers) whose name or
     * phone holds the keyword, one page of page_num (default 20) rows.
     */
    private JsonObject list(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        String type = request.param("type", "1");
        String keyword = request.param("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("customer").where("company_id", Json.number(company, "id", 0))) {
            if (type.equals(Json.string(row, "type", "1"))
                    && (Json.string(row, "name", "").contains(keyword) || Json.string(row, "phone", "").contains(keyword))) {
                rows.add(row);
            }
        }
        int page = (int) Math.max(1, Json.number(paramsOf(request), "page", 1));
        int pageNum = (int) Math.max(1, Json.number(paramsOf(request), "page_num", 20));
        int from = Math.min(rows.size(), (page - 1) * pageNum);
        int to = Math.min(rows.size(), from + pageNum);
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(rows.subList(from, to)));
        reply.addProperty("list_num", rows.size());
        reply.addProperty("is_last", to >= rows.size() ? 1 : 0);
        return reply;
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
