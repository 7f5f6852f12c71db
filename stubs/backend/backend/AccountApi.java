// Stands in for the account/* endpoints of the backend (net.zennelia.lib.core.api.AccountService): the person's login and profile.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * A person is an "account" row; its login ("account_key") is a Store.ACCOUNT_KEY token. A captcha
 * sent to a phone is kept in the "captcha" table (phone, code) until it is used.
 */
public final class AccountApi implements Api {
    /** A wrong password or captcha. */
    public static final int WRONG_LOGIN = 6001;

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("account/get_captcha", this::getCaptcha);
        server.register("account/login", this::login);
        server.register("account/login_by_password", this::loginByPassword);
        server.register("account/logout", this::logout);
        server.register("account/get_accounts", this::getAccounts);
        server.register("account/update", this::update);
        server.register("account/update_login_password", this::updateLoginPassword);
        server.register("account/get_company_info", this::getCompanyInfo);
    }

    /** CaptchaResponse: a new six-digit code for the phone; registered tells whether it has an account. */
    private JsonObject getCaptcha(Request request) {
        String phone = request.require("phone");
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject row = store.table("captcha").first("phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            store.table("captcha").insert(row);
        }
        row.addProperty("code", code);
        JsonObject reply = Json.ok();
        reply.addProperty("registered", store.table("account").first("phone", phone) == null ? "0" : "1");
        return reply;
    }

    /**
     * LoginResponse by captcha: the phone's account, made on first login; a password sent with
     * the captcha (registering) becomes the account's password.
     */
    private JsonObject login(Request request) {
        if (!"captcha".equals(request.param("mode", "captcha"))) {
            throw new Failure(Failure.BAD_REQUEST, "Only the captcha login is offered");
        }
        String phone = request.require("phone");
        JsonObject captcha = store.table("captcha").first("phone", phone);
        if (captcha == null || !request.require("captcha").equals(Json.string(captcha, "code", null))) {
            throw new Failure(WRONG_LOGIN, "Wrong captcha");
        }
        store.table("captcha").delete(Json.number(captcha, "id", 0));
        JsonObject account = store.table("account").first("phone", phone);
        if (account == null) {
            account = UserApi.addAccount(store, phone, request.param("password", ""));
        } else if (request.param("password") != null) {
            account.addProperty("password", request.param("password"));
        }
        return keyReply(account);
    }

    /** LoginResponse by phone and password. */
    private JsonObject loginByPassword(Request request) {
        JsonObject account = store.table("account").first("phone", request.require("phone"));
        String password = request.require("password");
        if (account == null || !password.equals(Json.string(account, "password", null))) {
            throw new Failure(WRONG_LOGIN, "Wrong phone or password");
        }
        return keyReply(account);
    }

    private JsonObject keyReply(JsonObject account) {
        JsonObject reply = Json.ok();
        reply.addProperty("key", store.newToken(Store.ACCOUNT_KEY, Json.number(account, "id", 0)));
        return reply;
    }

    private JsonObject logout(Request request) {
        loggedInAccount(request);
        store.dropToken(Store.ACCOUNT_KEY, request.param("account_key"));
        return Json.ok();
    }

    /**
     * AccountResponse: the account under "ret", with a staff entry for each company it works in
     * (user_id is the company, staff_id the staff row).
     */
    private JsonObject getAccounts(Request request) {
        JsonObject account = loggedInAccount(request);
        JsonObject ret = Json.pick(account, "id", "phone", "nickname", "email", "img");
        JsonArray staffList = new JsonArray();
        for (JsonObject staff : store.table("staff").where("account_id", Json.number(account, "id", 0))) {
            JsonObject company = store.table("company").get(Json.number(staff, "company_id", 0));
            if (company == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Json.number(staff, "id", 0));
            entry.addProperty("staff_id", Json.number(staff, "id", 0));
            entry.addProperty("staff_name", Json.string(staff, "name", ""));
            entry.addProperty("staff_account", Json.string(staff, "account", ""));
            entry.addProperty("used", Json.number(staff, "used", 0));
            entry.addProperty("role_name", Json.string(staff, "role", ""));
            entry.addProperty("user_id", Json.number(company, "id", 0));
            entry.addProperty("user_name", Json.string(company, "name", ""));
            entry.addProperty("user_account", Json.string(company, "account", ""));
            entry.addProperty("is_archive", Json.string(company, "is_archive", "0"));
            staffList.add(entry);
        }
        ret.add("staff", staffList);
        JsonObject reply = Json.ok();
        reply.add("ret", ret);
        return reply;
    }

    /** Changes the fields sent among nickname, email and img. */
    private JsonObject update(Request request) {
        JsonObject account = loggedInAccount(request);
        for (String field : new String[]{"nickname", "email", "img"}) {
            if (request.param(field) != null) {
                account.addProperty(field, request.param(field));
            }
        }
        return Json.ok();
    }

    private JsonObject updateLoginPassword(Request request) {
        JsonObject account = loggedInAccount(request);
        if (!request.require("origin_password").equals(Json.string(account, "password", null))) {
            throw new Failure(WRONG_LOGIN, "Wrong password");
        }
        account.addProperty("password", request.require("password"));
        return Json.ok();
    }

    /** CompanyInfoResponse: the logged-in staff's company under "info". */
    private JsonObject getCompanyInfo(Request request) {
        JsonObject company = UserApi.companyOf(store, UserApi.loggedInStaff(store, request));
        JsonObject reply = Json.ok();
        reply.add("info", Json.pick(company, "id", "name", "account", "type", "type_name"));
        return reply;
    }

    /** The account row of the request's account_key; an unknown key answers err 6011. */
    private JsonObject loggedInAccount(Request request) {
        Long accountId = store.owner(Store.ACCOUNT_KEY, request.param("account_key"));
        JsonObject account = accountId == null ? null : store.table("account").get(accountId);
        if (account == null) {
            throw new Failure(Failure.INVALID_USER, "The account login has expired");
        }
        return account;
    }
}
