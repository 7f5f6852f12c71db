package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import backend.Store;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import net.zennelia.admin.R;
import net.zennelia.admin.module.finance.FinanceFragment;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;

/**
 * The home screen as the app opens it after the company login: its tabs from the start-up answer,
 * the update prompt, the web login by QR code and the jumps that pushes and links ask for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    private Application app;
    private Store store;
    private LoggedIn login;
    private JsonObject company;
    private long staffId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.company("North", 1);
        company = login.company;
        staffId = login.staffId;
    }

    private void bottomMenu(String... codes) {
        JsonArray menu = new JsonArray();
        for (String code : codes) {
            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            menu.add(item);
        }
        JsonObject config = new JsonObject();
        config.add("bottom_menu", menu);
        company.add("app_config", config);
    }

    /** MainActivity as the account centre opens it after the company login. */
    private MainActivity home() {
        return Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
    }

    private static List<String> tabTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < main.tabs.getTabCount(); i++) {
            texts.add(((TextView) main.tabs.getTabAt(i).getCustomView().findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private static AlertDialog alert() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The next activity of that class the screen asked for, skipping others it started before. */
    private static Intent started(MainActivity main, Class<?> type) {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void fromDart(String channel, String method, Map<String, Object> data) {
        FlutterBoost.instance().getEngine().getDartExecutor().handleMessageFromDart(channel,
                new MethodCall(method, data), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
    }

    @Test
    public void theHomeScreenShowsTheTabsTheStartupAnswerLists() throws Exception {
        bottomMenu("goods", "finance", "more");
        MainActivity main = home();
        Screens.waitFor(() -> main.tabs.getTabCount() == 3);
        assertEquals(List.of(app.getString(R.string.main_tab_goods), app.getString(R.string.main_tab_finance),
                app.getString(R.string.main_tab_more)), tabTexts(main));
        // A first launch after the login opens on More
        Screens.waitFor(() -> main.pages.getCurrentItem() == 2);
        Screens.screenshot(main, "main");
        // The tabs share the phone's width that the screen is drawn at
        for (int i = 0; i < main.tabs.getTabCount(); i++) {
            assertEquals(1080 / 3, main.tabs.getTabAt(i).getCustomView().getWidth());
        }
    }

    @Test
    public void aNewCompanysFinanceTabSaysItHasNoOrdersAndNoFlows() {
        bottomMenu("goods", "finance", "more");
        MainActivity main = home();
        Screens.waitFor(() -> main.tabs.getTabCount() == 3);
        ((View) main.tabs.getTabAt(1).getCustomView().getParent()).performClick();
        Screens.waitFor(() -> main.pages.getCurrentItem() == 1);
        // The page shown (the tabs of the start-up answer replace the first pages)
        FinanceFragment[] shown = new FinanceFragment[1];
        Screens.waitFor(() -> (shown[0] = (FinanceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinanceFragment && f.getView() != null && f.getView().isShown()).findFirst().orElse(null)) != null);
        FinanceFragment finance = shown[0];
        Screens.waitFor(() -> finance.getChildFragmentManager().getFragments().size() == 2);
        OrderFragment orders = (OrderFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
        FlowFragment flows = (FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlowFragment).findFirst().get();
        // Each list has drawn its filter header; its note stands in the page below it
        Screens.waitFor(() -> orders.recyclerView.getChildCount() > 0 && flows.recyclerView.getChildCount() > 0);
        assertEquals(app.getString(R.string.finance_no_orders), orders.empty.getText().toString());
        assertEquals(app.getString(R.string.finance_no_flows), flows.empty.getText().toString());
        assertTrue(orders.empty.isShown() && orders.empty.getTop() >= orders.recyclerView.getChildAt(0).getBottom());
        assertTrue(flows.empty.isShown() && flows.empty.getTop() >= flows.recyclerView.getChildAt(0).getBottom());
    }

    @Test
    public void aNewCompanysCustomersTabReadsItsSortInWords() {
        MainActivity main = home();
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(1);
        net.zennelia.admin.module.customer.CustomerFragment customers = (net.zennelia.admin.module.customer.CustomerFragment) main.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof net.zennelia.admin.module.customer.CustomerFragment).findFirst().get();
        Screens.waitFor(() -> customers.spinner.getSelectedView() != null);
        Screens.screenshot(main, "main_customers");
        // the sort by the newest customers, in the texts that the Flutter side hands over, not the text's name
        TextView sort = customers.spinner.getSelectedView().findViewById(R.id.text);
        assertEquals("Newest", sort.getText().toString());
    }

    @Test
    public void theReportPageHidesAndShowsItsTabAgain() {
        bottomMenu("goods", "report", "more");
        MainActivity main = home();
        Screens.waitFor(() -> main.tabs.getTabCount() == 3);
        // The report page saves the company's menu, then tells the app (report/entrance)
        bottomMenu("goods", "more");
        fromDart("com.solriro.flutter/system", "report/entrance", new HashMap<>(Map.of("show", 0)));
        Screens.waitFor(() -> main.tabs.getTabCount() == 2);
        bottomMenu("goods", "report", "more");
        fromDart("com.solriro.flutter/system", "report/entrance", new HashMap<>(Map.of("show", 1)));
        Screens.waitFor(() -> main.tabs.getTabCount() == 3);
        assertEquals(app.getString(R.string.main_tab_report), tabTexts(main).get(1));
        Screens.screenshot(main, "main_report_back");
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateOpensTheStore() {
        JsonObject version = new JsonObject();
        version.addProperty("project", "91");
        version.addProperty("version", "2.66.0");
        version.addProperty("desc", "Faster lists");
        version.addProperty("force", 0);
        store.table("app_version").insert(version);
        MainActivity main = home();
        Screens.waitFor(() -> alert() != null && alert().isShowing());
        assertEquals("Faster lists", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog hands the click to its listener through the main looper
        Intent[] market = new Intent[1];
        Screens.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(main).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    market[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market[0].getData());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        JsonObject version = new JsonObject();
        version.addProperty("project", "91");
        version.addProperty("version", "3.0.0");
        version.addProperty("desc", "Required");
        version.addProperty("force", 1);
        store.table("app_version").insert(version);
        home();
        Screens.waitFor(() -> alert() != null && alert().isShowing());
        AlertDialog forced = alert();
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(forced.isShowing());
    }

    @Test
    public void scanningAWebLoginCodeLogsTheWebPageIn() {
        JsonObject code = new JsonObject();
        code.addProperty("code", "WEB-1");
        code.addProperty("action", "set_web_token");
        JsonObject data = new JsonObject();
        data.addProperty("code", "R-77");
        code.add("data", data);
        store.table("qrcode").insert(code);
        JsonObject login = new JsonObject();
        login.addProperty("random", "R-77");
        store.table("web_login").insert(login);
        home();
        // What the scanner hands over once the More page's scan is done
        RxBus.getDefault().post(new BaseEvent<>(200046, "WEB-1"));
        Screens.waitFor(() -> login.has("staff_id"));
        assertEquals(staffId, Json.number(login, "staff_id", 0));
    }

    @Test
    public void anUnknownCodeLogsNothingIn() {
        JsonObject login = new JsonObject();
        login.addProperty("random", "R-77");
        store.table("web_login").insert(login);
        home();
        RxBus.getDefault().post(new BaseEvent<>(200046, "NOT-OURS"));
        Screens.waitFor(() -> "Unknown QR code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.has("staff_id"));
    }

    @Test
    public void aStockWarningPushFiltersTheGoodsTabOnItsWarningLine() {
        // The goods drawer as the backend lists it: the drawer keeps only the groups listed, here the custom one with the warning line
        JsonObject custom = new JsonObject();
        custom.addProperty("company_id", Json.number(company, "id", 0));
        custom.addProperty("bi_key", SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
        custom.addProperty("selectKey", "goods_custom");
        custom.addProperty("selectName", "Custom");
        custom.addProperty("selectSort", 1);
        custom.addProperty("selectType", 3);
        JsonArray options = new JsonArray();
        JsonObject warn = new JsonObject();
        warn.addProperty("optionKey", "stock_warn");
        warn.addProperty("optionName", "Stock warning");
        options.add(warn);
        custom.add("options", options);
        store.table("drawer_filter").insert(custom);
        // Two shops; goods as the goods form saves them: colour/size pieces per warehouse and a warning in the first shop
        long companyId = Json.number(company, "id", 0);
        JsonObject north = store.table("shop").first("company_id", companyId);
        JsonObject warehouse = store.table("warehouse").insert(new JsonObject());
        warehouse.addProperty("company_id", companyId);
        JsonObject shop = new JsonObject();
        shop.addProperty("company_id", companyId);
        shop.addProperty("name", "South");
        shop.addProperty("warehouse_id", Json.number(warehouse, "id", 0));
        store.table("shop").insert(shop);
        String inNorth = "\"stock_" + Json.number(north, "warehouse_id", 0) + "\":", inSouth = "\"stock_" + Json.number(warehouse, "id", 0) + "\":";
        warnedGoods("WF-1", north, "5", "0", "[{\"size_name\":\"S\"," + inNorth + "2," + inSouth + "9}]");
        warnedGoods("WF-2", north, "0", "2", "[{\"size_name\":\"S\"," + inNorth + "6}, {\"size_name\":\"M\"," + inNorth + "1}]");
        warnedGoods("WF-3", north, "5", "2", "[{\"size_name\":\"S\"," + inNorth + "4}, {\"size_name\":\"M\"," + inNorth + "3}]");
        MainActivity main = home();
        // The stock-warning plugin (136) bought and on, as the Flutter side hands it over
        login.plugin(136, null);
        RxBus.getDefault().post(new BaseEvent<>(105));
        String biKey = SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey();
        // Kept once the drawer has reloaded its groups and taken the selection as its last one
        Screens.waitFor(() -> main.drawerRV.getAdapter() instanceof BaseDrawerAdapter
                && ((BaseDrawerAdapter) main.drawerRV.getAdapter()).getLastParams().containsKey("goods_custom")
                && ((BaseDrawerAdapter) main.drawerRV.getAdapter()).getLastParams().get("goods_custom").getOptions().contains("stock_warn"));
        DrawerFilterSelectedBean warned = DrawerDataHandle.getParams(biKey).get("goods_custom");
        assertEquals(List.of("stock_warn"), warned.getOptions());
        assertEquals(0, main.pages.getCurrentItem());
        // The goods at or below their shop's line or a colour/size's line, not the one above them
        GoodsFragment goods = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsFragment).findFirst().get();
        Screens.waitFor(() -> shownIn(goods.list).contains("WF-1") && shownIn(goods.list).contains("WF-2") && !shownIn(goods.list).contains("WF-3"));
    }

    /** A goods of one colour with its SKUs' pieces (JSON) and its stock as their sum, its warning switched on in the shop. */
    private void warnedGoods(String ref, JsonObject shop, String goodsCordon, String skuCordon, String skus) {
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", Json.number(company, "id", 0));
        goods.addProperty("item_ref", ref);
        goods.addProperty("name", ref);
        goods.addProperty("ctime", System.currentTimeMillis() / 1000);
        goods.add("sku", com.google.gson.JsonParser.parseString(skus.replace("{", "{\"color_name\":\"Red\",")));
        long stock = 0;
        for (com.google.gson.JsonElement sku : goods.getAsJsonArray("sku")) {
            for (String key : sku.getAsJsonObject().keySet()) {
                if (key.startsWith("stock_")) stock += Json.number(sku.getAsJsonObject(), key, 0);
            }
        }
        goods.addProperty("stock", stock);
        JsonObject warning = new JsonObject();
        warning.addProperty("goods_cordon", goodsCordon);
        warning.addProperty("sku_cordon", skuCordon);
        warning.addProperty("operation", "1");
        JsonObject list = new JsonObject();
        list.add(String.valueOf(Json.number(shop, "id", 0)), warning);
        goods.add("stock_warn_list", list);
        store.table("goods").insert(goods);
    }

    /** The texts the view's rows show. */
    private static String shownIn(android.view.ViewGroup view) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            shown.append(child instanceof android.view.ViewGroup ? shownIn((android.view.ViewGroup) child) : child instanceof TextView ? ((TextView) child).getText() + " " : "");
        }
        return shown.toString();
    }

    @Test
    public void withoutTheStockWarningPluginThePushChangesNothing() {
        MainActivity main = home();
        Screens.waitFor(() -> main.pages.getCurrentItem() != 0);
        RxBus.getDefault().post(new BaseEvent<>(105));
        Screens.waitFor(() -> true);
        // the drawer's custom group (offered by default) keeps nothing picked
        assertFalse(DrawerDataHandle.getParams(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), true).containsKey("goods_custom"));
        assertTrue(main.pages.getCurrentItem() != 0);
    }

    @Test
    public void aNoticeLinkOpensItsPage() {
        MainActivity main = home();
        RxBus.getDefault().post(new BaseEvent<>(140, "https://notices.example/up-stream/5"));
        Intent page = started(main, NWebActivity.class);
        assertEquals(Uri.parse("https://notices.example/up-stream/5"), page.getData());
    }

    @Test
    public void eachGuideShowsItsCancelIconWhoseTapEndsTheGuideAndFreesTheTabs() {
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = home.get();
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        for (String route : new String[]{"client/auth_guide", "client/set_cat5_guide", "product/set_cat5_guide"}) {
            // The guide's link reaches the open home screen as a new intent; the screen takes it 200 ms later
            home.newIntent(new Intent(app, MainActivity.class).putExtra("replenishmentPro", route));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            BaseGoodsCusFragment[] guide = new BaseGoodsCusFragment[1];
            Screens.waitFor(() -> (guide[0] = (BaseGoodsCusFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BaseGoodsCusFragment && ((BaseGoodsCusFragment) f).guideMode != 0)
                    .findFirst().orElse(null)) != null);
            if (route.startsWith("product")) {
                Screens.screenshot(main, "main_guide");
            }
            Screens.waitFor(() -> guide[0].guideCancel.isShown() && guide[0].guideCancel.getWidth() > 0 && guide[0].guideCancel.getHeight() > 0);
            assertEquals(route, View.VISIBLE, main.tabInterceptLayout.getVisibility());
            int page = main.pages.getCurrentItem();
            guide[0].guideCancel.performClick();
            assertEquals(route, 0, guide[0].guideMode);
            assertFalse(route, guide[0].chooseInterceptLayout.isShown());
            assertEquals(route, View.GONE, main.tabInterceptLayout.getVisibility());
            // Another tab opens its page again
            int other = (page + 1) % main.tabs.getTabCount();
            ((View) main.tabs.getTabAt(other).getCustomView().getParent()).performClick();
            Screens.waitFor(() -> main.pages.getCurrentItem() == other);
        }
    }
}
