// Stands in for the goods/* endpoints of the backend (GoodsService) that the goods list, edit, batch edit and label print call, and user/get_color, user/set_color.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Goods are rows of the "goods" table (company_id and the fields of GoodsBean as the app sends
 * them); colours are rows of "color"; each label print job is a row of "print_job".
 */
public final class GoodsEditApi implements Api {
    /** Form fields of goods/add and goods/update that are kept as sent. */
    private static final String[] FIELDS = {"item_ref", "name", "cat_id", "price", "price_1", "price_2", "price_3",
            "price_4", "price_5", "price_in", "price_sell_min", "num_per_pack", "desc", "sale", "remark_package",
            "remark_material", "brand_id", "year_id", "season_id", "hot", "box1", "box2", "box3", "status",
            "supplier_id", "specification_piece_name", "specification_pack_name", "weight", "position_name",
            "goods_group_id", "goods_from", "disable", "client_cat5_ids", "m_cat_id"};
    /** Attributes that goods/batch_set_attribute may set. */
    private static final Set<String> BATCH = Set.of("cat_id", "brand_id", "year_id", "season_id", "supplier_id",
            "specification_piece_name", "specification_pack_name", "price_in", "price_1", "price_2", "price_3",
            "price_4", "price_5", "price_sell_min", "sale_1", "sale_2", "sale_3", "sale_4", "status", "hot", "box1",
            "box2", "box3", "disable");
    private static final int PAGE_SIZE = 20;
    /** A goods number another goods has (GoodsEditPresenter.checkItemRef marks it taken on this code). */
    private static final int ITEM_REF_TAKEN = 6020;
    /** The sorts of the goods list by a figure of the documents (GoodsFragment's spinner): order → figure. */
    private static final Map<String, String> FIGURE_SORTS = Map.of("sales", "sales_num", "sales_price", "sales_price",
            "return", "return_num", "purchase_sale_stock_sale", "sales_num", "purchase_sale_stock_purchase", "purchase_num");

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("goods/add", this::add);
        server.register("goods/update", this::update);
        server.register("goods/get", this::get);
        server.register("goods/get_by_order", this::list);
        server.register("goods/get_sku_list", this::list);
        server.register("goods/search", this::list);
        server.register("goods/check_item_ref", this::checkItemRef);
        server.register("goods/del", this::delete);
        server.register("goods/disable", request -> set(request, "disable"));
        server.register("goods/updown_shelf", request -> set(request, "status"));
        server.register("goods/batch_set_attribute", this::batchSetAttribute);
        server.register("goods/print_goods_tag", this::printGoodsTag);
        server.register("user/get_color", this::colors);
        server.register("user/set_color", this::setColor);
    }

    private long companyId(Request request) {
        return Json.number(UserApi.companyOf(store, UserApi.loggedInStaff(store, request)), "id", 0);
    }

    private JsonObject ofCompany(Request request, long id) {
        JsonObject row = store.table("goods").get(id);
        if (row == null || Json.number(row, "company_id", -1) != companyId(request)) {
            throw new Failure(Failure.BAD_REQUEST, "goods not found");
        }
        return row;
    }

    /** The company's row of that table and id, else null. */
    private JsonObject companyRow(Request request, String table, long id) {
        JsonObject row = store.table(table).get(id);
        return row != null && Json.number(row, "company_id", 0) == companyId(request) ? row : null;
    }

    private static void copyFields(Request request, JsonObject row) {
        for (String field : FIELDS) {
            if (request.param(field) != null) {
                row.addProperty(field, request.param(field));
            }
        }
        if (request.param("sku") != null) {
            row.add("sku", Json.parseArray(request.param("sku")));
            photos(row);
        }
        if (request.param("stock_warn_list") != null) {
            warn(row, Json.GSON.fromJson(request.param("stock_warn_list"), JsonElement.class));
        }
    }

    /** Sets a sent stock_warn_list: the form and the batch edit send only the shops whose warning changed, the other shops' warnings stay. */
    private static void warn(JsonObject row, JsonElement warn) {
        if (warn != null && warn.isJsonObject() && row.has("stock_warn_list") && row.get("stock_warn_list").isJsonObject()) {
            for (Map.Entry<String, JsonElement> shop : warn.getAsJsonObject().entrySet()) row.getAsJsonObject("stock_warn_list").add(shop.getKey(), shop.getValue());
        } else if (warn != null) row.add("stock_warn_list", warn);
    }

    /**
     * The photos of the sent SKUs: a SKU sent with its images (imgs, the names they are uploaded
     * under) shows the first (pic_url, "" for none); the goods shows its first SKU photo (pic_url,
     * img) and keeps all its SKUs' images in their order (imgs).
     */
    private static void photos(JsonObject row) {
        JsonArray all = new JsonArray();
        for (JsonElement element : row.get("sku").isJsonArray() ? row.getAsJsonArray("sku") : new JsonArray()) {
            if (!element.isJsonObject()) continue;
            JsonObject sku = element.getAsJsonObject();
            JsonArray imgs = new JsonArray();
            if (sku.has("imgs") && sku.get("imgs").isJsonArray()) {
                imgs = sku.getAsJsonArray("imgs");
                sku.addProperty("pic_url", imgs.size() == 0 ? "" : imgs.get(0).getAsString());
            } else if (!Json.string(sku, "pic_url", "").isEmpty()) {
                imgs.add(sku.get("pic_url"));
            }
            for (JsonElement img : imgs) {
                if (!img.getAsString().isEmpty() && !all.contains(img)) all.add(img);
            }
        }
        row.addProperty("pic_url", all.size() == 0 ? "" : all.get(0).getAsString());
        row.addProperty("img", Json.string(row, "pic_url", ""));
        row.add("imgs", all);
    }

    /** A goods number is needed and is unique in the company. */
    private String requireItemRef(Request request, long exceptId) {
        String itemRef = request.require("item_ref").trim();
        if (itemRef.isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "item_ref is empty");
        }
        for (JsonObject row : store.table("goods").where("company_id", companyId(request))) {
            if (itemRef.equals(Json.string(row, "item_ref", "")) && Json.number(row, "id", 0) != exceptId) {
                throw new Failure(ITEM_REF_TAKEN, "item_ref " + itemRef + " exists");
            }
        }
        return itemRef;
    }

    /** GoodsCreateResponse: the new row's id. */
    private JsonObject add(Request request) {
        requireItemRef(request, -1);
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId(request));
        row.addProperty("disable", "0");
        row.addProperty("stock", 0);
        row.addProperty("ctime", System.currentTimeMillis() / 1000);
        copyFields(request, row);
        row.addProperty("stock", stockOf(row));
        store.table("goods").insert(row);
        JsonObject reply = Json.ok();
        reply.addProperty("id", String.valueOf(Json.number(row, "id", 0)));
        return reply;
    }

    /** A Response; fields not sent stay as stored. */
    private JsonObject update(Request request) {
        JsonObject row = ofCompany(request, request.requireLong("id"));
        if (request.param("item_ref") != null) {
            requireItemRef(request, Json.number(row, "id", 0));
        }
        copyFields(request, row);
        row.addProperty("stock", stockOf(row));
        row.addProperty("utime", System.currentTimeMillis() / 1000);
        return Json.ok();
    }

    /** The stock of a goods row is the sum of its SKUs' pieces in each warehouse (stock_<warehouse>, as the form sends them). */
    private static long stockOf(JsonObject row) {
        JsonElement sku = row.get("sku");
        if (sku == null || !sku.isJsonArray()) return Json.number(row, "stock", 0);
        long stock = 0;
        for (JsonElement element : sku.getAsJsonArray()) {
            if (!element.isJsonObject()) continue;
            for (String key : element.getAsJsonObject().keySet()) {
                if (key.startsWith("stock_")) stock += Json.number(element.getAsJsonObject(), key, 0);
            }
        }
        return stock;
    }

    /** The pieces a pack of the goods holds (num_per_pack; 1 when not set). */
    static long perPack(JsonObject row) {
        return Math.max(1, Json.number(row, "num_per_pack", 1));
    }

    private static JsonObject bean(JsonObject row) {
        JsonObject bean = row.deepCopy();
        bean.addProperty("id", String.valueOf(Json.number(row, "id", 0)));
        bean.addProperty("quantity", String.valueOf(Json.number(row, "stock", 0)));
        // The goods list shows the stock as whole packs (pack_num) and pieces (one_num)
        bean.addProperty("pack_num", String.valueOf(Math.floorDiv(Json.number(row, "stock", 0), perPack(row))));
        bean.addProperty("one_num", String.valueOf(Json.number(row, "stock", 0)));
        // Loaded goods name their goods group as the first of goods_shop_id (GoodsEditActivity, GoodsISearch)
        JsonArray group = new JsonArray();
        group.add(String.valueOf(Json.number(row, "goods_group_id", 0)));
        bean.add("goods_shop_id", group);
        bean.remove("company_id");
        return bean;
    }

    /**
     * GoodsInfoResponse: the row under "info", its discount "sale" ("0" for none), its stock
     * warnings as kept (stock_warn_list) under stock_warn, as the form reads them, its SKUs'
     * sizes in their order as size_list, each SKU's colour alone as color_name_not_size, and
     * each SKU's stock per warehouse as the form's grid reads it: whole packs (num_, store_stock_)
     * and pieces (one_num_, one_store_stock_) from its stored pieces (stock_), and its category,
     * brand, year, season and 1688 category by name (cat_info, brand, year, season, m_category), its
     * replenishment customer categories (client_cat5) and its supplier's (supplier_name).
     */
    private JsonObject get(Request request) {
        JsonObject info = bean(ofCompany(request, request.requireLong("id")));
        if (!info.has("sale")) info.addProperty("sale", "0");
        if (info.has("stock_warn_list")) info.add("stock_warn", info.get("stock_warn_list"));
        JsonArray sizes = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonArray skus = info.has("sku") && info.get("sku").isJsonArray() ? info.getAsJsonArray("sku") : new JsonArray();
        for (JsonElement element : skus) {
            JsonObject sku = element.getAsJsonObject();
            sku.addProperty("color_name_not_size", Json.string(sku, "color_name", ""));
            for (String key : new ArrayList<>(sku.keySet())) {
                if (!key.startsWith("stock_")) continue;
                String warehouse = key.substring("stock_".length());
                long pieces = Json.number(sku, key, 0);
                long packs = Math.floorDiv(pieces, perPack(info));
                sku.addProperty("num_" + warehouse, packs);
                sku.addProperty("one_num_" + warehouse, pieces);
                sku.addProperty("store_stock_" + warehouse, packs);
                sku.addProperty("one_store_stock_" + warehouse, pieces);
            }
            String size = Json.string(sku, "size_name", null);
            if (size != null && seen.add(size)) {
                JsonObject item = new JsonObject();
                item.addProperty("size_name", size);
                sizes.add(item);
            }
        }
        info.add("sku", skus);
        info.add("size_list", sizes);
        // Its category, brand, year, season and 1688 category as the form names them: the {id, name} of the company's "attr" row
        for (String[] attr : new String[][]{{"cat_id", "cat_info"}, {"brand_id", "brand"}, {"year_id", "year"}, {"season_id", "season"}, {"m_cat_id", "m_category"}}) {
            JsonObject row = companyRow(request, "attr", Json.number(info, attr[0], 0));
            if (row != null) info.add(attr[1], Json.pick(row, "id", "name"));
        }
        // The replenishment customer categories it is shown to (client_cat5_ids) by name
        JsonArray clientCat5 = new JsonArray();
        JsonArray clientCat5Ids = Json.parseArray(Json.string(info, "client_cat5_ids", "[]"));
        for (JsonElement id : clientCat5Ids == null ? new JsonArray() : clientCat5Ids) {
            JsonObject row = companyRow(request, "attr", id.getAsLong());
            if (row != null) clientCat5.add(Json.pick(row, "id", "name"));
        }
        info.add("client_cat5", clientCat5);
        JsonObject supplier = companyRow(request, "customer", Json.number(info, "supplier_id", 0));
        if (supplier != null) info.addProperty("supplier_name", Json.string(supplier, "name", ""));
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /**
     * GoodsResponse: the company's goods whose number or name holds the keyword, only those under
     * their stock warning line when the drawer asks for it ("order" or goods_custom "stock_warn"),
     * only those whose "disable" is the one sent (none or "all" for any) and that the drawer's groups pick,
     * in the order asked ("order", "isasc"; last updated first when none is sent), one page of 20, each with the
     * document figure its ranking shows (sales_num, sales_price or return_num) and purchase_num,
     * with the totals of all figures and of the stock. The date range (days, sday, eday as the
     * app's DateRangeChooser sends them) bounds the documents counted.
     */
    private JsonObject list(Request request) {
        String order = request.param("order", "id");
        boolean byFigure = FIGURE_SORTS.containsKey(order);
        Map<String, JsonObject> figures = figures(companyId(request), request.params());
        List<JsonObject> rows = listed(companyId(request), request.params());
        Map<String, JsonObject> figureOf = new java.util.HashMap<>();
        for (JsonObject row : rows) {
            String id = String.valueOf(Json.number(row, "id", 0));
            figureOf.put(id, figures.getOrDefault(id, new JsonObject()));
        }
        Comparator<JsonObject> comparator;
        if ("item_ref".equals(order)) {
            comparator = Comparator.comparing(row -> Json.string(row, "item_ref", ""));
        } else if ("stock".equals(order) || "store_stock".equals(order)) {
            comparator = Comparator.comparingLong(row -> Json.number(row, "stock", 0));
        } else if (request.param("order") == null) {
            // "Recently updated" sends no order: the goods last saved first (utime; ctime when never updated)
            comparator = Comparator.comparingLong(row -> Json.number(row, "utime", Json.number(row, "ctime", 0)));
        } else if (byFigure) {
            String figure = FIGURE_SORTS.get(order);
            comparator = Comparator.comparing(row -> FinanceApi.amount(figureOf.get(String.valueOf(Json.number(row, "id", 0))), figure));
        } else {
            comparator = Comparator.comparingLong(row -> Json.number(row, "id", 0));
        }
        if (!"1".equals(request.param("isasc"))) comparator = comparator.reversed();
        rows.sort(comparator.thenComparing(Comparator.comparingLong((JsonObject row) -> Json.number(row, "id", 0)).reversed()));
        int page = (int) Math.max(1, parseLong(request.param("page"), 1));
        int start = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        int end = Math.min(rows.size(), start + PAGE_SIZE);
        // The row's figure is the one its ranking shows (the purchase rankings show sales beside purchases)
        String shown = "purchase_num".equals(FIGURE_SORTS.get(order)) ? "sales_num" : FIGURE_SORTS.get(order);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(start, end)) {
            JsonObject bean = bean(row);
            JsonObject figure = figureOf.get(bean.get("id").getAsString());
            for (String field : FIGURES) {
                if (field.equals(shown) || "purchase_num".equals(field)) bean.addProperty(field, FinanceApi.amount(figure, field).toPlainString());
            }
            list.add(bean);
        }
        JsonObject total = new JsonObject();
        long stock = 0, packs = 0;
        for (JsonObject row : rows) {
            stock += Json.number(row, "stock", 0);
            packs += Math.floorDiv(Json.number(row, "stock", 0), perPack(row));
        }
        total.addProperty("pack_num_total", String.valueOf(packs));
        total.addProperty("one_num_total", String.valueOf(stock));
        for (String field : FIGURES) {
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (JsonObject figure : figureOf.values()) sum = sum.add(FinanceApi.amount(figure, field));
            total.addProperty(field + "_total", sum.toPlainString());
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.addProperty("list_num", rows.size());
        reply.addProperty("is_last", end >= rows.size() ? 1 : 0);
        reply.add("total", total);
        return reply;
    }

    private static final String[] FIGURES = {"sales_num", "sales_price", "return_num", "purchase_num"};

    /**
     * The company's goods that the list's params keep: number or name holding the keyword, under the
     * stock warning line when asked, whose "disable" is the one sent (none or "all" for any) and that
     * the drawer's groups pick.
     */
    private List<JsonObject> listed(long companyId, Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "").trim().toLowerCase();
        boolean stockWarn = stockWarnAsked(params.getOrDefault("order", "id"), params.get("goods_custom"));
        String disable = params.getOrDefault("disable", "all");
        Map<String, List<String>> groups = CustomerApi.drawerGroups(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("goods").where("company_id", companyId)) {
            String text = (Json.string(row, "item_ref", "") + " " + Json.string(row, "name", "")).toLowerCase();
            if (text.contains(keyword) && (!stockWarn || GoodsApi.isStockWarned(store, row)) && picked(row, groups)
                    && ("all".equals(disable) || disable.equals(Json.string(row, "disable", "0")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Whether the drawer's groups (CustomerApi.drawerGroups) keep the row: a group named after a
     * goods field (cat_id, brand_id, season_id…) keeps the rows whose field holds one of its ids; an
     * option field=value (goods_status: disable=1; "all" any) names its field. Other groups pick nothing here.
     */
    private static boolean picked(JsonObject row, Map<String, List<String>> groups) {
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            boolean applies = false, kept = false;
            for (String text : group.getValue()) {
                String field = text.contains("=") ? text.substring(0, text.indexOf('=')) : group.getKey();
                String value = text.substring(text.indexOf('=') + 1);
                if (java.util.Arrays.asList(FIELDS).contains(field)) {
                    applies = true;
                    kept |= "all".equals(value) || value.equals(Json.string(row, field, "0"));
                }
            }
            if (applies && !kept) return false;
        }
        return true;
    }

    /** Whether the drawer asks for the goods under their warning line: "order" or goods_custom's options (JSON) say "stock_warn". */
    private static boolean stockWarnAsked(String order, String goodsCustom) {
        JsonObject custom = goodsCustom == null ? null : Json.GSON.fromJson(goodsCustom, JsonObject.class);
        return "stock_warn".equals(order) || custom != null && custom.has("options")
                && custom.getAsJsonArray("options").contains(new com.google.gson.JsonPrimitive("stock_warn"));
    }

    /**
     * Per goods id, from the company's documents ("order" rows, deleted ones left out) in the date
     * range "days" of the params: sales (type 1) of its lines, a negative quantity counted as returned; purchases (type 2).
     */
    private Map<String, JsonObject> figures(long companyId, Map<String, String> params) {
        Map<String, JsonObject> figures = new java.util.HashMap<>();
        for (JsonObject order : store.table("order").where("company_id", companyId)) {
            long type = Json.number(order, "type", 0);
            if (Json.number(order, "dtime", 0) != 0 || !FinanceApi.inRange(order, params, "days") || type != 1 && type != 2) continue;
            for (JsonObject line : FinanceApi.lines(order)) {
                JsonObject figure = figures.computeIfAbsent(Json.string(line, "goods_id", ""), id -> new JsonObject());
                java.math.BigDecimal quantity = FinanceApi.amount(line, "quantity");
                String field = type == 2 ? "purchase_num" : quantity.signum() < 0 ? "return_num" : "sales_num";
                figure.addProperty(field, FinanceApi.amount(figure, field).add(quantity.abs()).toPlainString());
                if (type == 1) {
                    figure.addProperty("sales_price", FinanceApi.amount(figure, "sales_price")
                            .add(quantity.multiply(FinanceApi.amount(line, "price"))).toPlainString());
                }
            }
        }
        return figures;
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Fails when another goods of the company has the number. */
    private JsonObject checkItemRef(Request request) {
        requireItemRef(request, parseLong(request.param("id"), -1));
        return Json.ok();
    }

    private JsonObject delete(Request request) {
        JsonObject row = ofCompany(request, request.requireLong("id"));
        store.table("goods").delete(Json.number(row, "id", 0));
        return Json.ok();
    }

    /** goods/disable and goods/updown_shelf: one field of one goods. */
    private JsonObject set(Request request, String field) {
        JsonObject row = ofCompany(request, request.requireLong("id"));
        row.addProperty(field, request.require(field));
        return Json.ok();
    }

    /**
     * The goods a batch "filter" names: with select_all the ones the list shows for the filter's
     * params (listed) less ids, otherwise the ids.
     */
    private List<JsonObject> selected(Request request) {
        JsonObject filter = FinanceApi.filter(request);
        List<JsonObject> rows = FinanceApi.selectAll(filter) ? listed(companyId(request), FinanceApi.flatten(filter))
                : store.table("goods").where("company_id", companyId(request));
        return FinanceApi.chosen(rows, filter, "ids");
    }

    /**
     * Sets the sent attributes on every selected goods (a new price_1 is its price too, a new sale_1 its discount "sale",
     * a stock_warn_list shop by shop,
     * client_cat5_ids kept as the form sends it), or with "del" 1 deletes
     * them; "quantity" must match how many there are.
     */
    private JsonObject batchSetAttribute(Request request) {
        List<JsonObject> rows = selected(request);
        if (rows.size() != parseLong(request.param("quantity"), rows.size())) {
            throw new Failure(Failure.BAD_REQUEST, "the selection has changed");
        }
        JsonObject attribute = Json.GSON.fromJson(request.param("attribute", "{}"), JsonObject.class);
        if ("1".equals(Json.string(attribute, "del", "0"))) {
            for (JsonObject row : rows) store.table("goods").delete(Json.number(row, "id", 0));
            JsonObject reply = Json.ok();
            reply.addProperty("msg", rows.size() + " goods deleted");
            return reply;
        }
        for (JsonObject row : rows) {
            for (Map.Entry<String, JsonElement> entry : attribute.entrySet()) {
                if (BATCH.contains(entry.getKey())) {
                    row.add(entry.getKey(), entry.getValue().deepCopy());
                } else if ("stock_warn_list".equals(entry.getKey())) warn(row, entry.getValue().deepCopy());
            }
            if (attribute.has("price_1")) row.add("price", attribute.get("price_1").deepCopy());
            if (attribute.has("sale_1")) row.add("sale", attribute.get("sale_1").deepCopy());
            if (attribute.has("client_cat5_ids")) row.addProperty("client_cat5_ids", attribute.get("client_cat5_ids").toString());
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", rows.size() + " goods changed");
        return reply;
    }

    /**
     * Records one print job for printer "sn": per goods one label ("single") or as many labels as
     * its stock ("multi").
     */
    private JsonObject printGoodsTag(Request request) {
        String sn = request.require("sn");
        String mode = request.param("print_num_type", "single");
        List<JsonObject> rows = request.param("filter") != null ? selected(request)
                : List.of(ofCompany(request, request.requireLong("goods_id")));
        JsonArray labels = new JsonArray();
        long count = 0;
        for (JsonObject row : rows) {
            long copies = "multi".equals(mode) ? Math.max(0, Json.number(row, "stock", 0)) : 1;
            JsonObject label = Json.pick(row, "id", "item_ref", "name");
            label.addProperty("copies", copies);
            labels.add(label);
            count += copies;
        }
        if (count == 0) {
            throw new Failure(Failure.BAD_REQUEST, "nothing to print");
        }
        JsonObject job = new JsonObject();
        job.addProperty("company_id", companyId(request));
        job.addProperty("sn", sn);
        job.addProperty("type", "goods_tag");
        job.addProperty("print_num_type", mode);
        job.add("labels", labels);
        job.addProperty("count", count);
        store.table("print_job").insert(job);
        return Json.ok();
    }

    /** ColorResponse: the company's colours in their order. */
    private JsonObject colors(Request request) {
        List<JsonObject> rows = store.table("color").where("company_id", companyId(request));
        rows.sort(Comparator.comparingLong(row -> Json.number(row, "order", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) list.add(color(row));
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.addProperty("list_num", rows.size());
        return reply;
    }

    /** A Color: a colour never given a unit number has "0", as the app stores an empty one (replaceUnitNumber). */
    private static JsonObject color(JsonObject row) {
        JsonObject color = Json.pick(row, "id", "name", "order", "unit_number");
        if (Json.string(color, "unit_number", "").isEmpty()) color.addProperty("unit_number", "0");
        return color;
    }

    /**
     * Adds a colour ("name", unique in the company) or, with "id", renames it; "data" with a JSON
     * list of ids sets their order, a list of add / edit / del operations applies them (an edit
     * also sets the unit_number it carries, with the unit plugin). Answers
     * the colour list; for operations the colours added, in the order added (the callers append
     * them to their list and GoodsEditActivity.userSaveColorResult takes the first as the one just
     * added).
     */
    private JsonObject setColor(Request request) {
        long company = companyId(request);
        JsonArray added = new JsonArray();
        if (request.param("data") != null) {
            JsonArray order = Json.parseArray(request.param("data"));
            if (order == null) throw new Failure(Failure.BAD_REQUEST, "data is not a list");
            for (int i = 0; i < order.size(); i++) {
                JsonElement item = order.get(i);
                long id = item.isJsonObject() ? Json.number(item.getAsJsonObject(), "id", -1) : parseLong(item.getAsString(), -1);
                JsonObject row = store.table("color").get(id);
                if (row != null && Json.number(row, "company_id", -1) != company) row = null;
                String op = item.isJsonObject() ? Json.string(item.getAsJsonObject(), "op", "") : "";
                String name = item.isJsonObject() ? Json.string(item.getAsJsonObject(), "name", "").trim() : "";
                if (("add".equals(op) || "edit".equals(op)) && name.isEmpty()) throw new Failure(Failure.BAD_REQUEST, "name is empty");
                if ("add".equals(op)) {
                    // CommonManageActivity's operations: an added colour goes to the end of the list.
                    row = new JsonObject();
                    row.addProperty("company_id", company);
                    row.addProperty("name", name);
                    row.addProperty("order", store.table("color").where("company_id", company).size());
                    store.table("color").insert(row);
                    added.add(color(row));
                } else if ("edit".equals(op) && row != null) {
                    row.addProperty("name", name);
                    if (item.getAsJsonObject().has("unit_number")) row.add("unit_number", item.getAsJsonObject().get("unit_number"));
                } else if ("del".equals(op) && row != null) {
                    store.table("color").delete(id);
                } else if (op.isEmpty() && row != null) {
                    row.addProperty("order", i);
                }
            }
            if (added.size() > 0) {
                JsonObject reply = Json.ok();
                reply.add("list", added);
                reply.addProperty("list_num", added.size());
                return reply;
            }
        } else {
            String name = request.require("name").trim();
            if (name.isEmpty()) throw new Failure(Failure.BAD_REQUEST, "name is empty");
            long id = parseLong(request.param("id"), -1);
            for (JsonObject row : store.table("color").where("company_id", company)) {
                if (name.equals(Json.string(row, "name", "")) && Json.number(row, "id", 0) != id) {
                    throw new Failure(Failure.BAD_REQUEST, "colour " + name + " exists");
                }
            }
            JsonObject row = id > 0 ? store.table("color").get(id) : null;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("company_id", company);
                row.addProperty("order", store.table("color").where("company_id", company).size());
                store.table("color").insert(row);
            }
            row.addProperty("name", name);
            if (request.param("unit_number") != null) row.addProperty("unit_number", request.param("unit_number"));
        }
        return colors(request);
    }
}
