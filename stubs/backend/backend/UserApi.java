// Stands in for the user/* endpoints of the backend (net.zennelia.lib.core.api.UserService) that start-up and the company login call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * "user" is a company here (user_id is a company row id); a person is an account, who works in a
 * company as a staff row. The company login ("key" of every request) and the mask token name a
 * staff row. Table "currency" (code, name, symbol) holds the currencies offered.
 */
public final class UserApi implements Api {
    private static final long DAY = 24 * 60 * 60;

    /** The staff rights (UserInfo's permission flags, the data center's user_permission_array), kept on the staff row and copied into user_info. */
    static final String[] PERMISSIONS = {
            "delete", "edit_goods_info", "edit_client_info", "edit_client_point", "edit_doc",
            "delete_customer", "delete_supplier", "delete_goods", "delete_payment", "delete_doc",
            "view_customer_trade", "view_client_info", "view_supplier", "view_goods_trade", "purchase",
            "modify", "manual_pay", "view_all_doc", "manage_collocation", "merchant_admin_login",
            "permission_product_edit_profile", "permission_product_edit_photo_stock_barcode", "show_doc_price",
            "update_doc_ctime", "update_payment_ctime", "view_customer_phone_number", "view_vendor_phone_number",
            "allow_client_cashier", "allow_client_cashier_erasing", "allow_doc_cashier"};

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/login_by_account", this::loginByAccount);
        server.register("user/startup", this::startup);
        server.register("user/get_mask_token", this::getMaskToken);
        server.register("user/admin_to_get_all_list", this::staffList);
        server.register("user/get_attr", this::getAttr);
        server.register("user/set_company_info", this::setCompanyInfo);
        server.register("user/get_company_info_by_micro_api", this::registryCompany);
    }

    /**
     * MicroCompanyResponse: the company register's entry ("micro_company" rows: country and
     * MicroCompany's fields) of the country whose regNumber or one of whose vatNumbers is search_code.
     */
    private JsonObject registryCompany(Request request) {
        loggedInStaff(store, request);
        String code = request.require("search_code");
        for (JsonObject row : store.table("micro_company").where("country", request.require("country"))) {
            JsonArray vat = row.has("vatNumbers") ? row.getAsJsonArray("vatNumbers") : new JsonArray();
            if (code.equals(Json.string(row, "regNumber", "")) || vat.contains(new com.google.gson.JsonPrimitive(code))) {
                JsonObject result = row.deepCopy();
                result.remove("id");
                JsonObject reply = Json.ok();
                reply.add("result", result);
                return reply;
            }
        }
        throw new Failure(Failure.BAD_REQUEST, "No company has the number " + code);
    }

    /** The card's fields sent (company_city, company_tel, company_add, company_avatar) as the company's city, phone, address, company_avatar. */
    private JsonObject setCompanyInfo(Request request) {
        JsonObject company = companyOf(store, loggedInStaff(store, request));
        String[][] fields = {{"company_city", "city"}, {"company_tel", "phone"}, {"company_add", "address"}, {"company_avatar", "company_avatar"}};
        for (String[] field : fields) {
            if (request.param(field[0]) != null) {
                company.addProperty(field[1], request.param(field[0]));
            }
        }
        return Json.ok();
    }

    /** UserLoginResponse: the company login of the account's staff row in that company, or of a staff row of a company it owns. */
    private JsonObject loginByAccount(Request request) {
        Long accountId = store.owner(Store.ACCOUNT_KEY, request.param("account_key"));
        if (accountId == null) {
            throw new Failure(Failure.INVALID_USER, "The account login has expired");
        }
        JsonObject staff = store.table("staff").get(request.requireLong("staff_id"));
        JsonObject company = staff == null ? null : store.table("company").get(Json.number(staff, "company_id", 0));
        // The owner of a company may act as any of its staff (AccountApi's user_login)
        boolean owner = company != null && Json.number(company, "owner_account_id", -1) == accountId;
        if (staff == null || Json.number(staff, "account_id", -1) != accountId && !owner
                || Json.number(staff, "company_id", -1) != request.requireLong("user_id")) {
            throw new Failure(Failure.BAD_REQUEST, "This account has no such company");
        }
        long staffId = Json.number(staff, "id", 0);
        JsonObject reply = Json.ok();
        reply.addProperty("key", store.newToken(Store.USER_KEY, staffId));
        reply.addProperty("mask_token", store.newToken(Store.MASK_TOKEN, staffId));
        return reply;
    }

    /**
     * StartupResponse. A newer app_version row of the project than the version sent gives err 7002,
     * or 7001 when the row has force 1; ver always names the newest version known.
     */
    private JsonObject startup(Request request) {
        JsonObject staff = loggedInStaff(store, request);
        JsonObject company = companyOf(store, staff);
        String version = request.param("version", "");
        JsonObject newest = null;
        for (JsonObject row : store.table("app_version").where("project", request.param("project", ""))) {
            String rowVersion = Json.string(row, "version", "");
            if (compareVersions(rowVersion, newest == null ? version : Json.string(newest, "version", "")) > 0) {
                newest = row;
            }
        }
        JsonObject reply = Json.ok();
        JsonObject ver = new JsonObject();
        if (newest == null) {
            ver.addProperty("version", version);
        } else {
            reply.addProperty("err", Json.number(newest, "force", 0) == 1 ? 7001 : 7002);
            ver = Json.pick(newest, "version", "desc", "url");
        }
        reply.add("ver", ver);
        reply.add("user_info", userInfo(request, company, staff));
        JsonObject config = company.has("app_config") ? company.getAsJsonObject("app_config").deepCopy() : new JsonObject();
        if (!config.has("bottom_menu")) {
            // AppConfig's bottom menu is read as a list (MainActivity.onStartup): none set is an empty one
            config.add("bottom_menu", new JsonArray());
        }
        reply.add("app_config", config);
        return reply;
    }

    /** MaskTokenResponse: a new mask token for the logged-in staff. */
    private JsonObject getMaskToken(Request request) {
        JsonObject staff = loggedInStaff(store, request);
        JsonObject reply = Json.ok();
        reply.addProperty("token", store.newToken(Store.MASK_TOKEN, Json.number(staff, "id", 0)));
        return reply;
    }

    /** StaffResponse: the company's staff by role ("admin", "sale", ...), then by shop id. */
    private JsonObject staffList(Request request) {
        JsonObject me = loggedInStaff(store, request);
        JsonObject company = companyOf(store, me);
        JsonObject byRole = new JsonObject();
        for (JsonObject staff : store.table("staff").where("company_id", Json.number(company, "id", 0))) {
            String role = Json.string(staff, "role", "sale");
            if (!byRole.has(role)) {
                byRole.add(role, new JsonObject());
            }
            JsonObject byShop = byRole.getAsJsonObject(role);
            String shopId = String.valueOf(Json.number(staff, "shop_id", 0));
            if (!byShop.has(shopId)) {
                JsonObject group = new JsonObject();
                JsonObject shop = store.table("shop").get(Json.number(staff, "shop_id", 0));
                group.addProperty("shop_name", shop == null ? "" : Json.string(shop, "name", ""));
                group.add("staff_list", new JsonArray());
                byShop.add(shopId, group);
            }
            byShop.getAsJsonObject(shopId).getAsJsonArray("staff_list").add(MoreApi.staffAnswer(store, request, staff, me));
        }
        JsonObject reply = Json.ok();
        reply.add("staff_list", byRole);
        return reply;
    }

    /**
     * CategoriesResponse for the attribute types of the "type" parameter (a JSON array): list maps
     * each type to its rows, attr_map each type to id → name.
     */
    private JsonObject getAttr(Request request) {
        JsonObject company = companyOf(store, loggedInStaff(store, request));
        JsonArray types = Json.parseArray(request.require("type"));
        if (types == null) {
            throw new Failure(Failure.BAD_REQUEST, "type is not a JSON array");
        }
        long companyId = Json.number(company, "id", 0);
        JsonObject list = new JsonObject();
        JsonObject attrMap = new JsonObject();
        for (JsonElement type : types) {
            JsonArray categories = categories(companyId, type.getAsString());
            list.add(type.getAsString(), categories);
            JsonObject names = new JsonObject();
            for (JsonElement category : categories) {
                JsonObject row = category.getAsJsonObject();
                names.addProperty(Json.string(row, "id", ""), Json.string(row, "name", ""));
            }
            attrMap.add(type.getAsString(), names);
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        reply.add("attr_map", attrMap);
        reply.add("attr_alias", aliases(companyId));
        return reply;
    }

    /**
     * UserInfo: the company's stored "info" fields, then what the rows say about the company, the
     * logged-in staff, its shop and warehouse, and the days left until "expire".
     */
    private JsonObject userInfo(Request request, JsonObject company, JsonObject staff) {
        long companyId = Json.number(company, "id", 0);
        JsonObject info = company.has("info") ? company.getAsJsonObject("info").deepCopy() : new JsonObject();
        info.addProperty("id", companyId);
        info.addProperty("company_name", Json.string(company, "name", ""));
        info.addProperty("company_account", Json.string(company, "account", ""));
        info.addProperty("type", Json.number(company, "type", 0));
        info.addProperty("type_name", Json.string(company, "type_name", ""));
        info.addProperty("is_archive", Json.string(company, "is_archive", "0"));
        // The Replenisher's version as the company opened it: 0 not opened, 1 basic, above 1 senior
        info.addProperty("buhuobao_version", Json.number(company, "buhuobao_version", 0));
        long now = System.currentTimeMillis() / 1000;
        // A day begun counts as left; at or after the expiry time no day is left
        info.addProperty("last_days", -Math.floorDiv(now - Json.number(company, "expire", now), DAY));
        info.addProperty("working_days", Math.floorDiv(now - Json.number(company, "created", now), DAY));

        info.addProperty("staff_id", Json.number(staff, "id", 0));
        info.addProperty("staff_name", Json.string(staff, "name", ""));
        info.addProperty("username", Json.string(staff, "name", ""));
        info.addProperty("account", Json.string(staff, "account", ""));
        info.addProperty("role", Json.string(staff, "role", ""));
        info.addProperty("main_account", Json.number(staff, "main_account", 0));
        for (String permission : PERMISSIONS) {
            info.addProperty(permission, Json.number(staff, permission, 0));
        }
        JsonObject shop = store.table("shop").get(Json.number(staff, "shop_id", 0));
        if (shop != null) {
            info.addProperty("shop_id", Json.number(shop, "id", 0));
            info.addProperty("shop_name", Json.string(shop, "name", ""));
            JsonObject warehouse = store.table("warehouse").get(Json.number(shop, "warehouse_id", 0));
            if (warehouse != null) {
                info.addProperty("warehouse_id", Json.number(warehouse, "id", 0));
                info.addProperty("warehouse_name", Json.string(warehouse, "name", ""));
            }
        }
        JsonArray shops = new JsonArray();
        for (JsonObject row : store.table("shop").where("company_id", companyId)) {
            JsonObject shopJson = row.deepCopy();
            shopJson.addProperty("user_id", companyId);
            JsonArray groups = new JsonArray();
            groups.add(String.valueOf(Json.number(row, "goods_group_id", 0)));
            shopJson.add("goods_group_ids", groups);
            shops.add(shopJson);
        }
        info.add("shop_list", shops);
        info.add("warehouse_list", Json.array(store.table("warehouse").where("company_id", companyId)));
        info.add("staff_list", Json.array(store.table("staff").where("company_id", companyId)));
        info.add("category", categories(companyId, "category"));
        info.add("attr_alias", aliases(companyId));
        info.add("payment", SettingApi.paymentWays(store, companyId));
        info.add("goods_box", company.has("goods_box") ? company.get("goods_box").deepCopy() : new JsonArray());
        info.add("plugins_info", company.has("plugins") ? company.get("plugins").deepCopy() : new JsonArray());
        info.addProperty("pic_domain", request.baseUrl());
        info.addProperty("user_data_save", request.baseUrl());
        if (!info.has("web_url")) {
            JsonObject webUrl = FinanceApi.webUrls(request);
            for (String page : new String[]{"buhuobao_choose_cate", "buhuobao_authorize", "buhuobao_shopping_mall", "mall_goods_data_recover", "advanced_setting", "price_description", "import_purchase"}) {
                JsonObject url = new JsonObject();
                url.addProperty("name", page);
                url.addProperty("url", request.baseUrl() + "web/" + page + "?company_id=" + companyId);
                url.addProperty("desc", "");
                url.addProperty("id_type", "1");
                webUrl.add(page, url);
            }
            info.add("web_url", webUrl);
        }
        // JPush takes letters, digits and _ (JPushUtil.isValidTagAndAlias): the staff as alias, its shop as tag
        info.addProperty("jpush_alias", "staff_" + Json.number(staff, "id", 0));
        info.addProperty("jpush_tag", "shop_" + Json.number(staff, "shop_id", 0));
        JsonObject currencies = new JsonObject();
        JsonArray supported = new JsonArray();
        for (JsonObject row : store.table("currency").all()) {
            supported.add(Json.pick(row, "code", "name", "symbol"));
        }
        currencies.add("support_currency", supported);
        info.add("currency_config", currencies);
        return info;
    }

    /** The company's attributes of the type; colours are the "color" rows that user/get_color and set_color keep, in their order. */
    private JsonArray categories(long companyId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("color".equals(type) ? "color" : "attr").where("company_id", companyId)) {
            if ("color".equals(type) || type.equals(Json.string(row, "type", ""))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> Json.number(row, "sort_order", Json.number(row, "order", 0)))
                .thenComparingLong(row -> Json.number(row, "id", 0)));
        // A goods attribute's num: how many of the company's goods carry it (cat_id, brand_id, year_id, season_id)
        String field = "category".equals(type) ? "cat_id" : type + "_id";
        boolean goodsAttr = Set.of("category", "brand", "year", "season").contains(type);
        Map<String, Long> counts = !goodsAttr ? Map.of() : store.table("goods").where("company_id", companyId).stream()
                .collect(Collectors.groupingBy(goods -> Json.string(goods, field, ""), Collectors.counting()));
        JsonArray categories = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject category = Json.pick(row, "id", "name", "sort_order", "alias", "img", "categoryId", "desc");
            if (goodsAttr) {
                category.addProperty("num", counts.getOrDefault(Json.string(row, "id", ""), 0L));
            }
            categories.add(category);
        }
        return categories;
    }

    private JsonArray aliases(long companyId) {
        JsonArray aliases = new JsonArray();
        for (JsonObject row : store.table("attr_alias").where("company_id", companyId)) {
            aliases.add(Json.pick(row, "attr", "alias"));
        }
        return aliases;
    }

    /** Compares dotted versions number by number: "2.65.10" is newer than "2.65.8". */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int compared = Long.compare(versionPart(left, i), versionPart(right, i));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int index) {
        try {
            return index < parts.length ? Long.parseLong(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The staff row of the request's company login ("key"); an unknown key answers err 6011. */
    public static JsonObject loggedInStaff(Store store, Request request) {
        Long staffId = store.owner(Store.USER_KEY, request.param("key"));
        JsonObject staff = staffId == null ? null : store.table("staff").get(staffId);
        if (staff == null) {
            throw new Failure(Failure.INVALID_USER, "The company login has expired");
        }
        return staff;
    }

    public static JsonObject companyOf(Store store, JsonObject staff) {
        JsonObject company = store.table("company").get(Json.number(staff, "company_id", 0));
        if (company == null) {
            throw new Failure(Failure.INVALID_USER, "The company no longer exists");
        }
        return company;
    }

    /** A person who logs in with phone ("+1-5550100", as the app sends it) and password. */
    public static JsonObject addAccount(Store store, String phone, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("password", password);
        account.addProperty("name", phone);
        return store.table("account").insert(account);
    }

    /**
     * A company of the account's, as a new trial that ends at expire (epoch seconds): one
     * warehouse, one shop, and the account as its main admin with every permission.
     */
    public static JsonObject addCompany(Store store, JsonObject account, String name, long expire) {
        JsonObject company = new JsonObject();
        company.addProperty("name", name);
        company.addProperty("type", 1);
        company.addProperty("type_name", "Trial");
        company.addProperty("created", System.currentTimeMillis() / 1000);
        company.addProperty("expire", expire);
        JsonObject info = new JsonObject();
        info.addProperty("print_type", "0");
        info.addProperty("print_mode", "pos");
        company.add("info", info);
        // The three sale-by-box attributes every company has (goods/set_goods_box renames and shows them)
        JsonArray boxes = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject box = new JsonObject();
            box.addProperty("id", i);
            box.addProperty("name", "box" + i);
            box.addProperty("edit", 1);
            JsonObject desc = new JsonObject();
            desc.addProperty("name", "Box " + i);
            desc.addProperty("show", "0");
            box.add("desc", desc);
            boxes.add(box);
        }
        company.add("goods_box", boxes);
        store.table("company").insert(company);
        long companyId = Json.number(company, "id", 0);
        company.addProperty("account", "c" + companyId);

        JsonObject warehouse = new JsonObject();
        warehouse.addProperty("company_id", companyId);
        warehouse.addProperty("name", name);
        store.table("warehouse").insert(warehouse);

        JsonObject shop = new JsonObject();
        shop.addProperty("company_id", companyId);
        shop.addProperty("name", name);
        shop.addProperty("warehouse_id", Json.number(warehouse, "id", 0));
        shop.addProperty("type", 1);
        shop.addProperty("status", 1);
        store.table("shop").insert(shop);

        JsonObject staff = new JsonObject();
        staff.addProperty("company_id", companyId);
        staff.addProperty("account_id", Json.number(account, "id", 0));
        staff.addProperty("name", Json.string(account, "name", ""));
        staff.addProperty("account", Json.string(account, "phone", ""));
        staff.addProperty("role", "admin");
        staff.addProperty("group_id", 1);
        staff.addProperty("main_account", 1);
        staff.addProperty("shop_id", Json.number(shop, "id", 0));
        staff.addProperty("used", 1);
        for (String permission : PERMISSIONS) {
            staff.addProperty(permission, 1);
        }
        store.table("staff").insert(staff);
        return company;
    }
}
