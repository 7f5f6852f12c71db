package net.zennelia.admin.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.StockWarnSettingActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.Shop;

/** Picking a shop for the screen that asked, as the goods screens ask for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopPickTest {
    private Application app;
    private Store store;
    private LoggedIn login;
    private long companyId;
    private final List<Shop> shops = new ArrayList<>();

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.company("North", 1);
        companyId = login.companyId;
    }

    /** A shop of the company, in the stand-in and in the shop list that start-up leaves in DataManager. */
    private Shop shop(String name, long goodsGroup, long warehouse) {
        // The first is the shop the company was made with
        JsonObject row = shops.isEmpty() ? store.table("shop").first("company_id", companyId) : new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("name", name);
        row.addProperty("goods_group_id", goodsGroup);
        row.addProperty("warehouse_id", warehouse);
        if (!row.has("id")) {
            store.table("shop").insert(row);
        }
        Shop shop = new Shop(Json.number(row, "id", 0), name);
        shop.goods_group_id = goodsGroup;
        shop.warehouse_id = warehouse;
        shops.add(shop);
        DataManager.getInstance().syncShops(shops);
        return shop;
    }

    private static List<String> rows(ShopSelectActivity picker) {
        ListView list = picker.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ShopItem) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void pickingAShopOfTheGoodsGroupOpensItsStockWarning() {
        shop("Harbour", 1, 1);
        Shop market = shop("Market", 1, 2);
        shop("Outlet", 2, 3);
        Intent intent = new Intent(app, ShopSelectActivity.class)
                .setAction("stock_waring_shop_select")
                .putExtra("goods_group_id", 1L);
        ShopSelectActivity picker = Screens.launch(intent);
        assertEquals(List.of("Harbour", "Market"), rows(picker));
        ListView list = picker.findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(StockWarnSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(market.getId(), next.getLongExtra("shop_id", -1));
        Screens.screenshot(picker, "shop_pick");
        // Titled above its list
        net.zennelia.admin.widget.toolbar.DKToolbar title = picker.findViewById(R.id.dk_toolbar);
        assertEquals(app.getString(R.string.Option_chose_choseShop), title.mTvTitle.getText().toString());
        assertTrue(title.mTvTitle.isShown() && title.getBottom() <= list.getTop());
        // The shop's warning: its two limits show only while it is switched on
        StockWarnSettingActivity warning = Screens.launch(next);
        assertFalse(warning.etStock.isShown() || warning.etSingle.isShown());
        warning.scStock.setChecked(true);
        assertTrue(warning.etStock.isShown() && warning.etSingle.isShown());
        // Titled, each limit captioned to its left
        Screens.waitFor(() -> warning.etSingle.getWidth() > 0);
        assertEquals(app.getString(R.string.Product_stockWaring), warning.mDKToolbar.mTvTitle.getText().toString());
        for (android.widget.EditText limit : new android.widget.EditText[]{warning.etStock, warning.etSingle}) {
            TextView caption = (TextView) ((android.view.ViewGroup) limit.getParent()).getChildAt(0);
            assertTrue(caption.isShown() && caption.getText().length() > 0 && caption.getRight() <= limit.getLeft());
        }
    }

    @Test
    public void withOneShopTheShopIsTakenWithoutAList() {
        Shop only = shop("Harbour", 1, 1);
        shop("Outlet", 2, 2);
        Intent intent = new Intent(app, ShopSelectActivity.class)
                .setAction("stock_waring_shop_select")
                .putExtra("goods_group_id", 1L);
        ShopSelectActivity picker = Screens.launch(intent);
        assertTrue(picker.isFinishing());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(only.getId(), next.getLongExtra("shop_id", -1));
    }

    @Test
    public void batchStockWarningListsTheShopsThatSellTheChosenGoods() {
        shop("Harbour", 1, 1);
        shop("Market", 1, 2);
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("goods_group_id", 1);
        store.table("goods").insert(goods);
        Intent intent = new Intent(app, ShopSelectActivity.class)
                .setAction("batch_stock_warn")
                .putExtra("params", "{\"select_all\":0,\"ids\":[\"" + Json.number(goods, "id", 0) + "\"]}");
        ShopSelectActivity picker = Screens.launch(intent);
        Screens.waitFor(() -> ((ListView) picker.findViewById(R.id.list)).getAdapter() != null);
        // Both shops sell it, so "all shops" leads the list
        assertEquals(List.of("All shops", "Harbour", "Market"), rows(picker));
    }

    @Test
    public void aShopWithoutASyncPrinterOpensNoSettings() {
        Shop plain = shop("Harbour", 1, 1);
        shop("Market", 1, 2);
        store.table("shop").get(plain.getId()).addProperty("sync_printer_num", 0);
        Intent intent = new Intent(app, ShopSelectActivity.class).setAction("sync.shipping.only");
        ShopSelectActivity picker = Screens.launch(intent);
        Screens.waitFor(() -> ((ListView) picker.findViewById(R.id.list)).getAdapter() != null);
        ListView list = picker.findViewById(R.id.list);
        TextView desc = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_stock_warning_number);
        Screens.screenshot(picker, "shop_pick_sync");
        assertEquals(app.getString(R.string.Closed), desc.getText().toString());
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aSellerIsPickedFromTheStaffOfEachShop() {
        Shop harbour = shop("Harbour", 1, 1);
        Shop market = shop("Market", 1, 2);
        for (Object[] staff : new Object[][]{{"Ann", harbour}, {"Bo", market}, {"Cy", market}}) {
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("name", (String) staff[0]);
            row.addProperty("role", "sale");
            row.addProperty("shop_id", ((Shop) staff[1]).getId());
            store.table("staff").insert(row);
        }
        // The staff as start-up leaves them in DataManager
        login.started();
        DataManager.getInstance().syncShops(shops);
        net.zennelia.lib.core.bean.Staff bo = DataManager.getInstance().getStaffs().stream()
                .filter(s -> s.getName().equals("Bo")).findFirst().get();
        ShopStaffSelectActivity picker = Screens.launch(new Intent(app, ShopStaffSelectActivity.class)
                .putExtra(ShopStaffSelectActivity.CHOOSE_STAFF, new com.google.gson.Gson().toJson(bo)));
        Screens.screenshot(picker, "shop_staff_pick");
        // Unassigned, then each shop's name over its staff; the seller chosen before is marked
        androidx.recyclerview.widget.RecyclerView list = picker.recyclerview;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertTrue(texts.containsAll(List.of("Harbour", "Ann", "Market", "Bo", "Cy")));
        assertTrue(texts.indexOf("Market") < texts.indexOf("Bo") && texts.indexOf("Ann") < texts.indexOf("Market"));
        android.view.View boRow = list.getChildAt(texts.indexOf("Bo")), cyRow = list.getChildAt(texts.indexOf("Cy"));
        assertTrue(boRow.findViewById(R.id.img).isShown() && !cyRow.findViewById(R.id.img).isShown());

        cyRow.performClick();
        Screens.waitFor(picker::isFinishing);
        net.zennelia.lib.core.bean.Staff chosen = shadowOf(picker).getResultIntent().getParcelableExtra(ShopStaffSelectActivity.CHOOSE_STAFF);
        assertEquals("Cy", chosen.getName());
    }
}
