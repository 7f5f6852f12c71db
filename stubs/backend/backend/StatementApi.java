// Stands in for the statement/* endpoints of the backend (OrderService) and the customer bill: statements of a customer's documents, their PDF and the bill templates.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A statement is a "statement" row (company_id, client_id, number, remark, shop_id, ctime, docs: the ids of FinanceApi's "order" rows it holds); a document is in one statement at
 * most. The bill templates are the company's "client_bill_template" rows (company_id, code, name).
 */
public final class StatementApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("order/get_client_unstatement_doc", this::unstated);
        server.register("statement/add", this::add);
        server.register("statement/statement_list", this::list);
        server.register("statement/get", this::get);
        server.register("statement/get_statement_doc", this::docs);
        server.register("statement/update", this::update);
        server.register("statement/del", this::delete);
        server.register("statement/get_pdf_url", this::pdfUrl);
        server.register("setting/client_bill_template_list", this::templates);
        server.registerDownload("analysis/download_client_bill", this::clientBill);
        server.registerDownload("web/statement_pdf", this::statementPdf);
    }

    /**
     * OrderResponse: a page of the documents of client_id that no statement holds and that the
     * list's filter selects (FinanceApi.selectOrders, of shop_id when sent), with their totals.
     */
    private JsonObject unstated(Request request) {
        return docsReply(request, unstatedDocs(request, request.params()));
    }

    private List<JsonObject> unstatedDocs(Request request, Map<String, String> params) {
        Set<String> stated = new HashSet<>();
        for (JsonObject statement : store.table("statement").where("company_id", companyId(request))) {
            for (JsonElement id : statement.getAsJsonArray("docs")) {
                stated.add(id.getAsString());
            }
        }
        String clientId = params.getOrDefault("client_id", request.require("client_id"));
        String shopId = params.get("shop_id");
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject order : FinanceApi.selectOrders(store, companyId(request), params)) {
            if (clientId.equals(Json.string(order, "client_id", "")) && !stated.contains(Json.string(order, "id", ""))
                    && (shopId == null || shopId.isEmpty() || shopId.equals(Json.string(order, "shop_id", "")))) {
                docs.add(order);
            }
        }
        return docs;
    }

    /**
     * StatementResponse: a new statement of the documents that "filter" picks among those
     * unstated (its ids, or with select_all all but them); quantity must match.
     */
    private JsonObject add(Request request) {
        JsonObject filter = FinanceApi.filter(request);
        List<JsonObject> chosen = FinanceApi.chosen(unstatedDocs(request, FinanceApi.flatten(filter)), filter, "ids");
        FinanceApi.checkQuantity(request, chosen.size());
        JsonArray docs = new JsonArray();
        for (JsonObject order : chosen) {
            docs.add(Json.number(order, "id", 0));
        }
        JsonObject statement = new JsonObject();
        statement.addProperty("company_id", companyId(request));
        statement.addProperty("client_id", request.require("client_id"));
        statement.addProperty("shop_id", request.param("shop_id", ""));
        statement.addProperty("remark", "");
        statement.addProperty("ctime", FinanceApi.now());
        statement.add("docs", docs);
        store.table("statement").insert(statement);
        statement.addProperty("number", "ST" + Json.number(statement, "ctime", 0) + "-" + Json.number(statement, "id", 0));
        JsonObject reply = Json.ok();
        reply.addProperty("statement_id", Json.string(statement, "id", ""));
        return reply;
    }

    /**
     * OrderResponse of statements: a page of client_id's statements made in the date range "type"
     * (FinanceApi.inRange), newest first unless "order" names their goods quantity or price ("isasc" 1
     * ascending), each with the span of its documents (stime, etime), their number, goods quantity, price
     * and unpaid price, and under "total" the totals of all their documents.
     */
    private JsonObject list(Request request) {
        List<JsonObject> statements = new ArrayList<>();
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject statement : store.table("statement").where("company_id", companyId(request))) {
            if (request.require("client_id").equals(Json.string(statement, "client_id", ""))
                    && FinanceApi.inRange(statement, request.params(), "type")) {
                statements.add(statement);
                docs.addAll(docsOf(statement));
            }
        }
        String sort = request.param("order", "ctime");
        Comparator<JsonObject> comparator = "quantity".equals(sort) || "price".equals(sort)
                ? Comparator.comparing(statement -> FinanceApi.amount(totals(docsOf(statement)), "quantity".equals(sort) ? "goods_quantity_total" : "price_total"))
                : Comparator.comparingLong(statement -> Json.number(statement, "ctime", 0));
        comparator = comparator.thenComparingLong(statement -> Json.number(statement, "id", 0));
        statements.sort("1".equals(request.param("isasc")) ? comparator : comparator.reversed());
        JsonObject reply = FinanceApi.page(request, statements, statement -> {
            JsonObject row = Json.pick(statement, "id", "number", "ctime", "remark", "client_id");
            JsonObject total = totals(docsOf(statement));
            long stime = Long.MAX_VALUE;
            long etime = 0;
            for (JsonObject order : docsOf(statement)) {
                stime = Math.min(stime, Json.number(order, "ctime", 0));
                etime = Math.max(etime, Json.number(order, "ctime", 0));
            }
            row.addProperty("stime", stime == Long.MAX_VALUE ? 0 : stime);
            row.addProperty("etime", etime);
            row.addProperty("quantity", Json.string(total, "goods_quantity_total", "0"));
            row.addProperty("price", Json.string(total, "price_total", "0"));
            row.addProperty("unpaid_price", Json.string(total, "unpaid_price_total", "0"));
            row.addProperty("address", address(statement));
            return row;
        });
        reply.add("total", totals(docs));
        return reply;
    }

    /** StatementGetResponse: the statement's remark, customer, shop, address and dates, and the first page of its documents. */
    private JsonObject get(Request request) {
        JsonObject statement = statement(request);
        List<JsonObject> docs = docsOf(statement);
        JsonObject shop = store.table("shop").get(Json.number(statement, "shop_id", 0));
        JsonObject data = new JsonObject();
        data.addProperty("remark", Json.string(statement, "remark", ""));
        data.addProperty("client_id", Json.string(statement, "client_id", ""));
        data.addProperty("filter_shop", shop == null ? "" : Json.string(shop, "name", ""));
        data.addProperty("filter_address", address(statement));
        data.addProperty("filter_time", docs.isEmpty() ? "" : date(docs.get(docs.size() - 1)) + " ~ " + date(docs.get(0)));
        data.add("docs", docsReply(request, docs));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** StatementGetMoreResponse: a page of the statement's documents under "data". */
    private JsonObject docs(Request request) {
        JsonObject reply = Json.ok();
        reply.add("data", docsReply(request, docsOf(statement(request))));
        return reply;
    }

    private JsonObject update(Request request) {
        statement(request).addProperty("remark", request.param("remark", ""));
        return Json.ok();
    }

    private JsonObject delete(Request request) {
        store.table("statement").delete(Json.number(statement(request), "id", 0));
        return Json.ok();
    }

    /** McStatementOrderPdfResponse: where the statement's PDF is downloaded, and its file name. */
    private JsonObject pdfUrl(Request request) {
        JsonObject statement = statement(request);
        JsonObject reply = Json.ok();
        reply.addProperty("url", request.baseUrl() + "web/statement_pdf?id=" + Json.string(statement, "id", "") + "&key=" + request.param("key", ""));
        reply.addProperty("file_name", Json.string(statement, "number", "") + ".pdf");
        return reply;
    }

    private BackendServer.Download statementPdf(Request request) {
        JsonObject statement = statement(request);
        JsonObject total = totals(docsOf(statement));
        return FinanceApi.pdf("#" + Json.string(statement, "number", "") + " " + Json.string(total, "price_total", "0"));
    }

    /** ClientBillTemplateResponse: the company's bill templates (code, name). */
    private JsonObject templates(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject template : store.table("client_bill_template").where("company_id", companyId(request))) {
            list.add(Json.pick(template, "code", "name"));
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /**
     * The bill of client_id from sday to eday as a PDF of the template "type" (a stored code):
     * the customer's name, the template, the dates and the price of its documents in those days.
     */
    private BackendServer.Download clientBill(Request request) {
        long companyId = companyId(request);
        JsonObject customer = store.table("customer").get(Long.parseLong(request.require("client_id")));
        if (customer == null || Json.number(customer, "company_id", -1) != companyId) {
            return null;
        }
        JsonObject template = null;
        for (JsonObject row : store.table("client_bill_template").where("company_id", companyId)) {
            if (request.require("type").equals(Json.string(row, "code", ""))) {
                template = row;
            }
        }
        if (template == null) {
            return null;
        }
        BigDecimal price = BigDecimal.ZERO;
        for (JsonObject order : store.table("order").where("client_id", Json.string(customer, "id", ""))) {
            if (Json.number(order, "dtime", 0) == 0 && FinanceApi.inRange(order, request.params(), "date_type")) {
                price = price.add(FinanceApi.amount(order, "total_price"));
            }
        }
        return FinanceApi.pdf(Json.string(customer, "name", "") + " " + Json.string(template, "name", "") + " "
                + request.param("sday", "") + " - " + request.param("eday", "") + " " + price.toPlainString());
    }

    /** A page of the documents as OrderResponse, each with its unshipped quantity, with their totals under "total". */
    private static JsonObject docsReply(Request request, List<JsonObject> docs) {
        JsonObject reply = FinanceApi.page(request, docs, order -> {
            JsonObject json = FinanceApi.orderJson(order);
            json.addProperty("unshipped_quantity", unshipped(order).toPlainString());
            return json;
        });
        reply.add("total", totals(docs));
        return reply;
    }

    /** TotalSummary of the documents. */
    private static JsonObject totals(List<JsonObject> docs) {
        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal unpaid = BigDecimal.ZERO;
        BigDecimal unshipped = BigDecimal.ZERO;
        int unpaidDocs = 0;
        for (JsonObject order : docs) {
            quantity = quantity.add(FinanceApi.goodsQuantity(order));
            price = price.add(FinanceApi.amount(order, "total_price"));
            BigDecimal owed = FinanceApi.amount(order, "total_price").subtract(FinanceApi.amount(order, "paid_price"));
            unpaid = unpaid.add(owed);
            unpaidDocs += owed.signum() != 0 ? 1 : 0;
            unshipped = unshipped.add(unshipped(order));
        }
        JsonObject total = new JsonObject();
        total.addProperty("doc_nums_total", String.valueOf(docs.size()));
        total.addProperty("goods_quantity_total", quantity.toPlainString());
        total.addProperty("quantity_total", quantity.toPlainString());
        total.addProperty("price_total", price.toPlainString());
        total.addProperty("unpaid_price_total", unpaid.toPlainString());
        total.addProperty("unshipped_quantity_total", unshipped.toPlainString());
        total.addProperty("contains_unpaid_doc", String.valueOf(unpaidDocs));
        return total;
    }

    /** The pieces of the order's lines not shipped yet. */
    private static BigDecimal unshipped(JsonObject order) {
        BigDecimal unshipped = BigDecimal.ZERO;
        for (JsonObject line : FinanceApi.lines(order)) {
            unshipped = unshipped.add(FinanceApi.amount(line, "quantity").subtract(FinanceApi.amount(line, "shipped_num")));
        }
        return unshipped;
    }

    /** The statement's documents that are not deleted, newest first. */
    private List<JsonObject> docsOf(JsonObject statement) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement id : statement.getAsJsonArray("docs")) {
            JsonObject order = store.table("order").get(id.getAsLong());
            if (order != null && Json.number(order, "dtime", 0) == 0) {
                docs.add(order);
            }
        }
        docs.sort((a, b) -> Long.compare(Json.number(b, "ctime", 0), Json.number(a, "ctime", 0)));
        return docs;
    }

    /** The address of the statement's customer, or "". */
    private String address(JsonObject statement) {
        JsonObject customer = store.table("customer").get(Json.number(statement, "client_id", 0));
        return customer == null ? "" : Json.string(customer, "address", "");
    }

    private static String date(JsonObject order) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(Json.number(order, "ctime", 0)), ZoneId.systemDefault()).toString();
    }

    /** The company's statement "id" (or "doc_id"), else a failure. */
    private JsonObject statement(Request request) {
        return statement(store, companyId(request), request.param("id") != null ? request.param("id") : request.require("doc_id"));
    }

    /** The company's statement of that id, else a failure. */
    static JsonObject statement(Store store, long companyId, String id) {
        JsonObject statement = store.table("statement").get(Long.parseLong(id));
        if (statement == null || Json.number(statement, "company_id", -1) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such statement: " + id);
        }
        return statement;
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }
}
