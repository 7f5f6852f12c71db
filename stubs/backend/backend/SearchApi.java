// Stands in for the backend's document and flow search (OrderService.search, order/search_by_id; OrderService.flowSearch, payment/search_by_id).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Searches FinanceApi's "order" and "payment" rows: a keyword matches a document or flow number,
 * a customer name or a remark, whatever its case; an empty keyword matches every row.
 */
public final class SearchApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("order/search_by_id", this::orderSearch);
        server.register("payment/search_by_id", this::flowSearch);
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }

    /** OrderResponse: one page of the documents that match, in the order of the finance list. */
    private JsonObject orderSearch(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : FinanceApi.selectOrders(store, companyId(request), request.params())) {
            if (matches(order, request.param("keyword", ""))) {
                found.add(order);
            }
        }
        return FinanceApi.page(request, found, FinanceApi::orderJson);
    }

    /** FinancialFlowListResponse: one page of the shown flows that match, newest first. */
    private JsonObject flowSearch(Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject flow : store.table("payment").where("company_id", companyId(request))) {
            if (Json.number(flow, "show", 1) != 0 && matches(flow, request.param("keyword", ""))) {
                found.add(flow);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject flow) -> Json.number(flow, "ctime", 0))
                .thenComparingLong(flow -> Json.number(flow, "id", 0)).reversed());
        return FinanceApi.page(request, found, FinanceApi::flowJson);
    }

    private static boolean matches(JsonObject row, String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        for (String field : new String[]{"number", "client_name", "remark"}) {
            if (Json.string(row, field, "").toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }
}
