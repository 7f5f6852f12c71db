package net.zennelia.admin.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.setting.font.FontScale;
import net.zennelia.admin.module.setting.fragment.DelOrderFlowType;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolActivity;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolOnlinePayActivity;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolOnlinePaySuccessActivity;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolRecommendFragment;
import net.zennelia.admin.module.setting.replenishmentTool.ReplenishmentToolRemainingTimeFragment;
import net.zennelia.admin.module.setting.replenishmentTool.ShareReplenishmentToolBarcodeActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * Settings jobs: feature plugins, categories, and the other lists and switches of the settings grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingJobsTest {
    private Application app;
    private Store store;
    private JsonObject company;
    private long companyId;
    private LoggedIn login;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.shop();
        company = login.company;
        companyId = login.companyId;
    }

    private static JsonObject plugin(int pluginId, String name, int order) {
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plugins_id", pluginId);
        plugin.addProperty("name", name);
        plugin.addProperty("logo", "");
        plugin.addProperty("status", 0);
        plugin.addProperty("on_off", 1);
        plugin.addProperty("is_show", 1);
        plugin.addProperty("position_order", order);
        return plugin;
    }

    /** The company's stored plugins reach the app as the Flutter side syncs its "plugin_array". */
    private void syncPlugins() {
        LoggedIn.dataSync();
    }

    private static void click(View view) {
        // The toolbar drops a second click within 300 ms (RxViewUtils.clicks).
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    @Test
    public void thePluginManagersFooterRowsOpenTheImageUploadAndTheAdvancedSettings() {
        JsonArray plugins = new JsonArray();
        plugins.add(plugin(Plugin.ID_HIDE_STOCK, "Hide stock", 1));
        plugins.add(plugin(Plugin.SALES_PERCENTAGE, "Sales percentage", 2));
        plugins.get(1).getAsJsonObject().addProperty("status", 1);
        company.add("plugins", plugins);
        android.app.Activity more = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().pushNativeRoute("/other_settings", new HashMap<>());
        PluginsManageActivity manager = Screens.launch(Screens.nextStarted(more));
        Screens.screenshot(manager, "plugin_manager_footer");
        // Under its title, with a back mark that closes it
        shown(manager, app.getString(R.string.plugins_manage_title));
        View back = ((net.zennelia.admin.widget.toolbar.DKToolbar) manager.findViewById(R.id.dk_toolbar)).mIvLeft;
        assertTrue(back.isShown() && back.getWidth() > 0);
        tap(shown(manager, app.getString(R.string.plugin_upload_image)));
        assertEquals("/upload_cache_file", Screens.nextStarted(manager).getStringExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL));
        // The shop's admin is its main account: its advanced settings row opens their page once confirmed
        tap(shown(manager, app.getString(R.string.plugin_advanced_setting)));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page = Screens.nextStarted(manager);
        assertEquals(net.zennelia.admin.module.web.NWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getData().getPath(), page.getData().getPath().endsWith("/web/advanced_setting"));
        // which shows the company's plugins, each on or off
        String shown = fetched(Screens.launch(page));
        assertTrue(shown, shown.contains("<title>Advanced settings</title>")
                && shown.contains("<tr><td>Hide stock</td><td>Off</td></tr><tr><td>Sales percentage</td><td>On</td></tr>"));
    }

    /** What the backend answers for the address the web page loaded. */
    private static String fetched(net.zennelia.admin.module.web.NWebActivity page) {
        String url = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void thePrintSettingsRouteShowsItsTitledSwitchesAndKeepsThem() {
        android.app.Activity more = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().pushNativeRoute("/print_settings", new HashMap<>());
        PrintPCSettingActivity settings = Screens.launch(Screens.nextStarted(more));
        Screens.screenshot(settings, "print_pc_settings");
        assertEquals(app.getString(R.string.Option_prienterSet), settings.toolBar.mTvTitle.getText().toString());
        tap(shown(settings, app.getString(R.string.print_pc_invoice_mark)));
        shadowOf(Looper.getMainLooper()).idle();
        shown(settings, app.getString(R.string.print_pc_pick_mark));
        shown(settings, app.getString(R.string.logistics_order_inputNum));
        assertTrue(DataManager.getInstance().getInvoicePrintTag());
        assertFalse(DataManager.getInstance().getPickPrintTag());
    }

    /** The view on the screen that reads text, drawn with a size. */
    private static View shown(android.app.Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        View view = found.get(0);
        assertTrue(text, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    @Test
    public void onlyABoughtPluginCanBeSwitchedOn() {
        JsonArray plugins = new JsonArray();
        plugins.add(plugin(Plugin.ID_HIDE_STOCK, "Hide stock", 1));
        plugins.add(plugin(Plugin.SALES_PERCENTAGE, "Sales percentage", 2));
        company.add("plugins", plugins);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("plugins_id", Plugin.SALES_PERCENTAGE);
        purchase.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        store.table("plugin_purchase").insert(purchase);
        syncPlugins();

        PluginsManageActivity screen = Screens.launch(new Intent(app, PluginsManageActivity.class));
        // An off plugin's row shows its switch-on button after its name, on the same line
        Screens.screenshot(screen, "plugins_manage");
        TextView enable = screen.lvPlugins.getChildAt(2).findViewById(R.id.btn_enabled);
        View name = screen.lvPlugins.getChildAt(2).findViewById(R.id.tv_simple);
        assertTrue(enable.isShown() && enable.length() > 0 && enable.getLeft() >= name.getRight());
        assertTrue(enable.getTop() < name.getBottom() && name.getTop() < enable.getBottom());
        ListView list = screen.lvPlugins;
        // Rows: "Enable" header, "Disable" header, then the two plugins in their order.
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        PluginsManageActivity.PluginsListAdapter adapter = (PluginsManageActivity.PluginsListAdapter)
                ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("Hide stock", adapter.getItem(2).getName());

        View notBought = adapter.getView(2, null, list);
        notBought.findViewById(R.id.btn_enabled).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The plugin is not bought", ShadowToast.getTextOfLatestToast());
        assertEquals(0, plugins.get(0).getAsJsonObject().get("status").getAsInt());
        assertFalse(adapter.getItem(2).isEnable());

        View bought = adapter.getView(3, null, list);
        bought.findViewById(R.id.btn_enabled).performClick();
        Screens.waitFor(() -> adapter.getItem(1) != null);
        assertEquals("Sales percentage", adapter.getItem(1).getName());
        assertTrue(adapter.getItem(1).isEnable());
        assertEquals(1, plugins.get(1).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aBoughtPluginSwitchedOnInTheGridStaysOn() {
        JsonObject guard = plugin(189, "Order guard", 1);
        guard.addProperty("position", 2);
        guard.addProperty("position_name", "Order guard");
        guard.addProperty("images", "");
        JsonObject flowTags = plugin(182, "Flow tags", 2);
        flowTags.addProperty("position", 2);
        flowTags.addProperty("position_name", "Flow tags");
        flowTags.addProperty("images", "");
        JsonArray plugins = new JsonArray();
        plugins.add(guard);
        plugins.add(flowTags);
        company.add("plugins", plugins);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("plugins_id", 189);
        purchase.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        store.table("plugin_purchase").insert(purchase);
        syncPlugins();

        SettingActivity screen = Screens.launch(new Intent(app, SettingActivity.class));
        int[] off = new int[1], on = new int[1];
        View tile = guardTile(screen, "plugin_grid_off", off);
        Plugin tapped = DataManager.getInstance().getPlugin(189);
        pastDoubleTap();
        tile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Flutter side hands the plugins over again (new objects) once asked to
        Screens.waitFor(() -> DataManager.getInstance().getPlugin(189) != tapped);
        assertEquals(1, guard.get("status").getAsInt());
        assertTrue(DataManager.getInstance().isPluginEnable(189));
        // Switched on, the tile's picture is drawn without the veil of an off tile
        guardTile(screen, "plugin_grid_on", on);
        assertTrue(off[0] != on[0]);
        // Not bought: the server refuses the switch, and the tile stays off and offers it again
        View flow = findText(screen.rvPlugin, "Flow tags");
        while (flow.getParent() != screen.rvPlugin) {
            flow = (View) flow.getParent();
        }
        pastDoubleTap();
        flow.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "The plugin is not bought".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, flowTags.get("status").getAsInt());
        assertFalse(DataManager.getInstance().isPluginEnable(182));
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        pastDoubleTap();
        flow.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The toolbar's back arrow is drawn and closes the screen
        assertTrue(screen.mDKToolbar.mIvLeft.isShown() && screen.mDKToolbar.mIvLeft.getWidth() > 0);
        screen.mDKToolbar.mIvLeft.performClick();
        assertTrue(screen.isFinishing());
    }

    /** The grid's "Order guard" tile as drawn at phone size; colour gets the colour at its picture's middle. */
    private static View guardTile(SettingActivity screen, String shot, int[] colour) {
        Screens.screenshot(screen, shot);
        View tile = findText(screen.rvPlugin, "Order guard");
        while (tile.getParent() != screen.rvPlugin) {
            tile = (View) tile.getParent();
        }
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        tile.draw(new android.graphics.Canvas(drawn));
        View image = tile.findViewById(R.id.image);
        int[] at = new int[2], of = new int[2];
        image.getLocationInWindow(at);
        tile.getLocationInWindow(of);
        colour[0] = drawn.getPixel(at[0] - of[0] + image.getWidth() / 2, at[1] - of[1] + image.getHeight() / 2);
        return tile;
    }

    @Test
    public void anAddedGoodsCategoryIsSavedInItsPlace() {
        JsonObject first = new JsonObject();
        first.addProperty("company_id", companyId);
        first.addProperty("type", "category");
        first.addProperty("name", "Shirts");
        first.addProperty("sort_order", 0);
        store.table("attr").insert(first);
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("cat_id", first.get("id").getAsString());
        store.table("goods").insert(goods);

        Intent intent = new Intent(app, CategoryManagementActivity.class)
                .setAction("net.zennelia.admin.goods_category_management");
        CategoryManagementActivity screen = Screens.launch(intent);
        // The first load is posted 100 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> screen.lvDrag.getAdapter().getCount() == 1);
        // The row counts the goods of the category
        Screens.waitFor(() -> findText(screen.lvDrag, "Shirts(1)") != null);
        click(screen.mDKToolbar.mTvRight);          // edit mode
        click(screen.mDKToolbar.mIvLeft);           // add
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(dialog.getWindow().getDecorView());
        name.setText("Trousers");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.lvDrag.getAdapter().getCount());
        // Edit mode shows the tab's name field and hides the tabs
        assertTrue(screen.etName.isShown() && !screen.tabs.isShown());
        click(screen.mDKToolbar.mTvRight);          // save
        Screens.waitFor(() -> store.table("attr").size() == 2);
        JsonObject added = store.table("attr").where("name", "Trousers").get(0);
        assertEquals("category", added.get("type").getAsString());
        assertEquals(companyId, added.get("company_id").getAsLong());
        assertEquals(1, added.get("sort_order").getAsInt());
        Screens.waitFor(() -> DataManager.getInstance().getCategories("category").size() == 2);
        assertEquals("Trousers", DataManager.getInstance().getCategories("category").get(1).getName());
        // Back in normal mode: the tabs again, no name field
        Screens.waitFor(() -> screen.tabs.isShown());
        assertFalse(screen.etName.isShown());
    }

    @Test
    public void aCategoryInUseIsDeletedOnceItsCodeIsTypedAndItsGoodsAreLeftWithout() {
        for (String name : new String[]{"Shirts", "Coats"}) {
            JsonObject category = new JsonObject();
            category.addProperty("company_id", companyId);
            category.addProperty("type", "category");
            category.addProperty("name", name);
            category.addProperty("sort_order", store.table("attr").size());
            store.table("attr").insert(category);
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("cat_id", "1");
        store.table("goods").insert(goods);
        android.app.Activity more = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().pushNativeRoute("/product_category", new HashMap<>());
        CategoryManagementActivity screen = Screens.launch(Screens.nextStarted(more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> screen.lvDrag.getAdapter().getCount() == 2);
        // The tabs read their names whole at phone size
        Screens.screenshot(screen, "goods_categories");
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < screen.tabs.getChildCount(); i++) {
            TextView tab = (TextView) screen.tabs.getChildAt(i);
            assertEquals(tab.getText() + "", 0, tab.getLayout().getEllipsisCount(0));
            tabs.add(tab.getText().toString());
        }
        assertEquals(List.of("Category", "Brand", "Year", "Season"), tabs);
        click(screen.mDKToolbar.mTvRight);          // edit mode
        layout(screen.lvDrag);
        ((android.view.ViewGroup) screen.lvDrag.getChildAt(0).findViewById(R.id.root_layout)).getChildAt(0).performClick();   // Delete
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.continue_delete_will_remove_category_and_set_products_to_unselected),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question names the category, its goods and the code to type
        String question = ((TextView) confirm.findViewById(android.R.id.message)).getText().toString();
        assertTrue(question, question.matches("Delete Shirts\\? Its 1 goods will have this attribute unset\\. Type \\d{4} to confirm"));
        findEditText(confirm.getWindow().getDecorView()).setText(question.replaceAll(".*Type (\\d+).*", "$1"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.lvDrag.getAdapter().getCount());
        click(screen.mDKToolbar.mTvRight);          // save
        Screens.waitFor(() -> store.table("attr").size() == 1);
        assertEquals("Coats", store.table("attr").all().get(0).get("name").getAsString());
        assertEquals("0", goods.get("cat_id").getAsString());
    }

    @Test
    public void saved1688CategoriesReopenWithTheir1688IdsAndAreNotOfferedAgain() {
        // Plugin 199 bought and on: the goods categories gain the "1688 category" tab
        login.plugin(199, null);
        // The 1688 category tree: three leaves under its root 10166
        for (String id : new String[]{"10166", "1008", "1009", "1010"}) {
            JsonObject row = new JsonObject();
            row.addProperty("categoryId", id);
            row.addProperty("name", "Cat " + id);
            row.addProperty("fullName", "Cat " + id);
            row.add("parentIds", Json.parseArray(id.equals("10166") ? "[0]" : "[10166]"));
            row.add("childIds", Json.parseArray(id.equals("10166") ? "[1008,1009,1010]" : "[]"));
            row.addProperty("isLeaf", !id.equals("10166"));
            store.table("category_1688").insert(row);
        }

        // The 1688 tab → Modify → add: two leaves ticked, back, Done
        CategoryManagementActivity screen = open1688Tab();
        click(screen.mDKToolbar.mTvRight);          // edit mode
        click(screen.mDKToolbar.mIvLeft);           // add
        CategoryAdd1688Activity add = Screens.launch(Screens.nextStarted(screen));
        androidx.recyclerview.widget.RecyclerView tree = (androidx.recyclerview.widget.RecyclerView) add.viewGroup.getChildAt(0);
        Screens.waitFor(() -> { layout(tree); return tree.getChildCount() == 4; });
        for (String leaf : new String[]{"Cat 1008", "Cat 1009"}) {
            ((View) findText(tree, leaf).getParent()).findViewById(R.id.checkBox).performClick();
        }
        add.onBackPressed();
        add.finishAfterTransition();
        Screens.waitFor(() -> screen.lvDrag.getAdapter().getCount() == 2);
        click(screen.mDKToolbar.mTvRight);          // save
        Screens.waitFor(() -> store.table("attr").where("type", "m_category").size() == 2);

        // Reopened on a device with no local copy (the rows come from user/get_attr), they carry their
        // 1688 ids, and the add screen offers only the third leaf
        DataManager.getInstance().onCategoriesSync(new ArrayList<>(), "m_category");
        CategoryManagementActivity again = open1688Tab();
        Screens.waitFor(() -> again.lvDrag.getAdapter().getCount() == 2);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ids.add(((net.zennelia.lib.core.bean.Category) again.lvDrag.getAdapter().getItem(i)).getCategoryId());
        }
        assertEquals(List.of("1008", "1009"), ids);
        click(again.mDKToolbar.mTvRight);           // edit mode
        click(again.mDKToolbar.mIvLeft);            // add
        CategoryAdd1688Activity offer = Screens.launch(Screens.nextStarted(again));
        androidx.recyclerview.widget.RecyclerView left = (androidx.recyclerview.widget.RecyclerView) offer.viewGroup.getChildAt(0);
        Screens.waitFor(() -> { layout(left); return left.getChildCount() == 2; });
        assertTrue(findText(left, "Cat 1010") != null && findText(left, "Cat 1008") == null && findText(left, "Cat 1009") == null);
        // the search sits under the title, its clear mark a small mark beside it, hidden while the search is empty
        layout(offer.getWindow().getDecorView());
        int[] search = new int[2];
        offer.mSearch.getLocationInWindow(search);
        assertTrue(search[1] < 400 && offer.mIbSearchDelete.getWidth() < 200 && offer.mIbSearchDelete.getVisibility() != View.VISIBLE);
    }

    @Test
    public void a1688CategoryWithItsIdOnlyInItsDescIsNotOfferedAgain() {
        login.plugin(199, null);
        for (String id : new String[]{"10166", "1008", "1009"}) {
            JsonObject row = new JsonObject();
            row.addProperty("categoryId", id);
            row.addProperty("name", "Cat " + id);
            row.addProperty("fullName", "Cat " + id);
            row.add("parentIds", Json.parseArray(id.equals("10166") ? "[0]" : "[10166]"));
            row.add("childIds", Json.parseArray(id.equals("10166") ? "[1008,1009]" : "[]"));
            row.addProperty("isLeaf", !id.equals("10166"));
            store.table("category_1688").insert(row);
        }
        // A saved 1688 category that carries its 1688 id in desc, as the 1688 tab sends it
        JsonObject saved = new JsonObject();
        saved.addProperty("company_id", companyId);
        saved.addProperty("type", "m_category");
        saved.addProperty("name", "Cat 1008");
        saved.add("desc", com.google.gson.JsonParser.parseString("{\"1688\":\"1008\"}"));
        store.table("attr").insert(saved);

        DataManager.getInstance().onCategoriesSync(new ArrayList<>(), "m_category");
        CategoryManagementActivity screen = open1688Tab();
        Screens.waitFor(() -> screen.lvDrag.getAdapter().getCount() == 1);
        assertEquals("1008", ((net.zennelia.lib.core.bean.Category) screen.lvDrag.getAdapter().getItem(0)).getCategoryId());
        click(screen.mDKToolbar.mTvRight);          // edit mode
        click(screen.mDKToolbar.mIvLeft);           // add
        CategoryAdd1688Activity add = Screens.launch(Screens.nextStarted(screen));
        androidx.recyclerview.widget.RecyclerView tree = (androidx.recyclerview.widget.RecyclerView) add.viewGroup.getChildAt(0);
        Screens.waitFor(() -> { layout(tree); return tree.getChildCount() == 2; });
        assertTrue(findText(tree, "Cat 1009") != null && findText(tree, "Cat 1008") == null);
    }

    @Test
    public void backFromTheCategoriesThatThe1688PageOpenedLeavesTheHomeScreenRunning() {
        // Home is open beneath; the 1688 category page opens the goods categories (from 1), whose back tells it to reload
        login.plugin(199, null);
        List<Throwable> errors = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
            CategoryManagementActivity screen = Screens.launch(new Intent(app, CategoryManagementActivity.class)
                    .setAction("net.zennelia.admin.goods_category_management").putExtra("from", 1));
            click(screen.mDKToolbar.mIvLeft);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(errors.toString(), errors.isEmpty());
            assertFalse(main.isFinishing());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** More → /product_category, on its "1688 category" tab (the fifth). */
    private CategoryManagementActivity open1688Tab() {
        android.app.Activity more = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.idlefish.flutterboost.FlutterBoost.instance().getPlugin().pushNativeRoute("/product_category", new HashMap<>());
        CategoryManagementActivity screen = Screens.launch(Screens.nextStarted(more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> screen.tabs.getChildCount() == 5);
        screen.tabs.getChildAt(4).performClick();
        return screen;
    }

    @Test
    public void paymentMethodsAreListedInTheirOrderAndOneIsAdded() {
        String[] names = {"Cash", "Card"};
        for (int i = 0; i < names.length; i++) {
            JsonObject way = new JsonObject();
            way.addProperty("company_id", companyId);
            way.addProperty("name", names[i]);
            way.addProperty("order", names.length - 1 - i);
            store.table("payment_way").insert(way);
        }
        Intent intent = new Intent(app, CommonManageActivity.class)
                .setAction("net.zennelia.admin.payment_methods_management");
        CommonManageActivity screen = Screens.launch(intent);
        // The sync is posted 100 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> screen.lv.getAdapter().getCount() == 2);
        assertEquals("Card", ((net.zennelia.lib.core.bean.Payment) screen.lv.getAdapter().getItem(0)).getName());
        assertEquals("Cash", ((net.zennelia.lib.core.bean.Payment) screen.lv.getAdapter().getItem(1)).getName());

        screen.onButtonRightClick();                // edit mode
        screen.onBackClick();                       // add
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Transfer");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onButtonRightClick();                // save
        Screens.waitFor(() -> store.table("payment_way").size() == 3);
        JsonObject added = store.table("payment_way").where("name", "Transfer").get(0);
        assertEquals(companyId, added.get("company_id").getAsLong());
        assertEquals(2, added.get("order").getAsInt());
        Screens.waitFor(() -> DataManager.getInstance().getPayments().size() == 3);
        assertEquals("Transfer", DataManager.getInstance().getPayments().get(2).getName());
    }

    @Test
    public void anAddedColourIsStoredAtTheEndOfTheList() {
        JsonObject red = new JsonObject();
        red.addProperty("company_id", companyId);
        red.addProperty("name", "Red");
        red.addProperty("order", 0);
        store.table("color").insert(red);
        CommonManageActivity screen = Screens.launch(new Intent(app, CommonManageActivity.class)
                .setAction("net.zennelia.admin.color_management"));
        // The sync is posted 100 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Screens.waitFor(() -> screen.lv.getAdapter().getCount() == 1);

        screen.onButtonRightClick();                // edit mode
        screen.onBackClick();                       // add
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Blue");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.onButtonRightClick();                // save
        Screens.waitFor(() -> store.table("color").size() == 2);
        JsonObject added = store.table("color").where("name", "Blue").get(0);
        assertEquals(companyId, added.get("company_id").getAsLong());
        assertEquals(1, added.get("order").getAsInt());
        Screens.waitFor(() -> DataManager.getInstance().getColors().size() == 2);
    }

    @Test
    public void aSizeGroupIsAddedFromACommaLine() {
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        JsonArray sizes = new JsonArray();
        sizes.add("36");
        sizes.add("38");
        group.add("sizes", sizes);
        store.table("size_group").insert(group);
        SizeManageActivity screen = Screens.launch(new Intent(app, SizeManageActivity.class));
        Screens.waitFor(() -> screen.list.getAdapter().getItemCount() == 1);

        screen.onAddClick(" , ");
        assertEquals(app.getString(R.string.setting_size_group_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.table("size_group").size());

        screen.onAddClick("S, M,M ,L");
        Screens.waitFor(() -> store.table("size_group").size() == 2);
        assertEquals("[\"S\",\"M\",\"L\"]", store.table("size_group").all().get(1).get("sizes").toString());
        Screens.waitFor(() -> screen.list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aLargerFontIsKeptAndTheScreensRestart() {
        FontScaleActivity screen = Screens.launch(new Intent(app, FontScaleActivity.class));
        assertEquals(app.getString(R.string.setting_font_preview), screen.textPreview.getText().toString());
        float standard = screen.textPreview.getTextSize();
        screen.scale2.performClick();
        assertTrue(screen.textPreview.getTextSize() > standard);
        screen.onBackPressed();
        assertEquals(FontScale.getFontScaleValue(FontScale.BIGGER), DataManager.getInstance().getFontScale(), 0.001f);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aRenamedOrderTagIsSavedOnThePlugin() {
        JsonArray plugins = new JsonArray();
        JsonObject tagPlugin = plugin(124, "Order tags", 1);
        tagPlugin.addProperty("status", 1);
        JsonObject tags = new JsonObject();
        tags.addProperty("1", "Urgent");
        tags.addProperty("2", "Gift");
        tagPlugin.add("setting", tags);
        plugins.add(tagPlugin);
        company.add("plugins", plugins);
        syncPlugins();

        OrderTagSettingActivity screen = Screens.launch(new Intent(app, OrderTagSettingActivity.class));
        assertEquals(app.getString(R.string.order_tags_title), screen.mDKToolbar.mTvTitle.getText().toString());
        assertEquals(2, screen.list.getAdapter().getCount());
        View row = screen.list.getAdapter().getView(1, null, screen.list);
        ((EditText) row.findViewById(R.id.tv_tag)).setText(" Present ");
        screen.onRightClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject saved = tagPlugin.getAsJsonObject("setting");
        assertEquals("Urgent", saved.get("1").getAsString());
        assertEquals("Present", saved.get("2").getAsString());
    }

    /**
     * The company's order control plugin (189), on, with its setting: orders controlled and not forbidden, the
     * stock amount and the below-price intake as given, no pre-sale limit nor debt total.
     */
    private JsonObject orderControl(String goodsWarehouseNum, String belowPriceIn) {
        JsonArray plugins = new JsonArray();
        JsonObject control = plugin(189, "Order control", 1);
        control.addProperty("status", 1);
        JsonObject setting = new JsonObject();
        setting.addProperty("order_control", "1");
        setting.addProperty("forbid_order", "0");
        setting.addProperty("goods_warehouse_num", goodsWarehouseNum);
        setting.addProperty("pre_sell_order_limit", "-1");
        setting.addProperty("total_debt", "-1");
        setting.addProperty("below_price_in", belowPriceIn);
        setting.addProperty("below_price_sell_min", "0");
        control.add("setting", setting.deepCopy());
        plugins.add(control);
        company.add("plugins", plugins);
        syncPlugins();
        return control;
    }

    /** The RecyclerView row the view stands in. */
    private static View recyclerRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void orderPlacingLimitsAreSavedOnThePlugin() {
        JsonObject control = orderControl("5", "1");

        PlaceOrderControlActivity screen = Screens.launch(new Intent(app, PlaceOrderControlActivity.class));
        // A row's switch sits on its title's line
        Screens.waitFor(() -> findText(screen.getWindow().getDecorView(), screen.getString(R.string.Option_followStock)) != null);
        Screens.screenshot(screen, "place_order_control");
        View title = findText(screen.getWindow().getDecorView(), screen.getString(R.string.Option_followStock));
        View row = recyclerRow(title);
        int[] at = new int[2], switchAt = new int[2];
        title.getLocationInWindow(at);
        row.findViewById(R.id.switcher).getLocationInWindow(switchAt);
        assertTrue(switchAt[1] < at[1] + title.getHeight() && at[1] < switchAt[1] + row.findViewById(R.id.switcher).getHeight());
        // and an entry row shows its value, with no switch of its own
        View entry = findText(screen.getWindow().getDecorView(), screen.getString(R.string.input_stock_amount));
        assertNull(((View) entry.getParent()).findViewById(R.id.switcher));
        control.add("setting", new JsonObject());
        screen.onSaveClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject saved = control.getAsJsonObject("setting");
        assertEquals("1", saved.get("order_control").getAsString());
        assertEquals("0", saved.get("forbid_order").getAsString());
        assertEquals(5, saved.get("goods_warehouse_num").getAsDouble(), 0.0001);
        assertEquals("-1", saved.get("pre_sell_order_limit").getAsString());
        assertEquals("-1", saved.get("total_debt").getAsString());
        assertEquals("1", saved.get("below_price_in").getAsString());
    }

    @Test
    public void aPreSaleSwitchedOnWithoutItsQuantityAsksForItInsteadOfSaving() {
        JsonObject control = orderControl("-1", "0");
        JsonObject setting = control.getAsJsonObject("setting").deepCopy();

        PlaceOrderControlActivity screen = Screens.launch(new Intent(app, PlaceOrderControlActivity.class));
        Screens.waitFor(() -> findText(screen.getWindow().getDecorView(), screen.getString(R.string.can_pre_sell)) != null);
        View row = recyclerRow(findText(screen.getWindow().getDecorView(), screen.getString(R.string.can_pre_sell)));
        ((android.widget.CompoundButton) row.findViewById(R.id.switcher)).setChecked(true);
        screen.onSaveClick();
        assertEquals(app.getString(R.string.input_presell_quantity), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(setting, control.getAsJsonObject("setting"));
    }

    @Test
    public void theReplenishmentToolStaysUnpaidUntilBought() {
        ReplenishmentToolActivity screen = Screens.launch(new Intent(app, ReplenishmentToolActivity.class));
        Screens.waitFor(() -> screen.currentFragment != null);
        assertTrue(screen.currentFragment instanceof ReplenishmentToolRecommendFragment);
        // The offer's button asks the server, which has nothing paid
        screen.findViewById(R.id.button).performClick();
        Screens.waitFor(() -> "The plugin is not paid for".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        long now = System.currentTimeMillis() / 1000;
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("plugins_id", 191);
        purchase.addProperty("ctime", now - 10 * 86400);
        purchase.addProperty("expire", now + 20 * 86400);
        store.table("plugin_purchase").insert(purchase);
        ReplenishmentToolActivity bought = Screens.launch(new Intent(app, ReplenishmentToolActivity.class));
        Screens.waitFor(() -> bought.currentFragment != null);
        assertTrue(bought.currentFragment instanceof ReplenishmentToolRemainingTimeFragment);
        // The share icon shows the tool's poster with the share row under it, on the screen
        click(bought.mDKToolbar.mIvRight);
        ShareReplenishmentToolBarcodeActivity share = Screens.launch(Screens.nextStarted(bought));
        Screens.waitFor(() -> share.findViewById(R.id.layout_share).isShown());
        Screens.screenshot(share, "replenishment_share");
        View row = share.findViewById(R.id.layout_share), poster = share.findViewById(R.id.img);
        assertTrue(poster.getHeight() > 0 && row.getHeight() > 0 && row.getBottom() <= 1920);
    }

    @Test
    public void aCloudPrinterIsBoundByNumberRenamedAndUnbound() {
        JsonObject shop = store.table("shop").first("company_id", companyId);
        Intent intent = new Intent(app, BindPrinterActivity.class)
                .putExtra("shopName", "Shop")
                .putExtra("shopId", shop.get("id").getAsString());
        BindPrinterActivity bind = Screens.launch(intent);
        bind.onBindClicked();
        assertEquals(app.getString(R.string.print_tip_for_number), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.table("printer").size());
        bind.et_PrinterNum.setText("918273645");
        bind.onBindClicked();
        assertEquals(PrinterMachineActivity.class.getName(), Screens.nextStarted(bind).getComponent().getClassName());
        JsonObject printer = store.table("printer").first("sn", "918273645");
        assertEquals(shop.get("id").getAsLong(), printer.get("shop_id").getAsLong());

        PrinterNameActivity name = Screens.launch(new Intent(app, PrinterNameActivity.class)
                .putExtra("id", printer.get("id").getAsString())
                .putExtra("name", "918273645"));
        assertEquals(app.getString(R.string.setting_printer_rename), name.mDKToolbar.mTvTitle.getText().toString());
        name.etPrinterName.setText("Counter");
        name.savePrinterName();
        Screens.waitFor(name::isFinishing);
        assertEquals("Counter", printer.get("remark").getAsString());

        // The printer page's "+" picks the real-time printer, whose bind button reads and binds a second one,
        // though another company has a shop 99
        shop99(companyId + 1);
        PrinterMachineActivity machine = Screens.launch(new Intent(app, PrinterMachineActivity.class));
        Screens.waitFor(() -> machine.tabview.adapter.getItemCount() > 0 || machine.isFinishing());
        // The printer pages read their titles
        assertEquals(app.getString(R.string.Option_printer), machine.mDKToolbar.mTvTitle.getText().toString());
        assertEquals(app.getString(R.string.Option_prienterSet), ((net.zennelia.admin.widget.toolbar.DKToolbar) Screens.<android.app.Activity>launch(
                new Intent(app, PrinterSettingActivity.class)).findViewById(R.id.dk_toolbar)).mTvTitle.getText().toString());
        click(machine.mDKToolbar.mIvRight);
        SelectShopActivity shops = Screens.launch(Screens.nextStarted(machine));
        shops.new Delegate().didSelectRowAtIndexPath(shops.tabview, GMIndexPath.indexPathForRowInSection(0, 1));
        BindPrinterActivity realTime = Screens.launch(Screens.nextStarted(shops));
        Screens.screenshot(realTime, "bind_printer");
        assertEquals(app.getString(R.string.setting_printer_bind), realTime.tv_Bind.getText().toString());
        assertTrue(realTime.tv_Bind.isShown() && realTime.tv_Bind.getHeight() > 0);
        realTime.et_PrinterNum.setText("918273650");
        realTime.tv_Bind.performClick();
        // the printer page opens (in a loaded full run a late start with no component may be queued first)
        Screens.waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && PrinterMachineActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(99, store.table("printer").first("sn", "918273650").get("shop_id").getAsLong());
        PrinterMachineActivity both = Screens.launch(new Intent(app, PrinterMachineActivity.class));
        Screens.waitFor(() -> findText(both.tabview, "918273650") != null);
        assertTrue(findText(both.tabview, "Counter") != null && findText(both.tabview, app.getString(R.string.Option_realTimePrinter)) != null);
        // a printer that has not reported in reads as offline
        assertEquals("Offline", ((TextView) ((View) findText(both.tabview, "918273650").getParent().getParent().getParent()).findViewById(R.id.status)).getText().toString());
        // The printer picker names each printer by its name, or by its kind until it is named
        Screens.launch(new Intent(app, PrinterActivity.class));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        ListView printers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(List.of("Counter:918273645", app.getString(R.string.thermal) + ":918273650"), List.of(printers.getItemAtPosition(0), printers.getItemAtPosition(1)));
        ShadowDialog.getLatestDialog().dismiss();
        // A tapped printer's options read their actions; made the default, its row shows the mark
        both.new Delegate().didSelectRowAtIndexPath(both.tabview, GMIndexPath.indexPathForRowInSection(0, 1));
        android.app.Dialog choices = ShadowDialog.getLatestDialog();
        for (int[] option : new int[][]{{R.id.tv_set_default_printer, R.string.setting_printer_default},
                {R.id.tv_printer_name, R.string.setting_printer_rename}, {R.id.tv_unbind, R.string.setting_printer_unbind}}) {
            TextView text = choices.findViewById(option[0]);
            assertEquals(app.getString(option[1]), text.getText().toString());
            assertTrue(text.isShown());
        }
        choices.findViewById(R.id.tv_set_default_printer).performClick();
        Screens.screenshot(both, "printer_machine");
        View mark = ((View) findText(both.tabview, "918273650").getParent()).findViewById(R.id.default_mark);
        assertTrue(mark.isShown() && mark.getWidth() > 0);
        assertFalse(((View) findText(both.tabview, "918273645").getParent()).findViewById(R.id.default_mark).isShown());

        machine.new Delegate().didSelectRowAtIndexPath(machine.tabview, GMIndexPath.indexPathForRowInSection(0, 0));
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.tv_unbind).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitFor(() -> store.table("printer").first("sn", "918273645") == null);
        assertEquals(1, store.table("printer").size());
    }

    @Test
    public void aRealTimePrinterIsNotFiledUnderTheCompanysShop99() {
        shop99(companyId);
        PrinterMachineActivity machine = Screens.launch(new Intent(app, PrinterMachineActivity.class));
        click(machine.mDKToolbar.mIvRight);
        SelectShopActivity shops = Screens.launch(Screens.nextStarted(machine));
        shops.new Delegate().didSelectRowAtIndexPath(shops.tabview, GMIndexPath.indexPathForRowInSection(0, 1));
        BindPrinterActivity realTime = Screens.launch(Screens.nextStarted(shops));
        realTime.et_PrinterNum.setText("918273650");
        realTime.tv_Bind.performClick();
        Screens.waitFor(() -> store.table("printer").first("sn", "918273650") != null);
        PrinterMachineActivity listed = Screens.launch(new Intent(app, PrinterMachineActivity.class));
        Screens.waitFor(() -> findText(listed.tabview, "918273650") != null);
        assertTrue(findText(listed.tabview, app.getString(R.string.Option_realTimePrinter)) != null && findText(listed.tabview, "Shop 99") == null);
    }

    /** The owner's "Shop 99", the shops before it of no company. */
    private void shop99(long owner) {
        JsonObject shop = new JsonObject();
        while (Json.number(shop, "id", 0) < 99) {
            shop = store.table("shop").insert(new JsonObject());
        }
        shop.addProperty("company_id", owner);
        shop.addProperty("name", "Shop 99");
    }

    @Test
    public void customerPriceLevelsAreReadAndSavedBack() {
        // A fresh company that bought customer prices (plugin 106) turns the client discount on and saves with no levels set: none are kept
        login.plugin(106, null);
        CustomerPriceSettingActivity first = openClientPrice();
        click(row(first, first.getString(R.string.Option_plug_clientDiscount)));
        Screens.waitFor(() -> findText(first.tableview, first.getString(R.string.Product_discountSetAleart)) != null);
        first.onSaveClick();
        Screens.waitFor(first::isFinishing);
        JsonObject config = store.table("goods_price_config").first("company_id", companyId);
        assertEquals(1, config.get("abcd_sale").getAsInt());
        assertFalse(config.has("sale") && !config.get("sale").isJsonNull());

        // The discount setting row reads its caption with an arrow; the check rows show their tick and no switch
        CustomerPriceSettingActivity screen = openClientPrice();
        View setting = row(screen, screen.getString(R.string.Product_discountSetAleart));
        View arrow = setting.findViewById(R.id.arrow);
        assertTrue(arrow.getWidth() > 0 && ((android.widget.ImageView) arrow).getDrawable() != null);
        assertTrue(arrow.getLeft() >= setting.findViewById(R.id.title).getRight());
        assertNull(findSwitch(setting));
        View discountRow = row(screen, screen.getString(R.string.Option_plug_clientDiscount));
        assertNull(findSwitch(discountRow));
        assertNull(findSwitch(row(screen, screen.getString(R.string.Option_plug_clientPrice))));
        assertTrue(((android.widget.ImageView) discountRow.findViewById(R.id.checkbox)).getDrawable() != null);
        // Under its title, each caption sits in from the edge and its tick is a small mark at its right
        assertEquals(screen.getString(R.string.Option_plug_customerPriceTitle), screen.mDKToolbar.mTvTitle.getText().toString());
        View tick = discountRow.findViewById(R.id.checkbox);
        assertTrue(discountRow.findViewById(R.id.title).getLeft() > 0 && tick.getWidth() * 10 < discountRow.getWidth() && tick.getLeft() >= discountRow.findViewById(R.id.title).getRight());
        assertTrue(row(screen, screen.getString(R.string.Option_plug_historyPrice)).findViewById(R.id.title).getLeft() > 0);
        assertNull(findText(screen.getWindow().getDecorView(), "Switcher"));
        // A history row opens its rule (no switch of its own); a switch row has no blank line under it
        assertNull(findSwitch(row(screen, screen.getString(R.string.Option_plug_historyPrice))));
        View clear = (View) row(screen, screen.getString(R.string.clear_historical_sell_price_after_the_sale_price_mod)).getParent();
        assertEquals(View.GONE, clear.findViewById(R.id.sub_title).getVisibility());
        Screens.screenshot(screen, "client_price");

        // The levels open under their title as four empty "no discount" fields, each with its level at its left and its unit beside it, on its line
        click(setting);
        Intent toLevels = Screens.nextStarted(screen);
        DiscountSettingActivity discounts = Screens.launch(toLevels);
        assertTrue(discounts.mDKToolbar.mTvTitle.isShown());
        assertEquals(discounts.getString(R.string.Product_discount), discounts.mDKToolbar.mTvTitle.getText().toString());
        int[] levels = {R.string.Product_clientA, R.string.Product_clientB, R.string.Product_clientC, R.string.Product_clientD};
        int at = 0;
        for (EditText field : new EditText[]{discounts.discountA, discounts.discountB, discounts.discountC, discounts.discountD}) {
            View level = findText(discounts.getWindow().getDecorView(), discounts.getString(levels[at++]));
            assertTrue(level.isShown() && level.getParent() == field.getParent() && level.getRight() <= field.getLeft());
            assertEquals("", field.getText().toString());
            assertEquals(discounts.getString(R.string.Product_noDiscount), field.getHint().toString());
        }
        assertTrue(discounts.tvUnitB.getLeft() >= discounts.discountB.getRight() && discounts.tvUnitB.getTop() < discounts.discountB.getBottom());
        assertEquals("%", discounts.tvUnitB.getText().toString());
        // Under their title, the same-discount switch reads its caption at its left
        Screens.screenshot(discounts, "discount_levels");
        assertTrue(discounts.tvTitle.isShown() && discounts.tvSameDiscountTitle.isShown() && discounts.switcher.isShown());
        assertEquals(discounts.getString(R.string.Product_discountSetAleart), discounts.tvTitle.getText().toString());
        assertEquals(discounts.getString(R.string.setting_same_discount), discounts.tvSameDiscountTitle.getText().toString());
        int[] caption = new int[2], knob = new int[2];
        discounts.tvSameDiscountTitle.getLocationInWindow(caption);
        discounts.switcher.getLocationInWindow(knob);
        assertTrue(caption[0] + discounts.tvSameDiscountTitle.getWidth() <= knob[0] && Math.abs(caption[1] - knob[1]) < discounts.switcher.getHeight());
        assertFalse(discounts.switcher.isChecked());
        discounts.switcher.performClick();
        discounts.discountA.requestFocus();
        discounts.discountA.setText("5");
        discounts.discountC.requestFocus();
        discounts.discountC.setText("12.5");
        discounts.onBackPressed();
        shadowOf(screen).receiveResult(toLevels, android.app.Activity.RESULT_OK, shadowOf(discounts).getResultIntent());
        screen.onSaveClick();
        Screens.waitFor(screen::isFinishing);
        JsonArray sale = config.getAsJsonArray("sale");
        assertEquals(4, sale.size());
        assertEquals(0.95, sale.get(0).getAsDouble(), 1e-9);
        assertEquals(1, sale.get(1).getAsDouble(), 1e-9);
        assertEquals(0.875, sale.get(2).getAsDouble(), 1e-9);
        assertEquals(1, config.get("same_sale").getAsInt());

        // Reopened, A and C read as saved and B and D are still empty
        CustomerPriceSettingActivity again = openClientPrice();
        click(row(again, again.getString(R.string.Product_discountSetAleart)));
        DiscountSettingActivity reopened = Screens.launch(Screens.nextStarted(again));
        assertEquals("5", reopened.discountA.getText().toString());
        assertEquals("", reopened.discountB.getText().toString());
        assertEquals("12.5", reopened.discountC.getText().toString());
        assertEquals("", reopened.discountD.getText().toString());
        assertEquals(reopened.getString(R.string.Product_noDiscount), reopened.discountD.getHint().toString());
        assertTrue(reopened.switcher.isChecked());
    }

    @Test
    public void aLevelSetToZeroOffReopensAsNoDiscount() {
        // A level typed as 0 (nothing off) is saved and, reopened, reads as no discount like an empty one
        login.plugin(106, null);
        CustomerPriceSettingActivity screen = openClientPrice();
        click(row(screen, screen.getString(R.string.Option_plug_clientDiscount)));
        Screens.waitFor(() -> findText(screen.tableview, screen.getString(R.string.Product_discountSetAleart)) != null);
        click(row(screen, screen.getString(R.string.Product_discountSetAleart)));
        Intent toLevels = Screens.nextStarted(screen);
        DiscountSettingActivity discounts = Screens.launch(toLevels);
        discounts.discountA.requestFocus();
        discounts.discountA.setText("0");
        discounts.onBackPressed();
        shadowOf(screen).receiveResult(toLevels, android.app.Activity.RESULT_OK, shadowOf(discounts).getResultIntent());
        screen.onSaveClick();
        Screens.waitFor(screen::isFinishing);

        CustomerPriceSettingActivity again = openClientPrice();
        click(row(again, again.getString(R.string.Product_discountSetAleart)));
        DiscountSettingActivity reopened = Screens.launch(Screens.nextStarted(again));
        assertEquals("", reopened.discountA.getText().toString());
        assertEquals(reopened.getString(R.string.Product_noDiscount), reopened.discountA.getHint().toString());
    }

    @Test
    public void aHistoryPriceRuleReadsItsNameBesideItsSwitchAndTicksTheChosenWay() {
        login.plugin(106, null);
        CustomerPriceSettingActivity screen = openClientPrice();
        org.robolectric.android.controller.ActivityController<net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity> run = openRule(screen, R.string.Option_plug_historyPrice);
        net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity rule = run.get();
        rule.switchCompat.setChecked(true);
        rule.listView.performItemClick(null, 1, 1);
        Screens.screenshot(rule, "history_price_rule");
        // The rule's name is its switch's caption, on the switch's line; the switch has no text of its own
        assertEquals(screen.getString(R.string.Option_plug_historyPrice), rule.tvOptionName.getText().toString());
        assertEquals("", String.valueOf(rule.switchCompat.getText()).replace("null", ""));
        assertTrue(rule.tvOptionName.getRight() <= rule.switchCompat.getLeft() && rule.tvOptionName.getTop() < rule.switchCompat.getBottom());
        // The way picked shows its tick at its right; the other shows none
        View picked = rule.listView.getChildAt(1);
        android.widget.ImageView tick = picked.findViewById(R.id.right_check);
        assertTrue(tick.isShown() && tick.getDrawable() != null && tick.getLeft() >= picked.findViewById(R.id.item_name).getRight());
        assertFalse(rule.listView.getChildAt(0).findViewById(R.id.right_check).isShown());
        // The two ways read the price wording, not the discount one
        assertEquals(java.util.List.of("Last price per goods", "Last price per SKU"), java.util.List.of(
                ((TextView) rule.listView.getChildAt(0).findViewById(R.id.item_name)).getText().toString(),
                ((TextView) picked.findViewById(R.id.item_name)).getText().toString()));
        // Closed, its row in the list reads the price wording; a discount rule reads the discount one there and on its screen
        run.pause().stop().destroy();
        org.robolectric.android.controller.ActivityController<net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity> discount = openRule(screen, R.string.Option_plug_historyDiscount);
        discount.get().switchCompat.setChecked(true);
        discount.get().listView.performItemClick(null, 0, 0);
        Screens.screenshot(discount.get(), "history_discount_rule");
        assertEquals("Last discount per goods", ((TextView) discount.get().listView.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        discount.pause().stop().destroy();
        Screens.waitFor(() -> findText(screen.tableview, "Last discount per goods") != null);
        assertTrue(findText(screen.tableview, "Last price per SKU") != null);
        // Saved and reopened, both rows read as before
        screen.onSaveClick();
        Screens.waitFor(screen::isFinishing);
        CustomerPriceSettingActivity again = openClientPrice();
        Screens.screenshot(again, "client_price_history_rules");
        assertTrue(findText(again.tableview, "Last price per SKU") != null && findText(again.tableview, "Last discount per goods") != null);
    }

    @Test
    public void thePriceDescriptionLinkOpensThePageOfTheStoredDiscountLevels() {
        JsonObject config = new JsonObject();
        config.addProperty("company_id", companyId);
        config.add("sale", Json.parseArray("[0.95,0.9]"));
        store.table("goods_price_config").insert(config);
        CustomerPriceSettingActivity screen = openClientPrice();
        Screens.screenshot(screen, "customer_price_description");
        assertTrue(screen.addDescTextView.isShown() && screen.addDescTextView.getHeight() > 0);
        screen.addDescTextView.performClick();
        String shown = fetched(Screens.launch(Screens.nextStarted(screen)));
        assertTrue(shown, shown.contains("<title>Price description</title>") && shown.contains("<tr><td>A</td><td>0.95</td></tr><tr><td>B</td><td>0.9</td></tr>"));
    }

    @Test
    public void customerPricesAreNotSavedWithoutPlugin106() {
        CustomerPriceSettingActivity screen = openClientPrice();
        click(row(screen, screen.getString(R.string.Option_plug_clientDiscount)));
        screen.onSaveClick();
        // refused as a plugin not bought is switched on: the screen stays open and nothing is kept
        Screens.waitFor(() -> "The plugin is not bought".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertFalse(store.table("goods_price_config").first("company_id", companyId).has("abcd_sale"));
    }

    /** Opens the history rule whose row reads the caption, as its row's click starts it. */
    private static org.robolectric.android.controller.ActivityController<net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity> openRule(CustomerPriceSettingActivity screen, int caption) {
        View cell = findText(screen.tableview, screen.getString(caption));
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        click(cell);
        Intent next = Screens.nextStarted(screen);
        return org.robolectric.Robolectric.buildActivity(net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity.class, next).setup();
    }

    private CustomerPriceSettingActivity openClientPrice() {
        CustomerPriceSettingActivity screen = Screens.launch(new Intent(app, CustomerPriceSettingActivity.class));
        Screens.waitFor(() -> screen.tableview.adapter.getItemCount() > 0
                && findText(screen.tableview, screen.getString(R.string.Option_plug_clientPrice)) != null);
        return screen;
    }

    /** The table row whose caption reads the text. */
    private static View row(CustomerPriceSettingActivity screen, String caption) {
        View title = findText(screen.tableview, caption);
        assertTrue(caption, title != null);
        return (View) title.getParent();
    }

    private static View findSwitch(View view) {
        if (view instanceof android.widget.CompoundButton && !(view instanceof android.widget.CheckBox)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findSwitch(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aShopsReceiptTemplateOpensItsDetail() throws java.io.IOException {
        JsonObject shop = store.table("shop").first("company_id", companyId);
        JsonObject other = new JsonObject();
        other.addProperty("company_id", companyId);
        other.addProperty("name", "Other");
        store.table("shop").insert(other);
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        DataManager.getInstance().onStartup(startup.getVersion(), startup.getUserInfo());
        // A cloud printer (110 mm) bound to the first shop gives it its template; the other shop has none
        BindPrinterActivity first = Screens.launch(new Intent(app, BindPrinterActivity.class)
                .putExtra("shopName", "Shop").putExtra("shopId", shop.get("id").getAsString()));
        first.et_PrinterNum.setText("918273644");
        first.onBindClicked();
        assertEquals(PrinterMachineActivity.class.getName(), Screens.nextStarted(first).getComponent().getClassName());

        TemplateSettingActivity screen = Screens.launch(new Intent(app, TemplateSettingActivity.class));
        Screens.waitFor(() -> screen.list.getAdapter() != null);
        screen.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.list.layout(0, 0, 1080, 1920);
        android.widget.LinearLayout row = (android.widget.LinearLayout) screen.list.getChildAt(0);
        // The shop's name, then one row per template.
        assertEquals("110 mm receipt", ((android.widget.TextView) row.getChildAt(1).findViewById(R.id.text)).getText().toString());
        android.widget.LinearLayout none = (android.widget.LinearLayout) screen.list.getChildAt(1);
        assertEquals("Other", ((TextView) none.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.Option_noBindPrinter), ((TextView) none.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        Intent next = Screens.nextStarted(screen);
        assertEquals(TemplateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shop.get("id").getAsLong(), next.getLongExtra("shop_id", 0));
        assertEquals(2, next.getIntExtra("printer.type", 0));

        // Its rows show their texts, the QR row is scrolled to, and a tap on the print rounds opens them
        TemplateDetailActivity detail = Screens.launch(next);
        Screens.waitFor(() -> detail.etTemplateType.getText().length() > 0);
        Screens.screenshot(detail, "TemplateDetailActivity");
        for (View line : new View[]{detail.layoutQrcode, detail.layoutTemplateType, detail.layoutPrinterNum}) {
            line.requestRectangleOnScreen(new android.graphics.Rect(0, 0, line.getWidth(), line.getHeight()), true);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(line.getHeight() > 100 && line.getGlobalVisibleRect(shown) && shown.height() == line.getHeight());
        }
        assertTrue(detail.etLine1.getHint() == null && detail.etLine2.getHint() == null);
        // An option reads "Show …" with its switch on its line; the debt's switch offers its two ways, the tapped one ticked
        View payWay = findText(detail.settingList, "Show " + app.getString(R.string.Option_payWay));
        View knob = ((View) payWay.getParent()).findViewById(R.id.switcher);
        assertTrue(knob.getLeft() >= payWay.getRight() && knob.getTop() < payWay.getBottom() && payWay.getTop() < knob.getBottom());
        View debt = (View) findText(detail.settingList, "Show " + app.getString(R.string.Option_board_totalArrears)).getParent().getParent();
        ((android.widget.CompoundButton) debt.findViewById(R.id.switcher)).setChecked(true);
        Screens.screenshot(detail, "TemplateDetailActivity_debt");
        debt = (View) findText(detail.settingList, "Show " + app.getString(R.string.Option_board_totalArrears)).getParent().getParent();
        debt.findViewById(R.id.layout_debt_simple).performClick();
        Screens.screenshot(detail, "TemplateDetailActivity_debt");
        debt = (View) findText(detail.settingList, "Show " + app.getString(R.string.Option_board_totalArrears)).getParent().getParent();
        assertTrue(debt.findViewById(R.id.iv_check_simple).isShown() && debt.findViewById(R.id.iv_check_simple).getWidth() > 0);
        assertTrue(findText(debt.findViewById(R.id.layout_debt_detail), app.getString(R.string.setting_debt_detail)).isShown());
        assertFalse(debt.findViewById(R.id.iv_check_detail).isShown());
        // A template not saved yet prints one customer page, as its print rounds screen counts them, beside their caption
        assertEquals("Copies: 1", detail.etPrinterNum.getText().toString());
        tap(detail.layoutPrinterNum);
        Intent rounds = Screens.nextStarted(detail);
        assertEquals(PrintNumberSettingActivity.class.getName(), rounds.getComponent().getClassName());
        PrintNumberSettingActivity copies = Screens.launch(rounds);
        assertEquals("1", copies.number.getText().toString());
        assertEquals(app.getString(R.string.Option_printPageNumber), ((TextView) ((android.view.ViewGroup) copies.number.getParent()).getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.Option_printPageNumber), copies.mDKToolbar.mTvTitle.getText().toString());
        // A copy opens titled, its name's field captioned above it
        copies.listView.performItemClick(copies.listView.getChildAt(0), 0, 0);
        net.zennelia.admin.module.customer.PrintTempSettingActivity copy = Screens.launch(Screens.nextStarted(copies));
        Screens.screenshot(copy, "print_copy");
        assertEquals(app.getString(R.string.Option_printPageNumber), ((net.zennelia.admin.widget.toolbar.DKToolbar) copy.findViewById(R.id.dk_toolbar)).mTvTitle.getText().toString());
        View copyName = copy.findViewById(R.id.et_name), caption = findText(copy.getWindow().getDecorView(), app.getString(R.string.Option_name));
        assertTrue(caption.isShown() && caption.getBottom() <= copyName.getTop());

        // The title's picture: a logo picked and uploaded to the third of the shop's printers (only the first offered before they are bound)
        detail.etTitle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterLogoEditActivity edit = Screens.launch(Screens.nextStarted(detail));
        Screens.screenshot(edit, "PrinterLogoEditActivity");
        assertEquals(app.getString(R.string.image_logo), edit.mDKToolbar.mTvTitle.getText().toString());
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_AUDIO, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        tap(edit.mImage);
        java.io.File picked = new java.io.File(app.getCacheDir(), "logo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(Screens.nextStarted(edit), android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Screens.waitFor(() -> edit.mDKToolbar.mTvRight.isEnabled());
        click(edit.mDKToolbar.mTvRight);
        PrinterLogoUploadActivity upload = Screens.launch(Screens.nextStarted(edit));
        Screens.screenshot(upload, "PrinterLogoUploadActivity");
        View choose = findText(upload.getWindow().getDecorView(), app.getString(R.string.Option_chosePrint));
        tap(choose);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        // Another shop's printer is not offered for this shop's logo
        for (String sn : new String[]{"918273645", "918273646", "918273647"}) {
            JsonObject to = sn.endsWith("7") ? other : shop;
            BindPrinterActivity bind = Screens.launch(new Intent(app, BindPrinterActivity.class)
                    .putExtra("shopName", to.get("name").getAsString()).putExtra("shopId", to.get("id").getAsString()));
            bind.et_PrinterNum.setText(sn);
            bind.onBindClicked();
            Screens.waitFor(() -> store.table("printer").first("sn", sn) != null);
        }
        tap(choose);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0);
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.waitFor(upload::isFinishing);
        assertTrue(store.table("printer").first("sn", "918273646").has("logo"));
        assertFalse(store.table("printer").first("sn", "918273645").has("logo"));
    }

    @Test
    public void theOldOrdersPageShowsWhetherDataIsArchived() {
        AutoDelOrdersActivity open = Screens.launch(new Intent(app, AutoDelOrdersActivity.class));
        Screens.waitFor(() -> open.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        assertEquals(DelOrderFlowType.DATA_ARCHIVING.getType(), open.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).requireArguments().getInt("type"));
        assertEquals(app.getString(R.string.Option_dataArchive), ((net.zennelia.admin.widget.toolbar.DKToolbar) open.findViewById(R.id.dk_toolbar)).mTvTitle.getText().toString());

        company.addProperty("is_archive", "1");
        AutoDelOrdersActivity archived = Screens.launch(new Intent(app, AutoDelOrdersActivity.class));
        Screens.waitFor(() -> archived.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
        assertEquals(DelOrderFlowType.DATA_ARCHIVING_FINISH.getType(), archived.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container).requireArguments().getInt("type"));
    }

    @Test
    public void shippingOnlySyncIsSwitchedOnForAShopWithASyncPrinter() {
        JsonObject shop = store.table("shop").first("company_id", companyId);
        shop.addProperty("sync_printer_num", 1);
        PrinterCustomFunctionActivity functions = Screens.launch(new Intent(app, PrinterCustomFunctionActivity.class));
        layout(functions.gmtvPrinterSetting);
        View row = findText(functions.gmtvPrinterSetting, app.getString(R.string.Print_shipping_only_sync));
        while (row.getId() != R.id.root_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent pick = Screens.nextStarted(functions);
        assertEquals(net.zennelia.admin.module.shop.ShopSelectActivity.class.getName(), pick.getComponent().getClassName());

        net.zennelia.admin.module.shop.ShopSelectActivity shops = Screens.launch(pick);
        ListView list = (ListView) shops.findViewById(R.id.list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        pastDoubleTap();
        list.performItemClick(null, 0, 0);
        Intent next = Screens.nextStarted(shops);
        assertEquals(net.zennelia.admin.module.shop.SyncPrintSettingActivity.class.getName(), next.getComponent().getClassName());

        net.zennelia.admin.module.shop.SyncPrintSettingActivity sync = Screens.launch(next);
        assertFalse(sync.switcher.isChecked());
        assertEquals(sync.getString(R.string.Print_shipping_only_sync), sync.switcher.getText().toString());
        sync.switcher.setChecked(true);
        sync.onBackPressed();
        Screens.waitFor(sync::isFinishing);
        assertEquals(1, shop.get("print_shipping_only_sync").getAsInt());
    }

    @Test
    public void aSenderAddressIsAddedToItsShopAndPicked() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        LogisticsAlonePrintSettingActivity screen = Screens.launch(
                new Intent(app, LogisticsAlonePrintSettingActivity.class).putExtra("shop_id", shopId));
        screen.onSaveClick(null, " ");
        assertEquals(app.getString(R.string.setting_address_title), ShadowToast.getTextOfLatestToast());
        click(screen.mDKToolbar.mTvRight);          // add
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("North warehouse");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> store.table("delivery_address").size() == 1);
        JsonObject address = store.table("delivery_address").all().get(0);
        assertEquals(shopId, address.get("shop_id").getAsLong());
        assertEquals("North warehouse", address.get("title").getAsString());
        Screens.waitFor(() -> screen.list.getAdapter().getItemCount() == 1);

        PrintLogisticsAloneActivity print = Screens.launch(
                new Intent(app, PrintLogisticsAloneActivity.class).putExtra("shop_id", shopId).putExtra("id", "1"));
        Screens.waitFor(() -> print.list.getAdapter().getItemCount() == 1);

        JsonArray addresses = new JsonArray();
        addresses.add(Json.pick(address, "id", "title"));
        SelectDeliveryAddressActivity select = Screens.launch(
                new Intent(app, SelectDeliveryAddressActivity.class).putExtra("json", addresses.toString()));
        layout(select.list);
        select.list.getChildAt(0).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("json").contains("North warehouse"));
    }

    @Test
    public void aSaleByBoxCategoryIsShownAfterATap() {
        net.zennelia.lib.core.bean.CustomGoodsCategory box = new net.zennelia.lib.core.bean.CustomGoodsCategory();
        box.id = 1;
        box.name = "box1";
        List<net.zennelia.lib.core.bean.CustomGoodsCategory> boxes = new ArrayList<>();
        boxes.add(box);
        DataManager.getInstance().onCustomCategoriesSync(boxes);

        ProductSaleSettingActivity screen = Screens.launch(new Intent(app, ProductSaleSettingActivity.class));
        layout(screen.list);
        screen.list.getChildAt(0).performClick();
        layout(screen.list);
        assertEquals("✓ box1", ((android.widget.TextView) screen.list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        click(screen.mDKToolbar.mTvRight);          // save
        Screens.waitFor(screen::isFinishing);
        JsonObject stored = company.getAsJsonArray("goods_box").get(0).getAsJsonObject();
        assertEquals(1, stored.get("id").getAsLong());
        assertEquals("1", stored.getAsJsonObject("desc").get("show").getAsString());
        assertEquals("box1", stored.getAsJsonObject("desc").get("name").getAsString());
        Screens.waitFor(() -> DataManager.getInstance().getCustomSaleCategories().get(0).isShow());
    }

    @Test
    public void anItemOfTheSettingsGridOpensItsScreen() {
        SettingActivity screen = Screens.launch(new Intent(app, SettingActivity.class));
        layout(screen.rvPlugin);
        // The local entries come first: goods categories, then customer categories; each reads its name
        assertTrue(findText(screen.rvPlugin, "Printer settings") != null && findText(screen.rvPlugin, "Customer categories") != null);
        assertEquals(app.getString(R.string.Option_set), screen.mDKToolbar.mTvTitle.getText().toString());
        pastDoubleTap();
        screen.rvPlugin.getChildAt(1).findViewById(R.id.click_handle).performClick();
        Intent next = Screens.nextStarted(screen);
        assertEquals(CategoryManagementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTappedLanguageRowAsksForItsTextsAndWithoutThemKeepsTheLanguage() {
        LanguageSettingActivity screen = Screens.launch(new Intent(app, LanguageSettingActivity.class));
        Screens.screenshot(screen, "language");
        // Under its title, with a back mark
        shown(screen, app.getString(R.string.Option_languageSet));
        View back = ((net.zennelia.admin.widget.toolbar.DKToolbar) screen.findViewById(R.id.dk_toolbar)).mIvLeft;
        assertTrue(back.isShown() && back.getWidth() > 0);
        // The language in use is ticked; another is picked by a finger on its row
        assertTrue(screen.listView.getChildAt(0).findViewById(R.id.item_checked).getWidth() > 0);
        tap((View) findText(screen.listView, "English").getParent());
        // The stand-in holds no English texts: the download fails, the language stays and the screen closes
        Screens.waitFor(screen::isFinishing);
        assertEquals(0, (int) net.zennelia.admin.core.LanguageSharePreference.getValue("PLUGIN_LANGUAGE_MODE", 0));
    }

    @Test
    public void addedDeliveryWaysAreSavedInTheirOrder() {
        JsonArray plugins = new JsonArray();
        JsonObject delivery = plugin(101, "Delivery", 1);
        JsonArray ways = new JsonArray();
        ways.add("Courier");
        ways.add("Pickup");
        delivery.add("setting", ways);
        plugins.add(delivery);
        company.add("plugins", plugins);
        syncPlugins();
        CommonManageActivity screen = Screens.launch(new Intent(app, CommonManageActivity.class).setAction("distribution.way"));
        assertEquals(2, screen.lv.getAdapter().getCount());

        screen.onButtonRightClick();                // edit mode
        for (String name : new String[]{"", "Bike courier", "Post"}) {
            screen.onBackClick();                   // add
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            findEditText(dialog.getWindow().getDecorView()).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (name.isEmpty()) {
                assertEquals(app.getString(R.string.Option_categryNameNoNULL), ShadowToast.getTextOfLatestToast());
            } else if (name.equals("Bike courier")) {
                // The sync posted 100 ms after onCreate answers while the list is edited.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                Screens.waitFor(() -> !screen.swipeLayout.isRefreshing());
            }
        }
        screen.onButtonRightClick();                // save
        Screens.waitFor(() -> screen.mDKToolbar.isRightTextEqualsTxt(R.string.Login_Apply_Modify));
        assertEquals("[\"Courier\",\"Pickup\",\"Bike courier\",\"Post\"]", delivery.get("setting").toString());
        layout(screen.lv);
        assertEquals(4, screen.lv.getChildCount());

        // Reopened, two saved ways are deleted by their handles and are gone on the next opening
        CommonManageActivity again = Screens.launch(new Intent(app, CommonManageActivity.class).setAction("distribution.way"));
        Screens.waitFor(() -> !again.swipeLayout.isRefreshing());
        click(again.mDKToolbar.mTvRight);           // edit mode
        Screens.screenshot(again, "delivery_ways_edit");
        for (int row : new int[]{2, 0}) {           // Bike courier, Courier
            tap(again.lv.getChildAt(row).findViewById(R.id.delete_handle));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            layout(again.lv);
        }
        click(again.mDKToolbar.mTvRight);           // save
        Screens.waitFor(() -> again.mDKToolbar.isRightTextEqualsTxt(R.string.Login_Apply_Modify));
        assertEquals("[\"Pickup\",\"Post\"]", delivery.get("setting").toString());
        CommonManageActivity last = Screens.launch(new Intent(app, CommonManageActivity.class).setAction("distribution.way"));
        assertEquals(2, last.lv.getAdapter().getCount());
        assertAtRightEnd(last, last.mDKToolbar.mTvRight);
    }

    /** The toolbar's right action is drawn at the right end of the phone's screen. */
    private static void assertAtRightEnd(android.app.Activity screen, View action) {
        Screens.screenshot(screen, screen.getClass().getSimpleName());
        int[] at = new int[2];
        action.getLocationInWindow(at);
        assertTrue(action.isShown() && action.getWidth() > 0 && at[0] > 540);
        assertEquals(1080, at[0] + action.getWidth());
    }

    /** A tap on the view's middle, given to its window as a finger's. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void printerFunctionsAndReturnControlAreSavedOnTheirPlugins() {
        JsonArray plugins = new JsonArray();
        JsonObject functions = plugin(184, "Printer functions", 1);
        functions.add("setting", new JsonObject());
        plugins.add(functions);
        JsonObject returns = plugin(178, "Return control", 2);
        returns.add("setting", new JsonObject());
        plugins.add(returns);
        company.add("plugins", plugins);
        syncPlugins();

        PrinterCustomFunctionActivity printer = Screens.launch(new Intent(app, PrinterCustomFunctionActivity.class));
        layout(printer.gmtvPrinterSetting);
        View row = findText(printer.gmtvPrinterSetting, app.getString(R.string.Print_verificationForCashier));
        ((View) row.getParent()).findViewById(R.id.switcher).performClick();
        click(printer.mDKToolbar.mTvRight);         // save
        Screens.waitFor(() -> functions.getAsJsonObject("setting").has("pay_order_show_doc"));
        assertEquals("1", functions.getAsJsonObject("setting").get("pay_order_show_doc").getAsString());
        assertEquals("0", functions.getAsJsonObject("setting").get("sync_mode").getAsString());

        ReturnControlActivity control = Screens.launch(new Intent(app, ReturnControlActivity.class));
        control.returnControl.setChecked(true);
        control.returnDays.setText("7");
        // Each field reads its caption above it, also once it holds a value
        Screens.screenshot(control, "return_control");
        assertTrue(shown(control, app.getString(R.string.setting_return_days)).getBottom() <= control.returnDays.getTop());
        shown(control, app.getString(R.string.setting_goods_warehouse_num));
        control.onSaveClick();
        Screens.waitFor(() -> returns.getAsJsonObject("setting").has("return_days"));
        assertEquals("1", returns.getAsJsonObject("setting").get("return_control").getAsString());
        assertEquals("7", returns.getAsJsonObject("setting").get("return_days").getAsString());
        assertEquals("-1", returns.getAsJsonObject("setting").get("goods_warehouse_num").getAsString());
    }

    @Test
    public void aReceiptTemplatesLinesAreSavedAndShownAgain() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        // 80 mm, then A5 (type 2), which sends its unset print rounds as the text null
        for (int type : new int[]{1, 2}) {
            Intent intent = new Intent(app, TemplateDetailActivity.class)
                    .putExtra("shop_id", shopId).putExtra("printer.type", type).putExtra("title", "Sales receipt");
            TemplateDetailActivity first = Screens.launch(intent);
            Screens.waitFor(() -> first.settingList.getAdapter() != null);
            assertAtRightEnd(first, first.mDKToolbar.mTvRight);
            first.etLine1.setText("Thank you");
            first.etLine2.setText("No returns after 7 days");
            first.onSaveClick(0);
            Screens.waitFor(first::isFinishing);
            // The stored template holds its own fields, not the request's
            JsonObject row = store.table("receipt_info").all().get(type - 1);
            assertEquals("Thank you", row.get("line1").getAsString());
            assertFalse(row.has("app_version") || row.has("api_time") || row.has("api_version") || row.has("lang"));

            TemplateDetailActivity again = Screens.launch(intent);
            Screens.waitFor(() -> again.settingList.getAdapter() != null);
            assertEquals("Thank you", again.etLine1.getText().toString());
            assertEquals("No returns after 7 days", again.etLine2.getText().toString());
        }
    }

    @Test
    public void aReceiptTemplateRecreatedBeforeItLoadedLoadsItAgain() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        Intent intent = new Intent(app, TemplateDetailActivity.class)
                .putExtra("shop_id", shopId).putExtra("printer.type", 2).putExtra("title", "Sales receipt");
        // What the screen saved when it was recreated (a rotation) before its template arrived
        android.os.Bundle saved = new android.os.Bundle();
        saved.putLong("shop_id", shopId);
        saved.putInt("printer.type", 2);
        saved.putString("title", "Sales receipt");
        saved.putString("jsonObj", net.zennelia.admin.util.GsonUtils.getInstance().beanToJson(null));
        TemplateDetailActivity detail = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup(saved).get();
        Screens.waitFor(() -> detail.settingList.getAdapter() != null);
        assertEquals("Sales receipt", detail.mDKToolbar.mTvTitle.getText().toString());
    }

    @Test
    public void aReceiptPaymentsChoiceIsSavedWithTheTemplateAndReopens() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        Intent intent = new Intent(app, TemplateDetailActivity.class)
                .putExtra("shop_id", shopId).putExtra("printer.type", 2).putExtra("title", "Sales receipt");
        TemplateDetailActivity detail = Screens.launch(intent);
        Screens.waitFor(() -> detail.settingList.getAdapter() != null);
        assertTrue(findText(detail.mFlowItem, app.getString(R.string.setting_flow_item_title)).isShown());
        detail.mFlowItem.performClick();
        FlowItemActivity flow = Screens.launch(Screens.nextStarted(detail));
        Screens.screenshot(flow, "FlowItemActivity");
        flow.mClickLayout1.performClick();
        ((android.widget.CompoundButton) flow.mCheckLayout.findViewById(R.id.switcher)).setChecked(true);
        flow.mDKToolbar.mTvRight.performClick();
        Screens.waitFor(flow::isFinishing);
        JsonObject row = store.table("receipt_info").first("shop_id", shopId);
        assertEquals("1", row.get("display_payment_type").getAsString());
        assertEquals("1", row.get("is_display_payment_time").getAsString());

        TemplateDetailActivity again = Screens.launch(intent);
        Screens.waitFor(() -> again.settingList.getAdapter() != null);
        again.mFlowItem.performClick();
        FlowItemActivity reopened = Screens.launch(Screens.nextStarted(again));
        assertTrue(reopened.mClickLayout1.findViewById(R.id.iv_color_right).isSelected());
        assertFalse(reopened.mClickLayout.findViewById(R.id.iv_color_right).isSelected());
        assertTrue(((android.widget.CompoundButton) reopened.mCheckLayout.findViewById(R.id.switcher)).isChecked());
    }

    @Test
    public void aCustomReceiptTemplatesColumnsShowTheirWidthsAndHandles() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        for (String[] type : new String[][]{{"standard", "Standard"}, {"custom", "Custom"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("printer_type", "110");
            row.addProperty("type", type[0]);
            row.addProperty("name", type[1]);
            store.table("template_type").insert(row);
        }
        // The template as the app saves it: two printed columns and one left out
        Zennelia.getInstance().user().setTemplateDetail(new ParamsBuilder().put("shop_id", shopId).put("printer_type", 2)
                .put("template_type", "standard")
                .put("products_row", "[{\"name\":\"Name\",\"param\":\"name\",\"size\":20,\"editable\":1,\"original_name\":\"Goods name\"},"
                        + "{\"name\":\"Qty\",\"param\":\"quantity\",\"size\":8,\"editable\":1,\"original_name\":\"Quantity\"}]")
                .put("unuse_products_row", "[{\"name\":\"Code\",\"param\":\"code\",\"size\":0,\"editable\":1,\"original_name\":\"Goods code\"}]")
                .build()).blockingFirst();
        TemplateDetailActivity detail = Screens.launch(new Intent(app, TemplateDetailActivity.class)
                .putExtra("shop_id", shopId).putExtra("printer.type", 2).putExtra("title", "Sales receipt"));
        Screens.waitFor(() -> detail.etTemplateType.getText().toString().endsWith("Standard"));
        detail.layoutTemplateType.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CustomTemplateActivity custom = Screens.launch(Screens.nextStarted(detail));
        Screens.screenshot(custom, "CustomTemplateActivity");
        assertEquals("31", custom.number.getText().toString());
        // titled, the free width read beside its caption
        assertEquals(app.getString(R.string.setting_custom_layout), custom.mDKToolbar.mTvTitle.getText().toString());
        TextView free = (TextView) ((android.view.ViewGroup) custom.number.getParent()).getChildAt(0);
        assertTrue(free.isShown() && app.getString(R.string.setting_custom_width_left).contentEquals(free.getText()) && free.getRight() <= custom.number.getLeft());
        // Each column reads its name, then its width beside it, and has a handle to drag it by; the divider reads only its caption
        for (int i : new int[]{0, 1, 3}) {
            View row = custom.list.getChildAt(i);
            TextView title = row.findViewById(R.id.et_title), width = row.findViewById(R.id.et_name);
            View handle = row.findViewById(R.id.drag_handle);
            assertTrue(title.isShown() && width.isShown() && width.getParent() == handle.getParent());
            assertTrue(handle.isShown() && handle.getWidth() > 0 && ((android.widget.ImageView) handle).getDrawable() != null);
            assertTrue(width.getLeft() >= ((View) title.getParent()).getRight() && handle.getLeft() >= width.getRight());
        }
        assertEquals(": 8", ((TextView) custom.list.getChildAt(1).findViewById(R.id.et_name)).getText().toString());
        // A column's width opens a dialog naming the width it may take: its own 8 and the 31 left
        custom.list.getChildAt(1).findViewById(R.id.et_name).performClick();
        AlertDialog width = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Width available: 39", ((TextView) width.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        width.dismiss();
        View divider = custom.list.getChildAt(2);
        assertEquals(View.GONE, divider.findViewById(R.id.root_layout).getVisibility());
        assertEquals(app.getString(R.string.Option_boardNoPrintList), ((TextView) divider.findViewById(R.id.tv_sub_title)).getText().toString());
        assertTrue(divider.getHeight() < custom.list.getChildAt(0).getHeight());
    }

    @Test
    public void flowTagsAreSavedOnTheFlowTagPluginNotTheOrderTags() {
        JsonArray plugins = new JsonArray();
        JsonObject orderTags = plugin(124, "Order tags", 1);
        JsonObject urgent = new JsonObject();
        urgent.addProperty("1", "Urgent");
        orderTags.add("setting", urgent);
        plugins.add(orderTags);
        JsonObject flowTags = plugin(182, "Flow tags", 2);
        JsonObject cash = new JsonObject();
        cash.addProperty("1", "Cash in");
        cash.addProperty("2", "Refund");
        flowTags.add("setting", cash);
        plugins.add(flowTags);
        company.add("plugins", plugins);
        syncPlugins();

        FlowTagSettingActivity screen = Screens.launch(new Intent(app, FlowTagSettingActivity.class));
        // Each tag's colour sits on its line, before the tag's name
        Screens.screenshot(screen, "flow_tags");
        assertEquals(app.getString(R.string.flow_tags_title), screen.mDKToolbar.mTvTitle.getText().toString());
        View tag = findText(screen.recyclerView, "Cash in"), colour = ((View) tag.getParent()).findViewById(R.id.icon);
        assertTrue(colour.getWidth() > 0 && colour.getRight() <= tag.getLeft());
        assertTrue(colour.getTop() < tag.getBottom() && tag.getTop() < colour.getBottom());
        flowTags.add("setting", new JsonObject());
        click(screen.mDKToolbar.mIvRight);          // save
        Screens.waitFor(screen::isFinishing);
        assertEquals("{\"1\":\"Cash in\",\"2\":\"Refund\"}", flowTags.get("setting").toString());
        assertEquals("{\"1\":\"Urgent\"}", orderTags.get("setting").toString());
    }

    @Test
    public void theReplenishmentToolsSwitchesAreSavedAndAnEndedTermOffersItAgain() {
        JsonArray plugins = new JsonArray();
        JsonObject tool = plugin(191, "Replenishment tool", 1);
        tool.add("setting", new JsonObject());
        plugins.add(tool);
        company.add("plugins", plugins);
        syncPlugins();
        long now = System.currentTimeMillis() / 1000;
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("plugins_id", 191);
        purchase.addProperty("ctime", now - 10 * 86400);
        purchase.addProperty("expire", now + 20 * 86400);
        store.table("plugin_purchase").insert(purchase);

        ReplenishmentToolActivity bought = Screens.launch(new Intent(app, ReplenishmentToolActivity.class));
        Screens.waitFor(() -> bought.currentFragment instanceof ReplenishmentToolRemainingTimeFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // titled by the tool's name as the app's other screens call it
        assertEquals("Replenisher", bought.mDKToolbar.mTvTitle.getText().toString());
        ((android.widget.CompoundButton) bought.currentFragment.requireView().findViewById(R.id.switch_order_print)).setChecked(true);
        bought.onBackPressed();
        Screens.waitFor(() -> tool.getAsJsonObject("setting").has("order_print"));
        assertEquals("1", tool.getAsJsonObject("setting").get("order_print").getAsString());
        assertEquals("0", tool.getAsJsonObject("setting").get("show_warehouse").getAsString());

        // The term ended a second ago: the tool offers itself again instead of showing 0 days left
        purchase.addProperty("expire", now - 1);
        ReplenishmentToolActivity ended = Screens.launch(new Intent(app, ReplenishmentToolActivity.class));
        Screens.waitFor(() -> ended.currentFragment != null);
        assertTrue(ended.currentFragment instanceof ReplenishmentToolRecommendFragment);
    }

    @Test
    public void theReplenisherBoughtFor30DaysReadsItsDaysUsedAndLeft() {
        login.plugin(191, new JsonObject(), 30);
        ReplenishmentToolActivity bought = Screens.launch(new Intent(app, ReplenishmentToolActivity.class));
        Screens.waitFor(() -> bought.currentFragment instanceof ReplenishmentToolRemainingTimeFragment);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.screenshot(bought, "replenisher_days");
        TextView days = bought.currentFragment.requireView().findViewById(R.id.remaining_days);
        assertEquals("0 days used, 30 days left", days.getText().toString());
    }

    @Test
    public void theStartUpHandsOutAPushAliasAndTagTheAppTakesAndTheCurrencies() {
        JsonObject euro = new JsonObject();
        euro.addProperty("code", "EUR");
        euro.addProperty("name", "Euro");
        euro.addProperty("symbol", "€");
        store.table("currency").insert(euro);
        JsonObject dollar = Json.pick(euro, "name");
        dollar.addProperty("code", "USD");
        dollar.addProperty("symbol", "$");
        store.table("currency").insert(dollar);
        StartupResponse startup = Zennelia.getInstance().user()
                .startup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build()).blockingFirst();
        assertTrue(udesk.sdk.demo.JPushUtil.isValidTagAndAlias(startup.getUserInfo().getJpushAlias()));
        assertTrue(udesk.sdk.demo.JPushUtil.isValidTagAndAlias(startup.getUserInfo().getJpushTag()));
        assertEquals(2, startup.getUserInfo().getCurrencyList().size());
        assertEquals("USD", startup.getUserInfo().getCurrencyList().get(1).getCode());
    }

    @Test
    public void clearingTheDataDeletesTheCompanysDocumentsAndFlowsOnly() {
        String[][] rows = {{"order", "1"}, {"order", "1"}, {"payment", "1"}, {"order", "999"}};
        for (String[] row : rows) {
            JsonObject stored = new JsonObject();
            stored.addProperty("company_id", "1".equals(row[1]) ? companyId : 999);
            store.table(row[0]).insert(stored);
        }
        DataCleanActivity screen = Screens.launch(new Intent(app, DataCleanActivity.class));
        screen.btnClean.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(1, store.table("order").size());
        assertEquals(999, store.table("order").all().get(0).get("company_id").getAsLong());
        assertEquals(0, store.table("payment").size());
    }

    @Test
    public void oldDataIsArchivedWithTheCodeSentToThePhone() {
        AutoDelOrdersActivity screen = Screens.launch(new Intent(app, AutoDelOrdersActivity.class)
                .putExtra("pageType", PageType.PAGE_DATA_ARCHIVING.getType()));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment detail = screen.getSupportFragmentManager().findFragmentById(R.id.fl_container1);
        View page = detail.requireView();
        ((android.widget.CompoundButton) page.findViewById(R.id.cb_goods_info)).setChecked(true);
        ((android.widget.CompoundButton) page.findViewById(R.id.cb_confirm_detail)).setChecked(true);
        // The detail's start button lies on the phone's screen under the flow above it
        Screens.screenshot(screen, "data_archive");
        int[] at = new int[2];
        page.findViewById(R.id.btn_confirm).getLocationInWindow(at);
        assertTrue(page.findViewById(R.id.btn_confirm).getHeight() > 0 && at[1] + page.findViewById(R.id.btn_confirm).getHeight() <= 1920);
        page.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        net.zennelia.admin.module.setting.fragment.DataArchivingWarningDialogFragment warning =
                (net.zennelia.admin.module.setting.fragment.DataArchivingWarningDialogFragment) detail.getChildFragmentManager().getFragments().get(0);
        warning.confirmButton.performClick();
        Screens.waitFor(() -> backend.AccountApi.lastCaptcha(store, "+1-5550100") != null);

        android.app.Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_verify_num)).setText(backend.AccountApi.lastCaptcha(store, "+1-5550100"));
        verify.findViewById(R.id.btn_confirm).performClick();
        Screens.waitFor(() -> company.has("is_archive") && "1".equals(company.get("is_archive").getAsString()));
        JsonObject task = store.table("archive_task").all().get(0);
        assertEquals("1", task.get("save_goods").getAsString());
        assertEquals(companyId, task.get("company_id").getAsLong());
    }

    @Test
    public void aRenamedCategoryTabIsKeptAsItsAlias() {
        Intent intent = new Intent(app, CategoryManagementActivity.class)
                .setAction("net.zennelia.admin.goods_category_management");
        CategoryManagementActivity screen = Screens.launch(intent);
        // The first load is posted 100 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        screen.tabs.getChildAt(1).performClick();   // the brand tab: the first one's name can't be changed
        click(screen.mDKToolbar.mTvRight);          // edit mode
        assertTrue(screen.etName.isEnabled());
        screen.etName.setText("Styles");
        click(screen.mDKToolbar.mTvRight);          // save
        Screens.waitFor(() -> store.table("attr_alias").size() == 1);
        assertEquals("Styles", store.table("attr_alias").all().get(0).get("alias").getAsString());
        assertEquals("goods.brand", store.table("attr_alias").all().get(0).get("attr").getAsString());
        Screens.waitFor(() -> DataManager.getInstance().getAliases().stream().anyMatch(alias -> "Styles".equals(alias.get("alias"))));
    }

    @Test
    public void aReplenishmentToolPackageIsOrderedUnpaidAndEndsOnATitledSuccessScreenOncePaidEachTime() {
        JsonObject year = new JsonObject();
        year.addProperty("name", "One year");
        year.addProperty("price", "99");
        store.table("buhuobao_package").insert(year);
        ActivityController<ReplenishmentToolOnlinePayActivity> pay = orderReplenisherPackage();
        JsonObject order = store.table("pay_order").all().get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("buhuobao", order.get("kind").getAsString());
        assertEquals(0, store.table("plugin_purchase").size());
        // What WeChat's entry screen (WXPayEntryActivity) posts when WeChat answers the payment as paid
        RxBus.getDefault().post(new WXPayEvent(0, null));
        Screens.waitFor(pay.get()::isFinishing);
        ReplenishmentToolOnlinePaySuccessActivity done = Screens.launch(Screens.nextStarted(pay.get()));
        Screens.screenshot(done, "replenisher_paid");
        View title = findText(done.getWindow().getDecorView(), "Purchase complete");
        assertTrue(title != null && title.isShown());
        // Done, and the finished pay screen ends as Android ends it; a second package paid opens one success screen
        done.btnGo.performClick();
        pay.pause().stop().destroy();
        ActivityController<ReplenishmentToolOnlinePayActivity> second = orderReplenisherPackage();
        RxBus.getDefault().post(new WXPayEvent(0, null));
        Screens.waitFor(second.get()::isFinishing);
        int successScreens = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            successScreens += ReplenishmentToolOnlinePaySuccessActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, successScreens);
    }

    /** Opens the pay screen with what the tool's web page hands over for the package picked, and buys it: an order is stored. */
    private ActivityController<ReplenishmentToolOnlinePayActivity> orderReplenisherPackage() {
        int orders = store.table("pay_order").size();
        ActivityController<ReplenishmentToolOnlinePayActivity> pay = Robolectric.buildActivity(ReplenishmentToolOnlinePayActivity.class,
                new Intent(app, ReplenishmentToolOnlinePayActivity.class)
                        .setAction("buy.market").putExtra("json", "{\"goods_id\":\"1\",\"name\":\"One year\",\"price\":99}")).setup();
        pay.get().onConfirm();
        Screens.waitFor(() -> store.table("pay_order").size() == orders + 1);
        return pay;
    }

    /** AndroidUtil.isFastDoubleClick drops a tap within 800 ms of the previous one (in any screen). */
    private static void pastDoubleTap() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
