package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.solriro.common.datepicker.DateProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import net.zennelia.admin.module.flutter.base.FlutterContainerActivity;
import net.zennelia.admin.module.more.adapter.OptionAdapter;
import net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.finance.order.transfer.TransferOrderSummaryActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.daterangechooser.DateRangeData;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;
import net.zennelia.lib.core.bean.Order;

/**
 * A document opened from a list: its page comes from the backend, and the more menu acts on it
 * (remark, delete, print).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPageTest {
    private JsonObject order;

    @Before
    public void setUp() {
        Books.loggedIn();
        order = Books.order("1024", 1, "Acme", "30", new long[]{1, 3, 0});
    }

    @Test
    public void theFinanceTabListsTheDocumentsUnderAMenuOfItsOwnTitles() {
        // 12 of the document's 30 paid at the cashier
        JsonObject way = new JsonObject();
        way.addProperty("company_id", Books.companyId);
        way.addProperty("name", "Cash");
        Zennelia.getInstance().order().cash(new ParamsBuilder().put("id", Json.string(order, "id", "")).put("pos_payment",
                "[{\"payment_id\":" + Json.number(TestApp.store().table("payment_way").insert(way), "id", 0) + ",\"price\":\"12\"}]").build()).blockingFirst();
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        OrderFragment orders = Books.documents(main);
        FinanceFragment finance = (FinanceFragment) orders.getParentFragment();
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() > 1);
        List<String> shown = Books.texts(main, orders.recyclerView);
        assertTrue(orders.recyclerView.getChildCount() > 1);
        for (int i = 0; i < orders.recyclerView.getChildCount(); i++) {
            assertTrue(orders.recyclerView.getChildAt(i).getHeight() > 0);
        }
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("1024")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Acme")));
        // the sort reads as what it does
        assertTrue(shown.toString(), shown.contains("Newest first"));
        // a document's number and time read on one line
        int[] number = new int[2];
        int[] time = new int[2];
        orders.recyclerView.getChildAt(1).findViewById(R.id.order_id).getLocationInWindow(number);
        orders.recyclerView.getChildAt(1).findViewById(R.id.time).getLocationInWindow(time);
        assertEquals(number[1], time[1]);
        // a document has no payment icon: its number follows the bars
        assertFalse(orders.recyclerView.getChildAt(1).findViewById(R.id.img_debt).isShown());
        // its paid bar fills 12 of 30, its shipped bar nothing
        assertEquals(4000, ((LayerDrawable) ((ProgressBar) orders.recyclerView.getChildAt(1).findViewById(R.id.progress_red)).getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress).getLevel());
        assertEquals(0, ((LayerDrawable) ((ProgressBar) orders.recyclerView.getChildAt(1).findViewById(R.id.progress_blue)).getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress).getLevel());

        // The menu as it pops up: the titles in the order its rows show them
        finance.toolbar.mIvRight.performClick();
        Screens.waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        ListView rows = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) rows.getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(List.of(TestApp.getContext().getString(R.string.Search), TestApp.getContext().getString(R.string.Order_print),
                TestApp.getContext().getString(R.string.Finance_batch)), titles);

        // The select-all bar and the rows' ticks show in batch mode only
        assertFalse(orders.checkBox.isShown());
        rows.performItemClick(null, 2, 0);
        Screens.waitFor(() -> orders.checkBox.isShown());
        assertEquals(TestApp.getContext().getString(R.string.drawer_select_all), orders.checkBox.getText().toString());
        assertTrue(orders.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio).isShown());
        assertFalse(Books.texts(main, orders.recyclerView).contains("Radio"));
    }

    @Test
    public void theShopPickedInTheDrawerKeepsTheDocumentsAndFlowsToIt() {
        JsonObject harbour = new JsonObject();
        harbour.addProperty("company_id", Books.companyId);
        harbour.addProperty("name", "Harbour");
        String harbourId = Json.string(Books.store().table("shop").insert(harbour), "id", "");
        order.addProperty("shop_id", Json.number(Books.store().table("shop").first("company_id", Books.companyId), "id", 0));
        JsonObject other = Books.order("2048", 1, "Bolt", "50", new long[]{2, 5, 0});
        other.addProperty("shop_id", harbourId);
        JsonObject way = new JsonObject();
        way.addProperty("company_id", Books.companyId);
        way.addProperty("name", "Cash");
        long wayId = Json.number(TestApp.store().table("payment_way").insert(way), "id", 0);
        for (JsonObject paid : List.of(order, other)) {
            Zennelia.getInstance().order().cash(new ParamsBuilder().put("id", Json.string(paid, "id", "")).put("pos_payment",
                    "[{\"payment_id\":" + wayId + ",\"price\":\"12\"}]").build()).blockingFirst();
        }
        // Both lists' drawers offer the shop group with Harbour picked; it is sent as kept: {"allSelected":0,"options":["<shop id>"],…}
        JsonObject pick = new JsonObject();
        pick.addProperty("optionKey", harbourId);
        pick.addProperty("optionName", "Harbour");
        JsonArray options = new JsonArray();
        options.add(pick);
        for (SceneProtocol list : List.of(SceneProtocol.DOCUMENT_LIST, SceneProtocol.BILL_LIST)) {
            JsonObject group = new JsonObject();
            group.addProperty("company_id", Books.companyId);
            group.addProperty("bi_key", list.getBiKey());
            group.addProperty("selectKey", "shop_id");
            group.addProperty("selectName", "Shop");
            group.addProperty("selectType", 1);
            group.add("options", options);
            Books.store().table("drawer_filter").insert(group);
            DrawerDataHandle.saveParams(list.getBiKey(),
                    Map.of("shop_id", new DrawerFilterSelectedBean(0, new ArrayList<>(List.of(harbourId)), new LinkedHashMap<>())));
        }
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        OrderFragment orders = Books.documents(main);
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() == 2);
        List<String> shown = Books.texts(main, orders.recyclerView);
        assertTrue(shown.toString(), shown.contains("#2048") && !shown.contains("#1024"));
        FinanceFragment finance = (FinanceFragment) orders.getParentFragment();
        // the documents' drawer holds their own groups, under no goods tab (Stock) left from the goods page
        finance.toolbar.mIvLeft.performClick();
        Screens.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            main.getDrawerLayout().computeScroll();
            return main.getDrawerLayout().isDrawerOpen(androidx.core.view.GravityCompat.START);
        });
        List<String> groups = Books.texts(main, main.drawerRV);
        assertTrue(groups.toString(), groups.contains("Harbour"));
        assertFalse(main.drawerTabLayout.isShown());
        finance.pages.setCurrentItem(1);
        FlowFragment flows = (FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlowFragment).findFirst().get();
        Screens.waitFor(() -> flows.recyclerView.getAdapter() != null && flows.recyclerView.getAdapter().getItemCount() == 2);
        assertTrue(Books.texts(main, flows.recyclerView).contains("Cash(Bolt)"));
    }

    @Test
    public void theDocumentListPrintsInRoundsOnThePickedPrinterAndFlowsAskFirst() {
        Books.printer("SN-1").addProperty("type", "thermal110");
        Books.printer("SN-2").addProperty("type", "thermal80");
        // 51 documents: a printer prints 50 rows a round
        for (int i = 0; i < 50; i++) {
            Books.order("20" + i, 1, "Bolt", "1", new long[]{2, 1, 0});
        }
        Books.flow("F-1", "12", 1, "Cash", "Acme");
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        OrderFragment orders = Books.documents(main);
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() > 1);
        FinanceFragment finance = (FinanceFragment) orders.getParentFragment();
        finance.toolbar.mIvRight.performClick();
        Screens.waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        ((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 0);
        Screens.waitFor(() -> Books.dialog() != null);
        assertEquals("Print the 51 documents?", ((TextView) Books.dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = Screens.nextStarted(main);
        Activity printers = Screens.launch(chooser);
        Screens.waitFor(() -> Books.dialog() != null && Books.dialog().getListView() != null && Books.dialog().getListView().getCount() == 2);
        Books.dialog().getListView().performItemClick(null, 1, 1);
        Screens.waitFor(printers::isFinishing);
        Books.answer(main, chooser, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
        // the first round printed, the dialog offers the next with its button and countdown drawn
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintDialog);
        PrintDialog next = (PrintDialog) ShadowDialog.getLatestDialog();
        wrapped(next.getWindow().getDecorView());
        assertEquals(List.of("Next page prints in", "Print now"), List.of(next.tipsTextView.getText().toString(), next.btnPrintNow.getText().toString()));
        assertTrue(next.btnPrintNow.getHeight() > 0 && next.tvCountdown.getHeight() > 0 && next.btnClose.getWidth() > 0);
        // paused, its resume button is drawn where the countdown was
        next.tvCountdown.performClick();
        wrapped(next.getWindow().getDecorView());
        assertTrue(next.printImageView.isShown() && next.printImageView.getHeight() > 0);
        next.btnPrintNow.performClick();
        Screens.waitFor(() -> Books.store().table("print_job").size() == 2);
        for (JsonObject job : Books.store().table("print_job").all()) {
            assertEquals("SN-2", Json.string(job, "sn", ""));
        }
        assertEquals(1, Json.number(Books.store().table("print_job").all().get(1), "rows", 0));

        // the flows' print asks first, naming how many
        finance.pages.setCurrentItem(1);
        FlowFragment flows = (FlowFragment) finance.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FlowFragment).findFirst().get();
        Screens.waitFor(() -> flows.recyclerView.getAdapter() != null && flows.recyclerView.getAdapter().getItemCount() > 1);
        android.widget.PopupWindow documentsMenu = shadowOf(main.getApplication()).getLatestPopupWindow();
        // (taps on the icon within 1000 ms of the last one that opened its menu are dropped)
        Screens.waitFor(() -> {
            if (shadowOf(main.getApplication()).getLatestPopupWindow() == documentsMenu) finance.toolbar.mIvRight.performClick();
            return shadowOf(main.getApplication()).getLatestPopupWindow() != documentsMenu;
        });
        ((ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 0);
        Screens.waitFor(() -> Books.dialog() != null && Books.dialog().isShowing());
        assertEquals("Print the 1 records?", ((TextView) Books.dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** Lays a dialog's window out as it wraps its content on a phone. */
    private static void wrapped(android.view.View decor) {
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.AT_MOST),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    @Test
    public void theTransferSummaryOpensSortedByItsFirstOrder() {
        // As the documents list's summary opens it when the filter picks sent transfers
        TransferOrderSummaryActivity summary = Screens.launch(new Intent(TestApp.getContext(), TransferOrderSummaryActivity.class)
                .putExtra(TransferOrderSummaryActivity.IS_TRANSFER_OUT, true)
                .putExtra(TransferOrderSummaryActivity.DATE_RANGE_USE_DATA, new DateRangeData(0, new Date(), new Date())));
        Screens.screenshot(summary, "transfer_summary");
        TextView sort = (TextView) summary.mSpinner.getSelectedView();
        assertTrue(sort.getHeight() > 0);
        assertEquals(TestApp.getContext().getString(R.string.Product_stockUp), sort.getText().toString());
    }

    @Test
    public void theAdminsSummaryButtonOpensTheCompleteStatistics() {
        // The documents drawer offers the sale documents, and the choice the app kept picks them: the summary's filter
        JsonObject group = new JsonObject();
        group.addProperty("company_id", Books.companyId);
        group.addProperty("bi_key", SceneProtocol.DOCUMENT_LIST.getBiKey());
        group.addProperty("selectKey", "order_type");
        group.addProperty("selectName", "Type");
        group.addProperty("selectType", 3);
        JsonObject sale = new JsonObject();
        sale.addProperty("optionKey", "sale_order");
        sale.addProperty("optionName", "Sale");
        JsonArray options = new JsonArray();
        options.add(sale);
        group.add("options", options);
        Books.store().table("drawer_filter").insert(group);
        DrawerDataHandle.saveParams(SceneProtocol.DOCUMENT_LIST.getBiKey(),
                Map.of("order_type", new DrawerFilterSelectedBean(0, new ArrayList<>(List.of("sale_order")), new LinkedHashMap<>())));
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        OrderFragment orders = Books.documents(main);
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() > 1);
        Books.texts(main, orders.recyclerView);
        // the head reads the count, the sale total and the detail button on one line
        Screens.screenshot(main, "order_list_head");
        TextView detail = orders.recyclerView.findViewById(R.id.btn_detail);
        assertEquals("Detail", detail.getText().toString());
        assertEquals("Total amount:", ((TextView) orders.recyclerView.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals(orders.recyclerView.findViewById(R.id.total_num).getTop(), detail.getTop());
        assertTrue(detail.isShown() && detail.getWidth() > 0 && orders.recyclerView.findViewById(R.id.tv_turnover).getTop() == detail.getTop());
        // the admin's show_doc_price, synced at the start, lets the list head's summary button open it
        Books.tap(orders.recyclerView.findViewById(R.id.btn_detail));
        Intent page = Screens.nextStarted(main);
        assertEquals(FlutterContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/complete_statistics", page.getStringExtra(FlutterBoostActivity.EXTRA_URL));
    }

    @Test
    public void theTransferSummaryListsTheSentGoodsAndOpensTheirShippingDetail() {
        JsonObject goods = Books.store().table("goods").insert(new JsonObject());
        String ref = "A-" + Json.number(goods, "id", 0);
        goods.addProperty("company_id", Books.companyId);
        goods.addProperty("item_ref", ref);
        goods.addProperty("stock", "9");
        JsonObject transfer = Books.order("2048", 7, "Depot", "0", new long[]{Json.number(goods, "id", 0), 4, 0});
        transfer.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("shipped_num", "1");
        // As the documents list's summary opens it when the filter picks sent transfers
        TransferOrderSummaryActivity summary = Screens.launch(new Intent(TestApp.getContext(), TransferOrderSummaryActivity.class)
                .putExtra(TransferOrderSummaryActivity.IS_TRANSFER_OUT, true)
                .putExtra(TransferOrderSummaryActivity.DATE_RANGE_USE_DATA, new DateRangeData(0, new Date(), new Date())));
        Screens.waitFor(() -> summary.transferOrderAdapter.getItemCount() == 2);
        // the total row, then the goods: shipped 1, left 3, stock 9
        List<String> shown = Books.texts(summary, summary.recyclerView);
        assertTrue(shown.toString(), shown.containsAll(List.of(ref, "1", "3", "9")));
        // the goods' picture, which opens its photos, and its figures on one line
        android.view.View row = summary.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row.findViewById(R.id.image).getHeight() > 0);
        assertEquals(row.findViewById(R.id.item_ref).getTop(), row.findViewById(R.id.tv_3).getTop());
        Books.tap(row);
        Intent next = Screens.nextStarted(summary);
        assertEquals(ShippingGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        ShippingGoodsDetailActivity detail = Screens.launch(next);
        Screens.waitFor(() -> ref.equals(detail.name.getText().toString()));
    }

    @Test
    public void theDocumentsMenuOffersModifyAndMovesItToThePickedDay() {
        NWebActivity page = open();
        // the options of the menu that open() showed
        List<Integer> offered = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Option option : ((OptionAdapter) ((BottomSheet) ShadowDialog.getLatestDialog()).rvOption.getAdapter()).getList()) {
            offered.add(option.getItemId());
            names.add(option.getName());
        }
        assertTrue(names.toString(), names.containsAll(List.of("Shipping status", "Edit", "Remark", "Change date", "Delete", "Print")));
        // the admin's synced rights: show_doc_price with edit_doc, update_doc_ctime with modify
        assertTrue(offered.toString(), offered.containsAll(List.of(Option.FUNCTION_EDIT, Option.FUNCTION_CREATE_TIME)));

        LocalDate day = LocalDate.now().minusDays(2);
        choose(page, Option.FUNCTION_CREATE_TIME);
        page.dateChoiceListener.dateChoice(new DateProperty(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), null));
        Screens.waitFor(() -> LocalDate.ofInstant(Instant.ofEpochSecond(Json.number(order, "ctime", 0)), ZoneId.systemDefault()).equals(day));
    }

    @Test
    public void offlineTheDocumentsAnnexAnswersADeleteWithAnError() throws Exception {
        open();
        // The phone goes offline while the document's annex page deletes an attachment
        int port = TestApp.backend().port();
        TestApp.backend().stop();
        try {
            List<Object> answers = new ArrayList<>();
            com.idlefish.flutterboost.FlutterBoost.instance().getEngine().getDartExecutor().handleMessageFromDart("com.solriro.flutter/annex",
                    new io.flutter.plugin.common.MethodCall("delete", new java.util.HashMap<>(Map.of("id", "1"))),
                    new io.flutter.plugin.common.MethodChannel.Result() {
                        public void success(Object result) { answers.add(result); }
                        public void error(String code, String message, Object details) { answers.add("error " + code); }
                        public void notImplemented() { answers.add("notImplemented"); }
                    });
            Screens.waitFor(() -> !answers.isEmpty());
            assertEquals(List.of("error exception"), answers);
        } finally {
            TestApp.backend().start(port);
        }
    }

    private NWebActivity open() {
        NWebActivity page = Screens.launch(NWebActivity.viewOrder(TestApp.getContext(), new Order(Json.string(order, "id", ""), "1024")));
        // The more menu opens once the document's details have arrived
        Screens.waitFor(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof BottomSheet)) {
                page.mDKToolbar.mIvRight.performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof BottomSheet;
        });
        ShadowDialog.getLatestDialog().dismiss();
        return page;
    }

    private static void choose(NWebActivity page, int option) {
        page.onOptionClick(true, new Option("", 0, option));
        Screens.waitFor(() -> true);
    }

    @Test
    public void theDocumentsCollectOptionOpensTheCashierDeskOnIt() {
        // the cashier plugin bought and on; the admin may collect on documents
        Books.plugin(156, null);
        NWebActivity page = open();
        assertTrue(((OptionAdapter) ((BottomSheet) ShadowDialog.getLatestDialog()).rvOption.getAdapter()).getList().stream()
                .anyMatch(option -> option.getItemId() == Option.FUNCTION_PAY && "Collect".equals(option.getName())));
        choose(page, Option.FUNCTION_PAY);
        Intent desk = Screens.nextStarted(page);
        assertEquals("/cashier_desk", desk.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        Map<?, ?> model = (Map<?, ?>) desk.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM);
        assertEquals("from_updated_order", model.get("key"));
        assertEquals(Json.string(order, "id", ""), ((Map<?, ?>) model.get("interface_par")).get("id"));
    }

    @Test
    public void theDocumentPageLoadsAndTakesARemark() throws Exception {
        NWebActivity page = open();
        String loaded = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(TestApp.backend().url() + "web/doc_detail?id=" + Json.string(order, "id", "")));
        try (InputStream in = new URL(loaded).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("#1024"));
        }
        Screens.screenshot(page, "order_page");

        choose(page, Option.FUNCTION_REMARK);
        ((EditText) Books.dialog().findViewById(R.id.edit_text)).setText("Call before delivery");
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "Call before delivery".equals(Json.string(order, "remark", "")));
    }

    @Test
    public void sharingOffersTheDocumentsPageLink() {
        NWebActivity page = open();
        choose(page, Option.FUNCTION_SHARE_MORE);
        Intent chooser = Screens.nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1024 Acme") && text.endsWith("web/doc_detail?id=" + Json.string(order, "id", "")));
    }

    @Test
    public void deletingAfterTheCheckRemovesTheDocumentAndClosesThePage() {
        NWebActivity page = open();
        choose(page, Option.FUNCTION_DELETE);
        Intent check = Screens.nextStarted(page);
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("delete_order", check.getAction());
        Books.answer(page, check, Activity.RESULT_OK, null);
        Screens.waitFor(page::isFinishing);
        assertNotEquals(0, Json.number(order, "dtime", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void printingGoesToTheChosenCloudPrinter() {
        Books.printer("SN-1");
        NWebActivity page = open();
        choose(page, Option.FUNCTION_PRINT_ORDER);
        Intent chooser = Screens.nextStarted(page);
        assertEquals(PrinterActivity.class.getName(), chooser.getComponent().getClassName());
        Books.answer(page, chooser, Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-1"));
        Screens.waitFor(() -> Books.store().table("print_job").size() == 1);
        JsonObject job = Books.store().table("print_job").all().get(0);
        assertEquals("SN-1", Json.string(job, "sn", ""));
        assertEquals(Json.string(order, "id", ""), Json.string(job, "object", ""));
        assertTrue(order.get("is_printed").getAsBoolean());
    }

    @Test
    public void aPrinterTheCompanyDoesNotHaveIsRefused() {
        Books.printer("SN-1");
        NWebActivity page = open();
        choose(page, Option.FUNCTION_PRINT_ORDER);
        Books.answer(page, Screens.nextStarted(page), Activity.RESULT_OK, new Intent().putExtra("printer_sn", "SN-9"));
        Screens.waitFor(() -> "Choose a cloud printer".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, Books.store().table("print_job").size());
    }

    @Test
    public void aDeletedDocumentHasNoMenu() {
        order.addProperty("dtime", 1);
        NWebActivity page = Screens.launch(NWebActivity.viewOrder(TestApp.getContext(), new Order(Json.string(order, "id", ""), "1024")));
        Screens.waitFor(() -> "The document does not exist".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        page.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(() -> true);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof BottomSheet));
    }
}
