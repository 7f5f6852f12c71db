// Stands in for the declaration/* endpoints of the backend (OrderService): supplier declarations made from documents.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A declaration gathers the goods of chosen customer documents and orders them from their
 * suppliers: one pre-buy document (type 6, client_type 2) per supplier, the goods that have no
 * supplier kept as unowned. Declarations are "declaration" rows (company_id, number, shop_id,
 * staff_id, quantity, price, ctime, resource_doc and created_reserve_doc: document ids,
 * unowned_goods); a declared document has declaration_status 2 until its declaration is deleted.
 * A line's supplier is its supplier_id/supplier_name, else those of its goods row.
 */
public final class DeclarationApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("declaration/add", this::add);
        server.register("declaration/get_by_order", this::list);
        server.register("declaration/get", this::get);
        server.register("declaration/del", this::delete);
    }

    /**
     * "filter" is the document list's filter (with declaration_status 0) and the choice
     * (select_all, doc_ids); quantity the number chosen; combine_remark 1 copies the documents'
     * remarks onto the pre-buy documents.
     */
    private JsonObject add(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        long companyId = Json.number(UserApi.companyOf(store, staff), "id", 0);
        JsonObject filter = FinanceApi.filter(request);
        Map<String, String> params = FinanceApi.flatten(filter);
        params.put("declaration_status", "0");
        List<JsonObject> chosen = FinanceApi.chosen(FinanceApi.selectOrders(store, companyId, params), filter, "doc_ids");
        FinanceApi.checkQuantity(request, chosen.size());

        Map<Long, JsonObject> bySupplier = new LinkedHashMap<>();
        Map<String, JsonObject> unowned = new LinkedHashMap<>();
        List<String> remarks = new ArrayList<>();
        JsonArray resource = new JsonArray();
        for (JsonObject order : chosen) {
            resource.add(Json.number(order, "id", 0));
            if (!Json.string(order, "remark", "").isEmpty()) {
                remarks.add(Json.string(order, "remark", ""));
            }
            for (JsonObject line : FinanceApi.lines(order)) {
                JsonObject goods = store.table("goods").get(Json.number(line, "goods_id", 0));
                long supplierId = Json.number(line, "supplier_id", goods == null ? 0 : Json.number(goods, "supplier_id", 0));
                if (supplierId == 0) {
                    JsonObject bean = unowned.computeIfAbsent(Json.string(line, "goods_id", ""), id -> goodsBean(line, goods));
                    bean.addProperty("quantity", FinanceApi.amount(bean, "quantity").add(FinanceApi.amount(line, "quantity")).toPlainString());
                    continue;
                }
                JsonObject reserve = bySupplier.computeIfAbsent(supplierId, id -> reserveDoc(companyId, staff, id, line, goods));
                addLine(reserve, line, goods);
            }
        }

        BigDecimal quantity = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        JsonArray created = new JsonArray();
        for (JsonObject reserve : bySupplier.values()) {
            if ("1".equals(request.param("combine_remark"))) {
                reserve.addProperty("remark", String.join("; ", remarks));
            }
            store.table("order").insert(reserve);
            reserve.addProperty("number", Json.string(reserve, "id", ""));
            created.add(Json.number(reserve, "id", 0));
            quantity = quantity.add(FinanceApi.goodsQuantity(reserve));
            price = price.add(FinanceApi.amount(reserve, "total_price"));
        }
        for (JsonObject order : chosen) {
            order.addProperty("declaration_status", 2);
        }
        JsonObject declaration = new JsonObject();
        declaration.addProperty("company_id", companyId);
        declaration.addProperty("shop_id", Json.number(staff, "shop_id", 0));
        declaration.addProperty("staff_id", Json.number(staff, "id", 0));
        declaration.addProperty("quantity", quantity.toPlainString());
        declaration.addProperty("price", price.toPlainString());
        declaration.addProperty("ctime", FinanceApi.now());
        declaration.add("resource_doc", resource);
        declaration.add("created_reserve_doc", created);
        JsonArray unownedGoods = new JsonArray();
        unowned.values().forEach(unownedGoods::add);
        declaration.add("unowned_goods", unownedGoods);
        store.table("declaration").insert(declaration);
        declaration.addProperty("number", Json.string(declaration, "id", ""));
        return Json.ok();
    }

    private JsonObject reserveDoc(long companyId, JsonObject staff, long supplierId, JsonObject line, JsonObject goods) {
        JsonObject supplier = store.table("customer").get(supplierId);
        String name = Json.string(line, "supplier_name", goods == null ? "" : Json.string(goods, "supplier_name", ""));
        JsonObject reserve = new JsonObject();
        reserve.addProperty("company_id", companyId);
        reserve.addProperty("type", 6);
        reserve.addProperty("client_type", 2);
        reserve.addProperty("client_id", supplierId);
        reserve.addProperty("client_name", supplier != null ? Json.string(supplier, "name", name) : name);
        reserve.addProperty("shop_id", Json.number(staff, "shop_id", 0));
        reserve.addProperty("ctime", FinanceApi.now());
        reserve.addProperty("total_price", "0");
        reserve.addProperty("paid_price", "0");
        reserve.addProperty("shipping_status", 0);
        reserve.add("goods", new JsonArray());
        return reserve;
    }

    /** Adds the line's quantity to the pre-buy document at the goods' purchase price (price_in). */
    private static void addLine(JsonObject reserve, JsonObject line, JsonObject goods) {
        String goodsId = Json.string(line, "goods_id", "");
        BigDecimal priceIn = goods == null ? BigDecimal.ZERO : FinanceApi.amount(goods, "price_in");
        JsonObject target = null;
        for (JsonElement existing : reserve.getAsJsonArray("goods")) {
            if (goodsId.equals(Json.string(existing.getAsJsonObject(), "goods_id", ""))) {
                target = existing.getAsJsonObject();
            }
        }
        if (target == null) {
            target = Json.pick(line, "goods_id", "item_ref", "name", "img");
            target.addProperty("quantity", "0");
            target.addProperty("shipped_num", "0");
            target.addProperty("price", priceIn.toPlainString());
            reserve.getAsJsonArray("goods").add(target);
        }
        BigDecimal quantity = FinanceApi.amount(line, "quantity");
        target.addProperty("quantity", FinanceApi.amount(target, "quantity").add(quantity).toPlainString());
        reserve.addProperty("total_price", FinanceApi.amount(reserve, "total_price").add(quantity.multiply(priceIn)).toPlainString());
    }

    /** GoodsBean of a goods that has no supplier. */
    private static JsonObject goodsBean(JsonObject line, JsonObject goods) {
        JsonObject bean = Json.pick(line, "goods_id", "item_ref", "name", "img");
        bean.addProperty("id", Json.string(line, "goods_id", ""));
        // the photo under the name DeclarationGoodAdapter loads: the line's, else the goods' stored one
        String img = Json.string(line, "img", "");
        bean.addProperty("pic_url", img.isEmpty() && goods != null ? Json.string(goods, "img", "") : img);
        bean.addProperty("dtime", goods == null ? "0" : Json.string(goods, "dtime", "0"));
        bean.addProperty("quantity", "0");
        // the shops the goods is sold in (none stored: every shop)
        bean.add("goods_shop_id", goods != null && goods.has("goods_shop_id") ? goods.get("goods_shop_id").deepCopy() : new JsonArray());
        return bean;
    }

    /** DeclarationResponse: a page of the company's declarations, newest first. */
    private JsonObject list(Request request) {
        long companyId = companyId(request);
        List<JsonObject> rows = store.table("declaration").where("company_id", companyId);
        rows.sort(Comparator.comparingLong((JsonObject row) -> Json.number(row, "id", 0)).reversed());
        int page = (int) Math.max(1, Long.parseLong(request.param("page", "1")));
        int pageNum = (int) Math.max(1, Long.parseLong(request.param("page_num", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageNum; i < Math.min(rows.size(), page * pageNum); i++) {
            list.add(Json.pick(rows.get(i), "id", "number", "shop_id", "staff_id", "quantity", "price", "ctime"));
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.addProperty("is_last", page * pageNum >= rows.size() ? 1 : 0);
        return reply;
    }

    /** DeclarationDetailResponse: the unowned goods, the pre-buy documents and the declared documents. */
    private JsonObject get(Request request) {
        JsonObject declaration = declaration(request);
        JsonObject data = new JsonObject();
        data.add("unowned_goods", declaration.get("unowned_goods").deepCopy());
        data.add("created_reserve_doc", orders(declaration.getAsJsonArray("created_reserve_doc")));
        data.add("resource_doc", orders(declaration.getAsJsonArray("resource_doc")));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * Deletes the declaration and its pre-buy documents, and frees the declared documents. Once a
     * pre-buy document has received goods the declaration stays.
     */
    private JsonObject delete(Request request) {
        JsonObject declaration = declaration(request);
        for (JsonElement id : declaration.getAsJsonArray("created_reserve_doc")) {
            JsonObject reserve = store.table("order").get(id.getAsLong());
            if (reserve != null && Json.number(reserve, "dtime", 0) == 0 && Json.number(reserve, "shipping_status", 0) != 0) {
                throw new Failure(Failure.BAD_REQUEST, "Document " + Json.string(reserve, "number", "") + " has received goods");
            }
        }
        for (JsonElement id : declaration.getAsJsonArray("created_reserve_doc")) {
            JsonObject reserve = store.table("order").get(id.getAsLong());
            if (reserve != null) {
                reserve.addProperty("dtime", FinanceApi.now());
            }
        }
        for (JsonElement id : declaration.getAsJsonArray("resource_doc")) {
            JsonObject order = store.table("order").get(id.getAsLong());
            if (order != null) {
                order.addProperty("declaration_status", 0);
            }
        }
        store.table("declaration").delete(Json.number(declaration, "id", 0));
        return Json.ok();
    }

    private JsonArray orders(JsonArray ids) {
        JsonArray orders = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject order = store.table("order").get(id.getAsLong());
            if (order != null && Json.number(order, "dtime", 0) == 0) {
                orders.add(FinanceApi.orderJson(order));
            }
        }
        return orders;
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }

    private JsonObject declaration(Request request) {
        JsonObject declaration = store.table("declaration").get(request.requireLong("id"));
        if (declaration == null || Json.number(declaration, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "The declaration does not exist");
        }
        return declaration;
    }
}
