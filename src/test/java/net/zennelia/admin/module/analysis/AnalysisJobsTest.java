package net.zennelia.admin.module.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.GoodsBean;

/**
 * Analysis jobs: a goods item's analysis screen, and the staff commission setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisJobsTest {
    private Application app;
    private Store store;
    private long companyId;
    private LoggedIn login;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.company("Shop", 1);
        companyId = login.companyId;
        // The shop sells the goods of group 1.
        store.table("shop").first("company_id", companyId).addProperty("goods_group_id", 1);
        login.started();
    }

    /** A screen's late answer would lay its table out once the next test has begun: each test ends with no request open. */
    @org.junit.After
    public void tearDown() {
        Screens.waitFor(() -> TestApp.calls().runningCallsCount() == 0);
    }

    @Test
    public void goodsAnalysisShowsTheStoredGoodsAndItsTabs() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", "A-7");
        row.addProperty("factory_tag", "");
        row.addProperty("name", "Shirt");
        row.addProperty("price", "12");
        row.addProperty("goods_group_id", "1");
        // Its SKUs' stock as the goods form sends it: 4 and 2 pieces in the shop's warehouse
        row.add("sku", redSkus("4", "2"));
        store.table("goods").insert(row);
        GoodsAnalysisActivity analysis = goodsPage(row.get("id").getAsString(), 0);
        Screens.waitFor(() -> analysis.name.getText().length() > 0);
        assertEquals("A-7", analysis.name.getText().toString());
        // The admin's rights (synced at the start) show all five tabs, the first one shown
        assertEquals(5, analysis.tabhost.getTabWidget().getTabCount());
        assertEquals(0, analysis.tabhost.getCurrentTab());
        assertEquals("12", analysis.price.getText().toString().replaceAll("\\.0+$", ""));
        assertNotNull(analysis.fragmentPurchase);
        // At phone size the header shows the number and price, and the pages get the free height
        Screens.screenshot(analysis, "goods_analysis");
        assertEquals(app.getString(R.string.Product_detailData), analysis.mDKToolbar.mTvTitle.getText().toString());
        int[] at = new int[2];
        for (View shown : new View[]{analysis.name, analysis.price, analysis.pages}) {
            shown.getLocationInWindow(at);
            assertTrue(shown.isShown() && shown.getHeight() > 0 && at[1] + shown.getHeight() <= 1920);
        }
        // the purchase price's caption beside the price, its eye right after the caption
        assertTrue(analysis.purchasePrice.isShown() && analysis.purchasePrice.getLeft() > analysis.price.getRight() && analysis.purchasePrice.getWidth() < 1080 / 2);
        // down to the screen's bottom, whatever the header takes at the phone's density
        analysis.pages.getLocationInWindow(at);
        assertEquals(1920, at[1] + analysis.pages.getHeight());
        // The toolbar's actions (modify, copy, stop use) are drawn within the screen's width
        for (View action : new View[]{analysis.mDKToolbar.mTvRight, analysis.mDKToolbar.mTvRightSecond, analysis.mDKToolbar.mTvRightFourth}) {
            action.getLocationInWindow(at);
            assertTrue(action.isShown() && at[0] + action.getWidth() <= 1080);
        }
        // The stock tab: the stored stock, and the tip's picture, which opens the stock column's note
        analysis.tabhost.setCurrentTab(4);
        settle(() -> shown(analysis.fragmentStock) != null && shown(analysis.fragmentStock).getAdapter() != null);
        assertEquals("6", ((android.widget.TextView) row(shown(analysis.fragmentStock), 0).findViewById(R.id.tv_store_stock_total)).getText().toString());
        Screens.screenshot(analysis, "goods_analysis_stock");
        assertTrue(analysis.mIvSixStockUseTip.isShown() && analysis.mIvSixStockUseTip.getWidth() > 0);
        analysis.mIvSixStockUseTip.performClick();
        SixStockUseTipActivity tip = Screens.launch(Screens.nextStarted(analysis));
        Screens.screenshot(tip, "six_stock_tip");
        assertTrue(tip.mTvStore.isShown() && tip.mTvStore.getHeight() > 0 && !tip.mTvPreSell.isShown());
        analysis.tabhost.setCurrentTab(0);
        settle(() -> shown(analysis.fragmentSale) != null);
        // A tab's long press ticks the staff tab in, then out again: the pages follow the tabs
        for (int tabs : new int[]{6, 5}) {
            analysis.tabhost.getTabWidget().getChildAt(0).performLongClick();
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            androidx.recyclerview.widget.RecyclerView choices = dialog.findViewById(R.id.recycler_view);
            Screens.waitFor(() -> choices.getChildCount() > 1);
            android.widget.CheckBox tick = choices.getChildAt(1).findViewById(R.id.checkBox);
            assertEquals(0, tick.getText().length());
            tick.performClick();
            dialog.dismiss();
            Screens.waitFor(() -> analysis.tabhost.getTabWidget().getTabCount() == tabs && analysis.pages.getAdapter().getCount() == tabs);
            assertEquals(tabs == 6, analysis.fragmentStaff.getView() != null);
        }
    }

    @Test
    public void withTheSaleTabTickedOutTheGoodsPageOpensOnItsFirstTab() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("name", "Shirt");
        row.addProperty("goods_group_id", "1");
        store.table("goods").insert(row);
        // Purchase, customers and stock ticked in
        net.zennelia.admin.core.DataManager.getInstance().setGoodsDetailTab(new java.util.HashSet<>(java.util.List.of("2", "3", "5")));
        GoodsAnalysisActivity analysis = goodsPage(row.get("id").getAsString(), 0);
        Screens.waitFor(() -> analysis.name.getText().length() > 0);
        assertEquals(3, analysis.tabhost.getTabWidget().getTabCount());
        assertEquals(0, analysis.tabhost.getCurrentTab());
        assertEquals(0, analysis.pages.getCurrentItem());
        // The screen's date range stays posted for the detail screens; the other tests open them alone
        net.zennelia.admin.util.rxBus.RxBus.getDefault().removeStickyEvent(net.zennelia.admin.event.DateChangeEventSticky.class);
    }

    @Test
    public void deletingAnAttachmentTwiceAnswersTheAnnexPageBothTimes() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("name", "Shirt");
        row.addProperty("goods_group_id", "1");
        store.table("goods").insert(row);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("company_id", companyId);
        String attachmentId = store.table("attachment").insert(attachment).get("id").getAsString();
        GoodsAnalysisActivity analysis = goodsPage(row.get("id").getAsString(), 0);
        Screens.waitFor(() -> analysis.name.getText().length() > 0);
        // The annex page deletes the attachment, then deletes it again (it is gone by then)
        java.util.List<Object> answers = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            com.idlefish.flutterboost.FlutterBoost.instance().getEngine().getDartExecutor().handleMessageFromDart("com.solriro.flutter/annex",
                    new io.flutter.plugin.common.MethodCall("delete", new java.util.HashMap<>(java.util.Map.of("id", attachmentId))),
                    new io.flutter.plugin.common.MethodChannel.Result() {
                        public void success(Object result) { answers.add(result); }
                        public void error(String code, String message, Object details) { answers.add("error"); }
                        public void notImplemented() { answers.add("notImplemented"); }
                    });
            int asked = i + 1;
            Screens.waitFor(() -> answers.size() == asked);
        }
        assertEquals(java.util.List.of(java.util.Map.of("code", 0, "id", attachmentId), "error"), answers);
    }

    @Test
    public void withTheAttachmentPluginTheGoodsPagesTitleReadsWholeBesideItsActions() {
        login.plugin(213, null);
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", "A-8");
        row.addProperty("price", "12");
        row.addProperty("goods_group_id", "1");
        store.table("goods").insert(row);
        GoodsAnalysisActivity analysis = goodsPage(row.get("id").getAsString(), 0);
        Screens.waitFor(() -> analysis.mDKToolbar.mTvRightThird.isShown());
        // Modify, Copy, Attachment and the more icon leave the title room to read whole on one line
        net.zennelia.admin.widget.toolbar.DKToolbar bar = analysis.mDKToolbar;
        assertTrue(bar.mTvRight.isShown() && bar.mTvRightSecond.isShown() && bar.mIvRightFourth.isShown() && bar.llRightLayout.getRight() <= 1080);
        android.widget.TextView title = bar.mTvTitle;
        assertEquals(app.getString(R.string.Product_detailData), title.getText().toString());
        assertTrue(title.isShown() && title.getLineCount() == 1 && title.getLayout().getEllipsisCount(0) == 0);
        // The screen's date range stays posted for the detail screens; the other tests open them alone
        net.zennelia.admin.util.rxBus.RxBus.getDefault().removeStickyEvent(net.zennelia.admin.event.DateChangeEventSticky.class);
    }

    @Test
    public void theSetLevelGuideOnTheGoodsOpensItsEditFormFromItsHighlight() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", "A-7");
        row.addProperty("name", "Shirt");
        row.addProperty("goods_group_id", "1");
        store.table("goods").insert(row);
        // The goods tab in the guide's mode opens the goods picked with guide_mode 3
        GoodsAnalysisActivity analysis = goodsPage(row.get("id").getAsString(), 3);
        android.view.ViewGroup decor = (android.view.ViewGroup) analysis.getWindow().getDecorView();
        View[] guide = new View[1];
        Screens.waitFor(() -> analysis.name.getText().length() > 0 && (guide[0] = guideOver(decor)) != null);
        android.widget.TextView fake = guide[0].findViewById(R.id.view_fake_hign_light);
        Screens.screenshot(analysis, "goods_set_cat5_guide");
        assertTrue(fake.isShown() && fake.getWidth() > 0 && app.getString(R.string.guide_edit_goods).contentEquals(fake.getText()));
        fake.performClick();
        // The guide is gone and the goods' edit form opens in the guide's mode
        assertEquals(null, guideOver(decor));
        Intent toEdit = Screens.nextStarted(analysis);
        assertEquals(net.zennelia.admin.module.goods.GoodsEditActivity.class.getName(), toEdit.getComponent().getClassName());
        assertEquals(row.get("id").getAsString(), toEdit.getStringExtra("goods_id"));
        assertEquals(3, toEdit.getIntExtra("guide_mode", 0));
    }

    /** The newbie guide laid over the window, if one is. */
    private static View guideOver(android.view.ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getName().equals("com.app.hubert.guide.core.GuideLayout")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** Two staff of the shop, Ana and Bruno, as stored. */
    private JsonObject[] anaAndBruno(long shopId) {
        JsonObject ana = new JsonObject();
        ana.addProperty("company_id", companyId);
        ana.addProperty("name", "Ana");
        ana.addProperty("shop_id", shopId);
        store.table("staff").insert(ana);
        JsonObject bruno = ana.deepCopy();
        bruno.remove("id");
        bruno.addProperty("name", "Bruno");
        store.table("staff").insert(bruno);
        return new JsonObject[]{ana, bruno};
    }

    /** The goods' page as the goods list's tap opens it (in the guide's mode when guideMode is 3). */
    private static GoodsAnalysisActivity goodsPage(String goodsId, int guideMode) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsBean goods = new GoodsBean();
        goods.setId(goodsId);
        new PluginCheckHelper().onGoodClick(host, goods, false, guideMode);
        return Screens.launch(Screens.nextStarted(host));
    }

    @Test
    public void salesDrillDownListsTheGoodsLinesOfSaleOrders() {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", "9");
        line.addProperty("color_name", "Red");
        line.addProperty("quantity", "3");
        line.addProperty("price", "10");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("number", "XS-1");
        order.addProperty("ctime", 1700000000L);
        order.add("goods", lines);
        store.table("order").insert(order);
        JsonObject purchase = order.deepCopy();
        purchase.addProperty("type", 2);
        purchase.remove("id");
        store.table("order").insert(purchase);

        Intent intent = new Intent(app, GoodsAnalysisDetailActivity.class)
                .setAction("view.sales.goods.analysis.detail")
                .putExtra("title", "A-7")
                .putExtra("shop_id", 0L)
                .putExtra("good_id", "9");
        GoodsAnalysisDetailActivity detail = Screens.launch(intent);
        // The list loads when the pull-to-refresh header has animated open: let the clock run.
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":3"));
        assertEquals(1, rows(detail.list));
        // The line reads its colour, price, quantity (pieces a pack: 1) and time side by side under the column titles
        Screens.screenshot(detail, "goods_sales_detail");
        View shown = detail.list.getChildAt(detail.list.getHeaderViewsCount());
        assertEquals("3", ((android.widget.TextView) shown.findViewById(R.id.tv3)).getText().toString());
        assertTrue(shown.findViewById(R.id.tv3).getTop() == shown.findViewById(R.id.tv1).getTop() && shown.findViewById(R.id.tv3).getLeft() > 0);
        assertTrue(detail.tv3.getTop() == detail.tv1.getTop() && detail.tv3.getLeft() > detail.tv1.getLeft());
    }

    @Test
    public void aGoodsCustomersOfOneLevelListTheirSalesAndReturns() {
        for (long[] client : new long[][]{{1, 5}, {2, 4}}) {
            JsonObject customer = new JsonObject();
            customer.addProperty("company_id", companyId);
            customer.addProperty("name", "Buyer " + client[0]);
            customer.addProperty("vip", String.valueOf(client[0]));
            long id = store.table("customer").insert(customer).get("id").getAsLong();
            goodsDocument(1, id, 0, String.valueOf(client[1]));
            goodsDocument(3, id, 0, "1");
        }
        GoodsAnalysisDetailActivity detail = Screens.launch(goodsAnalysisDetail("view.client.goods.analysis.detail")
                .putExtra("client_vip_level", new kotlin.Pair<>("1", "A")));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":5"));
        assertTrue(detail.mTvTotalRight.getText().toString().endsWith(":1"));
        assertEquals(1, rows(detail.list));
    }

    @Test
    public void aCustomerOfALevelInOneShopOpensItsGoodsHistoryOfThatShop() {
        JsonObject customer = new JsonObject();
        customer.addProperty("company_id", companyId);
        customer.addProperty("name", "Buyer");
        customer.addProperty("vip", "1");
        long id = store.table("customer").insert(customer).get("id").getAsLong();
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        // 3 pieces bought in the shop, 2 in another
        goodsDocument(1, id, 0, "3").addProperty("shop_id", shopId);
        goodsDocument(1, id, 0, "2").addProperty("shop_id", shopId + 1);
        // As the customer tab's level row of the shop's page starts it
        GoodsAnalysisDetailActivity detail = Screens.launch(goodsAnalysisDetail("view.client.goods.analysis.detail")
                .putExtra("shop_id", shopId).putExtra("client_vip_level", new kotlin.Pair<>("1", "A")));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":3") && detail.list.getChildCount() > detail.list.getHeaderViewsCount());
        int first = detail.list.getHeaderViewsCount();
        detail.list.performItemClick(detail.list.getChildAt(first), first, 0);
        net.zennelia.admin.module.customer.GoodsHistoryDetailActivity history = Screens.launch(Screens.nextStarted(detail));
        // the customer's pieces of the goods bought in the shop (the header reads 0 until the answer, whose goods row follows it)
        settle(() -> history.recyclerView.getChildCount() > 1);
        assertEquals("3", ((android.widget.TextView) history.recyclerView.getChildAt(0).findViewById(R.id.tv_total_count)).getText().toString());
    }

    @Test
    public void aGoodsSupplierListsWhatItSupplied() {
        goodsDocument(2, 51, 0, "4");
        goodsDocument(2, 52, 0, "6");
        GoodsAnalysisDetailActivity detail = Screens.launch(goodsAnalysisDetail("view.supplier.goods.analysis.detail")
                .putExtra("supplier_id", new kotlin.Pair<>("51", "Maker")));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":4"));
        assertEquals(1, rows(detail.list));
    }

    @Test
    public void aGoodsStaffDetailListsTheLinesThatStaffSold() {
        goodsDocument(1, 0, 7, "3");
        goodsDocument(1, 0, 8, "2");
        GoodsAnalysisDetailActivity detail = Screens.launch(goodsAnalysisDetail("view.staff.analysis.detail")
                .putExtra("STAFF_ID", new kotlin.Pair<>("7", "Amy")));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":3"));
        assertEquals(1, rows(detail.list));
    }

    @Test
    public void theCustomerSupplierAndStaffTabsListTheGoodsPartnersAndARowOpensItsDetail() {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", "A-8");
        row.addProperty("goods_group_id", "1");
        String goodsId = store.table("goods").insert(row).get("id").getAsString();
        JsonObject customer = new JsonObject();
        customer.addProperty("company_id", companyId);
        customer.addProperty("vip", "2");
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        long staffId = store.table("staff").first("company_id", companyId).get("id").getAsLong();
        long[][] documents = {{1, store.table("customer").insert(customer).get("id").getAsLong(), 3}, {1, 0, 2}, {2, 51, 4}, {2, 52, 6}};
        for (long[] document : documents) {
            JsonArray lines = new JsonArray();
            lines.add(saleLine(goodsId, "81", String.valueOf(document[2]), "0"));
            JsonObject order = new JsonObject();
            order.addProperty("company_id", companyId);
            order.addProperty("type", document[0]);
            order.addProperty("shop_id", shopId);
            order.addProperty("staff_id", staffId);
            order.addProperty("client_id", document[1]);
            order.addProperty("client_name", "Partner " + document[1]);
            order.addProperty("ctime", System.currentTimeMillis() / 1000);
            order.add("goods", lines);
            store.table("order").insert(order);
        }
        // The user has added the staff tab to the shown ones
        net.zennelia.admin.core.DataManager.getInstance().setGoodsDetailTab(new java.util.HashSet<>(java.util.List.of("0", "1", "2", "3", "4", "5")));
        GoodsAnalysisActivity analysis = goodsPage(goodsId, 0);
        Screens.waitFor(() -> analysis.name.getText().length() > 0);

        // Sales: the total of the goods' sale lines
        analysis.tabhost.setCurrentTab(0);
        settle(() -> shown(analysis.fragmentSale) != null && shown(analysis.fragmentSale).getAdapter() != null && shown(analysis.fragmentSale).getAdapter().getItemCount() == 2);
        assertEquals("5", ((android.widget.TextView) row(shown(analysis.fragmentSale), 0).findViewById(R.id.tv_total_num)).getText().toString().replaceAll("\\.0+$", ""));
        // Customers: the total, then walk-in (none) and the levels A to D
        assertEquals(java.util.List.of("5", "2", "0", "3", "0", "0"), tabRows(analysis, 3, analysis.fragmentClient, 6));
        // the walk-in row reads its name whole
        View walkIn = row(shown(analysis.fragmentClient), 1);
        walkIn.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        walkIn.layout(0, 0, 1080, walkIn.getMeasuredHeight());
        android.widget.TextView walkInName = walkIn.findViewById(R.id.tv_name);
        assertTrue(walkInName.getText().length() > 0 && walkInName.getLayout().getEllipsisCount(walkInName.getLineCount() - 1) == 0);
        // Staff: the total amount, then the admin's
        assertEquals(java.util.List.of("50", "50"), tabRows(analysis, 1, analysis.fragmentStaff, 2));
        // Suppliers: the total, then each supplier's quantity; a supplier's row opens what it supplied
        assertEquals(java.util.List.of("10", "4", "6"), tabRows(analysis, 4, analysis.fragmentSupplier, 3));
        Screens.screenshot(analysis, "goods_analysis_suppliers");
        // A supplier a line: its quantity beside its name
        View supplier = row(shown(analysis.fragmentSupplier), 1);
        supplier.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        supplier.layout(0, 0, 1080, supplier.getMeasuredHeight());
        View name = supplier.findViewById(R.id.tv_name), quantity = supplier.findViewById(R.id.tv_right);
        assertTrue(quantity.getLeft() > name.getLeft() && quantity.getTop() < name.getBottom());
        row(shown(analysis.fragmentSupplier), 1).performClick();
        GoodsAnalysisDetailActivity detail = Screens.launch(Screens.nextStarted(analysis));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":4"));
        assertEquals(1, rows(detail.list));

        // The customer's sale again yesterday at noon: presets chosen one after another each show their own range
        JsonObject yesterday = store.table("order").first("client_id", documents[0][1]).deepCopy();
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.add(java.util.Calendar.DATE, -1);
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        yesterday.addProperty("ctime", noon.getTimeInMillis() / 1000);
        store.table("order").insert(yesterday);
        tabRows(analysis, 3, analysis.fragmentClient, 6);
        net.zennelia.admin.widget.daterangechooser.DateRangeChooser presets = analysis.mDateRangeChooser;
        java.util.List<String> yesterdays = java.util.List.of("3", "0", "0", "3", "0", "0");
        // The right preset made Yesterday (its long press), then Today, then Yesterday again
        presets.timeRangeRight.performLongClick();
        ((net.zennelia.admin.widget.daterangechooser.TimeTypeChooserBottomSheet) org.robolectric.shadows.ShadowDialog.getLatestDialog()).mYesterday.performClick();
        settle(() -> presets.timeRangeRight.isChecked() && tabRows(analysis, 3, analysis.fragmentClient, 6).equals(yesterdays));
        assertEquals("Yesterday", presets.timeRangeRight.getText().toString());
        presets.timeRangeLeft.performClick();
        settle(() -> presets.timeRangeLeft.isChecked() && tabRows(analysis, 3, analysis.fragmentClient, 6).equals(java.util.List.of("5", "2", "0", "3", "0", "0")));
        presets.timeRangeRight.performClick();
        settle(() -> presets.timeRangeRight.isChecked() && tabRows(analysis, 3, analysis.fragmentClient, 6).equals(yesterdays));
        // Level B's customer opens its goods history of the date chosen: yesterday's 3 pieces, a caption over them
        row(shown(analysis.fragmentClient), 3).performClick();
        GoodsAnalysisDetailActivity level = Screens.launch(Screens.nextStarted(analysis));
        settle(() -> level.list.getChildCount() > level.list.getHeaderViewsCount());
        level.list.performItemClick(level.list.getChildAt(level.list.getHeaderViewsCount()), level.list.getHeaderViewsCount(), 0);
        net.zennelia.admin.module.customer.GoodsHistoryDetailActivity history = Screens.launch(Screens.nextStarted(level));
        settle(() -> history.recyclerView.getChildCount() > 1);
        View totals = history.recyclerView.getChildAt(0), count = totals.findViewById(R.id.tv_total_count);
        assertEquals("3", ((android.widget.TextView) count).getText().toString());
        totals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        totals.layout(0, 0, 1080, totals.getMeasuredHeight());
        assertTrue(((View) count.getParent()).getTop() > 0 && count.getLeft() > 0 && count.getWidth() < 1080 / 2);
        // The analysis screen's date range stays posted for the detail screens; the other tests open them alone
        net.zennelia.admin.util.rxBus.RxBus.getDefault().removeStickyEvent(net.zennelia.admin.event.DateChangeEventSticky.class);
    }

    @Test
    public void aSizeCellListsItsOwnSalesAndTheStockTabReadsEachSizeBesideItsCount() {
        // A goods of two colours and sizes saved as the goods form saves it (its SKUs get no id), then sold but Navy M
        long warehouse = store.table("warehouse").first("company_id", companyId).get("id").getAsLong();
        JsonArray skus = new JsonArray();
        JsonArray lines = new JsonArray();
        for (String[] sku : new String[][]{{"Olive", "S", "5", "2", "30"}, {"Olive", "M", "3", "3", "28"}, {"Navy", "S", "2", "2", "34"}, {"Navy", "M", "0"}}) {
            JsonObject stored = new JsonObject();
            stored.addProperty("color_name", sku[0]);
            stored.addProperty("size_name", sku[1]);
            stored.addProperty("stock_" + warehouse, sku[2]);
            skus.add(stored);
            if (sku.length == 3) continue;
            JsonObject line = stored.deepCopy();
            line.addProperty("quantity", sku[3]);
            line.addProperty("price", sku[4]);
            lines.add(line);
        }
        String goodsId = net.zennelia.admin.core.Zennelia.getInstance().goods().add(new ParamsBuilder().put("item_ref", "OL-1")
                .put("goods_group_id", "1").put("sku", skus.toString()).build()).blockingFirst().getId();
        for (com.google.gson.JsonElement line : lines) line.getAsJsonObject().addProperty("goods_id", goodsId);
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("shop_id", store.table("shop").first("company_id", companyId).get("id").getAsLong());
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        store.table("order").insert(order);
        GoodsAnalysisActivity analysis = goodsPage(goodsId, 0);

        // Sale tab: the Olive S cell lists Olive S's line only, not all 7 pieces (212.00)
        settle(() -> shown(analysis.fragmentSale) != null && shown(analysis.fragmentSale).getAdapter() != null && shown(analysis.fragmentSale).getAdapter().getItemCount() == 3);
        // Navy M, unsold today, reads 0
        java.util.List<String> navy = new java.util.ArrayList<>();
        for (int i : new int[]{1, 2}) {
            net.zennelia.admin.widget.GoodsAnalysisSalesWithSizeItemView colour = (net.zennelia.admin.widget.GoodsAnalysisSalesWithSizeItemView) row(shown(analysis.fragmentSale), i);
            for (int cell = 0; "Navy".contentEquals(colour.getMTvColorName().getText()) && cell < 2; cell++) {
                View size = colour.getMContainer().getChildAt(cell);
                navy.add(((android.widget.TextView) size.findViewById(R.id.tv_size_name)).getText() + " " + ((android.widget.TextView) size.findViewById(R.id.tv_num)).getText());
            }
        }
        assertEquals(java.util.List.of("S 2", "M 0"), navy);
        ((net.zennelia.admin.widget.GoodsAnalysisSalesWithSizeItemView) row(shown(analysis.fragmentSale), 1)).getMContainer().getChildAt(0).performClick();
        GoodsAnalysisDetailActivity detail = Screens.launch(Screens.nextStarted(analysis));
        settle(() -> detail.mTvTotalLeft.getText().toString().endsWith(":2"));
        assertTrue(detail.mTvTotalRight.getText().toString(), detail.mTvTotalRight.getText().toString().endsWith(":60.00"));
        assertEquals(1, rows(detail.list));
        // The date presets above the tab read whole words ("Today" on one line), each drawn whole
        Screens.screenshot(analysis, "goods_analysis_sale_sizes");
        assertEquals(1, ((android.widget.TextView) analysis.mDateRangeChooser.findViewById(R.id.time_range_1)).getLineCount());
        for (int preset : new int[]{R.id.time_range_1, R.id.time_range_7, R.id.time_range_30}) {
            android.widget.TextView shown = analysis.mDateRangeChooser.findViewById(preset);
            assertTrue(shown.getLayout().getHeight() <= shown.getHeight() && shown.getBottom() <= ((View) shown.getParent()).getHeight());
        }

        // Stock tab: the captioned total (10), then each size beside its count (Olive S 5, M 3)
        analysis.tabhost.setCurrentTab(4);
        settle(() -> shown(analysis.fragmentStock) != null && shown(analysis.fragmentStock).getAdapter() != null && shown(analysis.fragmentStock).getAdapter().getItemCount() == 7);
        Screens.screenshot(analysis, "goods_analysis_stock_sizes");
        androidx.recyclerview.widget.RecyclerView stock = shown(analysis.fragmentStock);
        assertEquals(java.util.List.of(app.getString(R.string.goods_analysis_store_stock), "10"), besides(stock.findViewHolderForAdapterPosition(0).itemView, R.id.tv_store_stock_title, R.id.tv_store_stock_total));
        assertEquals(java.util.List.of("S", "5"), besides(stock.findViewHolderForAdapterPosition(1).itemView, R.id.tv_size_name, R.id.tv_store_stock_num));
        assertEquals(java.util.List.of("M", "3"), besides(stock.findViewHolderForAdapterPosition(2).itemView, R.id.tv_size_name, R.id.tv_store_stock_num));
        assertEquals(java.util.List.of("Subtotal", "8"), besides(stock.findViewHolderForAdapterPosition(3).itemView, R.id.tv_size_name, R.id.tv_store_stock_num));
        net.zennelia.admin.util.rxBus.RxBus.getDefault().removeStickyEvent(net.zennelia.admin.event.DateChangeEventSticky.class);
    }

    /** The texts of the row's two views, checked to be shown on one line, the second at the right of the first. */
    private static java.util.List<String> besides(View row, int left, int right) {
        int[] first = new int[2], second = new int[2];
        row.findViewById(left).getLocationInWindow(first);
        row.findViewById(right).getLocationInWindow(second);
        assertTrue(row.findViewById(left).isShown() && row.findViewById(right).isShown() && first[1] == second[1] && second[0] > first[0]);
        return java.util.List.of(((android.widget.TextView) row.findViewById(left)).getText().toString(), ((android.widget.TextView) row.findViewById(right)).getText().toString());
    }

    /** The list of the goods analysis tab's shop page, or null while the page (or its view) is not made yet. */
    private static androidx.recyclerview.widget.RecyclerView shown(GoodsAnalysisSaleFragment page) {
        if (page == null || page.getView() == null || page.mViewPager.getAdapter() == null || page.mViewPager.getAdapter().getCount() == 0) return null;
        GoodsAnalysisSaleShopFragment shop = (GoodsAnalysisSaleShopFragment) ((androidx.fragment.app.FragmentPagerAdapter) page.mViewPager.getAdapter()).getItem(0);
        return shop.getView() == null ? null : shop.mRecyclerView;
    }

    /** The numbers that the tab's rows (count of them) show: the total row's, then the others'. */
    private static java.util.List<String> tabRows(GoodsAnalysisActivity analysis, int tab, GoodsAnalysisSaleFragment page, int count) {
        analysis.tabhost.setCurrentTab(tab);
        settle(() -> shown(page) != null && shown(page).getAdapter() != null && shown(page).getAdapter().getItemCount() == count);
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            View number = row(shown(page), i).findViewById(i == 0 ? R.id.tv_total_num : R.id.tv_right);
            numbers.add(((android.widget.TextView) number).getText().toString().replaceAll("\\.0+$", ""));
        }
        return numbers;
    }

    /** The row of the list at the position, bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** As the goods analysis screen's client, supplier and staff rows start it for goods 9. */
    private Intent goodsAnalysisDetail(String action) {
        return new Intent(app, GoodsAnalysisDetailActivity.class).setAction(action)
                .putExtra("title", "A-9").putExtra("shop_id", 0L).putExtra("good_id", "9");
    }

    private JsonObject goodsDocument(int type, long clientId, long staffId, String quantity) {
        JsonArray lines = new JsonArray();
        lines.add(saleLine("9", "91", quantity, "0"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", type);
        order.addProperty("client_id", clientId);
        order.addProperty("client_name", "Partner " + clientId);
        order.addProperty("staff_id", staffId);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        return store.table("order").insert(order);
    }

    @Test
    public void unshippedGoodsLeadToTheirOrders() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        JsonArray lines = new JsonArray();
        lines.add(saleLine("9", "91", "5", "2"));
        lines.add(saleLine("8", "81", "1", "1"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("shop_id", shopId);
        order.addProperty("number", "XS-2");
        order.addProperty("staff_id", store.table("staff").first("company_id", companyId).get("id").getAsLong());
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        store.table("order").insert(order);

        PreviewActivity preview = Screens.launch(new Intent(app, PreviewActivity.class)
                .setAction("shipping.manage").putExtra("shop_id", shopId));
        Screens.waitFor(() -> rows(preview.list) == 1);
        // The head (the dates, then the column titles) lies over the list's top, the rows below it
        Screens.screenshot(preview, "shipping_preview");
        int[] caption = new int[2], first = new int[2];
        preview.title2.getLocationInWindow(caption);
        preview.list.getChildAt(1).getLocationInWindow(first);
        assertTrue(preview.timePicker.isShown() && preview.title1.isShown() && caption[1] + preview.title2.getHeight() <= first[1] && caption[0] >= 1080 / 2);
        // A goods a line: no radio to pick with, the quantity to ship in the right column beside the number
        View shown = preview.list.getAdapter().getView(1, null, preview.list);
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shown.layout(0, 0, 1080, shown.getMeasuredHeight());
        assertEquals(View.GONE, shown.findViewById(R.id.radio).getVisibility());
        assertTrue(shown.findViewById(R.id.ll_right).getLeft() >= 1080 / 2);
        preview.onItemClick(preview.list, null, 1, 0);
        Intent next = Screens.nextStarted(preview);
        assertEquals(RelevantOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("91", next.getStringExtra("sku_id"));

        RelevantOrderActivity orders = Screens.launch(next);
        Screens.waitFor(() -> rows(orders.list) == 1);
        // titled, with its back mark
        net.zennelia.admin.widget.toolbar.DKToolbar bar = orders.findViewById(R.id.dk_toolbar);
        assertTrue(bar.mIvLeft.isShown() && app.getString(R.string.relevant_orders_title).contentEquals(bar.mTvTitle.getText()));
        assertEquals("3", preview.list.getAdapter().getItem(1) instanceof net.zennelia.lib.core.bean.Goods
                ? ((net.zennelia.lib.core.bean.Goods) preview.list.getAdapter().getItem(1)).getNumber() : null);
    }

    @Test
    public void previewRangeEndsOnTheStartDayShownAtTheFirstEndTap() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        PreviewActivity preview = Screens.launch(new Intent(app, PreviewActivity.class)
                .setAction("shipping.manage").putExtra("shop_id", shopId));
        // The start field opens the picker; the start is turned back three days, as a user scrolls the day
        preview.timePicker.getChildAt(0).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.solriro.common.datepicker.PersianDatePicker picker = dialog.findViewById(R.id.date_picker);
        java.time.LocalDate day = java.time.LocalDate.now().minusDays(3);
        picker.setSelectDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        android.widget.NumberPicker days = (android.widget.NumberPicker) picker.getChildAt(2);
        org.robolectric.Shadows.shadowOf(days).getOnValueChangeListener().onValueChange(days, day.getDayOfMonth() + 1, day.getDayOfMonth());
        // The first end tap shows the start day as the end; Done sends the range shown
        dialog.findViewById(R.id.tv_end_time).performClick();
        assertEquals(((android.widget.TextView) dialog.findViewById(R.id.tv_start_time)).getText().toString(),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_end_time)).getText().toString());
        dialog.findViewById(R.id.btn_action).performClick();
        assertEquals(java.util.List.of(day.toString(), day.toString()),
                java.util.List.of(preview.timePicker.getFormatStartTime(), preview.timePicker.getFormatEndTime()));
    }

    @Test
    public void paymentRecordsListTheFlowsWithTheirCashTotal() {
        long now = System.currentTimeMillis() / 1000;
        storedFlow("1", "cash", now);
        storedFlow("2.5", "cash", now - 60);
        storedFlow("7", "bank", now - 120);
        // The three are the shop's; another shop's cash stays out of the shop's records
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        store.table("payment").where("company_id", companyId).forEach(stored -> stored.addProperty("shop_id", shopId));
        storedFlow("4", "cash", now);
        FlowActivity flow = Screens.launch(new Intent(app, FlowActivity.class)
                .setAction("flow").putExtra("params", "{\"shop_id\":\"" + shopId + "\"}").putExtra("payment_name", "cash"));
        // The first load is posted 100 ms after onCreate; its scroll may ask for page 1 before that load does: a doubled list is pulled down, as a user would
        settle(() -> {
            if (rows(flow.list) > 2 && !flow.swipeLayout.isRefreshing()) flow.onRefresh();
            return flow.orderCash.getText().length() > 0 && rows(flow.list) == 2 && !flow.swipeLayout.isRefreshing();
        });
        assertEquals("3.5", flow.orderCash.getText().toString().replaceAll("0+$", "").replaceAll("\\.$", ""));
    }

    @Test
    public void staffPerformanceThroughTheShopPickerListsEachStaffsSales() throws Exception {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        long staffId = store.table("staff").first("company_id", companyId).get("id").getAsLong();
        JsonArray lines = new JsonArray();
        lines.add(saleLine("9", "91", "4", "4"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("shop_id", shopId);
        order.addProperty("staff_id", staffId);
        order.addProperty("total_price", "40");
        // The staff page's span ends yesterday.
        order.addProperty("ctime", System.currentTimeMillis() / 1000 - 86400);
        order.add("goods", lines);
        store.table("order").insert(order);
        // The company's commission counts at the purchase price.
        JsonObject config = new JsonObject();
        config.addProperty("company_id", companyId);
        JsonObject setting = new JsonObject();
        setting.addProperty("turnover_basic_price", "price_in");
        config.add("setting", setting);
        store.table("staff_sale_config").insert(config);

        // One shop: the picker goes on by itself.
        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(
                new Intent(app, net.zennelia.admin.module.shop.ShopSelectActivity.class).setAction("staffModify.performance"));
        Intent next = Screens.nextStarted(picker);
        assertEquals(AnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shopId, next.getLongExtra("shop_id", -1));

        AnalysisActivity analysis = Screens.launch(next);
        java.lang.reflect.Field field = AnalysisActivity.class.getDeclaredField("data");
        field.setAccessible(true);
        java.util.List<?> data = (java.util.List<?>) field.get(analysis);
        Screens.waitFor(() -> !data.isEmpty());
        net.zennelia.lib.core.bean.Turnover turnover = (net.zennelia.lib.core.bean.Turnover) data.get(0);
        assertEquals("1", turnover.getDocument_sum());
        assertEquals("4", turnover.getGoods_quantity());
        assertEquals("40", turnover.getOrder_price());
        // The line chart of the staff: one amount a day, yesterday's last.
        assertEquals("40", turnover.getList().get(turnover.getList().size() - 1));
        // The table's notice, as drawn, names the price the commission counts at.
        java.util.ArrayList<View> notice = new java.util.ArrayList<>();
        Screens.waitFor(() -> {
            Screens.screenshot(analysis, "staff_performance");
            analysis.getWindow().getDecorView().findViewsWithText(notice, "Purchase price", View.FIND_VIEWS_WITH_TEXT);
            return !notice.isEmpty();
        });
    }

    @Test
    public void staffPerformanceShowsCommissionAndIncomeSortsEachColumnAndRanksTheRealTime() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("price_1", "10");
        store.table("goods").insert(goods);
        // Commission: 1 a piece, above price A, of the retail orders
        JsonObject config = new JsonObject();
        config.addProperty("company_id", companyId);
        config.add("setting", com.google.gson.JsonParser.parseString(
                "{\"turnover_piece\":\"1\",\"turnover_basic_price\":\"price_1\",\"turnover_doc_range\":\"1\"}"));
        store.table("staff_sale_config").insert(config);
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        JsonObject[] staff = anaAndBruno(shopId);
        JsonObject ana = staff[0], bruno = staff[1];
        // Ana: 2 retail pieces at 40 (paid) and 1 wholesale at 40; Bruno: 5 retail at 11, 20 paid, and a 30 payment
        staffSale(ana, goods, "1", "2", "40", "80", yesterday);
        staffSale(ana, goods, "0", "1", "40", "0", yesterday);
        staffSale(bruno, goods, "1", "5", "11", "20", yesterday);
        JsonObject flow = new JsonObject();
        flow.addProperty("company_id", companyId);
        flow.addProperty("staff_id", bruno.get("id").getAsLong());
        flow.addProperty("shop_id", shopId);
        flow.addProperty("price", "30");
        flow.addProperty("ctime", yesterday);
        store.table("payment").insert(flow);

        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(
                new Intent(app, net.zennelia.admin.module.shop.ShopSelectActivity.class).setAction("staffModify.performance"));
        AnalysisActivity analysis = Screens.launch(Screens.nextStarted(picker));
        Screens.waitFor(() -> staffRows(analysis).contains("Bruno"));
        Screens.screenshot(analysis, "staff_performance_figures");
        assertEquals(java.util.List.of("Staff performance", "Name", "Turnover"), java.util.List.of(analysis.mDKToolbar.mTvTitle.getText().toString(),
                AnalysisActivity.HEAD_STAFF[0], AnalysisActivity.HEAD_STAFF[1]));
        // Basic turnover, above it, sale documents' and payments' income, as the table shows them
        String[] heads = AnalysisActivity.HEAD_STAFF;
        assertEquals(java.util.List.of("20.00", "60.00", "80.00", "0.00"), java.util.List.of(shown(analysis, "Ana", heads[2]),
                shown(analysis, "Ana", heads[3]), shown(analysis, "Ana", heads[5]), shown(analysis, "Ana", heads[6])));
        assertEquals(java.util.List.of("50.00", "5.00", "20.00", "30.00"), java.util.List.of(shown(analysis, "Bruno", heads[2]),
                shown(analysis, "Bruno", heads[3]), shown(analysis, "Bruno", heads[5]), shown(analysis, "Bruno", heads[6])));
        // Each header sorts its own column, one way then the other: Ana leads the even columns, Bruno the odd ones
        for (int column = 0; column < heads.length - 1; column++) {
            String leader = column % 2 == 0 ? "Ana" : "Bruno";
            staffHeader(analysis, heads[column + 1]).performClick();
            java.util.List<String> once = staffRows(analysis);
            staffHeader(analysis, heads[column + 1]).performClick();
            java.util.List<String> twice = staffRows(analysis);
            assertTrue(heads[column + 1] + once + twice, leader.equals(once.get(0)) && leader.equals(twice.get(twice.size() - 1))
                    || leader.equals(once.get(once.size() - 1)) && leader.equals(twice.get(0)));
        }

        // Scrolled sideways, the titles slide under the names' title cell, drawn over them opaque; the receipts titles read whole
        analysis.table.scrollTo(analysis.table.getWidth() / 20, 0);
        net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = drawn(analysis);
        View corner = table.getChildAt(table.getChildCount() - 1), under = null;
        for (int i = 0; i < table.getChildCount() - 1; i++) {
            View cell = table.getChildAt(i);
            if (cell.getTop() == 0 && cell.getLeft() < corner.getRight() && cell.getRight() > corner.getRight()) under = cell;
        }
        assertTrue(corner.getLeft() == 0 && corner.getTop() == 0 && under != null);
        assertEquals(android.graphics.PixelFormat.OPAQUE, corner.getBackground().getOpacity());
        assertEquals("Order net receipts", heads[5]);
        android.widget.TextView receipts = staffHeader(analysis, heads[5]).findViewById(android.R.id.text1);
        assertEquals(0, receipts.getLayout().getEllipsisCount(receipts.getLineCount() - 1));

        // Today Bruno sells 60 and Ana 35 in two orders of 3 pieces: the real-time table ranks Bruno 1
        staffSale(ana, goods, "1", "2", "10", "20", System.currentTimeMillis() / 1000);
        staffSale(ana, goods, "1", "1", "15", "15", System.currentTimeMillis() / 1000);
        staffSale(bruno, goods, "1", "1", "60", "60", System.currentTimeMillis() / 1000);
        analysis.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(() -> org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow() != null);
        android.widget.ListView menu = (android.widget.ListView) org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 2, 2);
        AnalysisActivity realTime = Screens.launch(Screens.nextStarted(analysis));
        Screens.waitFor(() -> staffRows(realTime).contains("Bruno"));
        Screens.screenshot(realTime, "staff_performance_real_time");
        assertEquals(java.util.List.of("Bruno", "Ana"), staffRows(realTime).subList(0, 2));
        assertEquals("1", ((android.widget.TextView) staffCell(realTime, "Bruno").findViewById(R.id.tv_first_body_left)).getText().toString());
        assertEquals("2", ((android.widget.TextView) staffCell(realTime, "Ana").findViewById(R.id.tv_first_body_left)).getText().toString());
        // Pieces an order, Ana 1.5 and Bruno 1, sort them apart one way then the other
        String perNum = AnalysisActivity.HEAD_STAFF1[AnalysisActivity.HEAD_STAFF1.length - 1];
        staffHeader(realTime, perNum).performClick();
        assertEquals(java.util.List.of("Ana", "Bruno", "1.5", "1"), java.util.List.of(staffRows(realTime).get(0), staffRows(realTime).get(1),
                shown(realTime, "Ana", perNum), shown(realTime, "Bruno", perNum)));
        staffHeader(realTime, perNum).performClick();
        assertTrue(staffRows(realTime).indexOf("Bruno") < staffRows(realTime).indexOf("Ana"));
    }


    @Test
    public void staffPerformanceOfTheShopPickedAmongTwoReadsTheDatesChosenWithItsFirstChartDotOn() {
        JsonObject market = new JsonObject();
        market.addProperty("company_id", companyId);
        market.addProperty("name", "Market");
        market.addProperty("goods_group_id", 1);
        store.table("shop").insert(market);
        login.started();
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("price_1", "10");
        store.table("goods").insert(goods);
        long yesterday = System.currentTimeMillis() / 1000 - 86400;
        JsonObject[] staff = anaAndBruno(market.get("id").getAsLong());
        JsonObject ana = staff[0], bruno = staff[1];
        // The market's sales: Ana 80 and Bruno 55 yesterday, Bruno 30 more fifty days before
        staffSale(ana, goods, "1", "2", "40", "80", yesterday);
        staffSale(bruno, goods, "1", "5", "11", "55", yesterday);
        staffSale(bruno, goods, "1", "3", "10", "30", yesterday - 50 * LoggedIn.DAY);

        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(
                new Intent(app, net.zennelia.admin.module.shop.ShopSelectActivity.class).setAction("staffModify.performance"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "Market", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        android.widget.ListView shops = (android.widget.ListView) row.getParent();
        shops.performItemClick(row, shops.getPositionForView(row), 0);
        AnalysisActivity analysis = Screens.launch(Screens.nextStarted(picker));
        Screens.waitFor(() -> staffRows(analysis).contains("Bruno"));
        assertEquals(java.util.List.of("Ana", "Bruno", "80.00", "55.00"), java.util.List.of(staffRows(analysis).get(0), staffRows(analysis).get(1),
                shown(analysis, "Ana", AnalysisActivity.HEAD_STAFF[1]), shown(analysis, "Bruno", AnalysisActivity.HEAD_STAFF[1])));
        // The last 60 days chosen: Bruno's older sale counts, and the chart's first dot stays on
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.DAY_OF_YEAR, -60);
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_YEAR, -1);
        analysis.timePicker.getChildAt(0).performClick();
        analysis.timePicker.dateChoiceListener.dateChoice(new com.solriro.common.datepicker.DateProperty(start.getTime(), end.getTime()));
        Screens.waitFor(() -> staffRows(analysis).get(0).equals("Bruno"));
        assertEquals("85.00", shown(analysis, "Bruno", AnalysisActivity.HEAD_STAFF[1]));
        assertTrue(((android.widget.RadioButton) analysis.mRadioGroup.getChildAt(0)).isChecked());
    }

    /** A sale document of the staff in its shop (retail_type 1 retail, 0 wholesale), one line of the goods, as the sale screen stores it. */
    private void staffSale(JsonObject staff, JsonObject goods, String retailType, String quantity, String price, String paid, long ctime) {
        JsonArray lines = new JsonArray();
        JsonObject line = saleLine(goods.get("id").getAsString(), "", quantity, quantity);
        line.addProperty("price", price);
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("retail_type", retailType);
        order.addProperty("shop_id", staff.get("shop_id").getAsLong());
        order.addProperty("staff_id", staff.get("id").getAsLong());
        order.addProperty("total_price", new java.math.BigDecimal(price).multiply(new java.math.BigDecimal(quantity)).toPlainString());
        order.addProperty("paid_price", paid);
        order.addProperty("ctime", ctime);
        order.add("goods", lines);
        store.table("order").insert(order);
    }

    /** The staff table laid out as it is drawn now. */
    private static net.zennelia.admin.widget.tablefixhead.TableFixHeaders drawn(AnalysisActivity analysis) {
        net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = analysis.table;
        table.measure(View.MeasureSpec.makeMeasureSpec(table.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(table.getHeight(), View.MeasureSpec.EXACTLY));
        table.layout(table.getLeft(), table.getTop(), table.getRight(), table.getBottom());
        return table;
    }

    /** The names of the staff table's rows, top to bottom. */
    private static java.util.List<String> staffRows(AnalysisActivity analysis) {
        net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = drawn(analysis);
        java.util.List<View> cells = new java.util.ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            if (table.getChildAt(i).findViewById(R.id.tv_first_body_left) != null) cells.add(table.getChildAt(i));
        }
        cells.sort(java.util.Comparator.comparingInt(View::getTop));
        java.util.List<String> names = new java.util.ArrayList<>();
        for (View cell : cells) names.add(((android.widget.TextView) cell.findViewById(android.R.id.text1)).getText().toString());
        return names;
    }

    private static View staffCell(AnalysisActivity analysis, String name) {
        net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = drawn(analysis);
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            if (cell.findViewById(R.id.tv_first_body_left) != null
                    && name.contentEquals(((android.widget.TextView) cell.findViewById(android.R.id.text1)).getText())) return cell;
        }
        throw new AssertionError("no row " + name);
    }

    /** The header cell titled so, the table scrolled sideways (as a swipe does) until it is drawn whole. */
    private static View staffHeader(AnalysisActivity analysis, String title) {
        for (int x = 0; x < 100 * analysis.table.getWidth(); x += analysis.table.getWidth() / 4) {
            analysis.table.scrollTo(x, 0);
            net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = drawn(analysis);
            for (int i = 0; i < table.getChildCount(); i++) {
                View cell = table.getChildAt(i);
                if (cell.getTop() == 0 && cell.getLeft() >= cell.getWidth() && cell.getRight() <= table.getWidth()
                        && title.contentEquals(((android.widget.TextView) cell.findViewById(android.R.id.text1)).getText())) return cell;
            }
        }
        throw new AssertionError("no column " + title);
    }

    /** What the staff table shows in the staff's row under the column titled so. */
    private static String shown(AnalysisActivity analysis, String name, String title) {
        View head = staffHeader(analysis, title);
        View row = staffCell(analysis, name);
        net.zennelia.admin.widget.tablefixhead.TableFixHeaders table = analysis.table;
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            if (cell.getLeft() == head.getLeft() && cell.getTop() == row.getTop()) {
                return ((android.widget.TextView) cell.findViewById(android.R.id.text1)).getText().toString();
            }
        }
        throw new AssertionError("no cell " + name + " " + title);
    }

    @Test
    public void stockAnalysisRanksTheCategoriesByStock() {
        // Pants stored first, with less stock
        for (String[] goods : new String[][]{{"Pants", "3"}, {"Tops", "5"}}) {
            JsonObject category = new JsonObject();
            category.addProperty("company_id", companyId);
            category.addProperty("type", "category");
            category.addProperty("name", goods[0]);
            store.table("attr").insert(category);
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("cat_id", category.get("id").getAsLong());
            row.addProperty("stock", goods[1]);
            row.addProperty("price_in", "10");
            store.table("goods").insert(row);
        }
        // and goods of no category
        JsonObject uncategorised = new JsonObject();
        uncategorised.addProperty("company_id", companyId);
        uncategorised.addProperty("stock", "1");
        store.table("goods").insert(uncategorised);
        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(
                new Intent(app, net.zennelia.admin.module.shop.ShopSelectActivity.class).setAction("profitability.analysis"));
        AnalysisActivity analysis = Screens.launch(Screens.nextStarted(picker));
        java.util.ArrayList<View> ranked = new java.util.ArrayList<>();
        Screens.waitFor(() -> {
            Screens.screenshot(analysis, "stock_analysis");
            ranked.clear();
            analysis.table.findViewsWithText(ranked, "Tops", View.FIND_VIEWS_WITH_TEXT);
            return !ranked.isEmpty();
        });
        // Two categories: no search bar; the first ranks 1, its badge the size of its number, under its name
        assertTrue(!analysis.mSearch.isShown());
        android.widget.TextView rank = ((View) ranked.get(0).getParent()).findViewById(R.id.tv_first_body_left);
        assertEquals("1", rank.getText().toString());
        assertTrue(rank.isShown() && rank.getWidth() < ranked.get(0).getWidth() / 2);
        ranked.clear();
        analysis.table.findViewsWithText(ranked, "Pants", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("2", ((android.widget.TextView) ((View) ranked.get(0).getParent()).findViewById(R.id.tv_first_body_left)).getText().toString());
        // The goods of no category rank third under the name the app gives "no choice" (not a blank name)
        ranked.clear();
        analysis.table.findViewsWithText(ranked, app.getString(R.string.NoSelect), View.FIND_VIEWS_WITH_TEXT);
        assertEquals("3", ((android.widget.TextView) ((View) ranked.get(0).getParent()).findViewById(R.id.tv_first_body_left)).getText().toString());
    }

    @Test
    public void stockAnalysisShowsTheShopsFiguresOfTheDatesAndSortsByStockMoney() {
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        long warehouse = store.table("shop").get(shopId).get("warehouse_id").getAsLong();
        // Another shop, with its own warehouse: its stock and documents are not the shop's
        JsonObject otherWarehouse = new JsonObject();
        otherWarehouse.addProperty("company_id", companyId);
        store.table("warehouse").insert(otherWarehouse);
        JsonObject market = new JsonObject();
        market.addProperty("company_id", companyId);
        market.addProperty("warehouse_id", otherWarehouse.get("id").getAsLong());
        store.table("shop").insert(market);
        // Tops: a shirt of 6 and -2 pieces here (50 in the other shop), in at 10, sold at 25;
        // Pants: trousers of 3 pieces, in at 20, sold at 40
        long[] goodsIds = new long[2];
        String[][] goods = {{"Tops", "10", "25", "6", "-2"}, {"Pants", "20", "40", "3"}};
        for (int i = 0; i < goods.length; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("company_id", companyId);
            category.addProperty("type", "category");
            category.addProperty("name", goods[i][0]);
            store.table("attr").insert(category);
            JsonObject row = new JsonObject();
            row.addProperty("company_id", companyId);
            row.addProperty("cat_id", category.get("id").getAsLong());
            // Tops of the brand Acme, Pants of Zeta
            JsonObject brand = new JsonObject();
            brand.addProperty("company_id", companyId);
            brand.addProperty("type", "brand");
            brand.addProperty("name", i == 0 ? "Acme" : "Zeta");
            store.table("attr").insert(brand);
            row.addProperty("brand_id", brand.get("id").getAsLong());
            row.addProperty("price_in", goods[i][1]);
            row.addProperty("price", goods[i][2]);
            JsonArray skus = new JsonArray();
            for (int sku = 3; sku < goods[i].length; sku++) {
                JsonObject stored = new JsonObject();
                stored.addProperty("size_name", "S" + sku);
                stored.addProperty("stock_" + warehouse, goods[i][sku]);
                stored.addProperty("stock_" + market.get("warehouse_id").getAsLong(), i == 0 && sku == 3 ? "50" : "0");
                skus.add(stored);
            }
            row.add("sku", skus);
            store.table("goods").insert(row);
            goodsIds[i] = row.get("id").getAsLong();
        }
        // The shop's documents of today: 8 shirts bought in, 1 returned to the factory, 4 shirts and
        // 2 trousers sold, 1 shirt returned; the other shop's sale and one of two years ago leave no trace
        long now = System.currentTimeMillis() / 1000;
        long[][] documents = {{2, shopId, now, 0, 8, 10}, {4, shopId, now, 0, 1, 10}, {1, shopId, now, 0, 4, 25},
                {1, shopId, now, 1, 2, 40}, {3, shopId, now, 0, 1, 25}, {1, market.get("id").getAsLong(), now, 0, 9, 25},
                {1, shopId, now - 730 * LoggedIn.DAY, 1, 5, 40}};
        for (long[] document : documents) {
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", String.valueOf(goodsIds[(int) document[3]]));
            line.addProperty("quantity", String.valueOf(document[4]));
            line.addProperty("price", String.valueOf(document[5]));
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = new JsonObject();
            order.addProperty("company_id", companyId);
            order.addProperty("type", document[0]);
            order.addProperty("shop_id", document[1]);
            order.addProperty("ctime", document[2]);
            order.add("goods", lines);
            store.table("order").insert(order);
        }

        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(
                new Intent(app, net.zennelia.admin.module.shop.ShopSelectActivity.class).setAction("profitability.analysis"));
        AnalysisActivity analysis = Screens.launch(Screens.nextStarted(picker));
        settle(() -> analysis.headStrs.length > 3 && shownRow(analysis, "Pants").size() == analysis.headStrs.length - 1);
        Screens.screenshot(analysis, "stock_analysis_figures");
        // Stock, positive, its value, negative, stock money, sale value, in, returned to the factory,
        // sold, returned, sale money and profit, in the table's order
        assertEquals(java.util.Arrays.asList(AnalysisActivity.HEAD_PROFITABILITY), java.util.Arrays.asList(analysis.headStrs));
        assertEquals(java.util.List.of("Stock analysis", "Stock", "Positive stock", "Stock value", "Pieces sold", "Sales amount", "Profit"), java.util.List.of(analysis.mDKToolbar.mTvTitle.getText().toString(),
                analysis.headStrs[1], analysis.headStrs[2], analysis.headStrs[5], analysis.headStrs[9], analysis.headStrs[11], analysis.headStrs[12]));
        assertEquals(java.util.List.of("4", "6", "60.00", "-2", "40.00", "100.00", "8", "1", "4", "1", "75.00", "45.00"), java.util.List.copyOf(shownRow(analysis, "Tops").values()));
        assertEquals(java.util.List.of("3", "3", "60.00", "0", "60.00", "120.00", "0", "0", "2", "0", "80.00", "40.00"), java.util.List.copyOf(shownRow(analysis, "Pants").values()));
        assertEquals(java.util.List.of("7", "9", "120.00", "-2", "100.00", "220.00", "8", "1", "6", "1", "155.00", "85.00"), java.util.List.copyOf(shownRow(analysis, app.getString(R.string.All)).values()));
        // Ranked by stock, Tops comes first; a tap on the stock money header puts Pants first and charts the money
        assertTrue(firstCell(analysis, "Tops").getTop() < firstCell(analysis, "Pants").getTop());
        String money = app.getString(R.string.Option_stock_stockMoney);
        java.util.ArrayList<View> header = new java.util.ArrayList<>();
        for (int x = 0; header.isEmpty(); x += analysis.table.getWidth() / 2) {
            analysis.table.scrollTo(x, 0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            analysis.table.findViewsWithText(header, money, View.FIND_VIEWS_WITH_TEXT);
        }
        ((View) header.get(0).getParent()).performClick();
        settle(() -> firstCell(analysis, "Pants").getTop() < firstCell(analysis, "Tops").getTop());
        settle(() -> analysis.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof BarCharFragment
                && ((BarCharFragment) page).chart.getData() != null
                && money.equals(((BarCharFragment) page).chart.getData().getDataSets().get(0).getLabel())
                && ((BarCharFragment) page).chart.getData().getDataSets().get(0).getEntryForIndex(0).getY() == 60f));
        // Tops drilled down by brand: Acme alone, with the Tops figures
        firstCell(analysis, "Tops").performClick();
        settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AnalysisActivity drilled = Screens.launch(Screens.nextStarted(analysis));
        settle(() -> java.util.List.of("4", "6", "60.00", "-2", "40.00", "100.00", "8", "1", "4", "1", "75.00", "45.00").equals(java.util.List.copyOf(shownRow(drilled, "Acme").values())));
        Screens.screenshot(drilled, "stock_analysis_drilled");
        assertTrue(firstCell(drilled, "Zeta") == null);
        // Its title, the row over the grouping, on two whole lines
        android.widget.TextView title = drilled.mDKToolbar.mTvTitle;
        assertEquals("Tops\nBy " + app.getString(R.string.Product_bard), title.getText().toString());
        assertTrue(title.getLineCount() == 2 && title.getLayout().getEllipsisCount(1) == 0 && title.getLayout().getHeight() <= title.getHeight());
    }

    @Test
    public void theTransferTabOfGoodsInTwoWarehousesReadsEachSizesPiecesOutAndInUnderCaptions() {
        // A second shop of the goods group with a warehouse of its own, in the shops start-up hands over
        JsonObject first = store.table("shop").first("company_id", companyId);
        JsonObject north = new JsonObject();
        north.addProperty("company_id", companyId);
        store.table("warehouse").insert(north);
        JsonObject market = new JsonObject();
        market.addProperty("company_id", companyId);
        market.addProperty("goods_group_id", 1);
        market.addProperty("warehouse_id", north.get("id").getAsLong());
        store.table("shop").insert(market);
        login.started();
        // Two goods with stock in both warehouses; 3 pieces of the first one's S sent from the shop to the market
        String[] ids = new String[2];
        for (int g = 0; g < 2; g++) {
            JsonArray skus = new JsonArray();
            for (String[] sku : new String[][]{{"S", "5", "2"}, {"M", "3", "7"}}) {
                JsonObject stored = new JsonObject();
                stored.addProperty("color_name", "Red");
                stored.addProperty("size_name", sku[0]);
                stored.addProperty("stock_" + first.get("warehouse_id").getAsLong(), sku[1]);
                stored.addProperty("stock_" + north.get("id").getAsLong(), sku[2]);
                skus.add(stored);
            }
            ids[g] = net.zennelia.admin.core.Zennelia.getInstance().goods().add(new ParamsBuilder().put("item_ref", "TR-" + g)
                    .put("goods_group_id", "1").put("sku", skus.toString()).build()).blockingFirst().getId();
        }
        for (Object[] transfer : new Object[][]{{first, "out"}, {market, "in"}}) {
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", ids[0]);
            line.addProperty("color_name", "Red");
            line.addProperty("size_name", "S");
            line.addProperty("quantity", "3");
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = new JsonObject();
            order.addProperty("company_id", companyId);
            order.addProperty("type", 7);
            order.addProperty("trans_mode", (String) transfer[1]);
            order.addProperty("shop_id", ((JsonObject) transfer[0]).get("id").getAsLong());
            order.addProperty("ctime", System.currentTimeMillis() / 1000);
            order.add("goods", lines);
            store.table("order").insert(order);
        }
        GoodsAnalysisActivity analysis = goodsPage(ids[0], 0);
        settle(() -> analysis.name.getText().length() > 0);
        // The transfer tab, ticked in: all shops, the totals captioned, then each size's pieces out and in on its line
        analysis.tabhost.getTabWidget().getChildAt(0).performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView choices = dialog.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> choices.getChildCount() > 5);
        ((android.widget.CheckBox) choices.getChildAt(5).findViewById(R.id.checkBox)).performClick();
        dialog.dismiss();
        Screens.waitFor(() -> analysis.tabhost.getTabWidget().getTabCount() == 6);
        analysis.tabhost.setCurrentTab(4);
        settle(() -> shown(analysis.fragmentTranslate) != null && shown(analysis.fragmentTranslate).getAdapter() != null && shown(analysis.fragmentTranslate).getAdapter().getItemCount() == 4);
        Screens.screenshot(analysis, "goods_analysis_transfers");
        androidx.recyclerview.widget.RecyclerView transfers = shown(analysis.fragmentTranslate);
        View totals = transfers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(java.util.List.of("3", "3"), java.util.List.of(((android.widget.TextView) totals.findViewById(R.id.tv_transfer_out_total)).getText().toString(),
                ((android.widget.TextView) totals.findViewById(R.id.tv_transfer_in_total)).getText().toString()));
        java.util.ArrayList<View> captions = new java.util.ArrayList<>();
        totals.findViewsWithText(captions, app.getString(R.string.goods_analysis_transfer_out), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(captions.get(0).isShown() && ((View) captions.get(0).getParent()).getRight() <= ((View) totals.findViewById(R.id.tv_transfer_out_total).getParent()).getLeft());
        assertEquals(java.util.List.of("S", "3"), besides(transfers.findViewHolderForAdapterPosition(1).itemView, R.id.tv_size_name, R.id.tv_transfer_out_num));
        assertEquals(java.util.List.of("M", "0"), besides(transfers.findViewHolderForAdapterPosition(2).itemView, R.id.tv_size_name, R.id.tv_sku_transfer_in_num));
    }

    /** Header text to what the table shows under it in the row named name, the table scrolled across. */
    private static java.util.Map<String, String> shownRow(AnalysisActivity analysis, String name) {
        java.util.Map<String, String> shown = new java.util.LinkedHashMap<>();
        for (int x = 0; x <= analysis.table.getWidth() * 8; x += analysis.table.getWidth() / 2) {
            analysis.table.scrollTo(x, 0);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            View first = firstCell(analysis, name);
            for (int i = 0; first != null && i < analysis.table.getChildCount(); i++) {
                View head = analysis.table.getChildAt(i);
                for (int j = 0; head.getTop() == 0 && head.getLeft() > 0 && j < analysis.table.getChildCount(); j++) {
                    View body = analysis.table.getChildAt(j);
                    if (body.getLeft() == head.getLeft() && body.getTop() == first.getTop()) {
                        shown.put(text(head), text(body));
                    }
                }
            }
        }
        analysis.table.scrollTo(0, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        java.util.Map<String, String> ordered = new java.util.LinkedHashMap<>();
        for (int i = 1; i < analysis.headStrs.length; i++) {
            if (shown.containsKey(analysis.headStrs[i])) ordered.put(analysis.headStrs[i], shown.get(analysis.headStrs[i]));
        }
        return ordered;
    }

    /** The table's first-column cell that names name, or null. */
    private static View firstCell(AnalysisActivity analysis, String name) {
        for (int i = 0; i < analysis.table.getChildCount(); i++) {
            View cell = analysis.table.getChildAt(i);
            if (cell.getLeft() == 0 && cell.getTop() > 0 && cell.findViewById(android.R.id.text1) != null && name.equals(text(cell))) return cell;
        }
        return null;
    }

    private static String text(View cell) {
        return ((android.widget.TextView) cell.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void preSellManagementTotalsTheReservedGoods() {
        JsonArray lines = new JsonArray();
        lines.add(saleLine("9", "91", "6", "2"));
        JsonObject reserve = new JsonObject();
        reserve.addProperty("company_id", companyId);
        reserve.addProperty("type", 6);
        reserve.addProperty("client_type", 1);
        reserve.addProperty("number", "YS-1");
        reserve.addProperty("ctime", System.currentTimeMillis() / 1000);
        reserve.add("goods", lines);
        store.table("order").insert(reserve);
        JsonObject preBuy = reserve.deepCopy();
        preBuy.remove("id");
        preBuy.addProperty("client_type", 2);
        store.table("order").insert(preBuy);

        net.zennelia.admin.module.reservation.ReservationManageActivity manage = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReservationManageActivity.class)
                        .setAction("pre.sell.manage"));
        settle(() -> rows(manage.list) == 1);
        assertEquals("6", manage.holder.tvReservation.getText().toString());
        assertEquals("2", manage.holder.tvSold.getText().toString());
        assertEquals("4", manage.holder.tvUnsold.getText().toString());
        // The goods' row: its item ref beside its figures, on one line
        settle(() -> manage.list.getChildCount() > manage.list.getHeaderViewsCount());
        net.zennelia.admin.widget.ItemProductView row = manage.list.getChildAt(manage.list.getHeaderViewsCount()).findViewById(R.id.item_product_view);
        Screens.screenshot(manage, "ReservationManageActivity");
        assertTrue(row.mItemRef.getText().toString().startsWith("A-9"));
        int[] ref = new int[2], figure = new int[2];
        row.mItemRef.getLocationInWindow(ref);
        row.mTvRight.getLocationInWindow(figure);
        assertTrue(figure[0] > ref[0] && ref[1] >= figure[1] && ref[1] < figure[1] + row.mTvRight.getHeight());
        // The totals side by side, as their titles are
        manage.holder.tvSold.getLocationInWindow(ref);
        manage.holder.tvReservation.getLocationInWindow(figure);
        assertTrue(figure[0] > ref[0] && figure[1] == ref[1]);
    }

    @Test
    public void orderProfitDetailWeighsTheSalePriceAgainstTheStoredCost() throws Exception {
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("item_ref", "A-9");
        goods.addProperty("price_in", "6");
        store.table("goods").insert(goods);
        JsonArray lines = new JsonArray();
        lines.add(saleLine(goods.get("id").getAsString(), "91", "3", "0"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        long shopId = store.table("shop").first("company_id", companyId).get("id").getAsLong();
        order.addProperty("shop_id", shopId);
        order.add("goods", lines);
        store.table("order").insert(order);
        // Another shop's sale of the day: not in the shop's summary
        JsonObject elsewhere = order.deepCopy();
        elsewhere.remove("id");
        elsewhere.addProperty("shop_id", shopId + 1);
        store.table("order").insert(elsewhere);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, Object> arguments = new java.util.HashMap<>();
        arguments.put("doc_id", order.get("id").getAsString());
        net.zennelia.admin.module.flutter.base.NativePathHelper.Companion.toProfitDetail(host, arguments);
        ProfitDetailsActivity profit = Screens.launch(Screens.nextStarted(host));
        java.lang.reflect.Field field = ProfitDetailsActivity.class.getDeclaredField("mList");
        field.setAccessible(true);
        java.util.List<?> details = (java.util.List<?>) field.get(profit);
        settle(() -> !details.isEmpty());
        net.zennelia.lib.core.bean.ProfitDetail detail = (net.zennelia.lib.core.bean.ProfitDetail) details.get(0);
        assertEquals(30.0, detail.getTotalPrice(), 0.001);
        assertEquals(18.0, detail.getTotalCost(), 0.001);
        assertEquals(12.0, detail.getProfit(), 0.001);
        // The document's row shows its profit, not its cost
        assertEquals("+12.00", ((android.widget.TextView) row(profit.recyclerView, 0).findViewById(R.id.tv_profit)).getText().toString());

        // Today's order summary of the shop, as the documents list builds its filter: its profit section lists the day's documents with their profit
        SummaryActivity summary = Screens.launch(new Intent(app, SummaryActivity.class).putExtra("params",
                new com.google.gson.Gson().toJson(new ParamsBuilder().put("type", "today").put("shop_id", shopId).build())));
        settle(() -> summary.list.getAdapter() != null && summary.list.getAdapter().getCount() == 4);
        // the shop's 3 pieces, not the other shop's
        assertEquals("3", ((android.widget.TextView) summary.list.getAdapter().getView(0, null, summary.list).findViewById(R.id.value)).getText().toString());
        // the flow and profit sections read their captions as words
        assertEquals("Cash flow:", ((android.widget.TextView) summary.list.getAdapter().getView(1, null, summary.list).findViewById(R.id.title)).getText().toString());
        assertEquals("Profit", ((android.widget.TextView) summary.list.getAdapter().getView(3, null, summary.list).findViewById(R.id.title)).getText().toString());
        summary.list.getAdapter().getView(3, null, summary.list).findViewById(R.id.section).performClick();
        ProfitDetailsActivity ofDay = Screens.launch(Screens.nextStarted(summary));
        java.util.List<?> ofDayDetails = (java.util.List<?>) field.get(ofDay);
        settle(() -> ofDayDetails.size() == 1);
        Screens.screenshot(ofDay, "summary_profit_details");
        assertEquals(12.0, ((net.zennelia.lib.core.bean.ProfitDetail) ofDayDetails.get(0)).getProfit(), 0.001);
        // Its goods line: the piece's sale price beside its cost, and the line's total sale
        net.zennelia.lib.core.bean.ProductProfitDetail goodsLine = ((net.zennelia.lib.core.bean.ProfitDetail) ofDayDetails.get(0)).getList().get(0);
        assertEquals(10.0, goodsLine.getGoodsPrice(), 0.001);
        assertEquals(30.0, goodsLine.getTotalSalePrice(), 0.001);
        // The document's sale, cost and profit side by side, its goods' unit figures too; no freight row without freight
        View shownRow = ofDay.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(java.util.List.of("30.00", "18.00"), besides(shownRow, R.id.tv_sale_price, R.id.tv_cost));
        assertEquals(java.util.List.of("18.00", "+12.00"), besides(shownRow, R.id.tv_cost, R.id.tv_profit));
        View goodsRow = shownRow.findViewById(R.id.good_profit);
        assertEquals(java.util.List.of("10.00", "6.00"), besides(goodsRow, R.id.tv_sale_price, R.id.tv_cost));
        assertTrue(!shownRow.findViewById(R.id.tv_freight_price).isShown());
        // Titled, its three columns captioned over the rows' figures
        assertEquals(app.getString(R.string.profit_details_title), ofDay.toolbar.mTvTitle.getText().toString());
        android.view.ViewGroup captions = ofDay.findViewById(R.id.profit_captions);
        int[] over = new int[2], under = new int[2], columns = {R.id.tv_sale_price, R.id.tv_cost, R.id.tv_profit};
        for (int i = 0; i < columns.length; i++) {
            captions.getChildAt(i).getLocationInWindow(over);
            shownRow.findViewById(columns[i]).getLocationInWindow(under);
            assertTrue(captions.getChildAt(i).isShown() && over[0] == under[0] && over[1] < under[1]);
        }
        assertEquals("Cost", ((android.widget.TextView) captions.getChildAt(1)).getText().toString());
    }

    @Test
    public void theProfitDetailsOfACustomRangesSummaryListItsDocument() {
        java.time.LocalDate day = java.time.LocalDate.now().minusDays(3);
        JsonArray lines = new JsonArray();
        lines.add(saleLine("0", "91", "1", "0"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("ctime", day.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + 3600);
        order.add("goods", lines);
        store.table("order").insert(order);
        SummaryActivity summary = Screens.launch(new Intent(app, SummaryActivity.class).putExtra("params", new com.google.gson.Gson().toJson(
                new ParamsBuilder().put("type", "custom").put("sday", day.toString()).put("eday", day.toString()).build())));
        settle(() -> summary.list.getAdapter() != null && summary.list.getAdapter().getCount() == 4);
        summary.list.getAdapter().getView(3, null, summary.list).findViewById(R.id.section).performClick();
        ProfitDetailsActivity profit = Screens.launch(Screens.nextStarted(summary));
        settle(() -> profit.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void orderProfitDetailReadsTheGoodsPacksAndTheFreight() {
        // A sale of a goods stored 4 to a pack and of one without packs, with freight 8
        JsonArray lines = new JsonArray();
        for (String pack : new String[]{"4", null}) {
            JsonObject goods = new JsonObject();
            goods.addProperty("company_id", companyId);
            if (pack != null) goods.addProperty("num_per_pack", pack);
            store.table("goods").insert(goods);
            lines.add(saleLine(goods.get("id").getAsString(), "91", "3", "0"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.addProperty("shipping_price", "8");
        order.add("goods", lines);
        store.table("order").insert(order);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, Object> arguments = new java.util.HashMap<>();
        arguments.put("doc_id", order.get("id").getAsString());
        net.zennelia.admin.module.flutter.base.PageRouter.INSTANCE.openNativePageByUrl(host, "/profit_detail", arguments);
        ProfitDetailsActivity profit = Screens.launch(Screens.nextStarted(host));
        settle(() -> profit.recyclerView.getLayoutManager().findViewByPosition(0) != null);
        View shownRow = profit.recyclerView.getLayoutManager().findViewByPosition(0);
        Screens.screenshot(profit, "profit_detail_packs_freight");
        android.view.ViewGroup goodsRows = shownRow.findViewById(R.id.good_profit);
        assertEquals("x4", ((android.widget.TextView) goodsRows.getChildAt(0).findViewById(R.id.tv_package)).getText().toString());
        assertEquals("x1", ((android.widget.TextView) goodsRows.getChildAt(1).findViewById(R.id.tv_package)).getText().toString());
        assertEquals(java.util.List.of("8.00", "8.00"), besides(shownRow, R.id.tv_freight_price, R.id.tv_freight_cost));
    }

    @Test
    public void aPreSoldGoodsDetailSumsItsReservationsPerSku() {
        JsonObject goods = new JsonObject();
        goods.addProperty("company_id", companyId);
        goods.addProperty("item_ref", "A-5");
        goods.addProperty("price", "10");
        store.table("goods").insert(goods);
        String goodsId = goods.get("id").getAsString();
        // A level-C customer's reservation and one of a customer with no level
        for (String[] sold : new String[][]{{"51", "6", "2", "3"}, {"52", "3", "0", null}}) {
            JsonObject customer = new JsonObject();
            customer.addProperty("company_id", companyId);
            customer.addProperty("name", "Buyer " + sold[0]);
            if (sold[3] != null) customer.addProperty("vip", sold[3]);
            JsonArray lines = new JsonArray();
            lines.add(saleLine(goodsId, sold[0], sold[1], sold[2]));
            JsonObject reserve = new JsonObject();
            reserve.addProperty("company_id", companyId);
            reserve.addProperty("type", 6);
            reserve.addProperty("client_type", 1);
            reserve.addProperty("client_id", store.table("customer").insert(customer).get("id").getAsLong());
            reserve.addProperty("client_name", "Buyer " + sold[0]);
            reserve.addProperty("ctime", System.currentTimeMillis() / 1000);
            reserve.add("goods", lines);
            store.table("order").insert(reserve);
        }

        net.zennelia.admin.module.reservation.ReservationManageActivity manage = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReservationManageActivity.class)
                        .setAction("pre.sell.manage"));
        settle(() -> rows(manage.list) == 1);
        manage.list.performItemClick(null, 1, 0);
        Intent next = Screens.nextStarted(manage);
        assertEquals(net.zennelia.admin.module.reservation.ReservationGoodsDetailActivity.class.getName(),
                next.getComponent().getClassName());

        net.zennelia.admin.module.reservation.ReservationGoodsDetailActivity detail = Screens.launch(next);
        settle(() -> detail.viewpager1.getAdapter() != null && detail.viewpager1.getAdapter().getCount() > 0);
        assertEquals("A-5", detail.name.getText().toString());
        net.zennelia.admin.module.reservation.ReservationGoodsFragment perSku =
                (net.zennelia.admin.module.reservation.ReservationGoodsFragment)
                        ((net.zennelia.admin.base.pagerAdapter.BaseUpdatableStatePagerAdapter) detail.viewpager1.getAdapter()).getItem(0);
        settle(() -> perSku.tvReservation != null && perSku.tvReservation.getText().length() > 0);
        assertEquals("9", perSku.tvReservation.getText().toString());
        assertEquals("2", perSku.tvSold.getText().toString());
        assertEquals("7", perSku.tvUnsold.getText().toString());
        // Scrolled to the last SKU, its figures are drawn below the pinned header, within the screen
        settle(() -> perSku.listView.getChildCount() == 2);
        detail.scrollView.fullScroll(View.FOCUS_DOWN);
        Screens.screenshot(detail, "ReservationGoodsDetailActivity");
        net.zennelia.admin.widget.ItemProductView last = perSku.listView.getChildAt(1).findViewById(R.id.item_product_view);
        assertEquals("3", last.mTvRight.getText().toString());
        int[] at = new int[2], head = new int[2], pane = new int[2];
        detail.headLayout.getLocationInWindow(head);
        detail.scrollView.getLocationInWindow(pane);
        assertTrue(pane[1] + detail.scrollView.getHeight() <= 1920);
        for (View figure : new View[]{last.mTvLeft, last.mTvCenter, last.mTvRight}) {
            figure.getLocationInWindow(at);
            assertTrue(figure.isShown() && at[1] >= head[1] + detail.headLayout.getHeight() && at[1] + figure.getHeight() <= pane[1] + detail.scrollView.getHeight());
        }

        // The customer tab: a row per customer level with its badge, C and then walk-in (blank);
        // the C row lists that level's customers and their reservations of the goods.
        detail.tabhost.setCurrentTab(1);
        settle(() -> detail.viewpager2.getAdapter() != null && detail.viewpager2.getAdapter().getCount() > 0);
        net.zennelia.admin.module.reservation.ReservationCustomerFragment perCustomer =
                (net.zennelia.admin.module.reservation.ReservationCustomerFragment)
                        ((androidx.fragment.app.FragmentPagerAdapter) detail.viewpager2.getAdapter()).getItem(0);
        settle(() -> perCustomer.listView != null && perCustomer.listView.getChildCount() == 2);
        Screens.screenshot(detail, "ReservationGoodsDetailCustomers");
        net.zennelia.admin.module.reservation.adapter.ReservationCustomerItemAdapter.ViewHolder levelC =
                (net.zennelia.admin.module.reservation.adapter.ReservationCustomerItemAdapter.ViewHolder) perCustomer.listView.getChildAt(0).getTag();
        assertEquals("C", levelC.textView.getText().toString());
        assertEquals(app.getString(R.string.Product_clientC), levelC.tvName.getText().toString());
        // The three totals share one row, and the level's name keeps to one line beside its badge
        assertEquals(perCustomer.tvSold.getTop(), perCustomer.tvReservation.getTop());
        assertEquals(1, levelC.tvName.getLineCount());
        assertEquals("", ((android.widget.TextView) perCustomer.listView.getChildAt(1).findViewById(R.id.text)).getText().toString());
        perCustomer.itemClick(0);
        Intent byCustomer = Screens.nextStarted(detail);
        net.zennelia.admin.module.reservation.ReservationManagerGoodsDetailActivity customer = Screens.launch(byCustomer);
        settle(() -> customer.mTvTotalReservationQuantity.getText().toString().equals("6"));
        assertEquals("2", customer.mTvTotalDeliveredQuantity.getText().toString());
        assertEquals("4", customer.mTvTotalUndeliveredQuantity.getText().toString());
        settle(() -> customer.mRecyclerView.getAdapter() != null && customer.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Buyer 51", ((net.zennelia.admin.module.reservation.adapter.RMGoodsDetailAdapter.ViewHolder)
                customer.mRecyclerView.findViewHolderForAdapterPosition(0)).mTvCustomerName.getText().toString());
    }

    @Test
    public void partialShippingShowsWhatIsShippedAndWhatIsLeft() {
        JsonArray lines = new JsonArray();
        lines.add(saleLine("9", "91", "5", "2"));
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        store.table("order").insert(order);

        net.zennelia.admin.module.reservation.ShippingManageActivity shipping = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ShippingManageActivity.class)
                        .setAction("part.shipping.manage"));
        settle(() -> rows(shipping.list) == 1);
        assertEquals("2", shipping.holder.tvSold.getText().toString());
        assertEquals("3", shipping.holder.tvUnsold.getText().toString());
    }

    @Test
    public void aPartlyShippedGoodsOfOneCustomerShowsWhatIsLeftForHim() {
        for (long level : new long[]{1, 2}) {
            JsonObject buyer = new JsonObject();
            buyer.addProperty("company_id", companyId);
            buyer.addProperty("vip", String.valueOf(level));
            JsonArray lines = new JsonArray();
            lines.add(saleLine("9", "91", level == 1 ? "5" : "8", "2"));
            JsonObject order = new JsonObject();
            order.addProperty("company_id", companyId);
            order.addProperty("type", 1);
            order.addProperty("client_id", store.table("customer").insert(buyer).get("id").getAsLong());
            order.addProperty("client_name", "Buyer " + (40 + level));
            order.addProperty("ctime", System.currentTimeMillis() / 1000);
            order.add("goods", lines);
            store.table("order").insert(order);
        }
        net.zennelia.admin.module.reservation.ShippingManageActivity shipping = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ShippingManageActivity.class)
                        .setAction("part.shipping.manage"));
        settle(() -> rows(shipping.list) == 1);
        shipping.list.performItemClick(null, 1, 0);
        net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity detail = Screens.launch(Screens.nextStarted(shipping));
        settle(() -> detail.viewpager1.getAdapter() != null && detail.viewpager1.getAdapter().getCount() > 0);
        // its title reads the shipping and info words apart
        assertEquals(app.getString(R.string.Product_ship).trim() + " " + app.getString(R.string.Option_info), detail.mDKToolbar.mTvTitle.getText().toString());
        detail.tabhost.setCurrentTab(1);
        settle(() -> detail.viewpager2.getAdapter() != null && detail.viewpager2.getAdapter().getCount() > 0);
        net.zennelia.admin.module.reservation.ReservationCustomerFragment perCustomer =
                (net.zennelia.admin.module.reservation.ReservationCustomerFragment)
                        ((androidx.fragment.app.FragmentPagerAdapter) detail.viewpager2.getAdapter()).getItem(0);
        settle(() -> perCustomer.listView != null && perCustomer.listView.getCount() == 2);

        // The level-A row: only the sale lines of that level's customer.
        perCustomer.itemClick(0);
        net.zennelia.admin.module.reservation.ReservationManagerGoodsDetailActivity customer =
                Screens.launch(Screens.nextStarted(detail));
        settle(() -> customer.mTvTotalReservationQuantity.getText().toString().equals("5"));
        Screens.screenshot(customer, "ShippingClientByVip");
        assertEquals("2", customer.mTvTotalDeliveredQuantity.getText().toString());
        assertEquals("3", customer.mTvTotalUndeliveredQuantity.getText().toString());
        // The customer's row: his name and figures on one line, as are the totals and their titles
        net.zennelia.admin.module.reservation.adapter.RMGoodsDetailAdapter.ViewHolder row =
                (net.zennelia.admin.module.reservation.adapter.RMGoodsDetailAdapter.ViewHolder) customer.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Buyer 41", row.mTvCustomerName.getText().toString());
        assertEquals("3", row.mTvUnDeliveredQuantity.getText().toString());
        int[] name = new int[2], figure = new int[2];
        row.mTvCustomerName.getLocationInWindow(name);
        row.mTvBookingQuantity.getLocationInWindow(figure);
        assertTrue(name[1] == figure[1] && figure[0] > name[0] && row.mTvBookingQuantity.isShown());
        customer.mTvTotalTitleLeft.getLocationInWindow(name);
        customer.mTvTotalTitleRight.getLocationInWindow(figure);
        assertTrue(name[1] == figure[1] && figure[0] > name[0]);
    }

    @Test
    public void partialReceivingShowsWhatIsReceivedAndWhatIsLeft() {
        JsonArray lines = new JsonArray();
        lines.add(saleLine(storedGoods("A-8", 11), "81", "6", "4"));
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", companyId);
        purchase.addProperty("type", 2);
        purchase.addProperty("ctime", System.currentTimeMillis() / 1000);
        purchase.add("goods", lines);
        store.table("order").insert(purchase);

        net.zennelia.admin.module.reservation.ReceiveManageActivity receiving = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReceiveManageActivity.class)
                        .setAction("part.receiving.manage"));
        settle(() -> rows(receiving.list) == 1);
        assertEquals("4", receiving.holder.tvSold.getText().toString());
        assertEquals("2", receiving.holder.tvUnsold.getText().toString());

        // The goods' row: its received and unreceived quantities per SKU.
        receiving.list.performItemClick(null, 1, 0);
        net.zennelia.admin.module.reservation.ReceiveGoodsDetailActivity detail = Screens.launch(Screens.nextStarted(receiving));
        settle(() -> detail.viewpager1.getAdapter() != null && detail.viewpager1.getAdapter().getCount() > 0);
        net.zennelia.admin.module.reservation.ReservationGoodsFragment perSku =
                (net.zennelia.admin.module.reservation.ReservationGoodsFragment)
                        ((net.zennelia.admin.base.pagerAdapter.BaseUpdatableStatePagerAdapter) detail.viewpager1.getAdapter()).getItem(0);
        settle(() -> perSku.tvSold != null && perSku.tvSold.getText().toString().equals("4"));
        Screens.screenshot(detail, "ReceiveGoodsDetailActivity");
        // The SKU's figures are drawn below the tabs, within the screen
        int[] at = new int[2];
        perSku.tvReservation.getLocationInWindow(at);
        assertTrue(perSku.tvReservation.isShown() && perSku.tvReservation.getHeight() > 0 && at[1] + perSku.tvReservation.getHeight() <= 1920);
        // its stock column reads the goods' stock, as the list's does, not the pieces received
        assertEquals("11", perSku.tvReservation.getText().toString());
        assertEquals("11", receiving.holder.tvReservation.getText().toString());
        assertEquals("4", perSku.tvSold.getText().toString());
        assertEquals("2", perSku.tvUnsold.getText().toString());
    }

    @Test
    public void linkedOrdersListTheSaleOrdersHoldingTheSku() {
        for (String sku : new String[]{"71", "72"}) {
            JsonArray lines = new JsonArray();
            lines.add(saleLine("7", sku, "5", "2"));
            JsonObject order = new JsonObject();
            order.addProperty("company_id", companyId);
            order.addProperty("type", 1);
            order.addProperty("number", "SO-" + sku);
            order.addProperty("client_name", "Buyer " + sku);
            order.addProperty("ctime", System.currentTimeMillis() / 1000);
            order.add("goods", lines);
            store.table("order").insert(order);
        }
        // As the shipping history builds it for a SKU row: its list filters plus goods, type and SKU.
        net.zennelia.admin.util.rxBus.RxBus.getDefault().postSticky(new net.zennelia.admin.util.rxBus.BaseEventSticky<>(119,
                new ParamsBuilder().put("client_id", -1).put("goods_id", 7L).put("client_type", 1).put("sku_id", "71").build()));
        net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity linked = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity.class)
                        .setAction("shipping.history").putExtra("title", "All.A-7.All"));
        settle(() -> linked.mRecyclerView.findViewHolderForAdapterPosition(0)
                instanceof net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter.ViewHolder);
        net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter.ViewHolder row =
                (net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter.ViewHolder)
                        linked.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("#SO-71", row.mTvCustomerCode.getText().toString());
        assertEquals("Buyer 71", row.mTvCustomerName.getText().toString());
        assertTrue(row.mTvUndoBottom.getText().toString().startsWith("3"));
        // The figures' captions head their columns above the list, each figure under its own
        Screens.screenshot(linked, "linked_orders");
        int[] caption = new int[2], figure = new int[2];
        for (View[] pair : new View[][]{{linked.mTvCenter, row.mTvCustomerOrderQuantity}, {linked.mTvRight, row.mTvUndoBottom}}) {
            pair[0].getLocationInWindow(caption);
            pair[1].getLocationInWindow(figure);
            assertTrue(pair[0].isShown() && caption[1] + pair[0].getHeight() <= figure[1]
                    && figure[0] >= caption[0] && figure[0] + pair[1].getWidth() <= caption[0] + pair[0].getWidth());
        }
        assertTrue(!(linked.mRecyclerView.findViewHolderForAdapterPosition(1)
                instanceof net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter.ViewHolder));
    }

    @Test
    public void aCustomersPreSellHistoryHoldsOnlyItsOwnReservations() {
        for (long client : new long[]{41, 42}) {
            JsonArray lines = new JsonArray();
            lines.add(saleLine(String.valueOf(client), "9" + client, client == 41 ? "7" : "9", "1"));
            JsonObject reserve = new JsonObject();
            reserve.addProperty("company_id", companyId);
            reserve.addProperty("type", 6);
            reserve.addProperty("client_type", 1);
            reserve.addProperty("client_id", client);
            reserve.addProperty("ctime", System.currentTimeMillis() / 1000);
            reserve.add("goods", lines);
            store.table("order").insert(reserve);
        }
        // As the customer card starts it.
        net.zennelia.admin.module.reservation.ReservationHistoryActivity history = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReservationHistoryActivity.class)
                        .setAction("pre.sell.history").putExtra("customer_id", 41L));
        settle(() -> rows(history.list) == 1);
        assertEquals("7", history.holder.tvReservation.getText().toString());
        // its one row is counted in words that read for one
        java.util.ArrayList<View> count = new java.util.ArrayList<>();
        history.getWindow().getDecorView().findViewsWithText(count, "Rows in total: 1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, count.size());
    }

    private void storedFlow(String price, String paymentName, long ctime) {
        JsonObject flow = new JsonObject();
        flow.addProperty("company_id", companyId);
        flow.addProperty("number", "SK-" + price);
        flow.addProperty("price", price);
        flow.addProperty("payment_name", paymentName);
        flow.addProperty("ctime", ctime);
        store.table("payment").insert(flow);
    }

    private static JsonObject saleLine(String goodsId, String skuId, String quantity, String shipped) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goodsId);
        line.addProperty("sku_id", skuId);
        line.addProperty("item_ref", "A-" + goodsId);
        line.addProperty("quantity", quantity);
        line.addProperty("shipped_num", shipped);
        line.addProperty("price", "10");
        return line;
    }

    /** Red S and Red M SKUs with their pieces in the shop's warehouse, as the goods form sends their stock. */
    private JsonArray redSkus(String small, String medium) {
        JsonArray skus = new JsonArray();
        for (String[] sku : new String[][]{{"S", small}, {"M", medium}}) {
            JsonObject stored = new JsonObject();
            stored.addProperty("color_name", "Red");
            stored.addProperty("size_name", sku[0]);
            stored.addProperty("stock_" + store.table("warehouse").first("company_id", companyId).get("id").getAsLong(), sku[1]);
            skus.add(stored);
        }
        return skus;
    }

    private static void settle(java.util.function.BooleanSupplier condition) {
        Screens.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static int rows(android.widget.ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void staffCommissionSavesThePieceRateAndShowsItAgain() {
        StaffCommissionActivity first = Screens.launch(new Intent(app, StaffCommissionActivity.class));
        Screens.waitFor(() -> true);
        // the piece rate takes only a number: typed letters are dropped
        first.etCommission.getText().replace(0, first.etCommission.length(), "two5");
        assertEquals("5", first.etCommission.getText().toString());
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.waitFor(first::isFinishing);
        // the save toasts the reply's message, not a blank
        assertEquals("Done", String.valueOf(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = store.table("staff_sale_config").first("company_id", companyId);
        assertEquals("5", stored.getAsJsonObject("setting").get("turnover_piece").getAsString());
        // the piece rate's field has its caption above it
        java.util.ArrayList<View> caption = new java.util.ArrayList<>();
        first.getWindow().getDecorView().findViewsWithText(caption, app.getString(R.string.Option_staff_byThePiece), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(caption.size() == 1 && caption.get(0).isShown() && caption.get(0).getBottom() <= first.etCommission.getTop());

        StaffCommissionActivity again = Screens.launch(new Intent(app, StaffCommissionActivity.class));
        Screens.waitFor(() -> "5".equals(again.etCommission.getText().toString()));
        assertTrue(again.etCommission.getText().toString().equals("5"));
    }

    @Test
    public void staffCommissionOffersThePriceAndOrderChoicesWithTheSavedOnesChecked() {
        JsonObject config = new JsonObject();
        config.addProperty("company_id", companyId);
        config.add("setting", com.google.gson.JsonParser.parseString(
                "{\"turnover_piece\":\"5\",\"turnover_basic_price\":\"price_2\",\"turnover_doc_range\":\"0,1\"}"));
        store.table("staff_sale_config").insert(config);
        StaffCommissionActivity screen = Screens.launch(new Intent(app, StaffCommissionActivity.class));
        Screens.waitFor(() -> screen.recyclerPrice.getAdapter().getItemCount() == 5 && screen.recyclerRange.getAdapter().getItemCount() == 2);
        Screens.screenshot(screen, "staff_commission");
        // every choice is drawn as a row
        assertEquals(5, screen.recyclerPrice.getChildCount());
        assertEquals(2, screen.recyclerRange.getChildCount());
        assertTrue(screen.recyclerRange.getChildAt(1).getHeight() > 0);
        // the saved price (the second) reads with its check picture beside it, the others without
        for (int i = 0; i < 5; i++) {
            android.widget.ImageView check = screen.recyclerPrice.getChildAt(i).findViewById(R.id.img_price);
            assertEquals(i == 1, check.isShown() && check.getDrawable() != null && check.getWidth() > 0);
        }
        View title = screen.recyclerPrice.getChildAt(1).findViewById(R.id.tv_title);
        View check = screen.recyclerPrice.getChildAt(1).findViewById(R.id.img_price);
        assertTrue(title.getRight() <= check.getLeft() && check.getTop() < title.getBottom());
        assertEquals("5", screen.etCommission.getText().toString());
    }

    @Test
    public void aPreSellHistoryRowOpensItsSkusOfTheCustomer() {
        for (String sku : new String[]{"941", "942", "941"}) {
            JsonArray lines = new JsonArray();
            lines.add(saleLine("9", sku, "4", "1"));
            JsonObject reserve = new JsonObject();
            reserve.addProperty("company_id", companyId);
            reserve.addProperty("type", 6);
            reserve.addProperty("client_type", 1);
            reserve.addProperty("client_id", 41);
            reserve.addProperty("ctime", System.currentTimeMillis() / 1000);
            reserve.add("goods", lines);
            store.table("order").insert(reserve);
        }
        net.zennelia.admin.module.reservation.ReservationHistoryActivity history = Screens.launch(
                new Intent(app, net.zennelia.admin.module.reservation.ReservationHistoryActivity.class)
                        .setAction("pre.sell.history").putExtra("customer_id", 41L));
        settle(() -> rows(history.list) == 1);
        history.list.performItemClick(history.list.getChildAt(1), 1, 1);
        Intent next = Screens.nextStarted(history);
        assertEquals(net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity.class.getName(), next.getComponent().getClassName());

        net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity detail = Screens.launch(next);
        settle(() -> "12".equals(detail.mTvTotalReservationCount.getText().toString()));
        assertEquals("3", detail.mTvTotalSoldCount.getText().toString());
        assertEquals("9", detail.mTvTotalUnsoldCount.getText().toString());
        Screens.screenshot(detail, "pre_sell_skus");

        // The first SKU's row: its two reservations, with their summed figures above them.
        settle(() -> detail.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        detail.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        net.zennelia.admin.module.reservation.ReservationHistoryGoodsStatisticsActivity statistics =
                Screens.launch(Screens.nextStarted(detail));
        settle(() -> "8".equals(statistics.mTvTotalReserveCount.getText().toString()));
        assertEquals("2", statistics.mTvTotalDeliveredCount.getText().toString());
        assertEquals("6", statistics.mTvTotalUnDeliveredCount.getText().toString());
        Screens.screenshot(statistics, "pre_sell_sku_statistics");
    }

    @Test
    public void aCustomersShippingHistoryFromItsCardListsItsOwnGoodsWithTheirStock() {
        String[] goods = {storedGoods("A-30", 7), storedGoods("A-40", 4)};
        long ann = historyOf("1", "Ann", 1, goods, new String[]{"5", "2", "6", "6"});
        historyOf("1", "Bob", 1, goods, new String[]{"9", "2", "6", "1"});
        net.zennelia.admin.module.reservation.ShippingHistoryActivity history = Screens.launch(fromCard(ann, 8));
        settle(() -> rows(history.list) == 2);
        Screens.screenshot(history, "shipping_history");
        // Ann's shipped and unshipped pieces; the stock column reads the goods' stored stock
        assertEquals("8", history.holder.tvSold.getText().toString());
        assertEquals("3", history.holder.tvUnsold.getText().toString());
        assertEquals("11", history.holder.tvReservation.getText().toString());
        settle(() -> history.list.getChildCount() > 2);
        net.zennelia.admin.widget.ItemProductView first = history.list.getChildAt(1).findViewById(R.id.item_product_view);
        assertEquals("7", first.mTvRight.getText().toString());
        history.list.performItemClick(history.list.getChildAt(1), 1, 1);
        net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity detail = Screens.launch(Screens.nextStarted(history));
        settle(() -> "2".equals(detail.mTvTotalSoldCount.getText().toString()));
        Screens.screenshot(detail, "shipping_history_detail");
        assertEquals("3", detail.mTvTotalUnsoldCount.getText().toString());
        assertEquals("7", detail.mTvTotalReservationCount.getText().toString());
    }

    @Test
    public void aShippingHistoryListsItsGoodsByStockAndAGoodsSkusReadTheirOwnStock() {
        String few = storedGoods("A-50", 2);
        String many = storedGoods("A-80", 9);
        // A-80's SKUs as the goods form sends their stock: Red S 4 and Red M 5 pieces
        store.table("goods").get(Long.parseLong(many)).add("sku", redSkus("4", "5"));
        // Ann's document names A-50 first, then A-80's Red S and Red M
        long ann = historyOf("1", "Ann", 1, new String[]{few, many, many}, new String[]{"3", "1", "2", "0", "2", "1"});
        JsonArray lines = store.table("order").first("client_id", ann).getAsJsonArray("goods");
        for (int i = 1; i < 3; i++) {
            lines.get(i).getAsJsonObject().addProperty("sku_id", "8" + i);
            lines.get(i).getAsJsonObject().addProperty("color_name", "Red");
            lines.get(i).getAsJsonObject().addProperty("size_name", i == 1 ? "S" : "M");
        }
        net.zennelia.admin.module.reservation.ShippingHistoryActivity history = Screens.launch(fromCard(ann, 8));
        settle(() -> rows(history.list) == 2 && history.list.getChildCount() > 2);
        // sorted by stock, most first
        net.zennelia.admin.widget.ItemProductView first = history.list.getChildAt(1).findViewById(R.id.item_product_view);
        net.zennelia.admin.widget.ItemProductView second = history.list.getChildAt(2).findViewById(R.id.item_product_view);
        assertEquals(java.util.List.of("9", "2"), java.util.List.of(first.mTvRight.getText().toString(), second.mTvRight.getText().toString()));
        history.list.performItemClick(history.list.getChildAt(1), 1, 1);
        net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity detail = Screens.launch(Screens.nextStarted(history));
        settle(() -> "9".equals(detail.mTvTotalReservationCount.getText().toString()) && detail.mRecyclerView.getChildCount() == 2);
        Screens.screenshot(detail, "shipping_history_skus");
        // each colour/size row reads its own stock
        java.util.List<String> read = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            net.zennelia.admin.widget.ItemProductView row = (net.zennelia.admin.widget.ItemProductView) detail.mRecyclerView.getChildAt(i);
            read.add(row.mItemRef.getText() + ":" + row.mTvRight.getText());
        }
        assertEquals(java.util.List.of("Red S:4", "Red M:5"), read);
    }

    @Test
    public void aSuppliersReceiveHistoryFromItsCardListsItsOwnGoods() {
        String[] goods = {storedGoods("A-60", 12), storedGoods("A-70", 0)};
        long mill = historyOf("2", "Mill", 2, goods, new String[]{"8", "5", "4", "1"});
        historyOf("2", "Loom", 2, goods, new String[]{"3", "3", "4", "4"});
        net.zennelia.admin.module.reservation.ReceiveHistoryActivity history = Screens.launch(fromCard(mill, 9));
        settle(() -> rows(history.list) == 2);
        Screens.screenshot(history, "receive_history");
        assertEquals("6", history.holder.tvSold.getText().toString());
        assertEquals("6", history.holder.tvUnsold.getText().toString());
        assertEquals("12", history.holder.tvReservation.getText().toString());
        // the figures sit right under their captions, above the sort
        android.view.View caption = history.holder.tvLeft, figure = history.holder.tvSold, sort = history.holder.spinner;
        assertTrue(((android.view.View) caption.getParent()).getBottom() <= ((android.view.View) figure.getParent()).getTop()
                && ((android.view.View) figure.getParent()).getBottom() <= sort.getTop());
        // A-60, stored without colours and sizes: its one row reads the goods' stock, the totals captioned above the list
        settle(() -> history.list.getChildCount() > 2);
        history.list.performItemClick(history.list.getChildAt(1), 1, 1);
        net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity detail = Screens.launch(Screens.nextStarted(history));
        settle(() -> "12".equals(detail.mTvTotalReservationCount.getText().toString()) && detail.mRecyclerView.getChildCount() == 1);
        Screens.screenshot(detail, "receive_history_goods");
        assertEquals("12", ((net.zennelia.admin.widget.ItemProductView) detail.mRecyclerView.getChildAt(0)).mTvRight.getText().toString());
        int[] title = new int[2], total = new int[2], list = new int[2];
        detail.mTvTotalTitleRight.getLocationInWindow(title);
        detail.mTvTotalReservationCount.getLocationInWindow(total);
        detail.mRecyclerView.getLocationInWindow(list);
        assertTrue(title[0] == total[0] && title[1] < total[1] && total[1] + detail.mTvTotalReservationCount.getHeight() <= list[1]);
    }

    private String storedGoods(String itemRef, int stock) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("item_ref", itemRef);
        row.addProperty("stock", stock);
        return store.table("goods").insert(row).get("id").getAsString();
    }

    /** A customer (type "1") or supplier ("2") with one document of the type holding the goods: quantity and shipped of each. */
    private long historyOf(String type, String name, int docType, String[] goods, String[] pieces) {
        JsonObject partner = new JsonObject();
        partner.addProperty("company_id", companyId);
        partner.addProperty("type", type);
        partner.addProperty("name", name);
        partner.addProperty("debt", "0");
        partner.addProperty("disable", 0);
        long id = store.table("customer").insert(partner).get("id").getAsLong();
        JsonArray lines = new JsonArray();
        for (int i = 0; i < goods.length; i++) {
            JsonObject line = saleLine(goods[i], "0", pieces[2 * i], pieces[2 * i + 1]);
            line.addProperty("item_ref", store.table("goods").get(Long.parseLong(goods[i])).get("item_ref").getAsString());
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", docType);
        order.addProperty("client_id", id);
        order.addProperty("client_name", name);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.add("goods", lines);
        store.table("order").insert(order);
        return id;
    }

    /** The history screen that the partner's card opens from its row of the section. */
    private Intent fromCard(long partnerId, int section) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PluginCheckHelper().onCustomerClick(host, net.zennelia.admin.util.GsonUtils.getInstance().jsonToBean(
                store.table("customer").get(partnerId).toString(), net.zennelia.lib.core.bean.CustomerInfoBean.class), "", 0);
        net.zennelia.admin.module.customer.CustomerInfoActivity card = Screens.launch(Screens.nextStarted(host));
        settle(() -> card.list.getAdapter() != null && card.list.getAdapter().getCount() > 3);
        for (int i = 0; i < card.list.getAdapter().getCount(); i++) {
            if (Integer.valueOf(section).equals(card.list.getAdapter().getItem(i))) {
                card.list.performItemClick(card.list.getChildAt(i), i, i);
                return Screens.nextStarted(card);
            }
        }
        throw new AssertionError("no history row " + section);
    }
}
