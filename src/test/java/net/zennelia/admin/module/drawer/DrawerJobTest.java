package net.zennelia.admin.module.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerFragment;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.DrawerUserSetting;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** Filtering the goods list with the side drawer of the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerJobTest {
    private Application app;
    private LoggedIn login;
    private long companyId;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        login = LoggedIn.company("North", 1);
        companyId = login.companyId;
    }

    /** The goods list's drawer offers the seasons, as the drawer settings store them. */
    private void seasons() {
        JsonArray options = new JsonArray();
        for (String season : new String[]{"Spring", "Summer"}) {
            JsonObject option = new JsonObject();
            option.addProperty("optionKey", season.toLowerCase());
            option.addProperty("optionName", season);
            options.add(option);
        }
        storedGoodsGroup(TestApp.store(), "season", "Season", 1, options);
    }

    /** A group of the goods list's drawer, as the drawer settings store it. */
    private void storedGoodsGroup(Store store, String selectKey, String selectName, int selectSort, JsonArray options) {
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        group.addProperty("bi_key", SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
        group.addProperty("selectKey", selectKey);
        group.addProperty("selectName", selectName);
        group.addProperty("selectSort", selectSort);
        group.addProperty("selectType", 3);
        group.add("options", options);
        store.table("drawer_filter").insert(group);
    }

    /** The customers list's drawer group of the customer state (options as JSON), as the drawer settings store it. */
    private void storedCustomerStateGroup(Store store, String options) {
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        group.addProperty("bi_key", SceneProtocol.CLIENT_LIST.getBiKey());
        // the app's own group (MainHelper decides the batch buttons from it)
        group.addProperty("selectKey", "client_status");
        group.addProperty("selectName", "State");
        group.addProperty("selectType", 3);
        group.add("options", com.google.gson.JsonParser.parseString(options));
        store.table("drawer_filter").insert(group);
    }

    /**
     * The drawer slides in and out in computeScroll, which each drawn frame calls; Robolectric draws
     * no frames, so the test moves the clock on and calls it as a frame would.
     */
    private static void settled(MainActivity main, BooleanSupplier condition) {
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getDrawerLayout().computeScroll();
            return condition.getAsBoolean();
        });
    }

    private static View row(MainActivity main, int position) {
        Screens.screenshot(main, "drawer");
        RecyclerView.ViewHolder holder = main.drawerRV.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    @Test
    public void choosingAnOptionInTheDrawerFiltersTheGoods() {
        seasons();
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() > 0);
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // The group opens on a tap; a search row leads its options
        row(main, 0).performClick();
        Screens.waitFor(() -> main.drawerRV.getAdapter().getItemCount() == 4);
        row(main, 2).findViewById(R.id.layout_item).performClick();
        String biKey = SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey();
        assertEquals(List.of("spring"), DrawerDataHandle.getParams(biKey).get("season").getOptions());
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertTrue(main.getShowTitle().contains("Spring"));
    }

    @Test
    public void aPresetDeletedRightAfterItWasAppliedStaysDeleted() {
        String biKey = SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey();
        // Two presets kept from earlier
        DrawerDataHandle.saveUserSettingParams(biKey, new DrawerUserSetting(new HashMap<>(), "Spring goods", "0", 1L));
        DrawerDataHandle.saveUserSettingParams(biKey, new DrawerUserSetting(new HashMap<>(), "Summer goods", "0", 2L));
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null);
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        RecyclerView presets = main.resetChooseLayout.recyclerView;
        Screens.screenshot(main, "drawer_presets");
        View spring = presets.findViewHolderForAdapterPosition(0).itemView;
        spring.findViewById(R.id.tv_content).performClick();
        spring.findViewById(R.id.img_delete).performClick();

        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        Screens.screenshot(main, "drawer_presets_reopened");
        assertEquals(1, presets.getAdapter().getItemCount());
        assertEquals("Summer goods", ((TextView) presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The names the customer list shows, top to bottom. */
    private static String shown(CustomerFragment customers) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < customers.list.getChildCount(); i++) {
            TextView name = customers.list.getChildAt(i).findViewById(R.id.name);
            shown.append(name == null ? "" : name.getText() + " ");
        }
        return shown.toString().trim();
    }

    /** How many drawn rows show the stopped mark with a size. */
    private static long marked(CustomerFragment customers) {
        return java.util.stream.IntStream.range(0, customers.list.getChildCount()).<View>mapToObj(i -> customers.list.getChildAt(i).findViewById(R.id.img_disable))
                .filter(mark -> mark != null && mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0).count();
    }

    /** Opens the drawer, taps an option row of its first group and closes it again. */
    private static void choose(MainActivity main, int option) {
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        if (main.drawerRV.getAdapter().getItemCount() < 4) {
            row(main, 0).performClick();
        }
        settled(main, () -> main.drawerRV.findViewHolderForAdapterPosition(option) != null);
        row(main, option).findViewById(R.id.layout_item).performClick();
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void inUseAndStoppedInTheCustomersDrawerListThoseCustomersAndStartTheirBatch() {
        Store store = TestApp.store();
        storedCustomerStateGroup(store, "[{\"optionKey\":\"disable=0\",\"optionName\":\"In use\"},{\"optionKey\":\"disable=1\",\"optionName\":\"Stopped\"}]");
        JsonObject ann = null;
        for (String name : new String[]{"Ann", "Bob (stopped)", "Cy", "Di (stopped)", "Eve", "Flo", "Gus (stopped)"}) {
            JsonObject customer = new JsonObject();
            customer.addProperty("company_id", companyId);
            customer.addProperty("type", "1");
            customer.addProperty("name", name);
            customer.addProperty("disable", name.contains("stopped") ? "1" : "0");
            store.table("customer").insert(customer);
            ann = ann == null ? customer : ann;
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(1);
        CustomerFragment customers = (CustomerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerFragment).findFirst().get();
        // the list's rows: the sort's header and a row a customer
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() == 8);
        choose(main, 3);
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() == 4);
        assertEquals("Gus (stopped) Di (stopped) Bob (stopped)", shown(customers));
        // each stopped row shows the stopped mark, drawn at a size; rows in use show none
        Screens.screenshot(main, "customers_stopped");
        assertEquals(3, marked(customers));
        choose(main, 2);
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() == 5 && shown(customers).equals("Flo Eve Cy Ann"));
        Screens.screenshot(main, "customers_in_use");
        assertEquals(0, marked(customers));

        // The batch of the customers in use stops them (or edits them)
        customers.btnMultiSelect.performClick();
        assertTrue(customers.btnEdit.isShown());
        assertEquals(app.getString(R.string.Product_stopUse), customers.btnDisabled.getText().toString());
        customers.list.getChildAt(2).performClick();
        customers.list.getChildAt(3).performClick();
        customers.list.getChildAt(4).performClick();
        // the rows stay on the screen above the batch's buttons; the chosen row shows its mark, with no placeholder text
        Screens.screenshot(main, "customers_batch");
        assertTrue(customers.list.getHeight() > 0 && customers.list.getChildCount() == 5);
        int[] list = new int[2], bar = new int[2];
        customers.list.getLocationOnScreen(list);
        customers.multiEditLayout.getLocationOnScreen(bar);
        // the list ends where the bar starts, and scrolled to its end its last row shows whole above it
        customers.list.scrollBy(0, 1000);
        assertTrue(list[1] + customers.list.getHeight() <= bar[1] && customers.list.getChildAt(4).getBottom() <= customers.list.getHeight());
        // the batch's labels a line each, whole, in a low bar
        assertTrue(customers.multiEditLayout.getHeight() <= 150 && customers.btnDisabled.getLineCount() == 1 && customers.btnDisabled.getLayout().getEllipsisCount(0) == 0);
        android.widget.RadioButton mark = customers.list.getChildAt(4).findViewById(R.id.radio);
        assertTrue(mark.isShown() && mark.isChecked() && mark.getText().length() == 0);
        // tapped again until the confirmation shows (a tap within 500 ms of the last one is dropped)
        Screens.waitFor(() -> customers.btnDisabled.performClick() && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // the question counts the picked rows
        assertEquals("Set 3 clients to inactive?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject stopped = ann;
        Screens.waitFor(() -> "1".equals(stopped.get("disable").getAsString()));
        assertEquals("1", store.table("customer").all().get(4).get("disable").getAsString());
        assertEquals("0", store.table("customer").all().get(5).get("disable").getAsString());
    }

    /** Opens the drawer, opens its group at the position (all groups shut), taps the option shown by that name and closes it. */
    private static void pick(MainActivity main, int group, String option) {
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        row(main, group).performClick();
        settled(main, () -> optionRow(main, option) != null);
        optionRow(main, option).findViewById(R.id.layout_item).performClick();
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    private static View optionRow(MainActivity main, String option) {
        Screens.screenshot(main, "drawer");
        for (int i = 0; i < main.drawerRV.getChildCount(); i++) {
            TextView name = main.drawerRV.getChildAt(i).findViewById(R.id.name);
            if (name != null && name.isShown() && option.contentEquals(name.getText())) {
                return main.drawerRV.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts a list shows, top to bottom. */
    private static String shownIn(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), shown);
        }
        return shown.toString();
    }

    /** The row of the list that shows the text. */
    private static View childShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            texts(list.getChildAt(i), shown);
            if (shown.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static JsonObject stored(String table, JsonObject row, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], Json.GSON.toJsonTree(fields[i + 1]));
        }
        return TestApp.store().table(table).insert(row);
    }

    @Test
    public void aNewCompanysDrawersOfferItsShopsTypesStatesAndStockWarning() {
        Store store = TestApp.store();
        long north = Json.number(store.table("shop").first("company_id", companyId), "id", 0);
        long harbour = Json.number(stored("shop", new JsonObject(), "company_id", companyId, "name", "Harbour"), "id", 0);
        for (String name : new String[]{"Ann", "Bob"}) {
            stored("customer", new JsonObject(), "company_id", companyId, "type", "1", "name", name, "disable", "Bob".equals(name) ? "1" : "0");
        }
        JsonObject warning = JsonParser.parseString("{\"" + north + "\":{\"goods_cordon\":5,\"sku_cordon\":0,\"operation\":\"1\"}}").getAsJsonObject();
        stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "A-1", "name", "Coat", "disable", "0", "stock", 20);
        JsonObject hat = stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "B-1", "name", "Hat", "disable", "1", "stock", 20);
        stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "C-1", "name", "Scarf", "disable", "0", "stock", 2, "stock_warn_list", warning);
        // A sale and a return in each shop, each paid into the shop's till
        long now = System.currentTimeMillis() / 1000;
        for (long shop : new long[]{north, harbour}) {
            String at = shop == north ? "N" : "H";
            for (int type : new int[]{1, 3}) {
                stored("order", new JsonObject(), "company_id", companyId, "number", at + type, "type", type, "client_type", 1, "client_name", "Ann",
                        "shop_id", shop, "ctime", now, "total_price", "10", "paid_price", "0", "shipping_status", 0, "goods", new JsonArray());
            }
            stored("payment", new JsonObject(), "company_id", companyId, "number", at + "9", "price", "10", "payment_name", at + "-till", "client_name", "Ann",
                    "pay_channel", "order_pay", "shop_id", shop, "ctime", now, "show", 1);
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);

        // The goods: the stopped ones, enabled by the batch; then the in-use ones under their warning line
        main.pages.setCurrentItem(0);
        GoodsFragment goods = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsFragment).findFirst().get();
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() == 2 && shownIn(goods.list).contains("C-1"));
        pick(main, 0, "Stopped");
        Screens.waitFor(() -> !shownIn(goods.list).contains("A-1") && !shownIn(goods.list).contains("C-1") && shownIn(goods.list).contains("B-1"));
        goods.btnMultiSelect.performClick();
        assertEquals(app.getString(R.string.Product_stateUse), goods.btnDisabled.getText().toString());
        Screens.waitFor(() -> childShowing(goods.list, "B-1") != null);
        childShowing(goods.list, "B-1").performClick();
        Screens.waitFor(() -> goods.btnDisabled.performClick() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog enable = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) enable.findViewById(android.R.id.message)).getText().toString().contains(app.getString(R.string.Product_stateUse)));
        enable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "0".equals(Json.string(hat, "disable", "")));
        pick(main, 0, "In use");
        pick(main, 1, "Stock warning");
        Screens.waitFor(() -> shownIn(goods.list).contains("C-1") && !shownIn(goods.list).contains("A-1") && !shownIn(goods.list).contains("B-1"));

        // The stopped customers, enabled by the batch
        main.pages.setCurrentItem(1);
        CustomerFragment customers = (CustomerFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomerFragment).findFirst().get();
        Screens.waitFor(() -> customers.list.getAdapter() != null && shown(customers).equals("Bob Ann"));
        pick(main, 0, "Stopped");
        Screens.waitFor(() -> shown(customers).equals("Bob"));
        customers.btnMultiSelect.performClick();
        assertEquals(app.getString(R.string.Product_stateUse), customers.btnDisabled.getText().toString());
        childShowing(customers.list, "Bob").performClick();
        Screens.waitFor(() -> customers.btnDisabled.performClick() && ShadowDialog.getLatestDialog() != enable && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog activate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set 1 clients to active?", ((TextView) activate.findViewById(android.R.id.message)).getText().toString());
        activate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "0".equals(Json.string(store.table("customer").first("name", "Bob"), "disable", "")));

        // The documents of a shop, then of a type; the flows of a shop
        main.pages.setCurrentItem(2);
        net.zennelia.admin.module.finance.FinanceFragment finance = (net.zennelia.admin.module.finance.FinanceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.finance.FinanceFragment).findFirst().get();
        net.zennelia.admin.module.finance.order.OrderFragment documents = (net.zennelia.admin.module.finance.order.OrderFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.finance.order.OrderFragment).findFirst().get();
        Screens.waitFor(() -> documents.recyclerView.getAdapter() != null && shownIn(documents.recyclerView).contains("N1") && shownIn(documents.recyclerView).contains("H3"));
        pick(main, 0, "Harbour");
        Screens.waitFor(() -> !shownIn(documents.recyclerView).contains("N1") && shownIn(documents.recyclerView).contains("H1") && shownIn(documents.recyclerView).contains("H3"));
        pick(main, 1, "Return");
        Screens.waitFor(() -> !shownIn(documents.recyclerView).contains("H1") && !shownIn(documents.recyclerView).contains("N3") && shownIn(documents.recyclerView).contains("H3"));
        finance.pages.setCurrentItem(1);
        net.zennelia.admin.module.finance.flow.FlowFragment flows = (net.zennelia.admin.module.finance.flow.FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.finance.flow.FlowFragment).findFirst().get();
        Screens.waitFor(() -> flows.recyclerView.getAdapter() != null && shownIn(flows.recyclerView).contains("N-till") && shownIn(flows.recyclerView).contains("H-till"));
        pick(main, 0, "Harbour");
        Screens.waitFor(() -> !shownIn(flows.recyclerView).contains("N-till") && shownIn(flows.recyclerView).contains("H-till"));
    }

    /** The headers of the drawer's groups, top to bottom (all shut). */
    private static List<String> headers(MainActivity main) {
        Screens.screenshot(main, "drawer_headers");
        List<String> headers = new java.util.ArrayList<>();
        for (int i = 0; i < main.drawerRV.getChildCount(); i++) {
            TextView title = main.drawerRV.getChildAt(i).findViewById(R.id.title);
            headers.add(title == null ? "" : title.getText().toString());
        }
        return headers;
    }

    @Test
    public void eachGroupOfTheGoodsAndCustomersDrawersIsHeadedByItsName() {
        stored("attr", new JsonObject(), "company_id", companyId, "type", "category", "name", "Coats");
        stored("attr", new JsonObject(), "company_id", companyId, "type", "brand", "name", "Northwind");
        stored("customer", new JsonObject(), "company_id", companyId, "type", "1", "name", "Ann", "vip", "1");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(0);
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() == 4);
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // with nothing chosen yet, each header names its group (the texts that the Flutter side hands over)
        assertEquals(List.of("Goods status: none chosen", "Stock: none chosen", "Category: none chosen", "Brand: none chosen"), headers(main));
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        main.pages.setCurrentItem(1);
        Screens.waitFor(() -> main.drawerRV.getAdapter().getItemCount() == 2);
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertEquals(List.of("State: none chosen", "Level: none chosen"), headers(main));
    }

    @Test
    public void theGoodsDrawersTabsOfTheStockPluginEachShowTheirWholeName() {
        MainActivity main = goodsPageOfTheStockPlugin();
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START) && main.drawerTabLayout.isShown());
        Screens.screenshot(main, "drawer_goods_tabs");
        // Stock, Pre-sold, Booked, Receiving, Shipping: each on one line, not broken or cut short
        for (int i = 0; i < 5; i++) {
            View tab = main.drawerTabLayout.getTabAt(i).view;
            TextView name = (TextView) java.util.stream.IntStream.range(0, ((android.view.ViewGroup) tab).getChildCount())
                    .mapToObj(((android.view.ViewGroup) tab)::getChildAt).filter(v -> v instanceof TextView).findFirst().get();
            assertTrue(name.getText() + "", name.getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0);
        }
    }

    /** The goods page, its drawer's five tabs shown: the stock plugin with pre-sale and booking documents on. */
    private MainActivity goodsPageOfTheStockPlugin() {
        JsonObject setting = new JsonObject();
        setting.addProperty("pre_sell_doc", 1);
        setting.addProperty("pre_buy_doc", 1);
        login.plugin(211, setting);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(0);
        Screens.waitFor(() -> main.drawerTabLayout.getTabCount() == 5);
        return main;
    }

    /**
     * A document of the type and side with a line a goods (number, quantity, pieces shipped or received), as the stand-in
     * keeps them; a line names the stored goods of its number, if any.
     */
    private void document(int type, int clientType, String number, Object... lines) {
        JsonArray goods = new JsonArray();
        for (int i = 0; i < lines.length; i += 3) {
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", TestApp.store().table("goods").where("item_ref", lines[i]).stream().findFirst()
                    .map(stored -> stored.get("id").getAsString()).orElse(String.valueOf(lines[i].hashCode() & 0xffff)));
            line.addProperty("item_ref", (String) lines[i]);
            line.addProperty("quantity", String.valueOf(lines[i + 1]));
            line.addProperty("shipped_num", String.valueOf(lines[i + 2]));
            goods.add(line);
        }
        stored("order", new JsonObject(), "company_id", companyId, "type", type, "client_type", clientType, "number", number,
                "ctime", System.currentTimeMillis() / 1000, "goods", goods);
    }

    /** The texts of the goods list of the goods page, top to bottom. */
    private static String goodsShown(MainActivity main, String action) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.reservation.BaseReservationFragment && f.isResumed()
                        && action.equals(((net.zennelia.admin.module.reservation.BaseReservationFragment<?>) f).getAction()))
                .map(f -> {
                    android.widget.ListView list = ((net.zennelia.admin.module.reservation.BaseReservationFragment<?>) f).list;
                    StringBuilder shown = new StringBuilder();
                    for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
                        texts(list.getChildAt(i), shown);
                    }
                    return shown.toString();
                }).findFirst().orElse("");
    }

    @Test
    public void eachDocumentTabOfTheGoodsDrawerListsItsGoodsAndTheAppStartsAgainOnIt() {
        document(6, 1, "PS-71", "ZS-01", 4, 1, "ZS-02", 2, 0);
        document(6, 2, "BK-72", "ZS-03", 6, 0);
        document(2, 2, "PU-73", "ZS-04", 10, 3);
        document(1, 1, "SA-74", "ZS-05", 8, 2, "ZS-06", 3, 3);
        MainActivity main = goodsPageOfTheStockPlugin();
        // Pre-sold, Booked, Receiving, Shipping: each the goods of its documents with done, left and ordered (or stock)
        String[] actions = {"pre.sell.manage", "pre.buy.manage", "part.receiving.manage", "part.shipping.manage"};
        String[] rows = {"ZS-01|1|3|4|", "ZS-03|0|6|6|", "ZS-04|3|7|0|", "ZS-05|2|6|0|"};
        for (int i = 0; i < 4; i++) {
            main.showDrawerMenu();
            settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
            main.drawerTabLayout.getTabAt(i + 1).select();
            // the tab's own group
            settled(main, () -> main.drawerRV.getChildCount() == 1);
            assertEquals(List.of("Any state"), headers(main));
            main.showDrawerMenu();
            settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
            String action = actions[i], row = rows[i];
            Screens.waitFor(() -> goodsShown(main, action).contains(row));
        }
        Screens.screenshot(main, "goods_tab_shipping");
        // the finished line leaves on Not finished, which the header names; Any state shows it again
        assertTrue(goodsShown(main, "part.shipping.manage").contains("ZS-06"));
        pick(main, 0, "Not finished");
        Screens.waitFor(() -> !goodsShown(main, "part.shipping.manage").contains("ZS-06"));
        assertTrue(goodsShown(main, "part.shipping.manage").contains(rows[3]));
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertEquals(List.of("Not finished"), headers(main));
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        pick(main, 0, "Any state");
        Screens.waitFor(() -> goodsShown(main, "part.shipping.manage").contains("ZS-06"));
        // The next start opens on the Shipping tab again
        MainActivity again = Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> goodsShown(again, "part.shipping.manage").contains(rows[3]));
    }

    @Test
    public void aGoodsOfTheReceivingTabOpensTheReceivingDetail() {
        document(2, 2, "PU-73", "ZS-04", 10, 3);
        MainActivity main = goodsPageOfTheStockPlugin();
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        main.drawerTabLayout.getTabAt(3).select();
        settled(main, () -> main.drawerRV.getChildCount() == 1);
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        Screens.waitFor(() -> goodsShown(main, "part.receiving.manage").contains("ZS-04"));
        android.widget.ListView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.reservation.ReceiveManageFragment && f.isResumed())
                .map(f -> ((net.zennelia.admin.module.reservation.BaseReservationFragment<?>) f).list).findFirst().get();
        list.performItemClick(null, 1, 0);
        Intent next = Screens.nextStarted(main);
        assertEquals(net.zennelia.admin.module.reservation.ReceiveGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("part.receiving.manage", next.getAction());
    }

    @Test
    public void thePreSoldTabsStockHeaderTotalsItsGoodsStock() {
        stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "ZP-01", "name", "Coat", "disable", "0", "stock", 11);
        stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "ZP-02", "name", "Hat", "disable", "0", "stock", 6);
        document(6, 1, "PS-91", "ZP-01", 4, 1, "ZP-02", 2, 0);
        MainActivity main = goodsPageOfTheStockPlugin();
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        main.drawerTabLayout.getTabAt(1).select();
        settled(main, () -> main.drawerRV.getChildCount() == 1);
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // the rows read their stock, 11 and 6, and the header's Stock their 17
        Screens.waitFor(() -> goodsShown(main, "pre.sell.manage").contains("ZP-01|1|3|4|11|") && goodsShown(main, "pre.sell.manage").contains("ZP-02|0|2|2|6|"));
        net.zennelia.admin.module.reservation.BaseReservationFragment<?> tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.reservation.BaseReservationFragment && f.isResumed())
                .map(f -> (net.zennelia.admin.module.reservation.BaseReservationFragment<?>) f).findFirst().get();
        Screens.screenshot(main, "pre_sold_stock");
        assertEquals("17", tab.getHolder().tvHeadStock.getText().toString());
    }

    @Test
    public void aNewCompanysDrawersOfferItsCategoriesBrandsAndLevels() {
        // 21 categories as the category page keeps them (a group of more than 20 gets a search), two brands
        String coats = null, dresses = null;
        for (int i = 0; i < 21; i++) {
            String name = i == 0 ? "Coats" : i == 1 ? "Dresses" : "Line " + i;
            String id = stored("attr", new JsonObject(), "company_id", companyId, "type", "category", "name", name, "sort_order", i).get("id").getAsString();
            coats = i == 0 ? id : coats;
            dresses = i == 1 ? id : dresses;
        }
        String north = stored("attr", new JsonObject(), "company_id", companyId, "type", "brand", "name", "Northwind").get("id").getAsString();
        String south = stored("attr", new JsonObject(), "company_id", companyId, "type", "brand", "name", "Southpeak").get("id").getAsString();
        String[][] goodsRows = {{"A-1", coats, north}, {"A-2", coats, south}, {"B-1", dresses, north}};
        for (String[] one : goodsRows) {
            stored("goods", new JsonObject(), "company_id", companyId, "item_ref", one[0], "name", "Goods " + one[0], "cat_id", one[1], "brand_id", one[2], "disable", "0", "stock", 0);
        }
        for (String name : new String[]{"Ann", "Bob", "Cy", "Di"}) {
            stored("customer", new JsonObject(), "company_id", companyId, "type", "1", "name", name, "vip", "Bob".equals(name) || "Di".equals(name) ? "2" : "1");
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(0);
        GoodsFragment goods = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsFragment).findFirst().get();
        // state, stock warning, category, brand
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() == 4 && shownIn(goods.list).contains("B-1"));

        // The category's search finds Dresses by a part of its name
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        row(main, 2).performClick();
        settled(main, () -> main.drawerRV.findViewHolderForAdapterPosition(3) != null);
        row(main, 3).findViewById(R.id.item_search).performClick();
        DrawerSearchActivity searching = Screens.launch(Screens.nextStarted(main));
        searching.etSearch.setText("ress");
        Screens.waitFor(() -> searching.list.getAdapter().getItemCount() == 1 && searching.list.getChildCount() == 1);
        TextView found = searching.list.getChildAt(0).findViewById(R.id.text);
        assertEquals("Dresses", found.getText().toString());
        found.performClick();
        // the group's title names the category found
        settled(main, () -> main.drawerRV.findViewHolderForAdapterPosition(2) != null
                && "Dresses".contentEquals(((TextView) main.drawerRV.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getText()));
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        Screens.waitFor(() -> shownIn(goods.list).contains("B-1") && !shownIn(goods.list).contains("A-1"));
        // Each category and each brand narrows the list
        pick(main, 2, "Coats");
        Screens.waitFor(() -> shownIn(goods.list).contains("A-1") && shownIn(goods.list).contains("A-2") && !shownIn(goods.list).contains("B-1"));
        pick(main, 3, "Northwind");
        Screens.waitFor(() -> shownIn(goods.list).contains("A-1") && !shownIn(goods.list).contains("A-2"));
        pick(main, 3, "Southpeak");
        Screens.waitFor(() -> shownIn(goods.list).contains("A-2") && !shownIn(goods.list).contains("A-1"));

        // The customers of a level
        main.pages.setCurrentItem(1);
        CustomerFragment customers = (CustomerFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomerFragment).findFirst().get();
        Screens.waitFor(() -> customers.list.getAdapter() != null && shown(customers).equals("Di Cy Bob Ann"));
        pick(main, 1, "B");
        Screens.waitFor(() -> shown(customers).equals("Di Bob"));
    }

    @Test
    public void selectAllUnderStoppedEnablesExactlyTheStoppedGoods() {
        JsonObject[] goods = new JsonObject[5];
        for (int i = 0; i < 5; i++) {
            goods[i] = stored("goods", new JsonObject(), "company_id", companyId, "item_ref", "G-" + i, "name", "Shirt " + i, "disable", i % 2 == 1 ? "1" : "0", "stock", 0);
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(0);
        GoodsFragment list = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GoodsFragment).findFirst().get();
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() == 2 && shownIn(list.list).contains("G-4"));
        pick(main, 0, "Stopped");
        Screens.waitFor(() -> !shownIn(list.list).contains("G-0") && shownIn(list.list).contains("G-1") && shownIn(list.list).contains("G-3"));
        // The batch's select-all box, then enable
        list.btnMultiSelect.performClick();
        assertTrue(list.checkBox.isShown());
        list.checkBox.performClick();
        Screens.waitFor(() -> list.btnDisabled.performClick() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog enable = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // the question counts the two listed goods, which the stand-in finds for the same filter
        assertEquals(app.getString(R.string.format_goods_modify, 2, app.getString(R.string.Product_stateUse)),
                ((TextView) enable.findViewById(android.R.id.message)).getText().toString());
        enable.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "0".equals(Json.string(goods[1], "disable", "")) && "0".equals(Json.string(goods[3], "disable", "")));
    }

    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void aCategoryFoundByTheSearchOfALongGroupNarrowsTheGoods() {
        Store store = TestApp.store();
        seasons();
        // 22 categories as the category settings store them; a group of more than 20 gets a search
        JsonArray options = new JsonArray();
        java.util.Map<String, String> ids = new HashMap<>();
        String[] names = {"Coats", "Dresses", "Dress shirts", "Denim", "Hats", "Scarves", "Socks", "Shoes", "Boots", "Belts", "Bags",
                "Gloves", "Skirts", "Shorts", "Suits", "Vests", "Tees", "Polos", "Hoodies", "Knits", "Jeans", "Caps"};
        for (String name : names) {
            JsonObject category = new JsonObject();
            category.addProperty("company_id", companyId);
            category.addProperty("type", "category");
            category.addProperty("name", name);
            store.table("attr").insert(category);
            ids.put(name, category.get("id").getAsString());
            JsonObject option = new JsonObject();
            option.addProperty("optionKey", category.get("id").getAsString());
            option.addProperty("optionName", name);
            options.add(option);
        }
        storedGoodsGroup(store, "cat_id", "Category", 2, options);
        String[][] goods = {{"C-1", "Wool coat", "Coats"}, {"D-1", "Red dress", "Dresses"}, {"D-2", "Long dress", "Dresses"}, {"S-1", "Oxford", "Dress shirts"}};
        for (String[] one : goods) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("item_ref", one[0]);
            row.addProperty("name", one[1]);
            row.addProperty("cat_id", ids.get(one[2]));
            row.addProperty("disable", "0");
            row.addProperty("stock", 0);
            store.table("goods").insert(row);
        }
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        // the first start opens the More tab; the goods are the first
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(0);
        net.zennelia.admin.module.goods.GoodsFragment list = (net.zennelia.admin.module.goods.GoodsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.zennelia.admin.module.goods.GoodsFragment).findFirst().get();
        Screens.waitFor(() -> list.list.getAdapter() != null && shownIn(list.list).contains("C-1") && shownIn(list.list).contains("S-1"));
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() == 2);
        main.showDrawerMenu();
        settled(main, () -> main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        // the category group opens on a tap, its search row first
        row(main, 1).performClick();
        settled(main, () -> main.drawerRV.findViewHolderForAdapterPosition(2) != null);
        Screens.screenshot(main, "drawer_long_group");
        View search = row(main, 2).findViewById(R.id.item_search);
        assertTrue(search.isShown() && search.getWidth() > 0);
        search.performClick();
        Intent next = Screens.nextStarted(main);
        assertEquals(DrawerSearchActivity.class.getName(), next.getComponent().getClassName());
        DrawerSearchActivity searching = Screens.launch(next);
        RecyclerView found = searching.list;
        // every category, after the row that picks them all
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 23);
        Screens.screenshot(searching, "drawer_search");
        searching.etSearch.setText("dress");
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 2 && found.getChildCount() == 2);
        Screens.screenshot(searching, "drawer_search_dress");
        TextView first = found.getChildAt(0).findViewById(R.id.text);
        TextView second = found.getChildAt(1).findViewById(R.id.text);
        assertEquals("Dresses Dress shirts", first.getText() + " " + second.getText());
        assertTrue(first.isShown() && first.getHeight() > 0);
        first.performClick();
        assertTrue(searching.isFinishing());

        // back in the drawer the one category is picked; closing it lists that category's goods
        String biKey = SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey();
        Screens.waitFor(() -> List.of(ids.get("Dresses")).equals(DrawerDataHandle.getParams(biKey).get("cat_id").getOptions()));
        main.showDrawerMenu();
        settled(main, () -> !main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        Screens.waitFor(() -> !shownIn(list.list).contains("C-1") && shownIn(list.list).contains("D-1"));
        Screens.screenshot(main, "goods_of_dresses");
        String shown = shownIn(list.list);
        assertTrue(shown, shown.contains("D-2") && !shown.contains("S-1"));
        assertTrue(main.getShowTitle().contains("Dresses"));
    }

    @Test
    public void theScrolledGoodsTabKeepsTheChoiceTheSortAndTheRangeInItsToolbarOverWholeLabels() {
        Store store = TestApp.store();
        seasons();
        for (int i = 1; i <= 22; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("item_ref", "G-" + i);
            row.addProperty("name", "Shirt " + i);
            store.table("goods").insert(row);
        }
        // The admin's rights synced; the sort kept from last time ranks by purchases and sales (three figure columns)
        LoggedIn.dataSync();
        DataManager.getInstance().setGoodsSpinnerType(6, "goods_list");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodsFragment).findFirst().get();
        // Its first page: the totals row and 20 goods
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null && main.drawerRV.getAdapter().getItemCount() > 0
                && list.list.getAdapter() != null && list.list.getAdapter().getItemCount() == 21 && list.label3TextView.isShown());
        assertEquals(app.getString(R.string.Product_purchaseNumber), list.label3TextView.getText().toString());
        choose(main, 2);
        Screens.waitFor(() -> list.mTitle.getText().toString().contains("Spring"));
        // the header follows the list on the next frames; a reload of the choice that lands later starts the list over
        settled(main, () -> {
            list.list.scrollBy(0, 3000);
            return Boolean.TRUE.equals(list.miniLayout.getTag());
        });
        Screens.screenshot(main, "goods_scrolled");
        summaryFits(list, "Spring");
        int[] at = new int[2], bar = new int[2];
        // The column labels on at most two lines, whole under the toolbar
        list.toolbar.getLocationInWindow(bar);
        for (TextView label : new TextView[]{list.salesLabel, list.label3TextView, list.stockLabel}) {
            label.getLocationInWindow(at);
            assertTrue(label.getText() + "", label.getLineCount() <= 2 && label.getLayout().getHeight() <= label.getHeight()
                    && at[1] >= bar[1] + list.toolbar.getHeight());
        }
    }

    @Test
    public void theScrolledCustomersTabKeepsALongChoiceTheSortAndTheRangeInItsToolbar() {
        Store store = TestApp.store();
        storedCustomerStateGroup(store, "[{\"optionKey\":\"disable=0\",\"optionName\":\"Customers in use in the northern wholesale region\"}]");
        for (int i = 1; i <= 30; i++) {
            JsonObject customer = new JsonObject();
            customer.addProperty("company_id", companyId);
            customer.addProperty("type", "1");
            customer.addProperty("name", "Customer " + i);
            customer.addProperty("disable", "0");
            store.table("customer").insert(customer);
        }
        // The sort kept from last time ranks by the money traded, over a date range
        DataManager.getInstance().setClientSpinnerType(2);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(1);
        CustomerFragment customers = (CustomerFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerFragment).findFirst().get();
        Screens.waitFor(() -> customers.list.getAdapter() != null && customers.list.getAdapter().getItemCount() >= 20);
        choose(main, 2);
        Screens.waitFor(() -> customers.mTitle.getText().toString().contains("northern") && !customers.mRefreshContainer.isRefreshing());
        // Scrolled to the end of the first page, pulled up for the next one, scrolled on
        customers.list.scrollBy(0, 3000);
        customers.mRefreshContainer.startLoadMore();
        Screens.waitFor(() -> customers.list.getAdapter().getItemCount() > 21);
        customers.list.scrollBy(0, 3000);
        settled(main, () -> Boolean.TRUE.equals(customers.miniLayout.getTag()));
        Screens.screenshot(main, "customers_scrolled");
        summaryFits(customers, "northern");
    }

    /** The scrolled tab's summary: the choice, the sort and the whole date range each have room, left of the search button. */
    private static void summaryFits(net.zennelia.admin.module.goods.BaseGoodsCusFragment<?> tab, String choice) {
        int[] at = new int[2], search = new int[2];
        tab.btnSearch.getLocationInWindow(search);
        for (View shown : new View[]{tab.miniTitle, tab.miniSort, tab.miniRange, tab.miniIcon}) {
            shown.getLocationInWindow(at);
            assertTrue(shown.isShown() && shown.getWidth() > 0 && at[0] + shown.getWidth() <= search[0]);
        }
        assertTrue(tab.miniTitle.getText().toString().contains(choice));
        assertEquals(tab.spinner.getSelectedItem(), tab.miniSort.getText().toString());
        assertEquals(0, tab.miniRange.getLayout().getEllipsisCount(0));
    }
}
