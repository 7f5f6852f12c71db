package net.zennelia.admin.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennelia.ProductConfig;
import com.zennelia.ProductManager;
import com.zennelia.moudle.product.create.CreateProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.module.goods.presenter.GoodsEditPresenter;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.setting.DiscountSettingActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.GoodsBean;

/**
 * Goods jobs: opening a goods item, copying it, the create screen's required number, and the batch
 * edit of selected goods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsJobsTest {
    private Application app;
    private Store store;
    private long companyId;
    private LoggedIn login;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.shop();
        companyId = login.companyId;
    }

    /** The company's row of that table (a customer, an attribute) of that type and name. */
    private JsonObject stored(String table, String type, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("type", type);
        row.addProperty("name", name);
        return store.table(table).insert(row);
    }

    /** The company's size group of sizes S and M. */
    private void storedSizesSAndM() {
        JsonObject group = new JsonObject();
        group.addProperty("company_id", companyId);
        JsonArray sizes = new JsonArray();
        sizes.add("S");
        sizes.add("M");
        group.add("sizes", sizes);
        store.table("size_group").insert(group);
    }

    private JsonObject storedGoods(String itemRef) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", itemRef);
        row.addProperty("name", "Shirt " + itemRef);
        row.addProperty("box1", "0");
        return store.table("goods").insert(row);
    }

    @Test
    public void theGoodsTabShowsTheStoredGoods() {
        storedGoods("A-1");
        storedGoods("B-2");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment goods = (GoodsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodsFragment).findFirst().get();
        Screens.waitFor(() -> goods.list.getAdapter() != null && goods.list.getAdapter().getItemCount() >= 2);
        Screens.screenshot(main, "goods");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < goods.list.getChildCount(); i++) {
            View row = goods.list.getChildAt(i);
            assertTrue(row.getHeight() > 0);
            texts(row, shown);
        }
        assertTrue(shown.toString(), shown.toString().contains("A-1") && shown.toString().contains("B-2"));
        // The sort and the column labels sit in the header, above the first row
        int[] head = new int[2], first = new int[2];
        goods.head.getLocationInWindow(head);
        goods.list.getChildAt(0).getLocationInWindow(first);
        assertTrue(goods.spinner.isShown() && goods.stockLabel.isShown());
        assertTrue(goods.head.getHeight() > 0 && head[1] + goods.head.getHeight() <= first[1]);
    }

    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void tappingAGoodsRowOpensItsAnalysis() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsBean goods = new GoodsBean();
        goods.setId("17");
        goods.setSku_id("3");
        new PluginCheckHelper().onGoodClick(host, goods, false, 2);
        Intent next = Screens.nextStarted(host);
        assertEquals(GoodsAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("guide_mode", 0));
        GoodsBean opened = GsonUtils.getInstance().jsonToBean(next.getData().getQuery(), GoodsBean.class);
        assertEquals("17", opened.getId());
        assertEquals("3", opened.getSku_id());
    }

    @Test
    public void copyingRemembersTheGoodsUntilAGroupIsPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onGoodCopyClick(host, "21", "goods_list", true);
        assertEquals("21", DataManager.getInstance().getCopyProductId());
        assertEquals("goods_list", DataManager.getInstance().getGroupSelectTag());
        assertTrue(DataManager.getInstance().isOnlyMixedColor());
        assertTrue(DataManager.getInstance().isCopyProduct());
    }

    @Test
    public void copyWithoutOptionOpensTheEditScreenAsACopy() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().gotoCopyProductWithoutOption(host, "21", 5L, "Shop", true);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GoodsEditActivity.ACTION_COPY_WITH_SKU, next.getStringExtra("goods_action"));
        assertEquals("21", next.getStringExtra("goods_id"));
        assertEquals(5L, next.getLongExtra("goods_group_id", 0));
    }

    @Test
    public void newGoodsWithoutANumberIsRefused() {
        Intent intent = new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE);
        GoodsEditActivity edit = Screens.launch(intent);
        edit.onSaveClick(false);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.Product_enterNumber), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.table("goods").size());
    }

    @Test
    public void aFreshCompanyCreatesGoodsOfOnePiecePerPackAndTheGoodsTabListsTheStockTypedIn() {
        // Goods of one piece a pack stocked with 15 pieces, then goods of 3 a pack stocked with 4 packs
        String[] offered = {"1"};
        login.plugin(136, null);
        JsonObject acme = stored("customer", "2", "Acme");
        // A 1688 category set up in the settings, on the device as the goods form reads it
        login.plugin(199, null);
        stored("attr", "m_category", "Cat 1008");
        CategoriesResponse synced = Zennelia.getInstance().user().syncCategories(new ParamsBuilder().put("type", "[\"m_category\"]").build()).blockingFirst();
        DataManager.getInstance().onCategoriesSync(synced.getAttrMap(), synced.getList(), synced.getAttrAlias());
        for (String[] made : new String[][]{{"F-1", "1", "15", "Red"}, {"F-2", "3", "4", "Blue"}, {"F-3", "1", "7", "Green"}}) {
            GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                    .putExtra("goods_group_id", 0L)
                    .putExtra("shop_id", 1L)
                    .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
            layout(edit.list);
            findEditText(edit.list).setText(made[0]);
            // The pack row offers the quantity of a new goods as a number to change: the last one saved
            editText(edit.list, offered[0]).setText(made[1]);
            offered[0] = made[1];
            // The price row asks for the price
            for (int i = 0; i < edit.list.getChildCount(); i++) {
                TextView label = edit.list.getChildAt(i).findViewById(R.id.text1);
                if (label != null && app.getString(R.string.Producr_salePrice).contentEquals(label.getText())) edit.list.getChildAt(i).performClick();
            }
            androidx.appcompat.app.AlertDialog price = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            findEditText(price.getWindow().getDecorView()).setText("12");
            price.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitFor(() -> !price.isShowing());
            if ("F-1".equals(made[0])) {
                // Its supplier picked on its row, as the supplier list answers with the one tapped
                captioned(edit.list, app.getString(R.string.Client_supplierClient)).performClick();
                shadowOf(edit).receiveResult(Screens.nextStarted(edit), Activity.RESULT_OK,
                        new Intent().putExtra("customer_id", acme.get("id").getAsLong()).putExtra("customer_name", "Acme"));
                // its 1688 category picked on its row
                captioned(edit.list, app.getString(R.string.Product_1688Category)).performClick();
                Intent asked = Screens.nextStarted(edit);
                GoodCategorySearchActivity categories = Screens.launch(asked);
                layout(categories.findViewById(R.id.lv));
                ((ViewGroup) categories.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.item_content).performClick();
                shadowOf(edit).receiveResult(asked, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
                // and its stock warning of 5 switched on for its shop (the one shop is taken without a list)
                captioned(edit.list, app.getString(R.string.Product_stockWaring)).performClick();
                StockWarnSettingActivity warning = Screens.launch(Screens.nextStarted(Screens.launch(Screens.nextStarted(edit))));
                warning.scStock.setChecked(true);
                warning.etStock.setText("5");
                warning.onBackPressed();
            }
            // A colour added on the add-colour screen, which answers with it picked
            JsonObject colour = new JsonObject();
            colour.addProperty("op", "add");
            colour.addProperty("name", made[3]);
            JsonArray add = new JsonArray();
            add.add(colour);
            edit.mPresenter.userSaveColor(new ParamsBuilder().put("data", add).build());
            Screens.waitFor(() -> DataManager.getInstance().getColors().stream().anyMatch(c -> made[3].equals(c.getName())));
            edit.btnAddColor.performClick();
            shadowOf(edit).receiveResult(Screens.nextStarted(edit), Activity.RESULT_OK, new Intent());
            // The colour's stock typed in on the stock tab
            edit.tabs.getChildAt(1).performClick();
            EditText stock = stockRow(edit, made[3]).findViewById(R.id.et_single);
            stock.requestFocus();
            stock.setText(made[2]);
            pastDoubleTap();
            edit.onSaveClick(false);
            // saved, and its pack quantity kept by the app as the next one's to offer
            Screens.waitFor(() -> store.table("goods").first("item_ref", made[0]) != null
                    && made[1].equals(net.selderix.mcxd.gmbase.DataCenterManager.INSTANCE.getUserSettingObject().get("new_product_packet")));
        }
        JsonObject added = store.table("goods").first("item_ref", "F-1");
        assertEquals("1", added.get("num_per_pack").getAsString());
        // The customers it is replenished for are kept (none chosen here)
        assertEquals("[]", added.get("client_cat5_ids").getAsString());
        // Opened again, the form names its supplier
        GoodsEditActivity again = Screens.launch(new Intent(app, GoodsEditActivity.class).putExtra("goods_id", added.get("id").getAsString())
                .putExtra("goods_group_id", 0L).putExtra("shop_id", 1L).putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> again.list.getAdapter() != null); // its rows are built once its goods have loaded
        Screens.screenshot(again, "goods_reopened");
        layout(again.list);
        assertEquals("Acme", ((TextView) captioned(again.list, app.getString(R.string.Client_supplierClient)).findViewById(R.id.text2)).getText().toString());
        assertEquals("Cat 1008", ((TextView) captioned(again.list, app.getString(R.string.Product_1688Category)).findViewById(R.id.text2)).getText().toString());
        // and its stock warning
        captioned(again.list, app.getString(R.string.Product_stockWaring)).performClick();
        StockWarnSettingActivity warned = Screens.launch(Screens.nextStarted(Screens.launch(Screens.nextStarted(again))));
        assertTrue(warned.scStock.isChecked());
        assertEquals("5", warned.etStock.getText().toString());
        assertEquals(12, store.table("goods").first("item_ref", "F-2").get("stock").getAsLong());
        // The Goods tab lists 15 of the first and 4 packs of the second
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 3);
        Screens.screenshot(main, "goods_stocked");
        assertTrue(row(list, 0).toString(), row(list, 0).containsAll(List.of("F-3", "7")));
        assertTrue(row(list, 1).toString(), row(list, 1).containsAll(List.of("F-2", "4")));
        assertTrue(row(list, 2).toString(), row(list, 2).containsAll(List.of("F-1", "15")));
        // The title, search/batch/create and the scrolled summary (sort, range) sit in the toolbar,
        // the summary hidden until the list scrolls; the list runs down to the bottom bar
        int[] bar = new int[2], at = new int[2];
        list.toolbar.getLocationInWindow(bar);
        for (View shownInBar : new View[]{list.mTitle, list.btnSearch, list.btnMultiSelect, list.btnInsert}) {
            shownInBar.getLocationInWindow(at);
            assertTrue(shownInBar.isShown() && at[1] >= bar[1] && at[1] + shownInBar.getHeight() <= bar[1] + list.toolbar.getHeight());
        }
        assertFalse(list.miniSort.isShown() || list.miniRange.isShown() || list.miniIcon.isShown());
        // The column labels stand over the row's date and stock figures
        GoodsItemHolder first = (GoodsItemHolder) list.list.findViewHolderForAdapterPosition(0);
        assertEquals(centre(first.tv2), centre(list.salesLabel), 8);
        assertEquals(centre(first.mLLRight), centre(list.stockLabel), 8);
    }

    /** Waits out the app's double-tap guard (AndroidUtil.isFastDoubleClick) after the last tap it let through. */
    private static void pastDoubleTap() {
        try {
            java.lang.reflect.Field last = net.zennelia.admin.util.AndroidUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            long at = last.getLong(null);
            Screens.waitFor(() -> System.currentTimeMillis() - at > 500);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + view.getWidth() / 2;
    }

    /** The stock tab's row of a colour, laid out at a phone's size. */
    private static ViewGroup stockRow(GoodsEditActivity edit, String colour) {
        layout(edit.pages);
        ViewGroup rows = (ViewGroup) edit.pages.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_1);
            if (name.getText().toString().startsWith(colour)) return (ViewGroup) rows.getChildAt(i);
        }
        throw new AssertionError("no stock row of " + colour);
    }

    @Test
    public void theNewGoodsFormShowsItsRowsAndTheAddColourButton() {
        Intent intent = new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE);
        GoodsEditActivity edit = Screens.launch(intent);
        Screens.screenshot(edit, "goods_edit");
        // The two tabs show their names whole, side by side on the screen
        for (int i = 0; i < edit.tabs.getChildCount(); i++) {
            TextView tab = (TextView) edit.tabs.getChildAt(i);
            assertTrue(tab.getText() + "", tab.getLayout().getEllipsisCount(0) == 0 && tab.getRight() <= 1080);
        }
        // A phone screen holds all the form's rows, each a line
        assertEquals(edit.list.getAdapter().getItemCount(), edit.list.getChildCount());
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            View row = edit.list.getChildAt(i);
            assertTrue(row.getHeight() > 0 && row.getHeight() < 300);
        }
        assertEquals("Box 3", ((TextView) edit.list.getChildAt(edit.list.getChildCount() - 1).findViewById(R.id.text1)).getText().toString());
        // The tabs and the rows read as plain captions
        assertEquals("Style Stock", ((TextView) edit.tabs.getChildAt(0)).getText() + " " + ((TextView) edit.tabs.getChildAt(1)).getText());
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            TextView caption = edit.list.getChildAt(i).findViewById(R.id.text1);
            if (caption != null) captions.add(caption.getText().toString());
        }
        assertTrue(captions.toString(), captions.containsAll(List.of("Goods number", "Sale price", "Discount", "Pieces per pack")));

        edit.tabs.getChildAt(1).performClick();
        Screens.screenshot(edit, "goods_edit_colors");
        assertTrue(edit.btnAddColor.isShown());
        assertTrue(edit.btnAddColor.getHeight() > 0);
        assertEquals(app.getString(R.string.Product_addColor), edit.btnAddColor.getText().toString());

        // The colour picker, opened and closed twice, then a third time: its toolbar's sort and
        // add icons show and each tap opens one dialog
        org.robolectric.android.controller.ActivityController<GoodsEditAddColorActivity> picker = null;
        for (int i = 0; i < 3; i++) {
            if (picker != null) picker.pause().stop().destroy();
            edit.btnAddColor.performClick();
            picker = Robolectric.buildActivity(GoodsEditAddColorActivity.class, Screens.nextStarted(edit)).setup();
        }
        GoodsEditAddColorActivity page = picker.get();
        Screens.screenshot(page, "colour_picker");
        for (int id : new int[]{R.id.iv_color_sort, R.id.iv_add_color}) {
            View icon = page.findViewById(id);
            assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
            int shown = ShadowDialog.getShownDialogs().size();
            assertTrue(icon.performClick());
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Red");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> page.getSourceData().size() == 1);
        assertEquals(1, store.table("color").size());
        // The added colour is chosen, and its row shows the chosen mark
        Screens.screenshot(page, "colour_picker_chosen");
        View mark = page.findViewById(R.id.iv_color_right);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.isSelected());
    }

    @Test
    public void theFivePriceLevelsOfTheFormShowTheFifthOnlyWithItsPlugin() {
        login.plugin(135, null);
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
        layout(edit.list);
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            TextView label = edit.list.getChildAt(i).findViewById(R.id.text1);
            if (label != null && app.getString(R.string.Producr_salePrice).contentEquals(label.getText())) edit.list.getChildAt(i).performClick();
        }
        PriceSettingActivity prices = Screens.launch(Screens.nextStarted(edit));
        Screens.screenshot(prices, "price_levels");
        assertTrue(prices.priceA.isShown() && prices.priceD.isShown());
        // Each price shows its level's name beside it
        TextView levelA = (TextView) ((ViewGroup) prices.priceA.getParent()).getChildAt(0);
        assertEquals(app.getString(R.string.Option_staff_PriceA), levelA.getText().toString());
        assertTrue(levelA.isShown() && levelA.getRight() <= prices.priceA.getLeft());
        assertFalse(prices.price5.isShown());
    }

    @Test
    public void theFormsCategoryAndBrandRowsPickFromTheSettingsListsAndShowThemWhenOpenedAgain() {
        long[] ids = new long[4];
        String[][] attrs = {{"category", "Shirts"}, {"category", "Coats"}, {"brand", "Nike"}, {"brand", "Puma"}};
        for (int i = 0; i < attrs.length; i++) {
            JsonObject attr = new JsonObject();
            attr.addProperty("company_id", companyId);
            attr.addProperty("type", attrs[i][0]);
            attr.addProperty("name", attrs[i][1]);
            attr.addProperty("sort_order", i % 2);
            ids[i] = store.table("attr").insert(attr).get("id").getAsLong();
        }
        // The main screen loads the lists set up in the settings
        Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> DataManager.getInstance().getCategories("brand").size() == 2 && DataManager.getInstance().getCategories("category").size() == 2);
        // A new goods has no category yet: its row opens the category list, whose tapped row is picked
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L).putExtra("shop_id", 1L).putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
        layout(edit.list);
        captioned(edit.list, app.getString(R.string.Product_goodsCategory)).performClick();
        Intent asked = Screens.nextStarted(edit);
        GoodCategorySearchActivity categories = Screens.launch(asked);
        android.widget.ListView rows = categories.findViewById(R.id.lv);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.item_content).performClick();
        shadowOf(edit).receiveResult(asked, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        layout(edit.list);
        assertEquals("Coats", ((TextView) captioned(edit.list, app.getString(R.string.Product_goodsCategory)).findViewById(R.id.text2)).getText().toString());
        // Stored goods opened to edit name their category and brand; the brand list ticks its brand
        JsonObject goods = storedGoods("C-1");
        goods.addProperty("cat_id", String.valueOf(ids[0]));
        goods.addProperty("brand_id", String.valueOf(ids[3]));
        GoodsEditActivity again = Screens.launch(new Intent(app, GoodsEditActivity.class).putExtra("goods_id", goods.get("id").getAsString())
                .putExtra("goods_group_id", 1L).putExtra("shop_id", 1L).putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> {
            layout(again.list);
            View row = captioned(again.list, "Brand");
            return row != null && "Puma".contentEquals(((TextView) row.findViewById(R.id.text2)).getText());
        });
        assertEquals("Shirts", ((TextView) captioned(again.list, app.getString(R.string.Product_goodsCategory)).findViewById(R.id.text2)).getText().toString());
        // and their card names the category under the goods number
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onGoodClick(host, GsonUtils.getInstance().jsonToBean(goods.toString(), GoodsBean.class), false, 0);
        GoodsAnalysisActivity card = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> "Shirts".contentEquals(card.category.getText()));
        captioned(again.list, "Brand").performClick();
        GoodCategorySearchActivity brands = Screens.launch(Screens.nextStarted(again));
        android.widget.ListView brandRows = brands.findViewById(R.id.lv);
        layout(brands.getWindow().getDecorView());
        View puma = brandRows.getChildAt(1);
        assertEquals("Puma", ((TextView) puma.findViewById(R.id.tv_name)).getText().toString());
        View tick = puma.findViewById(R.id.iv_right);
        assertTrue(tick.isShown() && tick.getWidth() > 0 && tick.getLeft() >= puma.findViewById(R.id.tv_name).getRight());
        assertFalse(brandRows.getChildAt(0).findViewById(R.id.iv_right).isShown());
    }

    /** Adds the colours as the form's colour page keeps them, and waits for the app to hold each. */
    private static void addColours(GoodsEditActivity edit, String... names) {
        for (String name : names) {
            JsonObject colour = new JsonObject();
            colour.addProperty("op", "add");
            colour.addProperty("name", name);
            JsonArray add = new JsonArray();
            add.add(colour);
            edit.mPresenter.userSaveColor(new ParamsBuilder().put("data", add).build());
            Screens.waitFor(() -> DataManager.getInstance().getColors().stream().anyMatch(c -> name.equals(c.getName())));
        }
    }

    /** The form's row whose caption reads caption. */
    private static View captioned(ViewGroup list, String caption) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.text1);
            if (label != null && caption.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theNewGoodsFormOfA1688CategoryShowsItsAttributeAndSaleUnitRows() {
        // The category's attributes: its goods attributes (basic page), its unit and price ranges (sale page)
        for (String[] item : new String[][]{{"1", "attributes", "Fabric"}, {"2", "unitCopy", "Unit"}, {"2", "priceRanges", "Price range"}}) {
            JsonObject attr = new JsonObject();
            attr.addProperty("category_id", "501");
            attr.addProperty("page", Integer.parseInt(item[0]));
            attr.addProperty("item", "{\"name\":\"" + item[2] + "\",\"column\":\"" + item[1] + "\",\"element\":[{\"attrID\":2,\"name\":\""
                    + item[2] + "\",\"attrValues\":[{\"attributeID\":2,\"valueID\":21,\"attributeName\":\"" + item[2] + "\",\"value\":\"Cotton\"}],\"units\":[],\"inputType\":1}]}");
            store.table("goods_1688_attr").insert(attr);
        }
        // As the 1688 category page sets the form up once a category is picked
        ProductManager.INSTANCE.init(new ProductConfig.Builder().defParams(new ParamsBuilder().build())
                .baseUrl(DataManager.getInstance().getBaseDomain()).categoryId("501").goodsId("").productId("")
                .interceptor(new ZenneliaInterceptor()).build(), app);
        CreateProductActivity form = Screens.launch(new Intent(app, CreateProductActivity.class));
        ViewGroup rows = form.findViewById(R.id.ll_create_attrs);
        Screens.waitFor(() -> rows.getChildCount() == 3);
        layout(form.getWindow().getDecorView());
        Screens.screenshot(form, "create_product");
        // The attributes' list draws the Fabric row, and the sale page's unit row shows its title
        ViewGroup attributes = rows.getChildAt(0).findViewById(R.id.recyclerView);
        TextView fabric = attributes.getChildAt(0).findViewById(R.id.tv_title);
        TextView unit = rows.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("Fabric", fabric.getText().toString());
        assertTrue(unit.getText().toString().startsWith("Unit"));
        assertTrue(fabric.isShown() && fabric.getHeight() > 0 && unit.isShown() && unit.getHeight() > 0);
        // The price range table: a tier added under the header; each row's marks, quantity, price and preview lie side by side
        ViewGroup table = rows.getChildAt(2).findViewById(R.id.recyclerView);
        table.getChildAt(1).findViewById(R.id.tv_operation).performClick();
        layout(form.getWindow().getDecorView());
        assertEquals(3, table.getChildCount());
        for (int i = 0; i < table.getChildCount(); i++) {
            int[] at = new int[2];
            int right = 0;
            for (int id : new int[]{R.id.tv_operation, R.id.tv_quantity, R.id.tv_price, R.id.tv_preview}) {
                View cell = table.getChildAt(i).findViewById(id);
                cell.getLocationInWindow(at);
                assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0 && at[0] >= right);
                right = at[0] + cell.getWidth();
            }
        }
    }

    @Test
    public void aLonePointClearsATablePriceAndACargoNumberKeepsItsLeadingZeros() {
        CreateProductActivity form = draftTableForm();

        // A lone point typed as the row's price (column 5), 007 as its cargo number (column 16), then the draft saved
        for (String[] typed : new String[][]{{"5", "."}, {"16", "007"}}) {
            tableIn(form.findViewById(R.id.ll_create_attrs)).getOnItemClickListener().onItemClick(Integer.parseInt(typed[0]), 4, 0f);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            form.etInput.setText(typed[1]);
            form.btnConfirm.performClick();
        }
        form.findViewById(R.id.tv_create_draft).performClick();
        Screens.waitFor(() -> store.table("goods_1688_draft").first("category_id", "501").get("saleInfo").getAsString().contains("007"));
        JsonObject row = com.google.gson.JsonParser.parseString(store.table("goods_1688_draft").first("category_id", "501").get("saleInfo").getAsString())
                .getAsJsonObject().getAsJsonArray("skuInfoSpecification").get(0).getAsJsonObject();
        // The cleared price goes as 0, as an empty one does
        assertEquals("0", row.get("price").getAsString());
        assertEquals("007", row.get("cargoNumber").getAsString());
    }

    @Test
    public void aLonePointAsABatchPriceFactorLeavesThePricesAsTheyWere() {
        CreateProductActivity form = draftTableForm();

        // The price column's batch cell (column 5 of the header row), "add by formula", a lone point confirmed, then the draft saved
        tableIn(form.findViewById(R.id.ll_create_attrs)).getOnItemClickListener().onItemClick(5, 0, 0f);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog factor = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) factor.findViewById(R.id.et_title)).setText(".");
        factor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.tv_create_draft).performClick();
        Screens.waitFor(() -> app.getString(R.string.product_create_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", com.google.gson.JsonParser.parseString(store.table("goods_1688_draft").first("category_id", "501").get("saleInfo").getAsString())
                .getAsJsonObject().getAsJsonArray("skuInfoSpecification").get(0).getAsJsonObject().get("price").getAsString());
    }

    /** The sale page's colour and size table, its Red M row kept in the draft at price 5. */
    private CreateProductActivity draftTableForm() {
        JsonObject spec = new JsonObject();
        spec.addProperty("category_id", "501");
        spec.addProperty("page", 2);
        spec.addProperty("item", "{\"name\":\"Price\",\"column\":\"skuInfoSpecification\",\"element\":[{\"attrID\":3,\"name\":\"Price\"}]}");
        store.table("goods_1688_attr").insert(spec);
        JsonObject draft = new JsonObject();
        draft.addProperty("category_id", "501");
        draft.addProperty("goods_id", "");
        draft.addProperty("saleInfo", "{\"skuInfoSpecification\":[{\"colorId\":1,\"colorName\":\"Red\",\"sizeId\":2,\"sizeName\":\"M\",\"cargoNumber\":\"\",\"price\":\"5\"}]}");
        store.table("goods_1688_draft").insert(draft);
        ProductManager.INSTANCE.init(new ProductConfig.Builder().defParams(new ParamsBuilder().build())
                .baseUrl(DataManager.getInstance().getBaseDomain()).categoryId("501").goodsId("").productId("")
                .interceptor(new ZenneliaInterceptor()).build(), app);
        CreateProductActivity form = Screens.launch(new Intent(app, CreateProductActivity.class));
        Screens.waitFor(() -> tableIn(form.findViewById(R.id.ll_create_attrs)) != null);
        return form;
    }

    private static com.zennelia.moudle.widget.customtableview.TableView tableIn(View view) {
        if (view instanceof com.zennelia.moudle.widget.customtableview.TableView) {
            return (com.zennelia.moudle.widget.customtableview.TableView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            com.zennelia.moudle.widget.customtableview.TableView found = tableIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void goodsOpenedToEditShowTheirColoursAndAnAddedColourJoinsThem() {
        long[] colourIds = new long[2];
        String[] names = {"Red", "Blue"};
        for (int i = 0; i < names.length; i++) {
            JsonObject colour = new JsonObject();
            colour.addProperty("company_id", companyId);
            colour.addProperty("name", names[i]);
            colour.addProperty("order", i);
            colourIds[i] = store.table("color").insert(colour).get("id").getAsLong();
        }
        JsonObject goods = storedGoods("C-1");
        goods.addProperty("num_per_pack", "2");
        goods.addProperty("price", "12");
        goods.addProperty("hot", "0");
        goods.addProperty("status", "1");
        // Its SKUs' stock as the form sends it: pieces and packs of each warehouse (1, 2 and 3 packs)
        long warehouse = store.table("warehouse").first("company_id", companyId).get("id").getAsLong();
        JsonArray skus = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject sku = new JsonObject();
            sku.addProperty("color_id", colourIds[i / 2]);
            sku.addProperty("color_name", names[i / 2]);
            sku.addProperty("size_name", i % 2 == 0 ? "S" : "M");
            sku.addProperty("stock_" + warehouse, 2 * (i + 1));
            sku.addProperty("num_" + warehouse, i + 1);
            skus.add(sku);
        }
        goods.add("sku", skus);
        // Its stock warnings (plugin 136) in two shops: 5 in this one, 3 in the other
        login.plugin(136, null);
        JsonObject other = new JsonObject();
        other.addProperty("company_id", companyId);
        other.addProperty("name", "Other");
        store.table("shop").insert(other);
        login.started();
        JsonObject warn = new JsonObject();
        for (JsonObject shop : store.table("shop").where("company_id", companyId)) {
            JsonObject line = new JsonObject();
            line.addProperty("goods_cordon", shop == other ? "3" : "5");
            line.addProperty("sku_cordon", "0");
            line.addProperty("operation", "1");
            warn.add(shop.get("id").getAsString(), line);
        }
        goods.add("stock_warn_list", warn);
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_id", goods.get("id").getAsString())
                .putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        // One stock row per colour, with a field per size
        Screens.waitFor(() -> stockRows(edit) == 2);
        // The row's sizes and their quantities are cells side by side, each with a width
        ViewGroup row = (ViewGroup) ((ViewGroup) edit.pages.getChildAt(0)).getChildAt(0);
        for (int id : new int[]{R.id.size_layout, R.id.stock_layout}) {
            ViewGroup cells = row.findViewById(id);
            assertTrue(cells.getChildCount() >= 2);
            for (int i = 0; i < cells.getChildCount(); i++) {
                assertTrue(cells.getChildAt(i).getWidth() > 0);
            }
        }

        // As the add-colour dialog sends a new colour
        JsonArray add = new JsonArray();
        JsonObject green = new JsonObject();
        green.addProperty("op", "add");
        green.addProperty("name", "Green");
        add.add(green);
        edit.mPresenter.userSaveColor(new ParamsBuilder().put("data", add).build());
        // The answer's first colour is the one added: a third row, and kept with the others
        Screens.waitFor(() -> stockRows(edit) == 3);
        Screens.screenshot(edit, "goods_edit_colours");
        assertEquals("Green", store.table("color").all().get(2).get("name").getAsString());

        // This shop's warning changed to 7
        layout(edit.list);
        captioned(edit.list, app.getString(R.string.Product_stockWaring)).performClick();
        Activity shops = Screens.launch(Screens.nextStarted(edit));
        layout(shops.findViewById(R.id.list));
        android.widget.ListView shopList = shops.findViewById(R.id.list);
        int mine = 0;
        while (!texts(shopList.getChildAt(mine)).contains(store.table("shop").first("company_id", companyId).get("name").getAsString())) mine++;
        shopList.performItemClick(shopList.getChildAt(mine), mine, 0);
        long tapped = System.currentTimeMillis();
        StockWarnSettingActivity warning = Screens.launch(Screens.nextStarted(shops));
        warning.etStock.setText("7");
        warning.onBackPressed();
        shops.onBackPressed();
        Screens.waitFor(() -> System.currentTimeMillis() - tapped > 800); // the save tap comes after the taps' debounce

        // Saved once and opened again, the grid shows each colour's packs by size
        edit.onSaveClick(false);
        Screens.waitFor(() -> goods.getAsJsonArray("sku").size() == 5);
        GoodsEditActivity again = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_id", goods.get("id").getAsString())
                .putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> stockRows(again) == 3);
        List<String> cells = new ArrayList<>();
        for (String colour : new String[]{"Red", "Blue", "Green"}) {
            cells.addAll(texts(stockRow(again, colour).findViewById(R.id.stock_layout)));
        }
        assertEquals(List.of("1", "2", "3", "", "0", "0"), cells);
        // and its shops' warnings: this one's 7, the other's 3 as before
        layout(again.list);
        captioned(again.list, app.getString(R.string.Product_stockWaring)).performClick();
        Activity warned = Screens.launch(Screens.nextStarted(again));
        Screens.screenshot(warned, "stock_warning_shops");
        List<String> shown = texts(warned.findViewById(R.id.list));
        assertTrue(shown.toString(), shown.containsAll(List.of("7", "Other", "3")) && shown.indexOf("Other") + 1 == shown.indexOf("3"));
    }

    @Test
    public void coloursReorderedOnTheSortPageAreSavedInTheirNewOrder() {
        String[] names = {"Red", "Blue", "Green"};
        JsonObject goods = storedGoods("C-2");
        goods.addProperty("num_per_pack", "1");
        goods.addProperty("price", "12");
        goods.addProperty("hot", "0");
        goods.addProperty("status", "1");
        JsonArray skus = new JsonArray();
        for (String name : names) {
            JsonObject colour = new JsonObject();
            colour.addProperty("company_id", companyId);
            colour.addProperty("name", name);
            JsonObject sku = new JsonObject();
            sku.addProperty("color_id", store.table("color").insert(colour).get("id").getAsLong());
            sku.addProperty("color_name", name);
            sku.addProperty("size_name", "S");
            skus.add(sku);
        }
        goods.add("sku", skus);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onGoodModifyClick(host, goods.get("id").getAsString(), false);
        GoodsEditActivity edit = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> stockRows(edit) == 3);
        // The stock tab's sort button shows its icon
        edit.tabs.getChildAt(1).performClick();
        layout(edit.findViewById(R.id.ll_root));
        assertTrue(edit.mIbSort.isShown() && edit.mIbSort.getDrawable() != null);
        edit.mIbSort.performClick();
        Intent sorting = parcelled(Screens.nextStarted(edit));
        ColorMoveSortManagementActivity sort = Screens.launch(sorting);
        layout(sort.lvDrag);
        // Its rows offer no Delete that does nothing; Green dropped on top
        StringBuilder shown = new StringBuilder();
        texts(sort.lvDrag, shown);
        assertEquals("Red|Blue|Green|", shown.toString());
        sort.lvDrag.moveItem(2, 0);
        sort.mDKToolbar.mIvLeft.performClick();
        shadowOf(edit).receiveResult(sorting, shadowOf(sort).getResultCode(), parcelled(shadowOf(sort).getResultIntent()));
        edit.onSaveClick(false);
        Screens.waitFor(edit::isFinishing);
        List<String> stored = new ArrayList<>();
        goods.getAsJsonArray("sku").forEach(sku -> stored.add(sku.getAsJsonObject().get("color_name").getAsString()));
        assertEquals(List.of("Green", "Red", "Blue"), stored);
    }

    /** The intent as Android hands it over: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static int stockRows(GoodsEditActivity edit) {
        layout(edit.pages);
        return edit.pages.getChildCount() == 0 ? 0
                : ((android.view.ViewGroup) edit.pages.getChildAt(0)).getChildCount();
    }

    @Test
    public void coloursAddedOnTheColourPageAreAllShownOnceSaved() {
        JsonObject red = new JsonObject();
        red.addProperty("company_id", companyId);
        red.addProperty("name", "Red");
        store.table("color").insert(red);
        // As the settings' colours item (and the /color_management route) opens the page
        GoodsEditAddColorActivity page = Screens.launch(new Intent(app, GoodsEditAddColorActivity.class).putExtra("COLOR_MANAGER", true));
        Screens.waitFor(() -> page.getSourceData().size() == 1);
        page.rightTitleClick();                     // edit
        for (String name : new String[]{"Blue", "Red", "Green"}) {
            page.toolbarNavigationIconClicked();    // add
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The name field shows no placeholder hint, and is the dialog's only field
            assertNull(((EditText) dialog.findViewById(R.id.edit_text)).getHint());
            assertEquals(View.GONE, dialog.findViewById(R.id.et).getVisibility());
            ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.color_exits), ShadowToast.getTextOfLatestToast());
        // Green renamed Blue is refused, the name apart from the words after it
        java.util.ArrayList<View> green = new java.util.ArrayList<>();
        layout(page.findViewById(R.id.lv));
        page.findViewById(R.id.lv).findViewsWithText(green, "Green", View.FIND_VIEWS_WITH_TEXT);
        green.get(0).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(rename.getWindow().getDecorView()).setText("Blue");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Blue already exists", ShadowToast.getTextOfLatestToast());
        page.rightTitleClick();                     // save
        Screens.waitFor(() -> app.getString(R.string.Login_Apply_Modify).contentEquals(page.getRightView().getText()));
        assertEquals(3, store.table("color").size());
        View list = page.findViewById(R.id.lv);
        layout(list);
        Screens.screenshot(page, "colour_page");
        StringBuilder shown = new StringBuilder();
        texts(list, shown);
        assertEquals("B|Blue(0)|G|Green(0)|R|Red(0)|", shown.toString());
        // With the unit plugin, a colour's unit number typed in on the page is shown when it is opened again,
        // in a list of 24 scrolled to its end and back, and every other colour keeps its own
        for (int i = 1; i <= 21; i++) stored("color", "color", "Tone " + i).addProperty("unit_number", String.valueOf(i));
        login.plugin(233, null);
        GoodsEditAddColorActivity units = Screens.launch(new Intent(app, GoodsEditAddColorActivity.class).putExtra("COLOR_MANAGER", true));
        Screens.waitFor(() -> units.getSourceData().size() == 24);
        units.rightTitleClick();
        android.widget.ListView scrolled = units.findViewById(R.id.lv);
        layout(scrolled);
        while (scrolled.canScrollList(1)) scrolled.scrollListBy(scrolled.getHeight() / 2);
        while (scrolled.canScrollList(-1)) scrolled.scrollListBy(-scrolled.getHeight() / 2);
        ArrayList<View> redRow = new ArrayList<>();
        units.findViewById(R.id.lv).findViewsWithText(redRow, "Red", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) ((View) redRow.get(0).getParent()).findViewById(R.id.edit_unit_number)).setText("6");
        units.rightTitleClick();
        Screens.waitFor(() -> app.getString(R.string.Login_Apply_Modify).contentEquals(units.getRightView().getText()));
        GoodsEditAddColorActivity reopened = Screens.launch(new Intent(app, GoodsEditAddColorActivity.class).putExtra("COLOR_MANAGER", true));
        Screens.waitFor(() -> reopened.getSourceData().size() == 24);
        layout(reopened.findViewById(R.id.lv));
        StringBuilder unitsShown = new StringBuilder();
        texts(reopened.findViewById(R.id.lv), unitsShown);
        assertTrue(unitsShown.toString(), unitsShown.toString().contains("Red,x6(0)"));
        // every row reads its own unit number, "0" where none was given
        android.widget.ListView rows = reopened.findViewById(R.id.lv);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String row = texts(rows.getAdapter().getView(i, null, rows)).toString();
            assertTrue(row, row.matches(".*(Red,x6|Blue,x0|Green,x0|Tone (\\d+),x\\2)\\(0\\).*"));
        }
    }

    @Test
    public void aTakenGoodsNumberIsMarkedRedOnTheForm() {
        storedGoods("D-1");
        // The form's sale-by-box rows name the custom categories the start-up data lists
        DataManager.getInstance().onCustomCategoriesSync(GsonUtils.getInstance().jsonToBean(
                "[{\"id\":1,\"name\":\"box1\",\"desc\":{\"name\":\"Box\",\"show\":\"1\"}},"
                        + "{\"id\":2,\"name\":\"box2\",\"desc\":{\"name\":\"Case\",\"show\":\"1\"}},"
                        + "{\"id\":3,\"name\":\"box3\",\"desc\":{\"name\":\"Crate\",\"show\":\"1\"}}]",
                new com.google.gson.reflect.TypeToken<List<net.zennelia.lib.core.bean.CustomGoodsCategory>>() {
                }.getType()));
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 1L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
        layout(edit.list);
        android.widget.EditText itemRef = findEditText(edit.list);
        assertEquals(android.graphics.Color.RED, colourAfterTheCheck(edit, itemRef, "D-1"));
        assertEquals(android.graphics.Color.BLACK, colourAfterTheCheck(edit, itemRef, "D-2"));
    }

    /** The number's colour once the check has answered and the form's 1 s delay has passed. */
    private static int colourAfterTheCheck(GoodsEditActivity edit, android.widget.EditText itemRef, String number) {
        // The check answers through the presenter's view: a view passing each call on to the form counts the answer
        // (the presenter holds its view weakly; the wait's condition keeps this one)
        int[] answered = {0};
        GoodsEditPresenter.GoodsEditView form = (GoodsEditPresenter.GoodsEditView) java.lang.reflect.Proxy.newProxyInstance(
                GoodsEditPresenter.class.getClassLoader(), new Class<?>[]{GoodsEditPresenter.GoodsEditView.class}, (proxy, method, args) -> {
                    answered[0] += method.getName().equals("itemRefIsRepeat") ? 1 : 0;
                    return method.invoke(edit, args);
                });
        edit.mPresenter.attach(form);
        itemRef.setText(number);
        Screens.waitFor(() -> answered[0] == 1 && form != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        return itemRef.getCurrentTextColor();
    }

    private static void layout(android.view.View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static android.widget.EditText findEditText(android.view.View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGoodsListRanksBySalesAndTheWarningFilterKeepsWarnedGoodsWhichAreDeletedTogether() {
        String[] refs = {"E-1", "E-2", "E-3"};
        long[][] sold = {{5}, {9}, {2, -1}};
        JsonArray lines = new JsonArray();
        for (int i = 0; i < refs.length; i++) {
            JsonObject goods = storedGoods(refs[i]);
            goods.addProperty("stock", 10 * i);
            goods.add("stock_warn_list", com.google.gson.JsonParser.parseString(
                    "{\"1\":{\"goods_cordon\":5,\"operation\":\"1\"}}"));
            for (long quantity : sold[i]) {
                JsonObject line = new JsonObject();
                line.addProperty("goods_id", goods.get("id").getAsString());
                line.addProperty("quantity", quantity);
                line.addProperty("price", 10);
                lines.add(line);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        store.table("order").insert(order);
        // The same sales three days ago: outside the chosen range (today)
        JsonObject older = order.deepCopy();
        older.remove("id");
        older.addProperty("ctime", System.currentTimeMillis() / 1000 - 3 * LoggedIn.DAY);
        store.table("order").insert(older);

        // The rankings need the permission to see goods trade, which the admin's synced rights hold.
        // The start-up loads the list several times over (each request joins the list's disposables,
        // each answer redraws it): the sort is chosen once every request sent has answered
        org.robolectric.android.controller.ActivityController<MainActivity> launch =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class));
        int[] before = {0}, answered = {0};
        launch.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager manager, androidx.fragment.app.Fragment fragment, View view, android.os.Bundle state) {
                if (fragment instanceof GoodsFragment) {
                    before[0] = ((GoodsFragment) fragment).getDisposables().size();
                    ((GoodsFragment) fragment).list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            answered[0]++;
                        }
                    });
                }
            }
        }, true);
        MainActivity main = launch.setup().get();
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter() != null && list.list.getAdapter().getItemCount() == 3
                && answered[0] == list.getDisposables().size() - before[0]);
        list.endPullToRefresh();
        list.spinner.setSelection(spinnerIndex(list, app.getString(R.string.Product_bestNumberSale)));
        // The ranking's summary row, then the goods by sales
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 4 && row(list, 1).contains("E-2")
                && answered[0] == list.getDisposables().size() - before[0]);
        assertTrue(row(list, 2).contains("E-1"));
        assertTrue(row(list, 3).contains("E-3"));
        // Each row shows its stock and the ranking's figure: E-3's sales, not its return
        assertTrue(row(list, 3).toString(), row(list, 3).containsAll(List.of("20", "2")) && !row(list, 3).contains("1"));
        assertTrue(row(list, 0).toString(), row(list, 0).stream().anyMatch(text -> text.startsWith("16")));

        // The drawer's stock-warning choice: only the goods at or under their line (stock 0, 10 and 20 against 5)
        list.params.put("goods_custom", "{\"allSelected\":0,\"options\":[\"stock_warn\"]}");
        list.onRefresh();
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 1).contains("E-1"));

        // The batch's bar: a line a label, whole, and low enough to leave the rows the screen
        list.btnMultiSelect.performClick();
        Screens.screenshot(main, "goods_batch");
        // The totals sit on one line, in the columns of the goods rows
        View total = list.list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(total.findViewById(R.id.tv_2).getTop() == total.findViewById(R.id.tv_3).getTop() && total.findViewById(R.id.tv_2).getRight() <= total.findViewById(R.id.tv_3).getLeft());
        assertTrue(list.multiEditLayout.isShown() && list.multiEditLayout.getHeight() <= 150);
        for (TextView button : new TextView[]{list.btnDisabled, list.btnDel, list.btnEdit, list.btnCancel}) {
            assertTrue(button.getText() + "", button.isShown() && button.getLineCount() == 1 && button.getLayout().getEllipsisCount(0) == 0);
        }
        // All of the warned goods deleted at once: only they go
        ((net.zennelia.admin.module.goods.adapter.GoodsAdapter) list.list.getAdapter()).setAllSelect(true);
        list.deleteItem();
        Screens.waitFor(() -> store.table("goods").size() == 2);
        assertTrue(store.table("goods").where("item_ref", "E-1").isEmpty());
    }

    @Test
    public void aGoodsDeletedFromItsRowsMenuLeavesTheListAndItsCount() {
        for (String ref : new String[]{"D-1", "D-2"}) storedGoods(ref);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter() != null && list.list.getAdapter().getItemCount() == 2 && TestApp.calls().runningCallsCount() == 0);
        layout(main.getWindow().getDecorView());
        list.list.getChildAt(1).performLongClick();
        android.widget.ListView menu = ((View) shadowOf(app).getLatestPopupWindow().getContentView()).findViewById(R.id.listView);
        int delete = menu.getAdapter().getCount() - 1;
        assertEquals(app.getString(R.string.Login_Admin_delete), menu.getAdapter().getItem(delete));
        menu.performItemClick(null, delete, delete);
        Intent check = Screens.nextStarted(main);
        shadowOf(main).receiveResult(check, android.app.Activity.RESULT_OK, null);
        Screens.waitFor(() -> TestApp.calls().runningCallsCount() == 0 && store.table("goods").size() == 1);
        layout(main.getWindow().getDecorView());
        List<String> shown = texts(list.getView());
        assertTrue(shown.toString(), shown.contains("D-2") && !shown.contains("D-1") && shown.contains("Rows in total: 1"));
    }

    @Test
    public void recentlyUpdatedListsTheGoodsLastSavedFirst() {
        for (String ref : new String[]{"U-1", "U-2", "U-3"}) storedGoods(ref).addProperty("ctime", System.currentTimeMillis() / 1000 - LoggedIn.DAY);
        // The oldest goods saved again, as its edit form saves it
        Zennelia.getInstance().goods().update(new ParamsBuilder().put("id", store.table("goods").first("item_ref", "U-1").get("id").getAsString())
                .put("name", "Shirt U-1 long").build()).blockingFirst();
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter() != null && list.list.getAdapter().getItemCount() == 3);
        list.spinner.setSelection(spinnerIndex(list, app.getString(R.string.Product_lastUpdated)));
        Screens.waitFor(() -> !list.params.containsKey("order") && TestApp.calls().runningCallsCount() == 0 && row(list, 0).contains("U-1"));
        assertTrue(row(list, 1).contains("U-3") && row(list, 2).contains("U-2"));
    }

    /** The texts a row of the goods list shows, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> row(GoodsFragment list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list.list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    private static int spinnerIndex(GoodsFragment list, String label) {
        for (int i = 0; i < list.spinner.getAdapter().getCount(); i++) {
            if (label.equals(list.spinner.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError("no sort " + label + " in " + list.spinner.getAdapter().getCount() + " " + list.spinner.getAdapter().getItem(0));
    }

    private static List<String> texts(android.view.View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static GoodsFragment goodsFragment(androidx.fragment.app.FragmentManager manager) {
        GoodsFragment[] found = new GoodsFragment[1];
        Screens.waitFor(() -> (found[0] = find(manager)) != null && found[0].spinner != null && found[0].spinner.getAdapter() != null);
        return found[0];
    }

    private static GoodsFragment find(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof GoodsFragment) return (GoodsFragment) fragment;
            GoodsFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aReplenishmentCategoryMadeOfAllCustomersButOneListsItsName() {
        for (String name : new String[]{"Ann", "Bob", "Cy"}) {
            stored("customer", "1", name);
        }
        // As the replenishment category page starts it to make a category.
        ReplenishmentCustomerTypeActivity pick = Screens.launch(new Intent(app, ReplenishmentCustomerTypeActivity.class));
        Screens.waitFor(() -> pick.adapter.getItemCount() == 3);
        // Searching is not begun: no button to cancel it
        assertFalse(pick.cancel.isShown());
        pick.checkBox.performClick();
        Screens.screenshot(pick, "ReplenishmentCustomerType");
        // A customer a line: the radio (no placeholder text), the level badge, then the name beside it
        ReplenishmentAdapter.ViewHolder first = (ReplenishmentAdapter.ViewHolder) pick.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("", first.radio.getText().toString());
        assertTrue(first.vip.getWidth() < 1080 / 4 && first.name.getLeft() >= first.vip.getRight() && first.name.getTop() < first.vip.getBottom());
        pick.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2 selected", pick.tvSelectNum.getText().toString());
        pick.etCategoryName.setText("Weekly");
        pick.toolbar.mTvRight.performClick();
        Screens.waitFor(pick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

        // Opened again, the list shows the category on the chosen customers only.
        ReplenishmentCustomerTypeActivity again = Screens.launch(new Intent(app, ReplenishmentCustomerTypeActivity.class));
        Screens.waitFor(() -> again.adapter.getItemCount() == 3);
        Screens.screenshot(again, "ReplenishmentCustomerTypeAgain");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = again.recyclerView.findViewHolderForAdapterPosition(i);
            shown.add(((ReplenishmentAdapter.ViewHolder) row).desc.getText().toString());
        }
        assertEquals(List.of("Weekly", "", "Weekly"), shown);
    }

    @Test
    public void customersPickedOneByOneAreAllUnpickedByTheSelectAllBox() {
        for (String name : new String[]{"Ann", "Bob"}) {
            stored("customer", "1", name);
        }
        ReplenishmentCustomerTypeActivity pick = Screens.launch(new Intent(app, ReplenishmentCustomerTypeActivity.class));
        Screens.waitFor(() -> pick.adapter.getItemCount() == 2);
        pick.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2 selected", pick.tvSelectNum.getText().toString());
        assertTrue(pick.checkBox.isChecked());
        // The checked box, tapped, unpicks them all
        pick.checkBox.performClick();
        assertEquals("0 selected", pick.tvSelectNum.getText().toString());
        assertFalse(pick.checkBox.isChecked());
    }

    @Test
    public void theReplenisherTypesPageListsTheCustomerCategoriesAndItsBuyLinkOpensTheMallsPackages() throws Exception {
        // With replenishment (plugins 128, 191), a customer category, and a package of it on sale
        login.plugin(128, null);
        login.plugin(191, null);
        stored("attr", "client_cat5", "Weekly");
        JsonObject year = new JsonObject();
        year.addProperty("name", "One year");
        year.addProperty("price", "99");
        store.table("buhuobao_package").insert(year);
        ReplenishmentTypeActivity types = replenisherTypesOfANewGoods();
        // The types page (the user info's buhuobao_choose_cate) lists the company's customer categories
        try (java.io.InputStream in = new java.net.URL(shadowOf((android.webkit.WebView) types.webView.getView()).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<title>Customer categories</title>") && page.contains("<td>Weekly</td>"));
        }
        // The page's buy link
        types.webView.getWebViewClient().shouldOverrideUrlLoading(types.webView, "native-asyn::buhuobao::goBuyBuhuobao");
        net.zennelia.admin.module.web.NWebActivity mall = Screens.launch(Screens.nextStarted(types));
        Screens.screenshot(mall, "replenisher_mall");
        assertEquals("Replenisher", mall.mDKToolbar.mTvTitle.getText().toString());
        String loaded = shadowOf((android.webkit.WebView) mall.webView.getView()).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("<td>One year</td><td>99</td>"));
        }
    }

    /** A new goods' form, its Replenisher row tapped: the types page it opens. */
    private ReplenishmentTypeActivity replenisherTypesOfANewGoods() {
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 0L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
        edit.list.scrollToPosition(edit.mPresenter.getBhbCatItemPosition());
        layout(edit.list);
        captioned(edit.list, app.getString(R.string.Option_micro_store_up)).performClick();
        return Screens.launch(Screens.nextStarted(edit));
    }

    @Test
    public void anOpenedReplenisherShowsItsCustomerCategoryTabAndTheTypesPageItsCategories() {
        // Replenishment bought (plugins 128, 191) and opened by the company (senior, version 2), a customer category
        login.plugin(128, null);
        login.plugin(191, null);
        stored("attr", "client_cat5", "Weekly");
        login.replenisher(2);
        // More → Customer categories, as the More page routes it: the fifth tab is the Replenisher's, listing Weekly
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        net.zennelia.admin.module.flutter.base.PageRouter.INSTANCE.openNativePageByUrl(host, "/client_category", new java.util.HashMap<>());
        net.zennelia.admin.module.setting.CategoryManagementActivity categories = Screens.launch(Screens.nextStarted(host));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));   // its first load, posted 100 ms on
        assertEquals(5, categories.tabs.getChildCount());
        assertEquals("Replenisher", ((TextView) categories.tabs.getChildAt(4)).getText().toString());
        categories.tabs.getChildAt(4).performClick();
        Screens.waitFor(() -> categories.lvDrag.getAdapter().getCount() == 1);
        Screens.screenshot(categories, "replenisher_categories");
        // The goods form's Replenisher row opens the types page, whose bridge answers the version and the category
        ReplenishmentTypeActivity types = replenisherTypesOfANewGoods();
        types.webView.getWebViewClient().shouldOverrideUrlLoading(types.webView, "native-asyn::buhuobao::initBuhuobaoCateSelecter::cb");
        String answer = shadowOf((android.webkit.WebView) types.webView.getView()).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"buhuobao_version\":\"2\"") && answer.contains("Weekly"));
    }

    @Test
    public void batchEditSetsTheSwitchedOnAttributeOnTheSelectedGoods() {
        JsonObject picked = storedGoods("A-1");
        JsonObject other = storedGoods("A-2");
        JsonObject filter = new JsonObject();
        filter.addProperty("select_all", false);
        JsonArray ids = new JsonArray();
        ids.add(picked.get("id").getAsString());
        filter.add("ids", ids);
        // With replenishment (plugins 128, 191), a customer category to show the goods to
        login.plugin(128, null);
        login.plugin(191, null);
        JsonObject weekly = stored("attr", "client_cat5", "Weekly");
        Intent intent = new Intent(app, GoodsMultiEditActivity.class)
                .putExtra("title", "1")
                .putExtra("num", 1)
                .putExtra("params", filter.toString());
        GoodsMultiEditActivity multi = Screens.launch(intent);
        // The specification screen it opens names itself and each of its two names
        multi.onSpecificationClick(null);
        GoodSpecificationActivity spec = Screens.launch(Screens.nextStarted(multi));
        Screens.screenshot(spec, "goods_specification");
        assertEquals(app.getString(R.string.Product_specifications), spec.toolbar.mTvTitle.getText().toString());
        assertEquals(app.getString(R.string.goods_piece_name), ((TextView) ((ViewGroup) spec.etPieceName.getParent()).getChildAt(0)).getText().toString());
        List<GoodsMultiEditActivity.HolderData> rows = multi.data;
        for (GoodsMultiEditActivity.HolderData row : rows) {
            if (row.type == GoodsMultiEditActivity.PRODUCT_SALE_1) {
                row.value = true;
                row.enabled = true;
            }
            if (row.type == GoodsMultiEditActivity.PRODUCT_REPLENISHMENT_ENABLED) {
                // its row's page answers the category picked
                multi.onReplenishmentClick(row);
                shadowOf(multi).receiveResult(Screens.nextStarted(multi), Activity.RESULT_OK,
                        new Intent().putExtra("SELECT_REPLENISHMENT", "[" + weekly.get("id").getAsString() + "]"));
                row.enabled = true;
            }
        }
        // The picked goods warn at 3 in another shop (plugin 136); its stock warning row sets 7 for this shop only
        login.plugin(136, null);
        JsonObject otherShop = new JsonObject();
        otherShop.addProperty("company_id", companyId);
        otherShop.addProperty("name", "Other");
        store.table("shop").insert(otherShop);
        login.started();
        picked.add("stock_warn_list", com.google.gson.JsonParser.parseString(
                "{\"" + otherShop.get("id").getAsString() + "\":{\"goods_cordon\":3,\"sku_cordon\":0,\"operation\":\"1\"}}"));
        layout(multi.list);
        for (int i = 0; i < multi.list.getChildCount(); i++) {
            if (texts(multi.list.getChildAt(i)).contains(app.getString(R.string.Product_stockWaring))) multi.list.getChildAt(i).performClick();
        }
        Activity shops = Screens.launch(Screens.nextStarted(multi));
        android.widget.ListView shopList = shops.findViewById(R.id.list);
        Screens.waitFor(() -> shopList.getAdapter() != null);
        layout(shopList);
        String mine = store.table("shop").first("company_id", companyId).get("name").getAsString();
        int at = 0;
        while (!texts(shopList.getChildAt(at)).contains(mine)) at++;
        int tapped = at;
        Screens.waitFor(() -> shopList.performItemClick(shopList.getChildAt(tapped), tapped, 0) && shadowOf(app).peekNextStartedActivity() != null);
        StockWarnSettingActivity warning = Screens.launch(Screens.nextStarted(shops));
        warning.scStock.setChecked(true);
        warning.etStock.setText("7");
        warning.onBackPressed();
        Screens.waitFor(() -> multi.data.stream().anyMatch(row -> row.type == GoodsMultiEditActivity.PRODUCT_MULTI_CATEGORY_4 && app.getString(R.string.Setted).equals(row.value)));
        multi.onSaveClick();
        Screens.waitFor(multi::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        assertEquals("1", picked.get("box1").getAsString());
        assertEquals("0", other.get("box1").getAsString());
        // The picked goods' form lets it be recommended to its category's customers
        GoodsEditActivity form = Screens.launch(new Intent(app, GoodsEditActivity.class).putExtra("goods_id", picked.get("id").getAsString())
                .putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> form.list.getAdapter() != null); // its rows are built once its goods have loaded
        Screens.screenshot(form, "goods_replenished");
        assertTrue(captioned(form.list, app.getString(R.string.Option_buhuoBabyHot)).findViewById(R.id.switcher).isEnabled());
        // and its shops' warnings: this one's 7, the other's 3 as before
        layout(form.list);
        captioned(form.list, app.getString(R.string.Product_stockWaring)).performClick();
        List<String> warned = texts(Screens.launch(Screens.nextStarted(form)).findViewById(R.id.list));
        assertTrue(warned.toString(), warned.containsAll(List.of("7", "Other", "3")) && warned.indexOf("Other") + 1 == warned.indexOf("3"));
    }

    @Test
    public void aSalePriceEditedForTwoPickedGoodsShowsInTheirRows() {
        storedGoods("A-1");
        storedGoods("A-2");
        storedGoods("A-3");
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 3);
        list.btnMultiSelect.performClick();
        list.list.getChildAt(0).performClick();
        list.list.getChildAt(1).performClick();
        // Edit answers once the taps are past the app's double-tap guard
        Screens.waitFor(() -> list.btnEdit.performClick() && shadowOf(app).peekNextStartedActivity() != null);
        Intent toEdit = Screens.nextStarted(main);
        GoodsMultiEditActivity edit = Screens.launch(toEdit);
        assertEquals("Edit 2 goods", edit.mDKToolbar.mTvTitle.getText().toString());
        View salePrice = null;
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            if (texts(edit.list.getChildAt(i)).contains("Sale price")) salePrice = edit.list.getChildAt(i);
        }
        salePrice.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter the price", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((EditText) ((ViewGroup) ((ViewGroup) ask.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0)).setText("88");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !ask.isShowing());
        // and their discount, 20% off
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            if (texts(edit.list.getChildAt(i)).contains(app.getString(R.string.goods_discount))) edit.list.getChildAt(i).performClick();
        }
        AlertDialog off = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) ((ViewGroup) off.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0)).setText("20");
        off.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !off.isShowing());
        // the row reads the discount as the goods form does
        layout(edit.list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < edit.list.getChildCount(); i++) rows.add(texts(edit.list.getChildAt(i)));
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains(app.getString(R.string.goods_discount)) && r.contains("20%")));
        edit.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(edit::isFinishing);
        // back on the list after more than a tap's guard (a result within it leaves the batch open)
        pastDoubleTap();
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        // the list is loaded again: the two picked goods show the new price, the third keeps none
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 3 && row(list, 0).contains("88.00") && row(list, 1).contains("88.00"));
        assertTrue(row(list, 2).toString(), row(list, 2).contains("A-1") && row(list, 2).contains("0.00"));
        // Opened again, a picked goods' form shows that discount
        GoodsEditActivity form = Screens.launch(new Intent(app, GoodsEditActivity.class).putExtra("goods_id", store.table("goods").first("item_ref", "A-3").get("id").getAsString())
                .putExtra("goods_group_id", 0L).putExtra("shop_id", 1L).putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> form.list.getAdapter() != null); // its rows are built once its goods have loaded
        layout(form.list);
        assertEquals("20%", ((TextView) captioned(form.list, app.getString(R.string.Product_discount)).findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void aBatchDiscountByLevelReadsAHintUnderTheLevels() {
        storedGoods("A-1");
        login.plugin(188, null);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 1);
        list.btnMultiSelect.performClick();
        list.list.getChildAt(0).performClick();
        Screens.waitFor(() -> list.btnEdit.performClick() && shadowOf(app).peekNextStartedActivity() != null);
        GoodsMultiEditActivity edit = Screens.launch(Screens.nextStarted(main));
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            if (texts(edit.list.getChildAt(i)).contains(app.getString(R.string.goods_discount))) edit.list.getChildAt(i).performClick();
        }
        // With plugin 188 the four levels open without the one-discount switch, their caption a hint for them
        DiscountSettingActivity levels = Screens.launch(Screens.nextStarted(edit));
        levels.discountA.setText("10");
        levels.discountB.setText("20");
        levels.discountD.setText("35");
        Screens.screenshot(levels, "batch_discount_levels");
        assertFalse(levels.switcher.isShown());
        assertTrue(levels.tvSameDiscountTitle.isShown());
        assertEquals("Percent off for each customer level", levels.tvSameDiscountTitle.getText().toString());
    }

    @Test
    public void labelsArePrintedOnThePrinterPickedOnePerGoods() {
        JsonObject picked = storedGoods("B-1");
        storedGoods("B-2");
        login.plugin(175, null);
        for (String sn : new String[]{"SN-1", "SN-2"}) {
            JsonObject printer = new JsonObject();
            printer.addProperty("company_id", companyId);
            printer.addProperty("sn", sn);
            printer.addProperty("type", "tag");
            store.table("printer").insert(printer);
        }
        // The goods tab's batch: every goods ticked, Print, one barcode for each item
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 2);
        list.btnMultiSelect.performClick();
        list.checkBox.performClick();
        // Print answers once the batch's taps are past the app's double-tap guard
        Screens.waitFor(() -> {
            list.btnPrintCode.performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        AlertDialog mode = (AlertDialog) ShadowDialog.getLatestDialog();
        mode.getListView().performItemClick(null, 1, 1);
        // The printer choice opens over the goods list, which stays in sight behind it
        Intent chooser = Screens.nextStarted(main);
        Activity printers = Screens.launch(chooser);
        assertTrue(printers.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // the printer list's own dialog, past its request's progress dialog
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != mode && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // each label printer is offered by its kind and number
        assertEquals("Label:SN-2", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.waitFor(printers::isFinishing);
        shadowOf(main).receiveResult(chooser, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
        Screens.waitFor(() -> store.table("print_job").size() == 1);
        JsonObject job = store.table("print_job").all().get(0);
        assertEquals("SN-1", job.get("sn").getAsString());
        assertEquals(2, job.get("count").getAsLong());
        assertEquals(picked.get("item_ref").getAsString(),
                job.getAsJsonArray("labels").get(0).getAsJsonObject().get("item_ref").getAsString());
    }

    @Test
    public void goodsCopiedWithItsTwoColoursIsAddedUnderItsOwnNumber() {
        JsonObject source = storedGoods("C-1");
        source.remove("box1");
        source.addProperty("price", "25");
        source.addProperty("num_per_pack", "1");
        source.addProperty("sale", "1");
        source.addProperty("hot", "0");
        source.addProperty("status", "1");
        source.addProperty("goods_group_id", 1);
        JsonArray skus = new JsonArray();
        for (String colour : new String[]{"Red", "Blue"}) {
            JsonObject sku = new JsonObject();
            sku.addProperty("color_id", skus.size() + 1);
            sku.addProperty("color_name", colour);
            skus.add(sku);
        }
        source.add("sku", skus);
        source.add("size_list", new JsonArray());
        // The company's three goods boxes, as the sale settings sync them
        List<CustomGoodsCategory> boxes = new ArrayList<>();
        for (String box : new String[]{"box1", "box2", "box3"}) {
            CustomGoodsCategory category = new CustomGoodsCategory();
            category.name = box;
            category.desc = new CustomGoodsCategory.Desc();
            category.desc.name = box;
            boxes.add(category);
        }
        DataManager.getInstance().onCustomCategoriesSync(boxes);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().gotoCopyProductWithoutOption(host, source.get("id").getAsString(), 1L, "Shop", true);
        GoodsEditActivity copy = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> editText(copy.list, "C-1") != null);
        editText(copy.list, "C-1").setText("C-2");

        copy.onSaveClick(false);
        Screens.waitFor(() -> store.table("goods").first("item_ref", "C-2") != null);
        JsonObject added = store.table("goods").first("item_ref", "C-2");
        assertEquals(2, added.getAsJsonArray("sku").size());
        assertEquals("", added.get("brand_id").getAsString());
    }

    @Test
    public void goodsAddedWithAPhotoOfOneOfItsColoursShowItInTheListTheDetailAndTheForm() throws Exception {
        // Sizes S and M (size groups on), loaded as the Goods tab starts
        login.plugin(158, null);
        storedSizesSAndM();
        Screens.launch(new Intent(app, MainActivity.class));
        Screens.waitFor(() -> !DataManager.getInstance().getSizeGroup().isEmpty());
        GoodsEditActivity edit = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_group_id", 0L)
                .putExtra("shop_id", 1L)
                .putExtra("goods_action", GoodsEditActivity.ACTION_CREATE));
        layout(edit.list);
        findEditText(edit.list).setText("P-1");
        for (int i = 0; i < edit.list.getChildCount(); i++) {
            TextView label = edit.list.getChildAt(i).findViewById(R.id.text1);
            if (label != null && app.getString(R.string.Producr_salePrice).contentEquals(label.getText())) edit.list.getChildAt(i).performClick();
        }
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(price.getWindow().getDecorView()).setText("12");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !price.isShowing());
        // Red and Blue added, kept on the colour page, then sizes S, M picked
        addColours(edit, "Red", "Blue");
        edit.btnAddColor.performClick();
        shadowOf(edit).receiveResult(Screens.nextStarted(edit), Activity.RESULT_OK, new Intent());
        AlertDialog sizePicker = (AlertDialog) ShadowDialog.getLatestDialog();
        sizePicker.getListView().performItemClick(null, 0, 0);
        // A long press on Red's photo: the camera, whose shot comes back as the picker answers
        edit.tabs.getChildAt(1).performClick();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        stockRow(edit, "Red").findViewById(R.id.image).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        java.io.File shot = new java.io.File(app.getCacheDir(), "red.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<android.net.Uri> picked = new ArrayList<>();
        picked.add(android.net.Uri.fromFile(shot));
        shadowOf(edit).receiveResult(Screens.nextStarted(edit), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        shownBeside(stockRow(edit, "Red").findViewById(R.id.image), "red.jpg");
        edit.onSaveClick(false);
        Screens.waitFor(() -> store.table("goods").first("item_ref", "P-1") != null);
        // The photo is uploaded by the app's upload service
        Robolectric.buildService(net.zennelia.admin.upload.UploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screens.waitFor(() -> store.table("upload").size() == 1);
        String photo = "/" + store.table("upload").all().get(0).get("file_name").getAsString();
        JsonObject added = store.table("goods").first("item_ref", "P-1");
        assertEquals(4, added.getAsJsonArray("sku").size());

        // The Goods tab's row, its detail and the form opened again show it (Blue none)
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> list.list.getAdapter().getItemCount() == 1);
        layout(list.list);
        assertTrue(controller(list.list.getChildAt(0)).contains(photo));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onGoodClick(host, GsonUtils.getInstance().jsonToBean(added.toString(), GoodsBean.class), false, 0);
        GoodsAnalysisActivity detail = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> detail.name.getText().length() > 0);
        assertTrue(String.valueOf(detail.mImage.getController()).contains(photo));
        // its sale and purchase tabs' colour rows show Red's photo beside Red
        for (int tab = 0; tab < 2; tab++) {
            net.zennelia.admin.module.analysis.GoodsAnalysisSaleFragment page = tab == 0 ? detail.fragmentSale : detail.fragmentPurchase;
            detail.tabhost.setCurrentTab(tab);
            Screens.waitFor(() -> shopList(page) != null && shopList(page).getAdapter() != null && shopList(page).getAdapter().getItemCount() == 3);
            layout(shopList(page));
            assertEquals("Red", ((TextView) shopList(page).getChildAt(1).findViewById(R.id.tv_color_name)).getText().toString());
            shownBeside(shopList(page).getChildAt(1).findViewById(R.id.fiv_pic), photo);
        }
        // its stock tab's colour rows: Red's photo beside Red, none beside Blue
        detail.tabhost.setCurrentTab(4);
        Screens.waitFor(() -> stockPage(detail) != null && stockPage(detail).getAdapter() != null && stockPage(detail).getAdapter().getItemCount() == 7);
        layout(stockPage(detail));
        assertEquals("Red", ((TextView) stockPage(detail).getChildAt(1).findViewById(R.id.tv_color_name)).getText().toString());
        shownBeside(stockPage(detail).getChildAt(1).findViewById(R.id.fiv_pic), photo);
        assertEquals("Blue", ((TextView) stockPage(detail).getChildAt(4).findViewById(R.id.tv_color_name)).getText().toString());
        assertFalse(photoOf(stockPage(detail).getChildAt(4)).contains(photo));
        GoodsEditActivity again = Screens.launch(new Intent(app, GoodsEditActivity.class)
                .putExtra("goods_id", added.get("id").getAsString())
                .putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> stockRows(again) == 2);
        assertTrue(controller(stockRow(again, "Red")).contains("127.0.0.1"));
        shownBeside(stockRow(again, "Red").findViewById(R.id.image), photo);
        assertFalse(controller(stockRow(again, "Blue")).contains(photo));
    }

    /** The list of the goods detail's stock tab (its first shop), null until it is made. */
    private static RecyclerView stockPage(GoodsAnalysisActivity detail) {
        return shopList(detail.fragmentStock);
    }

    /** The list of a goods detail tab's first shop, null until it is made. */
    private static RecyclerView shopList(net.zennelia.admin.module.analysis.GoodsAnalysisSaleFragment page) {
        if (page == null || page.getView() == null || page.mViewPager.getAdapter() == null || page.mViewPager.getAdapter().getCount() == 0) return null;
        net.zennelia.admin.module.analysis.GoodsAnalysisSaleShopFragment shop = (net.zennelia.admin.module.analysis.GoodsAnalysisSaleShopFragment)
                ((androidx.fragment.app.FragmentPagerAdapter) page.mViewPager.getAdapter()).getItem(0);
        return shop.getView() == null ? null : shop.mRecyclerView;
    }

    /** The colour's photo is shown 56dp high beside its name (not 1 px as a Drawee left to wrap its content). */
    private static void shownBeside(View image, String photo) {
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(Math.round(56 * image.getResources().getDisplayMetrics().density), image.getHeight());
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) image).getController()).contains(photo));
    }

    /** What the colour row's thumbnail asks for. */
    private static String photoOf(View row) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) row.findViewById(R.id.fiv_pic)).getController());
    }

    /** What the row's photo asks for. */
    private static String controller(View row) {
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) row.findViewById(R.id.image)).getController());
    }

    /** The field of the goods form that shows the text, once the form is laid out at a phone's size. */
    private static EditText editText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText field = list.getChildAt(i).findViewById(R.id.edit_text);
            if (field != null && text.contentEquals(field.getText())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Two shops selling goods group 1, each with its own warehouse, and sizes S, M; logged in, the goods form of the
     * Goods tab's create, as its group answer starts the form.
     */
    private GoodsEditActivity newGoodsFormInTwoShops() {
        JsonObject first = store.table("shop").first("company_id", companyId);
        first.addProperty("goods_group_id", 1);
        JsonObject house = stored("warehouse", "1", "Market");
        JsonObject market = stored("shop", "1", "Market");
        market.addProperty("goods_group_id", 1);
        market.addProperty("warehouse_id", house.get("id").getAsLong());
        storedSizesSAndM();
        login.started();
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment list = goodsFragment(main.getSupportFragmentManager());
        Screens.waitFor(() -> !DataManager.getInstance().getSizeGroup().isEmpty());
        list.insertActivity(1L, first.get("id").getAsLong(), true, null);
        return Screens.launch(Screens.nextStarted(main));
    }

    /**
     * Red and Blue added and kept on the form, sizes S, M picked, and each shop's page of the stock tab filled:
     * Red S, M then Blue S, M, 1 to 4 on the first shop's page and 10 to 40 on the second's.
     */
    private static void stockTwoColoursInEachShop(GoodsEditActivity edit) {
        addColours(edit, "Red", "Blue");
        edit.btnAddColor.performClick();
        shadowOf(edit).receiveResult(Screens.nextStarted(edit), Activity.RESULT_OK, new Intent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        edit.tabs.getChildAt(1).performClick();
        for (int page = 0; page < 2; page++) {
            List<EditText> cells = stockCells(edit, page);
            for (int i = 0; i < cells.size(); i++) {
                cells.get(i).requestFocus();
                cells.get(i).setText(String.valueOf((i + 1) * (page == 0 ? 1 : 10)));
            }
        }
    }

    @Test
    public void aNewGoodsOfTwoColoursAndSizesStockedInTwoShopsShowsEachShopsStockWhenReopenedAndOnItsPage() {
        // Two shops selling goods group 1, each with its own warehouse; sizes S, M; stock warnings (plugin 136)
        login.plugin(158, null);
        login.plugin(136, null);
        GoodsEditActivity edit = newGoodsFormInTwoShops();
        layout(edit.list);
        findEditText(edit.list).setText("T-1");
        captioned(edit.list, app.getString(R.string.Producr_salePrice)).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(price.getWindow().getDecorView()).setText("12");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !price.isShowing());
        stockTwoColoursInEachShop(edit);
        assertEquals(List.of("1", "2", "3", "4"), cellTexts(stockCells(edit, 0)));
        assertEquals(List.of("10", "20", "30", "40"), cellTexts(stockCells(edit, 1)));
        edit.onSaveClick(false);
        Screens.waitFor(() -> store.table("goods").first("item_ref", "T-1") != null);
        JsonObject saved = store.table("goods").first("item_ref", "T-1");
        // Opened again, each shop's page reads its own stock by colour and size
        GoodsEditActivity again = Screens.launch(new Intent(app, GoodsEditActivity.class).putExtra("goods_id", saved.get("id").getAsString())
                .putExtra("goods_action", GoodsEditActivity.ACTION_EDIT));
        Screens.waitFor(() -> stockRows(again) == 2);
        again.tabs.getChildAt(1).performClick();
        assertEquals(List.of("1", "2", "3", "4"), cellTexts(stockCells(again, 0)));
        assertEquals(List.of("10", "20", "30", "40"), cellTexts(stockCells(again, 1)));
        // The goods list's stock, and its page's stock tab for all shops and for each
        MainActivity tab = Screens.launch(new Intent(app, MainActivity.class));
        GoodsFragment goods = goodsFragment(tab.getSupportFragmentManager());
        Screens.waitFor(() -> goods.list.getAdapter().getItemCount() == 1);
        assertTrue(row(goods, 0).toString(), row(goods, 0).containsAll(List.of("T-1", "110")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onGoodClick(host, GsonUtils.getInstance().jsonToBean(saved.toString(), GoodsBean.class), false, 0);
        GoodsAnalysisActivity detail = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> detail.name.getText().length() > 0);
        detail.tabhost.setCurrentTab(4);
        Screens.waitFor(() -> stockPage(detail) != null && stockPage(detail).getAdapter() != null && stockPage(detail).getAdapter().getItemCount() == 7);
        layout(stockPage(detail));
        assertEquals("110", ((TextView) stockPage(detail).getChildAt(0).findViewById(R.id.tv_store_stock_total)).getText().toString());
    }

    @Test
    public void aColourTakenOffTheFormAndPutBackGetsEachShopsStockBack() {
        // Two shops selling goods group 1, each with its own warehouse; sizes S, M
        login.plugin(158, null);
        GoodsEditActivity edit = newGoodsFormInTwoShops();
        stockTwoColoursInEachShop(edit);
        // Red deleted from the form, then added again: it comes last, with its stock in each shop
        edit.onColorDelete(0);
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !delete.isShowing());
        edit.addColor(DataManager.getInstance().getColors().stream().filter(c -> "Red".equals(c.getName())).findFirst().get());
        assertEquals(List.of("3", "4", "1", "2"), cellTexts(stockCells(edit, 0)));
        assertEquals(List.of("30", "40", "10", "20"), cellTexts(stockCells(edit, 1)));
    }

    /** The size cells of the form's stock tab on the page of a shop, laid out at a phone's size, colour by colour. */
    private static List<EditText> stockCells(GoodsEditActivity edit, int page) {
        edit.pages.setCurrentItem(page, false);
        layout(edit.pages);
        List<EditText> cells = new ArrayList<>();
        for (int i = 0; i < edit.pages.getChildCount(); i++) {
            ViewGroup rows = (ViewGroup) edit.pages.getChildAt(i);
            if (rows.getLeft() != page * edit.pages.getWidth()) continue;
            for (int r = 0; r < rows.getChildCount(); r++) {
                ViewGroup row = rows.getChildAt(r).findViewById(R.id.stock_layout);
                for (int c = 0; c < row.getChildCount(); c++) {
                    if (row.getChildAt(c) instanceof EditText) cells.add((EditText) row.getChildAt(c));
                }
            }
        }
        return cells;
    }

    private static List<String> cellTexts(List<EditText> cells) {
        List<String> texts = new ArrayList<>();
        for (EditText cell : cells) texts.add(cell.getText().toString());
        return texts;
    }
}
