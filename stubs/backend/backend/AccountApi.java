// Stands in for the account/* endpoints of the backend (net.zennelia.lib.core.api.AccountService) and the inviter and coupon checks of user/*.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * A person's account ("account_key") and what hangs on it: the staff rows bound to it (staff),
 * the companies it owns whose staff it may act as (user_login), its company application and the
 * software packages on offer. Captchas are stored rows, as if sent by SMS.
 *
 * Tables added: captcha (phone, type, code), apply (account_id and the form's fields),
 * software_package (group_id and InfoItem's fields), software_package_group (id, name, fold),
 * industry / sale_type (name), inviter (phone), coupon (code, value); account gains
 * nickname, email, img, security_password; company gains owner_account_id, demo; staff gains
 * bind_key.
 */
public final class AccountApi implements Api {
    /** A wrong password or captcha. */
    public static final int WRONG_LOGIN = 6001;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Form fields of account/apply and update_apply that are kept; the rest is request noise. */
    private static final String[] APPLY_FIELDS = {"username", "sex", "name", "sale_type_id", "industry", "city",
            "address", "zip", "email", "country_code", "inviter", "code", "remark", "phone", "type"};

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("account/get_captcha", this::getCaptcha);
        server.register("account/login", this::login);
        server.register("account/login_by_password", this::loginByPassword);
        server.register("account/logout", this::logout);
        server.register("account/update_login_password", this::updateLoginPassword);
        server.register("account/find_password", this::findPassword);
        server.register("account/update", this::update);
        server.register("account/get_accounts", this::getAccounts);
        server.register("account/bind", this::bind);
        server.register("account/unbind", this::unbind);
        server.register("account/delete", this::delete);
        server.register("account/apply", this::apply);
        server.register("account/update_apply", this::updateApply);
        server.register("account/delete_apply", this::deleteApply);
        server.register("account/software_package", this::softwarePackage);
        server.register("user/check_inviter", this::checkInviter);
        server.register("user/check_coupon", this::checkCoupon);
        server.register("account/get_company_info", this::getCompanyInfo);
        server.register("account/buy_software_package", this::buySoftwarePackage);
        server.register("account/get_port_list", this::portList);
    }


    /** CaptchaResponse: a new six-digit code for the phone; registered tells whether an account has the phone. */
    private JsonObject getCaptcha(Request request) {
        String phone = request.require("phone");
        JsonObject captcha = new JsonObject();
        captcha.addProperty("phone", phone);
        captcha.addProperty("type", request.param("type", "1"));
        captcha.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        store.table("captcha").insert(captcha);
        JsonObject reply = Json.ok();
        reply.addProperty("registered", store.table("account").first("phone", phone) == null ? "0" : "1");
        return reply;
    }

    /**
     * LoginResponse. mode "captcha" logs in with a code (a new phone gets an account); without a
     * mode, password and captcha set the phone's password, registering it when it is new.
     */
    private JsonObject login(Request request) {
        String mode = request.param("mode", "");
        if (!mode.isEmpty() && !"captcha".equals(mode)) {
            throw new Failure(Failure.BAD_REQUEST, "This login mode is not offered: " + mode);
        }
        String phone = request.require("phone");
        useCaptcha(phone, "1", request.require("captcha"));
        JsonObject account = store.table("account").first("phone", phone);
        if (account == null) {
            account = UserApi.addAccount(store, phone, null);
            account.remove("password");
        }
        if (mode.isEmpty()) {
            account.addProperty("password", request.require("password"));
        }
        return accountLogin(account);
    }

    /** LoginResponse for a phone and its password. */
    private JsonObject loginByPassword(Request request) {
        JsonObject account = store.table("account").first("phone", request.require("phone"));
        if (account == null || !request.require("password").equals(Json.string(account, "password", null))) {
            throw new Failure(WRONG_LOGIN, "Wrong phone number or password");
        }
        return accountLogin(account);
    }

    private JsonObject accountLogin(JsonObject account) {
        JsonObject reply = Json.ok();
        reply.addProperty("key", store.newToken(Store.ACCOUNT_KEY, Json.number(account, "id", 0)));
        return reply;
    }

    /** Ends the account login; a login that has already ended is logged out as well. */
    private JsonObject logout(Request request) {
        String key = request.param("account_key");
        if (key != null) {
            store.dropToken(Store.ACCOUNT_KEY, key);
        }
        return Json.ok();
    }

    private JsonObject updateLoginPassword(Request request) {
        JsonObject account = loggedInAccount(request);
        if (!request.require("origin_password").equals(Json.string(account, "password", null))) {
            throw new Failure(WRONG_LOGIN, "The current password is wrong");
        }
        account.addProperty("password", request.require("password"));
        return Json.ok();
    }

    /** PasswordResponse: a new six-digit security password, which is also what the phone is told. */
    private JsonObject findPassword(Request request) {
        JsonObject account = loggedInAccount(request);
        String password = String.format("%06d", RANDOM.nextInt(1_000_000));
        account.addProperty("security_password", password);
        JsonObject reply = Json.ok();
        reply.addProperty("password", password);
        return reply;
    }

    /** Changes the profile fields that the request carries: img, nickname, email. */
    private JsonObject update(Request request) {
        JsonObject account = loggedInAccount(request);
        for (String field : new String[]{"img", "nickname", "email"}) {
            String value = request.param(field);
            if (value != null) {
                account.addProperty(field, value);
            }
        }
        return Json.ok();
    }

    /** AccountResponse: the account with its companies, as ZenneliaAccount reads it under "ret". */
    private JsonObject getAccounts(Request request) {
        JsonObject account = loggedInAccount(request);
        long accountId = Json.number(account, "id", 0);
        JsonObject ret = Json.pick(account, "id", "phone", "nickname", "email");
        ret.addProperty("img", Json.string(account, "img", ""));
        ret.addProperty("pic_url", request.baseUrl());
        ret.addProperty("status", 1);

        JsonArray staffList = new JsonArray();
        JsonArray companies = new JsonArray();
        for (JsonObject staff : store.table("staff").where("account_id", accountId)) {
            JsonObject company = store.table("company").get(Json.number(staff, "company_id", 0));
            if (company != null) {
                staffList.add(adminAccount(company, staff));
                companies.add(companyAccount(company));
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonObject company : store.table("company").where("owner_account_id", accountId)) {
            JsonObject group = companyAccount(company);
            group.addProperty("role_name", "Owner");
            JsonArray admins = new JsonArray();
            for (JsonObject staff : store.table("staff").where("company_id", Json.number(company, "id", 0))) {
                admins.add(adminAccount(company, staff));
            }
            group.add("admin_staff", admins);
            groups.add(group);
        }
        ret.add("staff", staffList);
        ret.add("user", companies);
        ret.add("user_login", groups);
        ret.add("experience_shop", experienceShop());
        ret.add("industry_list", names("industry"));
        ret.add("sale_type_list", names("sale_type"));

        JsonObject apply = new JsonObject();
        JsonObject applied = store.table("apply").first("account_id", accountId);
        apply.addProperty("exist", applied == null ? 0 : 1);
        if (applied != null) {
            JsonObject info = applied.deepCopy();
            info.remove("account_id");
            apply.add("info", info);
        }
        ret.add("apply", apply);

        JsonObject reply = Json.ok();
        reply.add("ret", ret);
        return reply;
    }

    private static JsonObject companyAccount(JsonObject company) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Json.number(company, "id", 0));
        row.addProperty("user_name", Json.string(company, "name", ""));
        row.addProperty("user_account", Json.string(company, "account", ""));
        row.addProperty("is_archive", Json.string(company, "is_archive", "0"));
        return row;
    }

    /** AdminAccount: used is 1 while a person's account is bound to the staff row. */
    private static JsonObject adminAccount(JsonObject company, JsonObject staff) {
        JsonObject row = companyAccount(company);
        row.addProperty("id", Json.number(staff, "id", 0));
        row.addProperty("staff_id", Json.number(staff, "id", 0));
        row.addProperty("staff_name", Json.string(staff, "name", ""));
        row.addProperty("staff_account", Json.string(staff, "account", ""));
        row.addProperty("role_name", Json.string(staff, "role", ""));
        row.addProperty("group_id", Json.number(staff, "group_id", 0));
        row.addProperty("used", staff.has("account_id") ? 1 : 0);
        return row;
    }

    /** The demo company's first staff row, with a company login of its own; null without a demo company. */
    private JsonElement experienceShop() {
        JsonObject demo = store.table("company").first("demo", 1);
        JsonObject staff = demo == null ? null : store.table("staff").first("company_id", Json.number(demo, "id", 0));
        if (staff == null) {
            return null;
        }
        JsonObject shop = companyAccount(demo);
        shop.addProperty("key", store.newToken(Store.USER_KEY, Json.number(staff, "id", 0)));
        shop.addProperty("staff_name", Json.string(staff, "name", ""));
        shop.addProperty("role_name", Json.string(staff, "role", ""));
        return shop;
    }

    private JsonArray names(String table) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table(table).all()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(Json.number(row, "id", 0)));
            item.addProperty("name", Json.string(row, "name", ""));
            list.add(item);
        }
        return list;
    }

    /**
     * UserLoginResponse: the staff row whose QR code carried the key (sent as "password") is bound
     * to the account and logged into.
     */
    private JsonObject bind(Request request) {
        JsonObject account = loggedInAccount(request);
        JsonObject staff = store.table("staff").first("bind_key", request.require("password"));
        if (staff == null) {
            throw new Failure(Failure.BAD_REQUEST, "This QR code binds no company");
        }
        long staffId = Json.number(staff, "id", 0);
        staff.addProperty("account_id", Json.number(account, "id", 0));
        staff.remove("bind_key");
        JsonObject reply = Json.ok();
        reply.addProperty("key", store.newToken(Store.USER_KEY, staffId));
        reply.addProperty("mask_token", store.newToken(Store.MASK_TOKEN, staffId));
        return reply;
    }

    /** Frees a staff row of a company that the account owns from the person bound to it. */
    private JsonObject unbind(Request request) {
        JsonObject account = loggedInAccount(request);
        JsonObject company = store.table("company").first("account", request.require("user_account"));
        if (company == null || Json.number(company, "owner_account_id", -1) != Json.number(account, "id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "This account does not own the company");
        }
        for (JsonObject staff : store.table("staff").where("company_id", Json.number(company, "id", 0))) {
            if (request.require("staff_account").equals(Json.string(staff, "account", null))) {
                staff.remove("account_id");
                return Json.ok();
            }
        }
        throw new Failure(Failure.BAD_REQUEST, "The company has no such staff account");
    }

    /** Takes the staff row "id" off the account's list. */
    private JsonObject delete(Request request) {
        JsonObject account = loggedInAccount(request);
        JsonObject staff = store.table("staff").get(request.requireLong("id"));
        if (staff == null || Json.number(staff, "account_id", -1) != Json.number(account, "id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "This account has no such company");
        }
        staff.remove("account_id");
        return Json.ok();
    }

    /** Stores the account's company application; an account has one at a time. */
    private JsonObject apply(Request request) {
        JsonObject account = loggedInAccount(request);
        long accountId = Json.number(account, "id", 0);
        if (store.table("apply").first("account_id", accountId) != null) {
            throw new Failure(Failure.BAD_REQUEST, "An application is waiting already");
        }
        JsonObject apply = applyFields(request, new JsonObject());
        apply.addProperty("account_id", accountId);
        store.table("apply").insert(apply);
        return Json.ok();
    }

    private JsonObject updateApply(Request request) {
        applyFields(request, ownApply(request));
        return Json.ok();
    }

    private JsonObject deleteApply(Request request) {
        store.table("apply").delete(Json.number(ownApply(request), "id", 0));
        JsonObject reply = Json.ok();
        reply.addProperty("msg", "The application is withdrawn");
        return reply;
    }

    private JsonObject ownApply(Request request) {
        JsonObject account = loggedInAccount(request);
        JsonObject apply = store.table("apply").get(request.requireLong("id"));
        if (apply == null || Json.number(apply, "account_id", -1) != Json.number(account, "id", 0)) {
            throw new Failure(Failure.BAD_REQUEST, "This account has no such application");
        }
        return apply;
    }

    /** The industries come as a JSON array of ids and are kept "#"-joined, as the form reads them back. */
    private static JsonObject applyFields(Request request, JsonObject apply) {
        Map<String, String> params = request.params();
        for (String field : APPLY_FIELDS) {
            if (params.containsKey(field)) {
                apply.addProperty(field, params.get(field));
            }
        }
        JsonArray industries = Json.parseArray(params.get("industry"));
        if (industries != null) {
            StringBuilder joined = new StringBuilder();
            for (JsonElement industry : industries) {
                joined.append(joined.length() > 0 ? "#" : "").append(industry.getAsString());
            }
            apply.addProperty("industry", joined.toString());
        }
        return apply;
    }

    /**
     * InfoResponse: the packages on offer (list, group) with a remark. An inviter must come with
     * the code sent to the inviter's phone.
     */
    private JsonObject softwarePackage(Request request) {
        loggedInAccount(request);
        String inviter = request.param("inviter", "");
        if (!inviter.isEmpty()) {
            // The app asks twice with the same code (CaptchaActivity, then PlanChooseActivity): it is not used up here
            checkCaptcha(inviter, "2", request.require("code"));
        }
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table("software_package").all()) {
            JsonObject item = row.deepCopy();
            item.addProperty("goods_id", String.valueOf(Json.number(row, "id", 0)));
            list.add(item);
        }
        info.add("list", list);
        info.add("group", Json.array(store.table("software_package_group").all()));
        info.addProperty("remark", inviter.isEmpty() ? "" : "Invited by " + inviter);
        JsonObject reply = Json.ok();
        reply.add("info", info);
        return reply;
    }

    /**
     * InviterCheckResponse. A listed inviter asks for the code sent to its phone (check_code 1);
     * any other account's phone is taken as sent (check_code 0); an unknown phone is refused.
     */
    private JsonObject checkInviter(Request request) {
        String inviter = request.require("inviter");
        JsonObject reply = Json.ok();
        reply.addProperty("inviter", inviter);
        if (store.table("inviter").first("phone", inviter) != null) {
            reply.addProperty("check_code", 1);
            reply.addProperty("msg", "The inviter's discount needs the code sent to " + inviter);
        } else if (store.table("account").first("phone", inviter) != null) {
            reply.addProperty("check_code", 0);
        } else {
            throw new Failure(Failure.BAD_REQUEST, "No account has the inviter's number " + inviter);
        }
        return reply;
    }

    /** CouponCheckResponse: the stored coupon of the code, unless it was used: a paid order ("pay_order") carries it. */
    private JsonObject checkCoupon(Request request) {
        String userKey = request.param("user_key");
        if (userKey != null ? store.owner(Store.USER_KEY, userKey) == null : store.owner(Store.ACCOUNT_KEY, request.param("account_key")) == null) {
            throw new Failure(Failure.INVALID_USER, "The login has expired");
        }
        JsonObject coupon = store.table("coupon").first("code", request.require("coupon_code"));
        if (coupon == null) {
            throw new Failure(Failure.BAD_REQUEST, "No such coupon");
        }
        for (JsonObject order : store.table("pay_order").where("coupon_code", Json.string(coupon, "code", ""))) {
            if ("paid".equals(Json.string(order, "status", ""))) {
                throw new Failure(Failure.BAD_REQUEST, "This coupon has been used");
            }
        }
        JsonObject reply = Json.ok();
        reply.add("coupon", Json.pick(coupon, "code", "value"));
        return reply;
    }

    /** CompanyInfoResponse: the logged-in staff's company under "info". */
    private JsonObject getCompanyInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonObject reply = Json.ok();
        reply.add("info", Json.pick(company, "id", "name", "account", "type", "type_name", "city", "phone", "address", "company_avatar"));
        return reply;
    }

    /**
     * MarketBuyResponse: an unpaid order (MoreApi's "pay_order", kind "software_package") of the
     * package goods_id, for the account ("account_key") or, for a trial, the company ("user_key").
     * Nothing is settled: no company is made and no term extended.
     */
    private JsonObject buySoftwarePackage(Request request) {
        JsonObject order = new JsonObject();
        String userKey = request.param("user_key");
        if (userKey != null) {
            Long staffId = store.owner(Store.USER_KEY, userKey);
            JsonObject staff = staffId == null ? null : store.table("staff").get(staffId);
            if (staff == null) {
                throw new Failure(Failure.INVALID_USER, "The company login has expired");
            }
            order.addProperty("company_id", Json.number(staff, "company_id", 0));
        } else {
            order.addProperty("account_id", Json.number(loggedInAccount(request), "id", 0));
        }
        if (store.table("software_package").get(request.requireLong("goods_id")) == null) {
            throw new Failure(Failure.BAD_REQUEST, "No such package");
        }
        return MoreApi.unpaidOrder(store, request, order, "software_package", request.requireLong("goods_id"));
    }

    /** PortResponse: the company's staff (of shop_id when sent) with their role as group and their shop's name, shop by shop. */
    private JsonObject portList(Request request) {
        JsonObject me = UserApi.loggedInStaff(store, request);
        JsonArray list = new JsonArray();
        for (JsonObject shop : store.table("shop").where("company_id", Json.number(me, "company_id", 0))) {
            if (request.param("shop_id") != null && !request.param("shop_id").equals(Json.string(shop, "id", ""))) {
                continue;
            }
            for (JsonObject staff : store.table("staff").where("shop_id", Json.number(shop, "id", 0))) {
                JsonObject row = Json.pick(staff, "id", "name", "shop_id", "group_id");
                row.addProperty("group_name", Json.string(staff, "role", ""));
                row.addProperty("shop_name", Json.string(shop, "name", ""));
                list.add(row);
            }
        }
        JsonObject reply = Json.ok();
        reply.add("list", list);
        return reply;
    }

    /** The newest code sent to the phone for the type must match; it can be used once. */
    private void useCaptcha(String phone, String type, String code) {
        store.table("captcha").delete(Json.number(checkCaptcha(phone, type, code), "id", 0));
    }

    /** The newest code sent to the phone for the type, which must match. */
    private JsonObject checkCaptcha(String phone, String type, String code) {
        JsonObject newest = null;
        for (JsonObject captcha : store.table("captcha").where("phone", phone)) {
            if (type.equals(Json.string(captcha, "type", ""))) {
                newest = captcha;
            }
        }
        if (newest == null || !code.equals(Json.string(newest, "code", null))) {
            throw new Failure(WRONG_LOGIN, "The verification code is wrong");
        }
        return newest;
    }

    /** The account of the request's account login ("account_key"); an unknown key answers err 6011. */
    private JsonObject loggedInAccount(Request request) {
        Long accountId = store.owner(Store.ACCOUNT_KEY, request.param("account_key"));
        JsonObject account = accountId == null ? null : store.table("account").get(accountId);
        if (account == null) {
            throw new Failure(Failure.INVALID_USER, "The account login has expired");
        }
        return account;
    }

    /** The code last sent to the phone, as its owner would read it from the SMS; null when none was sent. */
    public static String lastCaptcha(Store store, String phone) {
        String code = null;
        for (JsonObject captcha : store.table("captcha").where("phone", phone)) {
            code = Json.string(captcha, "code", null);
        }
        return code;
    }

    /** A staff row of the company that no person has yet, with the key that its binding QR code carries. */
    public static JsonObject addStaff(Store store, JsonObject company, String name, String role) {
        JsonObject staff = new JsonObject();
        staff.addProperty("company_id", Json.number(company, "id", 0));
        staff.addProperty("name", name);
        staff.addProperty("account", name.toLowerCase().replace(' ', '.') + "@" + Json.string(company, "account", ""));
        staff.addProperty("role", role);
        staff.addProperty("group_id", 1);
        staff.addProperty("bind_key", store.newToken("bind", 0));
        return store.table("staff").insert(staff);
    }
}
