// Stands in for the backend's settings endpoints (plugin/set_plugin: turning a feature plugin on or off; user/set_attr: saving categories; user/get_payment, user/set_payment: payment methods; goods/set_size_group: size groups; plugin/set_tag_plugin: order tags; plugin/set_order_control: order-placing limits; plugin/check_plugin_expire: a bought plugin's term; user/bind_printer, get_printer_info_detail, edit_printer_info, unbind_printer: cloud printers; plugin/get_goods_price_config, set_goods_price_config: customer price levels; user/get_receipt_type: receipt templates per shop; user/get_archive_status: whether old data is archived; user/batch_set_shop: shipping-only sync per shop; goods/set_goods_box: sale by box; user/get_delivery_address, set_delivery_address, del_delivery_address: sender addresses per shop).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The company row's "plugins" list holds its plugins as the start-up data sends them (plugins_id,
 * status, name, on_off, is_show…); table "plugin_purchase" (company_id, plugins_id, expire) the
 * plugins it has bought and until when. Table "attr" (company_id, type, name, sort_order, alias)
 * holds the categories, as UserApi's user/get_attr reads them; "payment_way" (company_id, name,
 * order) the payment methods.
 */
public final class SettingApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("plugin/set_plugin", this::setPlugin);
        server.register("user/set_attr", this::setAttr);
        server.register("user/get_payment", this::payments);
        server.register("user/set_payment", this::setPayment);
        server.register("goods/set_size_group", this::setSizeGroups);
        server.register("plugin/set_tag_plugin", this::setTagPlugin);
        server.register("plugin/set_order_control", this::setOrderControl);
        server.register("plugin/check_plugin_expire", this::pluginExpire);
        server.register("user/bind_printer", this::bindPrinter);
        server.register("user/get_printer_info_detail", this::printers);
        server.register("user/edit_printer_info", this::editPrinter);
        server.register("user/unbind_printer", this::unbindPrinter);
        server.register("plugin/get_goods_price_config", this::priceConfig);
        server.register("plugin/set_goods_price_config", this::setPriceConfig);
        server.register("user/get_receipt_type", this::receiptTemplates);
        server.register("user/get_archive_status", this::archiveStatus);
        server.register("user/batch_set_shop", this::batchSetShop);
        server.register("goods/set_goods_box", this::setGoodsBox);
        server.register("user/get_delivery_address", this::deliveryAddresses);
        server.register("user/set_delivery_address", this::setDeliveryAddress);
        server.register("user/del_delivery_address", this::delDeliveryAddress);
    }

    /**
     * Sets the status (1 on, 0 off) of the company's plugin "id". Turning on needs an unexpired
     * purchase of it; otherwise the plugin stays off and the reply says it is not bought.
     */
    private JsonObject setPlugin(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        long companyId = Json.number(staff, "company_id", 0);
        String pluginId = request.require("id");
        boolean on = "1".equals(request.require("status"));
        JsonObject plugin = companyPlugin(companyId, pluginId);
        if (on && !bought(store, companyId, pluginId)) {
            throw new Failure(Failure.BAD_REQUEST, "The plugin is not bought");
        }
        plugin.addProperty("status", on ? 1 : 0);
        return Json.ok();
    }

    /** The company's plugin of this plugins_id; a plugin the company does not have answers an error. */
    private JsonObject companyPlugin(long companyId, String pluginId) {
        JsonObject company = store.table("company").get(companyId);
        JsonArray plugins = company != null && company.has("plugins") ? company.getAsJsonArray("plugins") : new JsonArray();
        for (JsonElement element : plugins) {
            if (pluginId.equals(Json.string(element.getAsJsonObject(), "plugins_id", ""))) {
                return element.getAsJsonObject();
            }
        }
        throw new Failure(Failure.BAD_REQUEST, "No such plugin: " + pluginId);
    }

    /** Whether the company holds an unexpired purchase of the plugin ("plugin_purchase"). */
    static boolean bought(Store store, long companyId, String pluginId) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject row : store.table("plugin_purchase").where("company_id", companyId)) {
            if (pluginId.equals(Json.string(row, "plugins_id", "")) && Json.number(row, "expire", 0) > now) {
                return true;
            }
        }
        return false;
    }

    /**
     * CategoryChangeResponse: applies the "data" list of add / edit / del operations to the
     * categories of "type", then gives each its place in "cat_order" (ids, or the order_alias of an
     * added one); the reply lists the added categories with their new ids.
     */
    private JsonObject setAttr(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        long companyId = Json.number(staff, "company_id", 0);
        String type = request.require("type");
        JsonArray operations = Json.parseArray(request.require("data"));
        JsonArray order = Json.parseArray(request.param("cat_order", "[]"));
        if (operations == null || order == null) {
            throw new Failure(Failure.BAD_REQUEST, "data or cat_order is not a JSON array");
        }
        Store.Table attrs = store.table("attr");
        JsonArray added = new JsonArray();
        for (JsonElement element : operations) {
            JsonObject operation = element.getAsJsonObject();
            String op = Json.string(operation, "op", "");
            JsonObject row = attrs.get(Json.number(operation, "id", 0));
            boolean own = row != null && Json.number(row, "company_id", 0) == companyId && type.equals(Json.string(row, "type", ""));
            if ("add".equals(op)) {
                JsonObject category = new JsonObject();
                category.addProperty("company_id", companyId);
                category.addProperty("type", type);
                category.addProperty("name", Json.string(operation, "name", ""));
                category.addProperty("alias", Json.string(operation, "order_alias", ""));
                attrs.insert(category);
                added.add(Json.pick(category, "id", "name"));
            } else if ("edit".equals(op) && own) {
                row.addProperty("name", Json.string(operation, "name", ""));
            } else if ("del".equals(op) && own) {
                attrs.delete(Json.number(row, "id", 0));
            } else {
                throw new Failure(Failure.BAD_REQUEST, "Unknown category operation: " + operation);
            }
        }
        for (int i = 0; i < order.size(); i++) {
            String key = order.get(i).getAsString();
            for (JsonObject row : attrs.where("company_id", companyId)) {
                if (type.equals(Json.string(row, "type", ""))
                        && (key.equals(Json.string(row, "id", "")) || key.equals(Json.string(row, "alias", "")))) {
                    row.addProperty("sort_order", i);
                }
            }
        }
        JsonObject reply = Json.ok();
        reply.add("list", added);
        return reply;
    }

    /** PaymentResponse: the company's payment methods in their order. */
    private JsonObject payments(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray list = paymentWays(store, companyId);
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.addProperty("list_num", list.size());
        return reply;
    }

    /** The company's payment methods in their order, as Payment beans read them. */
    static JsonArray paymentWays(Store store, long companyId) {
        List<JsonObject> rows = store.table("payment_way").where("company_id", companyId);
        rows.sort(Comparator.comparingLong((JsonObject row) -> Json.number(row, "order", 0))
                .thenComparingLong(row -> Json.number(row, "id", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Json.pick(row, "id", "name", "order"));
        }
        return list;
    }

    /**
     * Applies the "data" list of add / edit / del operations to the payment methods, then orders
     * them as "payment_way_order" lists their ids (-1 for each added one, in the order added).
     * Answers the payment methods.
     */
    private JsonObject setPayment(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray operations = Json.parseArray(request.require("data"));
        JsonArray order = Json.parseArray(request.param("payment_way_order", "[]"));
        if (operations == null || order == null) {
            throw new Failure(Failure.BAD_REQUEST, "data or payment_way_order is not a JSON array");
        }
        Store.Table ways = store.table("payment_way");
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement element : operations) {
            JsonObject operation = element.getAsJsonObject();
            String op = Json.string(operation, "op", "");
            String name = Json.string(operation, "name", "").trim();
            JsonObject row = ways.get(Json.number(operation, "id", 0));
            boolean own = row != null && Json.number(row, "company_id", 0) == companyId;
            if (("add".equals(op) || "edit".equals(op)) && name.isEmpty()) {
                throw new Failure(Failure.BAD_REQUEST, "name is empty");
            }
            if ("add".equals(op)) {
                JsonObject way = new JsonObject();
                way.addProperty("company_id", companyId);
                way.addProperty("name", name);
                way.addProperty("order", ways.where("company_id", companyId).size());
                added.add(ways.insert(way));
            } else if ("edit".equals(op) && own) {
                row.addProperty("name", name);
            } else if ("del".equals(op) && own) {
                ways.delete(Json.number(row, "id", 0));
            } else {
                throw new Failure(Failure.BAD_REQUEST, "Unknown payment operation: " + operation);
            }
        }
        int next = 0;
        for (int i = 0; i < order.size(); i++) {
            long id = order.get(i).getAsLong();
            JsonObject row = id == -1 ? (next < added.size() ? added.get(next++) : null) : ways.get(id);
            if (row != null && Json.number(row, "company_id", 0) == companyId) {
                row.addProperty("order", i);
            }
        }
        return payments(request);
    }

    /**
     * Replaces the company's "size_group" rows (company_id, sizes), which GoodsApi's
     * goods/get_size_group lists, by the groups of "size_group" (a JSON list of lists of sizes).
     */
    private JsonObject setSizeGroups(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray groups = Json.parseArray(request.require("size_group"));
        if (groups == null) {
            throw new Failure(Failure.BAD_REQUEST, "size_group is not a JSON array");
        }
        Store.Table table = store.table("size_group");
        for (JsonObject row : table.where("company_id", companyId)) {
            table.delete(Json.number(row, "id", 0));
        }
        for (JsonElement group : groups) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.add("sizes", group.deepCopy());
            table.insert(row);
        }
        return Json.ok();
    }

    /** Keeps "list" (tag number → tag name) as the setting of the company's order-tag plugin (124). */
    private JsonObject setTagPlugin(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonElement tags = com.google.gson.JsonParser.parseString(request.require("list"));
        if (!tags.isJsonObject()) {
            throw new Failure(Failure.BAD_REQUEST, "list is not a JSON object");
        }
        companyPlugin(companyId, "124").add("setting", tags);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "Saved");
        return reply;
    }

    /** The limits PlaceOrderControlActivity sends, kept in the setting of the order-control plugin (189). */
    private static final String[] ORDER_CONTROL = {"order_control", "forbid_order", "goods_warehouse_num",
            "pre_sell_order_limit", "total_debt", "below_price_in", "below_price_sell_min"};

    private JsonObject setOrderControl(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject plugin = companyPlugin(companyId, "189");
        JsonObject setting = plugin.has("setting") && plugin.get("setting").isJsonObject()
                ? plugin.getAsJsonObject("setting") : new JsonObject();
        for (String field : ORDER_CONTROL) {
            setting.addProperty(field, request.require(field));
        }
        plugin.add("setting", setting);
        return Json.ok();
    }

    /**
     * PluginExpireResponse: the term (ctime, expire in seconds) of the company's latest purchase of
     * "plugin_id", expired or not, as stored; without a purchase err 1004 ("not bought") with the
     * offer ("change": show, title, msg, url) that the app shows instead.
     */
    private JsonObject pluginExpire(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        String pluginId = request.require("plugin_id");
        JsonObject latest = null;
        for (JsonObject row : store.table("plugin_purchase").where("company_id", companyId)) {
            if (pluginId.equals(Json.string(row, "plugins_id", ""))
                    && (latest == null || Json.number(row, "expire", 0) > Json.number(latest, "expire", 0))) {
                latest = row;
            }
        }
        if (latest == null) {
            JsonObject reply = Json.failure(1004, "The plugin is not bought");
            JsonObject change = new JsonObject();
            change.addProperty("show", 1);
            change.addProperty("title", "Not bought");
            change.addProperty("msg", "Buy the plugin to use it");
            change.addProperty("url", request.baseUrl() + "plugin/buy?plugin_id=" + pluginId);
            reply.add("change", change);
            reply.addProperty("img", "");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ctime", Json.number(latest, "ctime", Json.number(latest, "expire", 0)));
        data.addProperty("expire", Json.number(latest, "expire", 0));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * Binds the cloud printer with number "sn" to the company's shop "shop_id" as a "printer" row
     * (company_id, shop_id, sn, remark); a number already bound answers an error.
     */
    private JsonObject bindPrinter(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        String sn = request.require("sn").trim();
        JsonObject shop = store.table("shop").get(request.requireLong("shop_id"));
        if (sn.isEmpty() || shop == null || Json.number(shop, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such printer number or shop");
        }
        if (store.table("printer").first("sn", sn) != null) {
            throw new Failure(Failure.BAD_REQUEST, "The printer " + sn + " is already bound");
        }
        JsonObject printer = new JsonObject();
        printer.addProperty("company_id", companyId);
        printer.addProperty("shop_id", Json.number(shop, "id", 0));
        printer.addProperty("shop_name", Json.string(shop, "name", ""));
        printer.addProperty("sn", sn);
        printer.addProperty("remark", sn);
        printer.addProperty("type", "receipt");
        store.table("printer").insert(printer);
        return Json.ok();
    }

    /** PrinterListResponse: the company's bound printers as Printer beans read them. */
    private JsonObject printers(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(store.table("printer").where("company_id", companyId)));
        return reply;
    }

    /** Renames ("remark") the company's printer "id". */
    private JsonObject editPrinter(Request request) {
        ownPrinter(request, "id", request.require("id")).addProperty("remark", request.param("remark", ""));
        return Json.ok();
    }

    /** Unbinds the company's printer of number "sn". */
    private JsonObject unbindPrinter(Request request) {
        JsonObject printer = ownPrinter(request, "sn", request.require("sn"));
        store.table("printer").delete(Json.number(printer, "id", 0));
        return Json.ok();
    }

    private JsonObject ownPrinter(Request request, String field, String value) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        for (JsonObject row : store.table("printer").where(field, value)) {
            if (Json.number(row, "company_id", 0) == companyId) {
                return row;
            }
        }
        throw new Failure(Failure.BAD_REQUEST, "No such printer: " + value);
    }

    /** The price settings that CustomerPriceSettingActivity sends, numbers and texts as GoodsPriceConfigResponse reads them. */
    private static final String[] PRICE_FLAGS = {"abcd_price", "abcd_sale", "switch_history_price", "switch_history_sale",
            "switch_history_price_in", "switch_history_sale_in", "same_sale", "use_history", "switch_remove_history_price",
            "switch_remove_history_price_in", "pre_sell_doc_affect", "pre_buy_doc_affect"};
    private static final String[] PRICE_TEXTS = {"history_price_follow", "history_sale_follow", "history_price_in_follow",
            "history_sale_in_follow"};

    /** GoodsPriceConfigResponse: the company's "goods_price_config" row (all off when none is stored). */
    private JsonObject priceConfig(Request request) {
        JsonObject config = priceConfigRow(Json.number(UserApi.loggedInStaff(store, request), "company_id", 0));
        JsonObject data = new JsonObject();
        for (String flag : PRICE_FLAGS) {
            data.addProperty(flag, Json.number(config, flag, 0));
        }
        for (String text : PRICE_TEXTS) {
            data.addProperty(text, Json.string(config, text, ""));
        }
        data.add("sale", config.has("sale") ? config.get("sale").deepCopy() : new JsonArray());
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** Keeps the sent price settings; "sale" is the JSON list of the A-D discounts ("null" for none). */
    private JsonObject setPriceConfig(Request request) {
        JsonObject config = priceConfigRow(Json.number(UserApi.loggedInStaff(store, request), "company_id", 0));
        for (String flag : PRICE_FLAGS) {
            config.addProperty(flag, "1".equals(request.param(flag, "0")) ? 1 : 0);
        }
        for (String text : PRICE_TEXTS) {
            config.addProperty(text, request.param(text, ""));
        }
        JsonArray sale = Json.parseArray(request.param("sale", "[]"));
        config.add("sale", sale == null ? new JsonArray() : sale);
        return Json.ok();
    }

    private JsonObject priceConfigRow(long companyId) {
        JsonObject config = store.table("goods_price_config").first("company_id", companyId);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("company_id", companyId);
            store.table("goods_price_config").insert(config);
        }
        return config;
    }

    /**
     * TemplateInfoResponse: the company's "receipt_template" rows (company_id, shop_id,
     * printer_type, name) as lists of {printer_type, name} under their shop id.
     */
    private JsonObject receiptTemplates(Request request) {
        JsonObject reply = Json.ok();
        reply.add("list", byShop(request, "receipt_template", "printer_type", "name"));
        return reply;
    }

    /** The logged-in company's rows of the table, with only the given fields, as lists under their shop id. */
    private JsonObject byShop(Request request, String table, String... fields) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject byShop = new JsonObject();
        for (JsonObject row : store.table(table).where("company_id", companyId)) {
            String shopId = Json.string(row, "shop_id", "");
            if (!byShop.has(shopId)) {
                byShop.add(shopId, new JsonArray());
            }
            byShop.getAsJsonArray(shopId).add(Json.pick(row, fields));
        }
        return byShop;
    }

    /** DataArchiveStatusResponse: status "1" once the company's data is archived (its "is_archive", as UserApi sends it). */
    private JsonObject archiveStatus(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonObject data = new JsonObject();
        data.addProperty("status", "1".equals(Json.string(company, "is_archive", "0")) ? "1" : "0");
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** Keeps print_shipping_only_sync of each company shop in "setting" (a JSON list of {id, name, print_shipping_only_sync}). */
    private JsonObject batchSetShop(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray items = Json.parseArray(request.require("setting"));
        if (items == null) {
            throw new Failure(Failure.BAD_REQUEST, "setting is not a JSON array");
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject shop = store.table("shop").get(Json.number(item, "id", 0));
            if (shop == null || Json.number(shop, "company_id", 0) != companyId) {
                throw new Failure(Failure.BAD_REQUEST, "No such shop: " + item);
            }
            shop.addProperty("print_shipping_only_sync", Json.number(item, "print_shipping_only_sync", 0));
        }
        return Json.ok();
    }

    /**
     * Sets the desc (name, show) of the company's sale-by-box categories, its "goods_box" list of
     * CustomGoodsCategory {id, name, edit, desc}, from "list" ({id, desc}); an unknown id is added.
     */
    private JsonObject setGoodsBox(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonArray items = Json.parseArray(request.require("list"));
        if (items == null) {
            throw new Failure(Failure.BAD_REQUEST, "list is not a JSON array");
        }
        JsonArray boxes = company.has("goods_box") ? company.getAsJsonArray("goods_box") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject box = null;
            for (JsonElement stored : boxes) {
                if (Json.string(stored.getAsJsonObject(), "id", "").equals(Json.string(item, "id", ""))) {
                    box = stored.getAsJsonObject();
                }
            }
            if (box == null) {
                box = new JsonObject();
                box.addProperty("id", Json.number(item, "id", 0));
                boxes.add(box);
            }
            box.add("desc", item.getAsJsonObject("desc").deepCopy());
        }
        company.add("goods_box", boxes);
        return Json.ok();
    }

    /** DeliveryAddressResponse: the company's "delivery_address" rows (shop_id, title) as {id, title} lists under their shop id. */
    private JsonObject deliveryAddresses(Request request) {
        JsonObject reply = Json.ok();
        reply.add("ret", byShop(request, "delivery_address", "id", "title"));
        return reply;
    }

    /** Adds a sender address (title) to the company's shop "shop_id", or renames address "id". */
    private JsonObject setDeliveryAddress(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        String title = request.require("title").trim();
        JsonObject shop = store.table("shop").get(request.requireLong("shop_id"));
        if (title.isEmpty() || shop == null || Json.number(shop, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No title or no such shop");
        }
        JsonObject row = request.param("id") == null ? null : ownAddress(companyId, request.requireLong("id"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("shop_id", Json.number(shop, "id", 0));
            store.table("delivery_address").insert(row);
        }
        row.addProperty("title", title);
        return Json.ok();
    }

    private JsonObject delDeliveryAddress(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        store.table("delivery_address").delete(Json.number(ownAddress(companyId, request.requireLong("id")), "id", 0));
        return Json.ok();
    }

    private JsonObject ownAddress(long companyId, long id) {
        JsonObject row = store.table("delivery_address").get(id);
        if (row == null || Json.number(row, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such address: " + id);
        }
        return row;
    }
}
