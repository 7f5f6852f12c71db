package net.zennelia.admin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Json;
import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.lib.core.bean.StartupResponse;

/** A company in the backend stand-in whose admin is logged in, as the login screens leave the app. */
public final class LoggedIn {
    public static final long DAY = 86400;

    public final JsonObject account;
    public final JsonObject company;
    public final long companyId;
    public final long staffId;

    private LoggedIn(JsonObject account, JsonObject company) {
        this.account = account;
        this.company = company;
        companyId = Json.number(company, "id", 0);
        staffId = Json.number(TestApp.store().table("staff").first("company_id", companyId), "id", 0);
    }

    /** A company named name whose term ends in days, its admin logged in (the key where the login screens keep it). */
    public static LoggedIn company(String name, long days) {
        Store store = TestApp.store();
        JsonObject account = UserApi.addAccount(store, "+1-5550100", "secret");
        LoggedIn login = new LoggedIn(account, UserApi.addCompany(store, account, name, System.currentTimeMillis() / 1000 + days * DAY));
        DataCenterManager.INSTANCE.getUserDataObject().set("token", store.newToken(Store.USER_KEY, login.staffId));
        return login;
    }

    /** The shop "Shop" with a day left, started. */
    public static LoggedIn shop() {
        return company("Shop", 1).started();
    }

    /**
     * The start-up data loaded as MainPresenter loads it on launch (the environment the screens read),
     * then the company's data-center objects (plugins, rights, settings …) as the Flutter side hands them over.
     */
    public LoggedIn started() {
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());
        dataSync();
        return this;
    }

    /** The company has bought plugin id and switched it on, with its setting (or none), and the Flutter side syncs it. */
    public void plugin(int id, JsonObject setting) {
        plugin(id, setting, 1);
    }

    /** As plugin(id, setting), bought now for days. */
    public void plugin(int id, JsonObject setting, long days) {
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plugins_id", id);
        plugin.addProperty("status", 1);
        if (setting != null) {
            plugin.add("setting", setting);
        }
        if (!company.has("plugins")) {
            company.add("plugins", new JsonArray());
        }
        company.getAsJsonArray("plugins").add(plugin);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("plugins_id", id);
        purchase.addProperty("ctime", System.currentTimeMillis() / 1000);
        purchase.addProperty("expire", System.currentTimeMillis() / 1000 + days * DAY);
        TestApp.store().table("plugin_purchase").insert(purchase);
        dataSync();
    }

    /** The company has opened the Replenisher at version (1 basic, above 1 senior), and the start-up data is loaded again. */
    public void replenisher(int version) {
        company.addProperty("buhuobao_version", version);
        started();
    }

    /**
     * The Flutter side downloads the logged-in company's data-center objects from the backend stand-in
     * and hands them to the app, as when MainPresenter tells it the home page is entered.
     */
    public static void dataSync() {
        FlutterMethodHandlerHelper.flutterTriggerMethodCallHandler.sendTrigger("staff_enter_home_page");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
