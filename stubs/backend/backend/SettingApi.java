// Stands in for the backend's settings endpoints (plugin/set_plugin: turning a feature plugin on or off; user/set_attr: saving categories; user/get_payment, user/set_payment: payment methods; goods/set_size_group: size groups; plugin/set_tag_plugin: order tags; plugin/set_order_control: order-placing limits; plugin/check_plugin_expire: a bought plugin's term; user/bind_printer, get_printer_info_detail, edit_printer_info, unbind_printer: cloud printers; plugin/get_goods_price_config, set_goods_price_config: customer price levels; user/get_receipt_type: receipt templates per shop; user/get_archive_status: whether old data is archived; user/batch_set_shop: shipping-only sync per shop; goods/set_goods_box: sale by box; user/get_delivery_address, set_delivery_address, del_delivery_address: sender addresses per shop; user/get_delivery, set_delivery: delivery ways; plugin/set_printer_function, set_return_control, set_buhuobao_config: plugin settings; user/get_receipt_info, set_receipt_info, get_template_type: a receipt template's detail; user/send_archive_captcha, add_archive_task: archiving; user/reset_user_data; user/set_attr_alias; user/get_printer_info, set_printer_img: printers and their logos; plugin/get_buhuobao_share; plugin/buy: the offer of a plugin not bought).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The company row's "plugins" list holds its plugins as the start-up data sends them (plugins_id,
 * status, name, on_off, is_show…); table "plugin_purchase" (company_id, plugins_id, ctime, expire) the
 * plugins it has bought, when and until when. Table "attr" (company_id, type, name, sort_order, alias,
 * a 1688 category's categoryId) holds the categories, as UserApi's user/get_attr reads them;
 * "payment_way" (company_id, name, order) the payment methods.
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
        server.register("user/get_delivery", this::deliveries);
        server.register("user/set_delivery", this::setDelivery);
        server.register("plugin/set_printer_function", request -> setPluginFields(request, "184", PRINTER_FUNCTION));
        server.register("plugin/set_return_control", request -> setPluginFields(request, "178", RETURN_CONTROL));
        server.register("plugin/set_buhuobao_config", request -> setPluginFields(request, "191", BUHUOBAO_CONFIG));
        server.register("user/get_receipt_info", this::receiptInfo);
        server.register("user/set_receipt_info", this::setReceiptInfo);
        server.register("user/get_template_type", this::templateTypes);
        server.register("user/send_archive_captcha", this::sendArchiveCaptcha);
        server.register("user/add_archive_task", this::addArchiveTask);
        server.register("user/reset_user_data", this::resetUserData);
        server.register("user/set_attr_alias", this::setAttrAlias);
        server.register("user/get_printer_info", this::printersByType);
        server.register("user/set_printer_img", this::setPrinterImage);
        server.register("plugin/get_buhuobao_share", this::buhuobaoShare);
        // The offer's button (check_plugin_expire's change.url, the key appended): nothing is paid here
        server.register("plugin/buy", request -> {
            UserApi.loggedInStaff(store, request);
            throw new Failure(1004, "The plugin is not paid for");
        });
    }

    /**
     * PrinterImageResponse: the uploaded logo ("file") of the company's printer "sn", kept as a
     * FileApi "file" row; its address (url) is also kept on the printer as "logo".
     */
    private JsonObject setPrinterImage(Request request) {
        JsonObject printer = ownPrinter(request, "sn", request.require("sn"));
        Request.Part file = request.file("file");
        if (file == null) {
            throw new Failure(Failure.BAD_REQUEST, "Missing file");
        }
        JsonObject row = new JsonObject();
        row.addProperty("content_type", file.contentType == null ? "image/jpeg" : file.contentType);
        row.addProperty("data", java.util.Base64.getEncoder().encodeToString(file.bytes));
        store.table("file").insert(row);
        String name = "printer_logo_" + Json.number(row, "id", 0) + "_" + file.fileName;
        row.addProperty("name", name);
        String url = request.baseUrl() + "file/download?name=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8);
        printer.addProperty("logo", url);
        printer.addProperty("logo_name", request.param("custom_file_name", ""));
        JsonObject reply = Json.ok();
        reply.addProperty("url", url);
        return reply;
    }

    /**
     * BuhuobaoShareResponse: while the company's replenishment tool (191) is bought, its share
     * picture (img) and QR code, the FileApi files "buhuobao_share" and "buhuobao_qr_" + company id.
     */
    private JsonObject buhuobaoShare(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        if (!bought(store, companyId, "191")) {
            throw new Failure(1004, "The plugin is not bought");
        }
        // The poster (a plain placeholder) and the company's QR code, made once
        String qr = "buhuobao_qr_" + companyId;
        try {
            if (store.table("file").first("name", "buhuobao_share") == null) {
                storePng("buhuobao_share", new BitMatrix(750, 1334), 0xDDEEFF);
            }
            if (store.table("file").first("name", qr) == null) {
                storePng(qr, new QRCodeWriter().encode(request.baseUrl() + "web/buhuobao_shop?company_id=" + companyId,
                        BarcodeFormat.QR_CODE, 278, 278), 0xFFFFFF);
            }
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("img", request.baseUrl() + "file/download?name=buhuobao_share");
        reply.addProperty("qr_code", request.baseUrl() + "file/download?name=" + qr);
        return reply;
    }

    /** Keeps the picture (set bits black, the others in colour) as the PNG "file" row name, as FileApi serves it. */
    private void storePng(String name, BitMatrix bits, int colour) throws IOException {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("content_type", "image/png");
        row.addProperty("data", java.util.Base64.getEncoder().encodeToString(png(bits, colour)));
        store.table("file").insert(row);
    }

    /** The PNG of the bits: set bits black, the others in colour. */
    static byte[] png(BitMatrix bits, int colour) throws IOException {
        BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0 : colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Sets the status (1 on, 0 off) of the company's plugin "id". Turning on needs an unexpired
     * purchase of it; otherwise the plugin stays off and the reply says it is not bought.
     * Without a status, keeps the sent setting[...] fields instead (pluginSetting).
     */
    private JsonObject setPlugin(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        long companyId = Json.number(staff, "company_id", 0);
        String pluginId = request.require("id");
        if (request.param("status") == null) {
            return pluginSetting(request, companyId, pluginId);
        }
        boolean on = "1".equals(request.require("status"));
        JsonObject plugin = companyPlugin(companyId, pluginId);
        if (on && !bought(store, companyId, pluginId)) {
            throw new Failure(Failure.BAD_REQUEST, "The plugin is not bought");
        }
        plugin.addProperty("status", on ? 1 : 0);
        return Json.ok();
    }

    /**
     * Keeps the sent setting[...] fields in the setting of the company's plugin (listed off if the
     * company has none yet); the order days of plugin 116 (setting[day]) become every staff's view_doc_days.
     */
    private JsonObject pluginSetting(Request request, long companyId, String pluginId) {
        JsonObject plugin;
        try {
            plugin = companyPlugin(companyId, pluginId);
        } catch (Failure none) {
            plugin = new JsonObject();
            plugin.addProperty("plugins_id", pluginId);
            plugin.addProperty("status", 0);
            JsonObject company = store.table("company").get(companyId);
            if (!company.has("plugins")) {
                company.add("plugins", new JsonArray());
            }
            company.getAsJsonArray("plugins").add(plugin);
        }
        JsonObject setting = plugin.has("setting") && plugin.get("setting").isJsonObject()
                ? plugin.getAsJsonObject("setting") : new JsonObject();
        for (Map.Entry<String, String> param : request.params().entrySet()) {
            if (param.getKey().startsWith("setting[") && param.getKey().endsWith("]")) {
                setting.addProperty(param.getKey().substring(8, param.getKey().length() - 1), param.getValue());
            }
        }
        plugin.add("setting", setting);
        if ("116".equals(pluginId) && request.param("setting[day]") != null) {
            for (JsonObject row : store.table("staff").where("company_id", companyId)) {
                row.addProperty("view_doc_days", request.param("setting[day]"));
            }
        }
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
                // A 1688 category keeps the 1688 id sent in desc ({"1688": id}), answered as its categoryId
                JsonElement desc = operation.get("desc");
                if (desc != null && desc.isJsonObject() && desc.getAsJsonObject().has("1688")) {
                    category.addProperty("categoryId", desc.getAsJsonObject().get("1688").getAsString());
                }
                attrs.insert(category);
                added.add(Json.pick(category, "id", "name"));
            } else if ("edit".equals(op) && own) {
                row.addProperty("name", Json.string(operation, "name", ""));
            } else if ("del".equals(op) && own) {
                attrs.delete(Json.number(row, "id", 0));
                // The goods of a deleted goods attribute are left without one (cat_id, brand_id, year_id, season_id "0")
                String field = "category".equals(type) ? "cat_id" : type + "_id";
                for (JsonObject goods : store.table("goods").where("company_id", companyId)) {
                    if (Json.string(row, "id", "").equals(Json.string(goods, field, null))) goods.addProperty(field, "0");
                }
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

    /** Keeps "list" (tag number → tag name) as the setting of the plugin "plugins_id" names: order tags (124) unless sent, flow tags (182). */
    private JsonObject setTagPlugin(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonElement tags = com.google.gson.JsonParser.parseString(request.require("list"));
        if (!tags.isJsonObject()) {
            throw new Failure(Failure.BAD_REQUEST, "list is not a JSON object");
        }
        companyPlugin(companyId, request.param("plugins_id", "124")).add("setting", tags);
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "Saved");
        return reply;
    }

    /** The limits PlaceOrderControlActivity sends, kept in the setting of the order-control plugin (189). */
    private static final String[] ORDER_CONTROL = {"order_control", "forbid_order", "goods_warehouse_num",
            "pre_sell_order_limit", "total_debt", "below_price_in", "below_price_sell_min"};

    private JsonObject setOrderControl(Request request) {
        return setPluginFields(request, "189", ORDER_CONTROL);
    }

    /** What PrinterCustomFunctionActivity, ReturnControlActivity and the replenishment tool's switches send. */
    private static final String[] PRINTER_FUNCTION = {"sync_mode", "pay_order_show_doc", "pay_order_show_payment_id"};
    private static final String[] RETURN_CONTROL = {"return_control", "forbid_order", "return_number", "return_days",
            "replenish_goods", "goods_warehouse_num"};
    private static final String[] BUHUOBAO_CONFIG = {"show_warehouse", "order_print", "check_warehouse", "show_goods_desc"};

    /** Keeps the sent fields (each needed) in the setting object of the company's plugin. */
    private JsonObject setPluginFields(Request request, String pluginId, String[] fields) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject plugin = companyPlugin(companyId, pluginId);
        JsonObject setting = plugin.has("setting") && plugin.get("setting").isJsonObject()
                ? plugin.getAsJsonObject("setting") : new JsonObject();
        for (String field : fields) {
            setting.addProperty(field, request.require(field));
        }
        plugin.add("setting", setting);
        return Json.ok();
    }

    /**
     * PluginExpireResponse: the term (ctime, expire in seconds) of the company's latest purchase of
     * "plugin_id" while it lasts, from the time it was bought (never later than now); without one, or once it has ended, err 1004 ("not bought", which
     * the app also reads as expired) with the offer ("change": show, title, msg, url) it shows instead.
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
        long now = System.currentTimeMillis() / 1000;
        boolean expired = latest != null && Json.number(latest, "expire", 0) <= now;
        if (latest == null || expired) {
            JsonObject reply = Json.failure(1004, expired ? "The plugin has expired" : "The plugin is not bought");
            JsonObject change = new JsonObject();
            change.addProperty("show", 1);
            change.addProperty("title", expired ? "Expired" : "Not bought");
            change.addProperty("msg", "Buy the plugin to use it");
            change.addProperty("url", request.baseUrl() + "plugin/buy");
            reply.add("change", change);
            reply.addProperty("img", "");
            return reply;
        }
        JsonObject data = new JsonObject();
        data.addProperty("ctime", Math.min(Json.number(latest, "ctime", now), now));
        data.addProperty("expire", Json.number(latest, "expire", 0));
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /** The shop id SelectShopActivity sends for the real-time printer, which belongs to no shop. */
    private static final long REAL_TIME_PRINTER = 99;

    /**
     * Binds the cloud printer with number "sn" to the company's shop "shop_id" (or to the real-time
     * printer slot, with no shop name) as a "printer" row (company_id, shop_id, sn, type: a 110 mm
     * thermal one; no remark until it is renamed); a number already bound answers an error.
     */
    private JsonObject bindPrinter(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        String sn = request.require("sn").trim();
        long shopId = request.requireLong("shop_id");
        JsonObject shop = store.table("shop").get(shopId);
        // 99 is the real-time printer's slot, whatever shop 99 is stored
        if (shopId == REAL_TIME_PRINTER) {
            shop = new JsonObject();
            shop.addProperty("id", shopId);
            shop.addProperty("company_id", companyId);
        }
        if (sn.isEmpty() || shop == null || Json.number(shop, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such printer number or shop");
        }
        if (store.table("printer").first("sn", sn) != null) {
            throw new Failure(Failure.BAD_REQUEST, "The printer " + sn + " is already bound");
        }
        JsonObject printer = new JsonObject();
        printer.addProperty("company_id", companyId);
        printer.addProperty("shop_id", Json.number(shop, "id", 0));
        if (shop.has("name")) {
            printer.addProperty("shop_name", Json.string(shop, "name", ""));
        }
        printer.addProperty("sn", sn);
        printer.addProperty("type", "thermal110");
        store.table("printer").insert(printer);
        return Json.ok();
    }

    /** PrinterListResponse: the company's bound printers as Printer beans read them (shopPrinters). */
    private JsonObject printers(Request request) {
        JsonObject reply = Json.ok();
        reply.add("list", Json.array(shopPrinters(request)));
        return reply;
    }

    /** The company's printers, those bound to "shop_id" when one is sent, not 0. */
    private List<JsonObject> shopPrinters(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        String shopId = request.param("shop_id", "0");
        return store.table("printer").where("company_id", companyId).stream()
                .filter(printer -> "0".equals(shopId) || shopId.equals(Json.string(printer, "shop_id", ""))).collect(java.util.stream.Collectors.toList());
    }

    /**
     * PrinterListResponse as the logo upload and the web order's print read it: the company's printers
     * (shopPrinters) as "remark:sn" under their type, a printer not renamed as its bare sn.
     */
    private JsonObject printersByType(Request request) {
        JsonObject byType = new JsonObject();
        for (JsonObject printer : shopPrinters(request)) {
            String type = Json.string(printer, "type", "");
            if (!byType.has(type)) {
                byType.add(type, new JsonArray());
            }
            String remark = Json.string(printer, "remark", "");
            byType.getAsJsonArray(type).add((remark.isEmpty() ? "" : remark + ":") + Json.string(printer, "sn", ""));
        }
        JsonObject reply = Json.ok();
        reply.add("list", byType);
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
        data.add("sale", config.has("sale") ? config.get("sale").deepCopy() : null);
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }

    /**
     * Keeps the sent price settings; "sale" is the JSON list of the A-D discounts ("null" for none).
     * A company without a live purchase of plugin 106 (customer prices) is refused as plugin/set_plugin
     * refuses a plugin not bought.
     */
    private JsonObject setPriceConfig(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        if (!bought(store, companyId, "106")) {
            throw new Failure(Failure.BAD_REQUEST, "The plugin is not bought");
        }
        JsonObject config = priceConfigRow(companyId);
        for (String flag : PRICE_FLAGS) {
            config.addProperty(flag, "1".equals(request.param(flag, "0")) ? 1 : 0);
        }
        for (String text : PRICE_TEXTS) {
            config.addProperty(text, request.param(text, ""));
        }
        config.add("sale", Json.parseArray(request.param("sale", "[]")));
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
     * TemplateInfoResponse: under each shop id, a receipt template {printer_type, name} for each paper
     * width of the company's printers bound there (printer_type 1 for a thermal80, 2 for a thermal110,
     * as TemplateDetailActivity reads it); a shop with no printer has none.
     */
    private JsonObject receiptTemplates(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject byShop = new JsonObject();
        Set<String> listed = new java.util.HashSet<>();
        for (JsonObject printer : store.table("printer").where("company_id", companyId)) {
            String type = Json.string(printer, "type", "");
            int printerType = "thermal80".equals(type) ? 1 : "thermal110".equals(type) ? 2 : 0;
            String shopId = Json.string(printer, "shop_id", "");
            if (printerType == 0 || !listed.add(shopId + "/" + printerType)) {
                continue;
            }
            if (!byShop.has(shopId)) {
                byShop.add(shopId, new JsonArray());
            }
            JsonObject template = new JsonObject();
            template.addProperty("printer_type", printerType);
            template.addProperty("name", (printerType == 1 ? "80" : "110") + " mm receipt");
            byShop.getAsJsonArray(shopId).add(template);
        }
        JsonObject reply = Json.ok();
        reply.add("list", byShop);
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
    /** DeliveryResponse: the delivery ways, kept as the setting (a list of names) of the company's plugin 101. */
    private JsonObject deliveries(Request request) {
        JsonObject plugin = companyPlugin(Json.number(UserApi.loggedInStaff(store, request), "company_id", 0), "101");
        JsonArray list = plugin.has("setting") && plugin.get("setting").isJsonArray() ? plugin.getAsJsonArray("setting") : new JsonArray();
        JsonObject reply = Json.ok();
        reply.add("list", list.deepCopy());
        reply.addProperty("list_num", list.size());
        return reply;
    }

    /** Replaces the delivery ways by "list" (the JSON list of names in their order); answers them. */
    private JsonObject setDelivery(Request request) {
        JsonArray list = Json.parseArray(request.require("list"));
        if (list == null) {
            throw new Failure(Failure.BAD_REQUEST, "list is not a JSON array");
        }
        companyPlugin(Json.number(UserApi.loggedInStaff(store, request), "company_id", 0), "101").add("setting", list);
        return deliveries(request);
    }

    /**
     * TemplateDetailResponse: the "receipt_info" row (company_id, shop_id, printer_type and the
     * fields TemplateDetailBean reads) of the shop and printer type, lines line1 and line2 as "line".
     */
    private JsonObject receiptInfo(Request request) {
        JsonObject row = receiptInfoRow(request);
        JsonObject info = row.deepCopy();
        for (String field : new String[]{"id", "company_id", "shop_id", "printer_type", "line1", "line2"}) {
            info.remove(field);
        }
        JsonArray line = new JsonArray();
        line.add(Json.string(row, "line1", ""));
        line.add(Json.string(row, "line2", ""));
        info.add("line", line);
        // A template not yet saved prints its customer pages as many times as it prints
        if (!info.has("client_page_num")) {
            info.addProperty("client_page_num", Json.number(info, "print_num", 1));
        }
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /** Keeps every sent field of the template on the shop's template of the printer type; a field sent as JSON (an object, a list or null) is kept as that JSON. */
    private JsonObject setReceiptInfo(Request request) {
        JsonObject row = receiptInfoRow(request);
        for (Map.Entry<String, String> param : request.params().entrySet()) {
            if (Set.of("key", "id", "company_id", "shop_id", "printer_type", "app_version", "api_time", "api_version", "lang", "app_pid").contains(param.getKey())) {
                continue;
            }
            String value = param.getValue();
            JsonElement json = value.startsWith("{") || value.startsWith("[") || value.equals("null") ? Json.GSON.fromJson(value, JsonElement.class) : null;
            if (json != null) {
                row.add(param.getKey(), json);
            } else {
                row.addProperty(param.getKey(), value);
            }
        }
        return Json.ok();
    }

    private JsonObject receiptInfoRow(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonObject shop = store.table("shop").get(request.requireLong("shop_id"));
        String printerType = request.require("printer_type");
        if (shop == null || Json.number(shop, "company_id", 0) != companyId) {
            throw new Failure(Failure.BAD_REQUEST, "No such shop");
        }
        for (JsonObject row : store.table("receipt_info").where("shop_id", Json.number(shop, "id", 0))) {
            if (printerType.equals(Json.string(row, "printer_type", ""))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("shop_id", Json.number(shop, "id", 0));
        row.addProperty("printer_type", printerType);
        return store.table("receipt_info").insert(row);
    }

    /** TemplateTypeResponse: the "template_type" rows (printer_type "80" or "110", type, name) of the paper width sent. */
    private JsonObject templateTypes(Request request) {
        UserApi.loggedInStaff(store, request);
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table("template_type").where("printer_type", request.require("printer_type"))) {
            list.add(Json.pick(row, "type", "name"));
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /** Sends a code for archiving (a "captcha" row of type "archive") to the logged-in staff's account phone. */
    private JsonObject sendArchiveCaptcha(Request request) {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone", Json.string(UserApi.loggedInStaff(store, request), "account", ""));
        captcha.addProperty("type", "archive");
        captcha.addProperty("code", String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000)));
        store.table("captcha").insert(captcha);
        return Json.ok();
    }

    /**
     * With the code last sent for archiving, stores the task ("archive_task": company_id and the
     * sent save_goods, deal_stock, save_client, deal_debt, deal_point) and marks the company's data
     * archived, as get_archive_status and the start-up data read it.
     */
    private JsonObject addArchiveTask(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        String code = null;
        for (JsonObject captcha : store.table("captcha").where("phone", Json.string(staff, "account", ""))) {
            if ("archive".equals(Json.string(captcha, "type", ""))) {
                code = Json.string(captcha, "code", null);
            }
        }
        if (code == null || !code.equals(request.require("captcha"))) {
            throw new Failure(AccountApi.WRONG_LOGIN, "The verification code is wrong");
        }
        JsonObject task = new JsonObject();
        task.addProperty("company_id", Json.number(staff, "company_id", 0));
        for (String field : new String[]{"save_goods", "deal_stock", "save_client", "deal_debt", "deal_point"}) {
            task.addProperty(field, request.param(field, "0"));
        }
        store.table("archive_task").insert(task);
        UserApi.companyOf(store, staff).addProperty("is_archive", "1");
        return Json.ok();
    }

    /** Deletes the company's documents ("order") and financial flows ("payment"); the message counts them. */
    private JsonObject resetUserData(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        int[] deleted = new int[2];
        String[] tables = {"order", "payment"};
        for (int i = 0; i < tables.length; i++) {
            for (JsonObject row : store.table(tables[i]).where("company_id", companyId)) {
                store.table(tables[i]).delete(Json.number(row, "id", 0));
                deleted[i]++;
            }
        }
        JsonObject reply = Json.ok();
        reply.addProperty("msg", deleted[0] + " documents and " + deleted[1] + " flows deleted");
        return reply;
    }

    /** Sets the alias of each {attr, alias} of "list" as the company's "attr_alias" row of that attr. */
    private JsonObject setAttrAlias(Request request) {
        long companyId = Json.number(UserApi.loggedInStaff(store, request), "company_id", 0);
        JsonArray list = Json.parseArray(request.require("list"));
        if (list == null) {
            throw new Failure(Failure.BAD_REQUEST, "list is not a JSON array");
        }
        for (JsonElement element : list) {
            String attr = Json.string(element.getAsJsonObject(), "attr", "");
            JsonObject row = null;
            for (JsonObject stored : store.table("attr_alias").where("company_id", companyId)) {
                if (attr.equals(Json.string(stored, "attr", ""))) {
                    row = stored;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("company_id", companyId);
                row.addProperty("attr", attr);
                store.table("attr_alias").insert(row);
            }
            row.addProperty("alias", Json.string(element.getAsJsonObject(), "alias", ""));
        }
        return Json.ok();
    }
}
