package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.bean.CustomerFilter;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The customer card's histories, statements and bill settling, with two customers and their
 * orders and payments in the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerBillsTest {
    private Application app;
    private Store store;
    private LoggedIn login;
    private long companyId;
    private JsonObject ann;
    private JsonObject bob;
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.shop();
        companyId = login.companyId;
        ann = customer("Ann");
        bob = customer("Bob");
        order(bob, "S9", 1, now - 90, "500", "0", 5);
    }

    /** Ticks all of the statement's orders, settles them with that much Cash and hands the answer back to the statement. */
    private void settleAll(StatementOrderActivity detail, String amount) {
        detail.checkBox.performClick();
        settle(detail, amount);
    }

    /** Settles the statement's ticked orders with that much Cash and hands the answer back to the statement. */
    private void settle(StatementOrderActivity detail, String amount) {
        detail.generateBills.performClick();
        Intent settle = Screens.nextStarted(detail);
        net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity cash = Screens.launch(settle);
        cash.onItemClick(cash.lv, null, 0, 0);
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText(amount);
        keys.getMoneyView().confirm.performClick();
        cash.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(cash::isFinishing);
        shadowOf(detail).receiveResult(settle, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
    }

    /** The company's Cash pay way. */
    private void cashWay() {
        JsonObject way = new JsonObject();
        way.addProperty("company_id", companyId);
        way.addProperty("name", "Cash");
        store.table("payment_way").insert(way);
    }

    private JsonObject customer(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("type", "1");
        row.addProperty("name", name);
        row.addProperty("debt", "0");
        row.addProperty("ctime", now - 1000);
        return store.table("customer").insert(row);
    }

    /** A document of the customer with one line of quantity pieces. */
    private JsonObject order(JsonObject customer, String number, int type, long ctime, String total, String paid, int quantity) {
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("number", number);
        order.addProperty("type", type);
        order.addProperty("client_id", id(customer));
        order.addProperty("client_name", customer.get("name").getAsString());
        order.addProperty("shop_id", 1);
        order.addProperty("ctime", ctime);
        order.addProperty("total_price", total);
        order.addProperty("paid_price", paid);
        JsonArray goods = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", 7);
        line.addProperty("item_ref", "A-7");
        line.addProperty("quantity", quantity);
        line.addProperty("price", "10");
        goods.add(line);
        order.add("goods", goods);
        return store.table("order").insert(order);
    }

    private JsonObject flow(JsonObject customer, String price, String channel) {
        JsonObject flow = new JsonObject();
        flow.addProperty("company_id", companyId);
        flow.addProperty("number", "P" + price);
        flow.addProperty("price", price);
        flow.addProperty("payment_name", "Cash");
        flow.addProperty("pay_channel", channel);
        flow.addProperty("client_id", id(customer));
        flow.addProperty("client_name", customer.get("name").getAsString());
        flow.addProperty("ctime", now - 10);
        flow.addProperty("show", 1);
        return store.table("payment").insert(flow);
    }

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    /** The list's own rows, without its headers and footers. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown in the window, after laying it out at a phone's size. */
    private static List<String> shown(Activity activity) {
        Screens.screenshot(activity, activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void theCardsHistoriesShowTheCustomersOwnTradesPaymentsAndDebt() {
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        order(ann, "S2", 1, now - 30, "50", "50", 2);
        // what S1 and S2 were paid, and money paid ahead, tied to no order
        flow(ann, "90", "order_pay");
        flow(ann, "25", "batch_pay");
        flow(bob, "70", "order_pay");
        Intent card = new Intent().putExtra("customer_id", id(ann));

        TradeHistoryActivity trades = Screens.launch(new Intent(card).setClass(app, TradeHistoryActivity.class).setAction("transaction.history"));
        Screens.waitFor(() -> !text(trades, R.id.value1).isEmpty());
        List<String> texts = shown(trades);
        // At phone size the list shows one order at a time below its figures, then back to the top
        trades.recyclerView.scrollToPosition(trades.recyclerView.getAdapter().getItemCount() - 1);
        texts.addAll(shown(trades));
        trades.recyclerView.scrollToPosition(0);
        shown(trades);
        assertTrue(texts.toString(), texts.contains("#S1") && texts.contains("#S2") && !texts.contains("#S9"));
        assertEquals("5", text(trades, R.id.value1));
        // the head's figures read caption over value, side by side (the cash history hides title2 and value1)
        List<Integer> at = List.of(trades.findViewById(R.id.title1).getLeft(), trades.findViewById(R.id.value1).getLeft(), trades.findViewById(R.id.title3).getLeft(), trades.findViewById(R.id.value3).getLeft());
        assertTrue(at.toString(), at.get(0).equals(at.get(1)) && at.get(2).equals(at.get(3)) && at.get(2) > at.get(0));

        CashHistoryActivity cash = Screens.launch(new Intent(card).setClass(app, CashHistoryActivity.class).setAction("cash.history"));
        ListView flows = cash.findViewById(R.id.list);
        Screens.waitFor(() -> rows(flows) > 0);
        texts = shown(cash);
        assertTrue(texts.toString(), texts.contains("#P90") && texts.contains("#P25") && !texts.contains("#P70"));
        at = List.of(cash.findViewById(R.id.title1).getLeft(), cash.findViewById(R.id.value2).getLeft(), cash.findViewById(R.id.title3).getLeft(), cash.findViewById(R.id.value3).getLeft());
        assertTrue(at.toString(), at.get(0).equals(at.get(1)) && at.get(2).equals(at.get(3)) && at.get(2) > at.get(0) && !cash.findViewById(R.id.btn_detail).isShown());

        CustomerDebtHistoryActivity debt = Screens.launch(new Intent(card).setClass(app, CustomerDebtHistoryActivity.class).setAction("debt.history"));
        Screens.waitFor(() -> !text(debt, R.id.tv_debt).isEmpty());
        texts = shown(debt);
        assertTrue(text(debt, R.id.tv_debt), text(debt, R.id.tv_debt).startsWith("35"));
        // the ledger: the documents, settled or not, and the payments under their way
        assertTrue(texts.toString(), texts.containsAll(List.of("#S1", "#S2", "#P90", "#P25", "Cash")));
        // a document draws its paid and shipped bars, a payment its icon
        assertTrue(debt.list.getChildAt(3).findViewById(R.id.progress_red).isShown() && debt.list.getChildAt(0).findViewById(R.id.img_debt).isShown());
        // Opened for one shop, the initial debt row is hidden with its value
        assertTrue(!debt.tvInitialDebt.isShown());
    }

    @Test
    public void aStatementOfAllTheUnstatedOrdersIsListedWithItsFigures() {
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        order(ann, "S2", 1, now - 30, "50", "0", 2);
        ann.addProperty("address", "5 Mill Lane");
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);

        CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        ListView docs = choose.findViewById(R.id.list);
        Screens.waitFor(() -> rows(docs) > 0);
        List<String> texts = shown(choose);
        // each order's row shows its unshipped pieces (S1: 3) and no placeholder text
        assertTrue(texts.toString(), texts.containsAll(List.of("#S1", "#S2", app.getString(R.string.Order_unShippedShort) + "：3")) && !texts.contains("Radio"));
        // its amount and what it still owes read caption, then figure (S1: 100.00, 60 unpaid)
        assertTrue(texts.toString(), texts.containsAll(List.of("Amount: 100.00", "Unpaid: 60")));
        // the buttons read their words: Generate is shown, Preview is hidden by the screen
        assertTrue(choose.findViewById(R.id.generate_bills).isShown() && choose.findViewById(R.id.generate_bills).getHeight() > 0);
        assertEquals(List.of("Create statement", "Preview"), List.of(text(choose, R.id.generate_bills), text(choose, R.id.preview)));
        choose.findViewById(R.id.select_all).performClick();
        // the head's captions stand apart from their figures; the count of chosen orders reads after its caption
        assertTrue(texts.toString(), texts.contains("Quantity: ") && "Orders selected: 2".contentEquals(choose.tvSelectNum.getText()));
        choose.findViewById(R.id.generate_bills).performClick();
        Screens.waitFor(() -> store.table("statement").size() == 1);
        JsonObject statement = store.table("statement").all().get(0);
        assertEquals(2, statement.getAsJsonArray("docs").size());

        StatementHistoryActivity history = Screens.launch(new Intent(card).setClass(app, StatementHistoryActivity.class));
        ListView statements = history.findViewById(R.id.list);
        Screens.waitFor(() -> rows(statements) > 0);
        assertTrue(shown(history).contains("#" + statement.get("number").getAsString()));

        StatementOrderActivity detail = Screens.launch(new Intent(app, StatementOrderActivity.class)
                .putExtra("DOC_ID", String.valueOf(id(statement))));
        Screens.waitFor(() -> !text(detail, R.id.tv_order_num).isEmpty());
        assertEquals("2", text(detail, R.id.tv_order_num));
        assertTrue(text(detail, R.id.tv_price), text(detail, R.id.tv_price).startsWith("150"));
        assertTrue(text(detail, R.id.tv_unpaid), text(detail, R.id.tv_unpaid).contains("110"));
        // the shop, address and time read caption, then value
        String shop = store.table("shop").get(statement.get("shop_id").getAsLong()).get("name").getAsString();
        assertEquals(List.of("Statement shop: " + shop, "Statement address: 5 Mill Lane"), List.of(text(detail, R.id.tv_shop), text(detail, R.id.tv_address)));
        assertTrue(text(detail, R.id.tv_time), text(detail, R.id.tv_time).matches("Statement time: \\d{4}-\\d\\d-\\d\\d ~ \\d{4}-\\d\\d-\\d\\d"));
        // its totals read their captions before them, and the settle button its words
        List<String> head = shown(detail);
        assertTrue(head.toString(), Collections.indexOfSubList(head, List.of("Orders: ", "2", app.getString(R.string.customer_statement_quantity))) >= 0
                && head.contains("Settle chosen orders") && detail.findViewById(R.id.generate_bills).getHeight() > 0);
        // its more menu's Share hands the statement's PDF to the share sheet
        detail.onOptionClick(true, new net.zennelia.admin.module.more.Option("", 0, 16));
        Intent[] share = new Intent[1];
        Screens.waitFor(() -> (share[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(share[0].getAction()));
        assertEquals("application/pdf", ((Intent) share[0].getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // a supplier's statement is titled with its two words apart
        CustomerStatementActivity purchases = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class).putExtra("is_supplier", true));
        assertEquals("Select " + app.getString(R.string.Client_purchaseOrder), purchases.mDKToolbar.mTvTitle.getText().toString());

        // stated orders are not offered again, later ones are; a return reads what it has not returned, then the figure
        order(ann, "S3", 1, now, "20", "0", 1);
        order(ann, "R1", 3, now, "-40", "0", 1);
        CustomerStatementActivity again = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        Screens.waitFor(() -> shown(again).containsAll(List.of("#S3", "#R1")));
        assertTrue(!shown(again).contains("#S1") && shown(again).contains("Not refunded: -40"));
    }

    @Test
    public void settlingAStatementPaysItsOwnOrders() {
        order(ann, "S2", 1, now - 30, "30", "0", 1);
        cashWay();
        login.started();
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);
        CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        Screens.waitFor(() -> shown(choose).contains("#S2"));
        choose.findViewById(R.id.select_all).performClick();
        choose.findViewById(R.id.generate_bills).performClick();
        Screens.waitFor(choose::isFinishing);
        // an older unpaid order, out of the statement
        order(ann, "S1", 1, now - 60, "40", "0", 1);
        StatementOrderActivity detail = Screens.launch(new Intent(app, StatementOrderActivity.class)
                .putExtra("DOC_ID", String.valueOf(id(store.table("statement").all().get(0)))));
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).contains("30"));
        settleAll(detail, "30");
        // the statement's S2 is paid; S1, out of it, still owes its 40 where the app offers it
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).matches("\\D*0\\.00"));
        CustomerStatementActivity left = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        Screens.waitFor(() -> shown(left).contains("#S1"));
        assertTrue(shown(left).toString(), shown(left).contains("Unpaid: 40"));
    }

    @Test
    public void aPartPaymentOnAStatementPaysItsOldestOrderFirst() {
        order(ann, "S1", 1, now - 60, "120", "0", 1);
        order(ann, "S2", 1, now - 30, "80", "0", 1);
        cashWay();
        login.started();
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);
        CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        Screens.waitFor(() -> shown(choose).containsAll(List.of("#S1", "#S2")));
        choose.findViewById(R.id.select_all).performClick();
        choose.findViewById(R.id.generate_bills).performClick();
        Screens.waitFor(choose::isFinishing);
        StatementOrderActivity detail = Screens.launch(new Intent(app, StatementOrderActivity.class)
                .putExtra("DOC_ID", String.valueOf(id(store.table("statement").all().get(0)))));
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).contains("200"));
        settleAll(detail, "150");
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).matches("\\D*50\\.00"));
        // the older S1 is paid whole, the newer S2 keeps 50 to pay
        shown(detail);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < detail.list.getChildCount(); i++) {
            View row = detail.list.getChildAt(i);
            if (row.findViewById(R.id.tv_id) != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_id)).getText() + " " + ((TextView) row.findViewById(R.id.tv_unpaid)).getText());
            }
        }
        assertEquals(List.of("#S2 Unpaid: 50", "#S1 Unpaid: 0"), rows);
    }

    @Test
    public void ordersTickedOneByOneOnAStatementArePaidOldestFirst() {
        order(ann, "IV-1", 1, now - 30, "40", "0", 1);
        order(ann, "IV-3", 1, now - 60, "55.50", "0", 1);
        order(ann, "IV-2", 1, now - 110, "70", "0", 1);
        cashWay();
        login.started();
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);
        CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
        Screens.waitFor(() -> shown(choose).containsAll(List.of("#IV-1", "#IV-2", "#IV-3")));
        choose.findViewById(R.id.select_all).performClick();
        choose.findViewById(R.id.generate_bills).performClick();
        Screens.waitFor(choose::isFinishing);
        StatementOrderActivity detail = Screens.launch(new Intent(app, StatementOrderActivity.class)
                .putExtra("DOC_ID", String.valueOf(id(store.table("statement").all().get(0)))));
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).contains("165.5"));
        shown(detail);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < detail.list.getChildCount(); i++) {
            if (detail.list.getChildAt(i).findViewById(R.id.tv_id) != null) {
                rows.add(detail.list.getChildAt(i));
            }
        }
        for (View row : rows) {
            row.performClick();
        }
        settle(detail, "100");
        // the oldest IV-2 is paid whole, then IV-3 with the rest; the newest IV-1 keeps its 40
        Screens.waitFor(() -> text(detail, R.id.tv_unpaid).matches("\\D*65\\.50"));
        List<String> unpaid = new ArrayList<>();
        for (String shown : shown(detail)) {
            if (shown.startsWith("#IV-") || shown.startsWith("Unpaid: ")) {
                unpaid.add(shown);
            }
        }
        assertEquals(List.of("#IV-1", "Unpaid: 40", "#IV-3", "Unpaid: 25.50", "#IV-2", "Unpaid: 0"), unpaid);
    }

    @Test
    public void theStatementHistorysHeaderSumsItsStatements() {
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        for (String number : new String[]{"S2", "S3"}) {
            order(ann, number, 1, now - 30, "80", "0", 3);
            CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
            Screens.waitFor(() -> shown(choose).contains("#" + number));
            // nothing chosen yet: no statement can be made
            assertTrue(!choose.findViewById(R.id.generate_bills).isEnabled());
            choose.findViewById(R.id.select_all).performClick();
            choose.findViewById(R.id.generate_bills).performClick();
            Screens.waitFor(choose::isFinishing);
        }
        assertEquals(2, store.table("statement").size());

        StatementHistoryActivity history = Screens.launch(new Intent(card).setClass(app, StatementHistoryActivity.class));
        ListView statements = history.findViewById(R.id.list);
        Screens.waitFor(() -> rows(statements) == 2);
        shown(history);
        // 9 pieces for 260.00 in the two statements
        assertEquals("9 260.00", text(history, R.id.tv_num) + " " + text(history, R.id.tv_price));
        // each total reads its caption before it
        assertTrue(shown(history).containsAll(List.of(app.getString(R.string.customer_statement_quantity), app.getString(R.string.customer_statement_amount))));

        // the first statement made 40 days back: "this week" leaves it and its 6 pieces for 180.00 out
        store.table("statement").all().get(0).addProperty("ctime", now - 40 * 86400);
        history.getDateRangeChooser().timeRangeMiddle.performClick();
        Screens.waitFor(() -> rows(statements) == 1);
        assertEquals("3 80.00", text(history, R.id.tv_num) + " " + text(history, R.id.tv_price));
    }

    @Test
    public void theStatementHistoryListsByTheSortChosenBothWays() {
        Intent card = new Intent().putExtra("customer_id", id(ann)).putExtra("customer_client_group_id", 1L);
        // three statements made in turn: A of 5 pieces for 60, B of 1 piece for 90, C of 3 pieces for 30
        for (String[] doc : new String[][]{{"S1", "5", "60"}, {"S2", "1", "90"}, {"S3", "3", "30"}}) {
            order(ann, doc[0], 1, now - 30, doc[2], "0", Integer.parseInt(doc[1]));
            CustomerStatementActivity choose = Screens.launch(new Intent(card).setClass(app, CustomerStatementActivity.class));
            Screens.waitFor(() -> shown(choose).contains("#" + doc[0]));
            choose.findViewById(R.id.select_all).performClick();
            choose.findViewById(R.id.generate_bills).performClick();
            Screens.waitFor(choose::isFinishing);
        }
        List<String> made = new ArrayList<>();
        for (JsonObject statement : store.table("statement").all()) {
            made.add("#" + statement.get("number").getAsString());
        }
        String a = made.get(0), b = made.get(1), c = made.get(2);

        StatementHistoryActivity history = Screens.launch(new Intent(card).setClass(app, StatementHistoryActivity.class));
        Screens.waitFor(() -> statements(history).size() == 3);
        assertEquals(List.of(c, b, a), statements(history));
        // Most pieces first, Fewest pieces first, Highest amount first, Lowest amount first
        List<List<String>> sorted = List.of(List.of(a, c, b), List.of(b, c, a), List.of(b, a, c), List.of(c, a, b));
        // (as on a device, the spinner tells of a choice once laid out, with the row chosen)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            for (int i = 1; i <= 4; i++) {
                List<String> before = statements(history);
                history.mSpinner.setSelection(i);
                Screens.waitFor(() -> !statements(history).equals(before));
                assertEquals(String.valueOf(history.mSpinner.getSelectedItem()), sorted.get(i - 1), statements(history));
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The statement numbers that the history's rows show, top to bottom. */
    private static List<String> statements(StatementHistoryActivity history) {
        List<String> numbers = new ArrayList<>();
        for (String shown : shown(history)) {
            if (shown.startsWith("#ST")) {
                numbers.add(shown);
            }
        }
        return numbers;
    }

    @Test
    public void theBillOfAChosenTemplateOpensAsAPdf() throws java.io.IOException {
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        for (String name : new String[]{"Detailed", "Summary"}) {
            JsonObject template = new JsonObject();
            template.addProperty("company_id", companyId);
            template.addProperty("code", name.toLowerCase());
            template.addProperty("name", name);
            store.table("client_bill_template").insert(template);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        StatementActivity bill = Screens.launch(new Intent(app, StatementActivity.class).putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> bill.listView.getAdapter() != null && bill.listView.getAdapter().getCount() == 2);
        assertTrue(shown(bill).containsAll(List.of("Detailed", "Summary")));
        assertEquals(app.getString(R.string.statement_order), bill.mDKToolbar.mTvTitle.getText().toString());
        // A tap on Confirm before a template is chosen does nothing
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bill.btnConfirm.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
        Screens.waitFor(() -> true);
        assertNull(shadowOf(bill).getNextStartedActivity());
        assertEquals(app.getString(R.string.chooseCheckBillType), bill.btnConfirm.getText().toString());
        bill.listView.performItemClick(bill.listView.getAdapter().getView(1, null, bill.listView), 1, 1);
        bill.findViewById(R.id.btn_confirm).performClick();

        Intent pdf = Screens.nextStarted(bill);
        assertEquals(net.zennelia.admin.module.pdf.PdfActivity.class.getName(), pdf.getComponent().getClassName());
        String bytes = new String(readAll(new java.io.File(pdf.getStringExtra("file.path"))), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(bytes, bytes.startsWith("%PDF") && bytes.contains("Ann Summary") && bytes.contains(" 100)"));
        // The screen shows it through pdf.js's viewer, which the app's assets hold
        net.zennelia.admin.module.pdf.PdfActivity statement = Screens.launch(pdf);
        String url = statement.pdfView.getUrl();
        // its more menu reads what each choice does
        statement.mDKToolbar.mIvRight.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(List.of("Share", "Open with another app"), List.of(choices.getAdapter().getItem(0), choices.getAdapter().getItem(1)));
        assertTrue(url, url.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="));
        try (java.io.InputStream viewer = app.getAssets().open(url.substring("file:///android_asset/".length(), url.indexOf('?')))) {
            assertTrue(new String(viewer.readAllBytes()).contains("pdf.js"));
        }
    }

    private static byte[] readAll(java.io.File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aReturnIsDeductedFromTheOrdersItIsMatchedWith() {
        JsonObject sale = order(ann, "S1", 1, now - 60, "100", "40", 3);
        JsonObject back = order(ann, "R1", 3, now - 30, "30", "0", 1);
        ReturnOrderChooseActivity returns = Screens.launch(new Intent(app, ReturnOrderChooseActivity.class).putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> returns.listView.getAdapter().getCount() > 1);
        List<String> texts = shown(returns);
        assertTrue(texts.toString(), texts.contains("R1") && !texts.contains("S1"));
        // the page names its job, its select-all reads its word, the amount to deduct its caption
        assertEquals("Deduct returns", returns.toolbar.mTvTitle.getText().toString());
        assertTrue(texts.toString(), texts.contains("Select all") && texts.contains(app.getString(R.string.customer_return_deduction)));
        returns.selectAll.performClick();
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 1);
        texts = shown(bills);
        assertTrue(texts.toString(), texts.contains("S1") && !texts.contains("R1"));
        // the match button and both figures carry their captions
        assertTrue(texts.toString(), texts.containsAll(List.of("Auto match", app.getString(R.string.customer_return_deduction), app.getString(R.string.customer_return_deducted))));
        autoMatchedAndConfirmed(bills, "Deduct 30.0 from the chosen bills?");
        assertEquals("70", sale.get("paid_price").getAsString());
        assertEquals("30", back.get("paid_price").getAsString());
    }

    @Test
    public void aSuppliersPurchaseReturnIsOfferedOnItsCardAndDeductedFromItsPurchase() {
        JsonObject acme = customer("Acme");
        acme.addProperty("type", "2");
        JsonObject purchase = order(acme, "P1", 2, now - 60, "100", "0", 3);
        JsonObject back = order(acme, "PR1", 4, now - 30, "30", "0", 1);
        login.plugin(185, null);
        // The supplier's card, its "Deduct returns" row
        CustomerInfoActivity card = cardOf(acme);
        assertEquals(app.getString(R.string.Client_detailedInformation), card.mDKToolbar.mTvTitle.getText().toString());
        View[] row = new View[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < card.list.getChildCount(); i++) {
                TextView title = card.list.getChildAt(i).findViewById(R.id.title);
                if (title != null && app.getString(R.string.Client_returnPorduct).contentEquals(title.getText())) {
                    row[0] = card.list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // what is owed to it: the purchase less its return
        Screens.waitFor(() -> shown(card).contains("70.00"));
        card.list.performItemClick(row[0], card.list.getPositionForView(row[0]), 0);
        ReturnOrderChooseActivity returns = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> returns.listView.getAdapter().getCount() > 1);
        List<String> texts = shown(returns);
        assertTrue(texts.toString(), texts.contains("PR1") && !texts.contains("P1"));
        returns.selectAll.performClick();
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 1);
        texts = shown(bills);
        assertTrue(texts.toString(), texts.contains("P1") && !texts.contains("PR1"));
        bills.tvMatch.performClick();
        bills.toolbar.mTvRight.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(bills::isFinishing);
        assertEquals("30", purchase.get("paid_price").getAsString());
        assertEquals("30", back.get("paid_price").getAsString());
    }

    @Test
    public void aFlowsMoneySettlesTheMatchedOrdersAndLowersTheDebt() {
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        order(ann, "S2", 1, now - 30, "50", "0", 2);
        flow(ann, "40", "order_pay");
        JsonObject advance = flow(ann, "80", "batch_pay");
        // The debt history's row of the advance opens its flow detail, whose settle button starts the choice for its unused money
        CustomerDebtHistoryActivity debt = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class).putExtra("customer_id", id(ann)));
        waitForRows(debt, 4);
        debt.list.getChildAt(debtRows(debt).indexOf("#P80 80.00")).performClick();
        net.zennelia.admin.module.finance.flow.FlowDetailActivity detail = Screens.launch(Screens.nextStarted(debt));
        Screens.waitFor(() -> detail.mCheckoutRecharge.getVisibility() == View.VISIBLE);
        detail.mCheckoutRecharge.performClick();
        net.zennelia.admin.module.customer.checkout.ChooseBillActivity choose = Screens.launch(Screens.nextStarted(detail));
        Screens.waitFor(() -> choose.lv.getAdapter().getCount() > 2);
        assertTrue(shown(choose).containsAll(List.of("S1", "S2")));
        assertEquals(app.getString(R.string.choose_bill_title), choose.mDKToolbar.mTvTitle.getText().toString());
        choose.tvMatch.performClick();
        // matched in the order listed, which its sort names: S1 is paid whole, S2 owes the rest
        assertEquals("Oldest first", choose.mSort.getText().toString());
        shown(choose);
        List<String> matched = new ArrayList<>();
        for (int i = 0; i < choose.lv.getChildCount(); i++) {
            TextView number = choose.lv.getChildAt(i).findViewById(R.id.tv_number);
            if (number != null) {
                matched.add("#" + number.getText() + " " + ((TextView) choose.lv.getChildAt(i).findViewById(R.id.tv_unpaid)).getText());
            }
        }
        assertEquals(List.of("#S1 0.00", "#S2 30.00"), matched);
        // the head's four figures, each on the line of its caption
        List<String> head = new ArrayList<>();
        for (TextView figure : List.of(choose.mAmount, choose.mToZeroAmount, choose.mPersonAmount, choose.mSysAmount)) {
            TextView caption = (TextView) ((ViewGroup) figure.getParent()).getChildAt(0);
            assertTrue(caption.isShown() && caption.getRight() <= figure.getLeft() && caption.getTop() == figure.getTop());
            head.add(caption.getText() + figure.getText().toString());
        }
        assertEquals(List.of("Amount: 80.00", "Round-off: -0.00", "Matched: 80.00", "Left: 0.00"), head);
        choose.mDKToolbar.getMTvRight().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> store.table("payment").get(id(advance)).has("used_price"));
        assertEquals("30", ann.get("debt").getAsString());
        // The debt history reads the advance as used, and the orders owing what the match showed
        CustomerDebtHistoryActivity after = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class).putExtra("customer_id", id(ann)));
        waitForRows(after, 4);
        assertTrue(debtRows(after).toString(), debtRows(after).containsAll(List.of("#P80 0.00", "#S1 0.00", "#S2 30.00")));
    }

    @Test
    public void billsTickedUntickedAndTickedAgainOnChooseBillsAreStoredAsTheScreenSharesThem() {
        JsonObject s1 = order(ann, "S1", 1, now - 7200, "40", "0", 1);
        JsonObject s2 = order(ann, "S2", 1, now - 3600, "20", "0", 1);
        JsonObject s3 = order(ann, "S3", 1, now - 1800, "20", "0", 1);
        cashWay();
        login.company.getAsJsonObject("info").addProperty("allow_manual_pay_doc", 1);
        login.started();
        // Card, its cash button, manual bill matching on, Cash: 50.00 confirmed opens Choose bills
        CustomerInfoActivity card = cardOf(ann);
        Screens.waitFor(() -> card.btnCash.isEnabled() && shown(card).contains("80.00"));
        card.btnCash.performClick();
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> cashPage(checkout) != null && cashPage(checkout).lv.getChildCount() > 0 && checkout.mSwitch.isEnabled());
        checkout.mSwitch.performClick();
        for (androidx.fragment.app.Fragment page : checkout.getSupportFragmentManager().getFragments()) {
            if (page instanceof net.zennelia.admin.module.customer.checkout.ChooseCashTypeFragment) {
                ((net.zennelia.admin.module.customer.checkout.ChooseCashTypeFragment) page).cash.performClick();
            }
        }
        cashPage(checkout).onItemClick(cashPage(checkout).lv, null, 0, 0);
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText("50");
        keys.getMoneyView().confirm.performClick();
        checkout.mDKToolbar.getMTvRight().performClick();
        net.zennelia.admin.module.customer.checkout.ChooseBillActivity choose = Screens.launch(Screens.nextStarted(checkout));
        Screens.waitFor(() -> choose.lv.getAdapter().getCount() > 3);
        // ticked a second apart: S1, S3, S1 unticked, S2, S1 again
        for (String number : List.of("S1", "S3", "S1", "S2", "S1")) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            tap(choose.lv, number);
        }
        // each row (number, total, owing, now) paid whole in the order ticked: S3 20, S2 20, S1 the 10 left
        List<String> texts = shown(choose);
        for (List<String> row : List.of(List.of("S1", "40.00", "30.00", "10.00"), List.of("S2", "20.00", "0.00", "20.00"), List.of("S3", "20.00", "0.00", "20.00"))) {
            assertTrue(texts.toString(), Collections.indexOfSubList(texts, row) >= 0);
        }
        choose.mDKToolbar.getMTvRight().performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> store.table("payment").size() == 1);
        assertEquals(List.of("10", "20", "20"), List.of(s1.get("paid_price").getAsString(), s2.get("paid_price").getAsString(), s3.get("paid_price").getAsString()));
    }

    @Test
    public void aReturnRefundedAtTheCashierLeavesTheSalesDebt() {
        order(ann, "S1", 1, now - 60, "100", "0", 3);
        JsonObject back = order(ann, "R1", 3, now - 30, "-20", "0", 2);
        back.addProperty("total_vat", "0");
        back.add("pos_payment", new JsonArray());
        cashWay();
        login.started();
        // the return's 20.00 paid back in cash
        net.zennelia.admin.module.pay.CashierActivity cashier = Screens.launch(new Intent(app, net.zennelia.admin.module.pay.CashierActivity.class)
                .putExtra("json", back.toString()));
        Screens.screenshot(cashier, "cashier_refund");
        cashier.list.getChildAt(0).performClick();
        AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.edit_text)).setText("20");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "Not refunded: 0.00".equals(cashier.label.getText() + "" + cashier.tvUnpaid.getText()));
        cashier.mDKToolbar.findViewById(R.id.iv_right).performClick();
        Screens.waitFor(cashier::isFinishing);
        // the return and its refund cancel out: the card reads the sale's 100.00, its checkout's bills the sale alone
        CustomerInfoActivity card = cardOf(ann);
        Screens.waitFor(() -> card.btnCash.isEnabled() && shown(card).contains("100.00"));
        card.btnCash.performClick();
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> shown(checkout).contains("S1"));
        assertTrue(!shown(checkout).contains("R1"));
    }

    /** The order's one line as a line of SKU sku of the colour. */
    private static JsonObject sku(JsonObject order, String sku, String color) {
        JsonObject line = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        line.addProperty("sku_id", sku);
        line.addProperty("color_name", color);
        return order;
    }

    @Test
    public void theGoodsHistoryOpensAGoodsSkusAndTheSalesOfOneSku() {
        sku(order(ann, "S1", 1, now - 60, "30", "0", 3), "71", "Red");
        sku(order(ann, "S2", 1, now - 30, "20", "0", 2), "71", "Red");
        sku(order(ann, "S3", 1, now - 20, "10", "0", 1), "72", "Blue");
        sku(order(bob, "S8", 1, now - 10, "40", "0", 4), "71", "Red");
        GoodsHistoryActivity goods = Screens.launch(new Intent(app, GoodsHistoryActivity.class)
                .setAction("goods.history").putExtra("customer_id", id(ann)));
        ListView list = goods.findViewById(R.id.list);
        Screens.waitFor(() -> rows(list) == 1);
        assertTrue(shown(goods).contains("A-7"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        GoodsHistoryDetailActivity skus = Screens.launch(Screens.nextStarted(goods));
        Screens.waitFor(() -> skus.recyclerView.getAdapter().getItemCount() == 3);
        List<String> texts = shown(skus);
        assertTrue(texts.toString(), texts.contains("Red") && texts.contains("Blue") && texts.contains(app.getString(R.string.customer_goods_history_pieces)));
        // a SKU's pieces on its line, right of its reference, and under the totals' pieces
        View line = skus.recyclerView.getChildAt(1);
        int[] ref = new int[2], pieces = new int[2], total = new int[2];
        line.findViewById(R.id.item_ref).getLocationInWindow(ref);
        line.findViewById(R.id.tv_2).getLocationInWindow(pieces);
        skus.recyclerView.getChildAt(0).findViewById(R.id.tv_total_count).getLocationInWindow(total);
        assertTrue(pieces[0] >= ref[0] + line.findViewById(R.id.item_ref).getWidth() && pieces[1] < ref[1] + line.findViewById(R.id.item_ref).getHeight() * 2 && pieces[0] == total[0]);
        skus.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        GoodsHistoryStatisticsActivity sales = Screens.launch(Screens.nextStarted(skus));
        Screens.waitFor(() -> sales.recyclerView.getAdapter() != null);
        shown(sales);
        assertEquals(2, sales.recyclerView.getChildCount());
        assertEquals("5", sales.tvRow.getText().toString());
        assertTrue(sales.tvTotalPrice.getText().toString(), sales.tvTotalPrice.getText().toString().startsWith("50"));
        // the amount's caption over it, the subtotal's column head over the rows' subtotals
        assertEquals(app.getString(R.string.customer_goods_history_amount), sales.tvTotalPriceName.getText().toString());
        assertEquals(sales.tvTotalPriceName.getLeft(), sales.tvTotalPrice.getLeft());
        assertEquals(sales.tvReservation.getLeft(), sales.recyclerView.getChildAt(0).findViewById(R.id.tv_subTotal).getLeft());
    }

    @Test
    public void thePresaleHistoryOpensAGoodsSkuAndItsReservationsUnderTheirTotals() {
        // Ann's reservations of SKU 71 (5 pieces, 1 shipped; 2, both shipped) and Bob's
        for (String[] reserved : new String[][]{{"R1", "5", "1"}, {"R2", "2", "2"}}) {
            JsonObject order = sku(order(ann, reserved[0], 6, now - 60, "0", "0", Integer.parseInt(reserved[1])), "71", "Red");
            order.addProperty("client_type", 1);
            order.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("shipped_num", reserved[2]);
        }
        sku(order(bob, "R3", 6, now - 60, "0", "0", 9), "71", "Red").addProperty("client_type", 1);
        // The customer page's presale history, as the Flutter side routes it
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        java.util.Map<String, Object> arguments = new java.util.HashMap<>();
        arguments.put("client_id", String.valueOf(id(ann)));
        arguments.put("type", "1");
        net.zennelia.admin.module.flutter.base.PageRouter.INSTANCE.openNativePageByUrl(host, "/reserve_presell_history", arguments);
        net.zennelia.admin.module.reservation.ReservationHistoryActivity history = Screens.launch(Screens.nextStarted(host));
        Screens.waitFor(() -> rows(history.list) == 1);
        assertEquals("7", history.holder.tvReservation.getText().toString());
        history.list.performItemClick(null, 1, 0);
        net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity goods = Screens.launch(Screens.nextStarted(history));
        androidx.recyclerview.widget.RecyclerView skus = goods.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> skus.getChildCount() == 1);
        skus.getChildAt(0).performClick();

        net.zennelia.admin.module.reservation.ReservationHistoryGoodsStatisticsActivity sku = Screens.launch(Screens.nextStarted(goods));
        Screens.waitFor(() -> sku.mRecyclerView.getAdapter().getItemCount() == 2);
        shown(sku);
        assertEquals(List.of("3", "4", "7"), List.of(sku.mTvTotalDeliveredCount.getText().toString(),
                sku.mTvTotalUnDeliveredCount.getText().toString(), sku.mTvTotalReserveCount.getText().toString()));
        // each total's caption over its value, the three side by side; the list's column heads over its figures
        TextView[][] totals = {{sku.mTvTotalDelivered, sku.mTvTotalDeliveredCount}, {sku.mTvTotalUnDelivered, sku.mTvTotalUnDeliveredCount},
                {sku.mTvTotalReserve, sku.mTvTotalReserveCount}};
        int[] caption = new int[2], value = new int[2], last = new int[2];
        for (int i = 0; i < 3; i++) {
            totals[i][0].getLocationInWindow(caption);
            totals[i][1].getLocationInWindow(value);
            assertTrue(totals[i][0].getText().length() > 0 && caption[0] == value[0] && caption[1] + totals[i][0].getHeight() <= value[1]);
            assertTrue(i == 0 || value[0] > last[0] && value[1] == last[1]);
            last = value.clone();
        }
        View row = sku.mRecyclerView.getChildAt(0);
        for (int[] column : new int[][]{{R.id.tv_sold, R.id.tv_price}, {R.id.tv_reservation, R.id.tv_subTotal}}) {
            sku.findViewById(column[0]).getLocationInWindow(caption);
            row.findViewById(column[1]).getLocationInWindow(value);
            assertEquals(caption[0], value[0]);
        }
    }

    /** The checkout's cash page as last built (it is built again once the aggregate pay ways arrive). */
    private static net.zennelia.admin.module.customer.checkout.CashFragment cashPage(android.app.Activity checkout) {
        net.zennelia.admin.module.customer.checkout.CashFragment page = null;
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) checkout).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof net.zennelia.admin.module.customer.checkout.CashFragment && fragment.isAdded()) {
                page = (net.zennelia.admin.module.customer.checkout.CashFragment) fragment;
            }
        }
        return page == null || page.payView == null ? null : page;
    }

    /** Ann's checkout with a WeChat QR way, its pay dialog opened from the cash page's pay row. */
    private net.zennelia.admin.module.customer.checkout.CheckoutActivity checkoutWithItsPayDialogOpen() {
        JsonObject way = new JsonObject();
        way.addProperty("company_id", companyId);
        way.addProperty("payment_id", -12);
        way.addProperty("name", "WeChat");
        way.addProperty("enable", 1);
        store.table("aggregate_pay").insert(way);
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(new Intent(app,
                net.zennelia.admin.module.customer.checkout.CheckoutActivity.class).putExtra("json", ann.toString()).putExtra("shop_id", "1"));
        Screens.waitFor(() -> cashPage(checkout) != null && cashPage(checkout).payView.getVisibility() == View.VISIBLE);
        cashPage(checkout).payView.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return checkout;
    }

    @Test
    public void aQrPaymentAtTheCheckoutCountsOnceThePayerHasPaid() {
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = checkoutWithItsPayDialogOpen();
        // The pay dialog's close mark is drawn small; a tap on it closes the dialog
        android.app.Dialog closed = ShadowDialog.getLatestDialog();
        View mark = closed.findViewById(R.id.iv_cancel);
        assertTrue(mark.isShown() && mark.getHeight() > 0 && mark.getWidth() < app.getResources().getDisplayMetrics().widthPixels / 4);
        mark.performClick();
        assertTrue(!closed.isShowing());
        // (taps within 300 ms of the last one are dropped)
        Screens.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == closed) cashPage(checkout).payView.performClick();
            return ShadowDialog.getLatestDialog() != closed && ShadowDialog.getLatestDialog().isShowing();
        });
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        ((TextView) pay.findViewById(R.id.amount)).setText("120");
        pay.findViewById(R.id.rl_wechat).performClick();

        com.solriro.zennelia.pay.moudle.ui.QrCodeActivity qr = Screens.launch(Screens.nextStarted(checkout));
        Screens.waitFor(() -> store.table("aggregate_payment").size() == 1 && qr.ivQrCode.getDrawable() != null);
        JsonObject payment = store.table("aggregate_payment").all().get(0);
        assertEquals("120", payment.get("fee").getAsString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue("unpaid: the code stays", !qr.isFinishing());
        // its first result query (sent on another thread) has been answered before the payer pays
        okhttp3.Dispatcher payCalls = ((okhttp3.OkHttpClient) com.solriro.zennelia.pay.domain.RetrofitManager.getInstance().getRetrofit().callFactory()).dispatcher();
        Screens.waitFor(() -> payCalls.runningCallsCount() == 0);

        // the payer pays; the code shown again finds it paid
        payment.addProperty("status", "paid");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(181));
        Screens.waitFor(qr::isFinishing);
        assertEquals(1, store.table("aggregate_payment").size());
        Screens.waitFor(() -> cashPage(checkout).payView.tvAggregatePrice.getText().toString().startsWith("120"));
        // the bottom total counts the QR payment
        List<String> texts = shown(checkout);
        assertTrue(texts.toString(), texts.get(texts.indexOf(app.getString(R.string.Cash_totalCash)) + 1).startsWith("120"));
        assertTrue(shown(checkout).toString(), shown(checkout).stream().anyMatch(text -> text.startsWith("120")));
        // The toolbar's back arrow is drawn and leaves the checkout
        assertTrue(checkout.mDKToolbar.mIvLeft.isShown() && checkout.mDKToolbar.mIvLeft.getWidth() > 0);
        checkout.mDKToolbar.mIvLeft.performClick();
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void aScannersCodeAtTheCheckoutIsSentAsTypedAndBackLeavesTheScan() {
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = checkoutWithItsPayDialogOpen();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((TextView) pay.findViewById(R.id.amount)).setText("120");
        pay.findViewById(R.id.ll_scan).performClick();
        Intent scan = Screens.nextStarted(checkout);

        // Its toolbar shows the back arrow whole, and Back leaves the scan screen
        Activity camera = Screens.launch(scan);
        Screens.screenshot(camera, "checkout-scan");
        android.widget.ImageView arrow = camera.findViewById(R.id.toolbar_leftImage);
        assertTrue(arrow.getHeight() >= arrow.getDrawable().getIntrinsicHeight());
        camera.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());

        // A scanner types its code (shift before a capital) and ends it with Enter
        Activity again = Screens.launch(scan);
        int shift = android.view.KeyEvent.META_SHIFT_ON | android.view.KeyEvent.META_SHIFT_LEFT_ON;
        again.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_SHIFT_LEFT, 0, shift));
        again.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A, 0, shift));
        again.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_1));
        again.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        Screens.waitFor(() -> store.table("aggregate_payment").size() == 1);
        assertEquals("A1", store.table("aggregate_payment").all().get(0).get("pay_code").getAsString());
    }

    @Test
    public void theCheckoutsDropPriceCutsTheDebtsTailDigits() {
        ann.addProperty("debt", "345");
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(new Intent(app,
                net.zennelia.admin.module.customer.checkout.CheckoutActivity.class).putExtra("json", ann.toString()).putExtra("shop_id", "1"));
        Screens.waitFor(() -> cashPage(checkout) != null);
        // The manual-entry switch is named beside it, on its row
        shown(checkout);
        int[] at = new int[2], title = new int[2];
        checkout.mSwitch.getLocationInWindow(at);
        checkout.mSwitchTitle.getLocationInWindow(title);
        assertEquals(app.getString(R.string.Option_money_handsReverseEntry), checkout.mSwitchTitle.getText().toString());
        assertTrue(at[0] > title[0] && title[1] >= at[1] && title[1] < at[1] + checkout.mSwitch.getHeight());
        // The drop-price row, drawn with its label, opens the digits of the debt side by side
        View row = cashPage(checkout).toZeroLayout;
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.app.Dialog cut = ShadowDialog.getLatestDialog();
        View first = cut.findViewById(R.id.btn_num_1), last = cut.findViewById(R.id.btn_num_7);
        first.getLocationInWindow(at);
        last.getLocationInWindow(title);
        assertTrue(title[0] > at[0] && title[1] == at[1]);
        // Cut after the hundreds: 345.00 drops 45.00
        cut.findViewById(R.id.btn_num_4).performClick();
        ((androidx.appcompat.app.AlertDialog) cut).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> cashPage(checkout).toZero.getText().toString().equals("-45.00"));
    }

    @Test
    public void aStatementsDropTakenBackToNothingLeavesNothingToSettle() {
        net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity cash = Screens.launch(new Intent(app,
                net.zennelia.admin.module.customer.checkout.ChooseBillCashActivity.class).putExtra("FROM_STATEMENT", true)
                .putExtra("TOTAL_DEBT", "345").putExtra("ORDER_IDS", "[1]").putExtra("customer_id", id(ann)));
        // Cut after the hundreds: 45.00 dropped can be settled
        cash.toZeroLayout.performClick();
        Dialog cut = ShadowDialog.getLatestDialog();
        cut.findViewById(R.id.btn_num_4).performClick();
        ((AlertDialog) cut).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> cash.mDKToolbar.getMTvRight().isEnabled());
        // then a custom drop of 0: nothing paid, nothing dropped, nothing to settle
        Screens.waitFor(() -> {
            cash.toZeroLayout.performClick();
            return ShadowDialog.getLatestDialog() != cut;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText("0");
        keys.getMoneyView().confirm.performClick();
        assertEquals("-0.00", cash.toZero.getText().toString());
        assertFalse(cash.mDKToolbar.getMTvRight().isEnabled());
    }

    @Test
    public void aDropPriceTypedInIsTakenOffTheReceivable() {
        ann.addProperty("debt", "345");
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(new Intent(app,
                net.zennelia.admin.module.customer.checkout.CheckoutActivity.class).putExtra("json", ann.toString()).putExtra("shop_id", "1"));
        Screens.waitFor(() -> cashPage(checkout) != null);
        // the drop dialog's edit button opens the pad: 10 typed drops 10.00, and nothing is left to receive
        cashPage(checkout).toZeroLayout.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit).performClick();
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText("10");
        keys.getMoneyView().confirm.performClick();
        Screens.waitFor(() -> cashPage(checkout).toZero.getText().toString().equals("-10.00"));
        assertEquals("0.00", cashPage(checkout).totalCashier.getText().toString());
    }

    @Test
    public void aPaymentAtTheCardsCheckoutIsUsedByTheDocumentsItPaidAndNamesItsStaff() {
        order(ann, "S1", 1, now - 60, "15", "0", 1);
        order(ann, "S2", 1, now - 30, "30", "0", 3);
        cashWay();
        login.started();
        // Card, its cash button, 20.00 in cash on the checkout, confirmed
        CustomerInfoActivity card = cardOf(ann);
        // (tapped once the card shows the debt it loaded)
        Screens.waitFor(() -> card.btnCash.isEnabled() && java.util.stream.IntStream.range(0, card.list.getChildCount()).mapToObj(i -> card.list.getChildAt(i).findViewById(R.id.value))
                .anyMatch(value -> value != null && "45.00".contentEquals(((TextView) value).getText())));
        card.btnCash.performClick();
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> cashPage(checkout) != null && cashPage(checkout).lv.getChildCount() > 0);
        cashPage(checkout).onItemClick(cashPage(checkout).lv, null, 0, 0);
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        // 20.00 typed on the pad: its Delete key, shown under its word, clears the prefilled 45.00, then takes back a slip
        View delete = keys.getContentView().findViewById(R.id.layoutDelete);
        Screens.waitFor(() -> delete.isShown() && delete.getHeight() > 0);
        List<String> words = new ArrayList<>();
        collect(keys.getContentView(), words);
        assertTrue(words.toString(), words.contains(app.getString(R.string.Delete)));
        delete.performClick();
        android.widget.GridView pad = keys.getKeyboardView().getGridView();
        for (int key : new int[]{1, 10, 4}) pad.performItemClick(pad.getChildAt(key), key, key); // 2, 0, 5
        delete.performClick();
        assertEquals("20", keys.getMoneyView().getEditText().getText().toString());
        keys.getMoneyView().confirm.performClick();
        // the customer line reads its caption apart from the name
        assertEquals("Customer: Ann(Not settled)", checkout.mName.getText().toString());
        // the figures under the ways follow their captions: 20.00 collected, 25.00 of the 45.00 debt left unpaid
        List<String> figures = shown(checkout);
        // the title, the switch and the total read as plain words
        assertTrue(figures.toString(), figures.containsAll(List.of("Collect payment", "Manual bill matching", "Total collected: ")));
        assertEquals(List.of("20.00", "25.00", "45.00", "Confirm"), List.of(figures.get(figures.indexOf(app.getString(R.string.Cash_totalCash)) + 1),
                figures.get(figures.indexOf("Unpaid: ") + 1), figures.get(figures.indexOf("Debt:") + 1), checkout.mDKToolbar.getMTvRight().getText().toString()));
        checkout.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(checkout::isFinishing);

        // The debt history: S1 paid, S2 owes 25.00, nothing of the payment left unused
        CustomerDebtHistoryActivity debt = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class).putExtra("customer_id", id(ann)));
        waitForRows(debt, 3);
        List<String> rows = debtRows(debt);
        String payment = "#" + Json.string(store.table("payment").all().get(0), "number", "");
        assertTrue(rows.toString(), rows.containsAll(List.of(payment + " 0.00", "#S1 0.00", "#S2 25.00")));
        // the card's cash history counts the checkout's payment as a merged one, not a document's
        CashHistoryActivity cash = Screens.launch(new Intent(app, CashHistoryActivity.class).setAction("cash.history").putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> rows(cash.findViewById(R.id.list)) == 1);
        assertEquals("20.00 0.00", text(cash, R.id.value2) + " " + text(cash, R.id.value3));

        // The payment's row opens its flow detail, which names its staff and lists the two documents with their parts
        debt.list.getChildAt(rows.indexOf(payment + " 0.00")).performClick();
        net.zennelia.admin.module.finance.flow.FlowDetailActivity detail = Screens.launch(Screens.nextStarted(debt));
        Screens.waitFor(() -> detail.list.getAdapter() != null && detail.list.getAdapter().getItemCount() == 10);
        List<String> texts = shown(detail);
        assertEquals(Json.string(store.table("staff").get(login.staffId), "name", ""), texts.get(texts.indexOf(app.getString(R.string.flow_detail_staff)) + 1));
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("#S1", "15.00")) >= 0 && Collections.indexOfSubList(texts, List.of("#S2", "5.00")) >= 0);
    }

    @Test
    public void theCheckoutsCashOwnershipRowBooksThePaymentToTheStaffPicked() {
        for (String name : new String[]{"Dora", "Eli"}) {
            JsonObject staff = new JsonObject();
            staff.addProperty("company_id", companyId);
            staff.addProperty("name", name);
            staff.addProperty("role", "sale");
            staff.addProperty("shop_id", id(store.table("shop").first("company_id", companyId)));
            store.table("staff").insert(staff);
        }
        cashWay();
        login.plugin(222, null);
        login.started();
        CustomerInfoActivity card = cardOf(ann);
        Screens.waitFor(() -> card.btnCash.isEnabled());
        card.btnCash.performClick();
        net.zennelia.admin.module.customer.checkout.CheckoutActivity checkout = Screens.launch(Screens.nextStarted(card));
        Screens.waitFor(() -> cashPage(checkout) != null && cashPage(checkout).lv.getChildCount() > 0);
        // The "Cash ownership" row is drawn and a tap on it opens the staff picker, titled, with the shop's staff by role
        shown(checkout);
        View row = checkout.flowBelongStaffLayout.container;
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        Intent pick = Screens.nextStarted(checkout);
        net.zennelia.admin.module.customer.checkout.flow.FlowBelongStaffActivity picker = Screens.launch(pick);
        Screens.waitFor(() -> picker.listView.getAdapter().getCount() == 4);
        List<String> texts = shown(picker);
        assertTrue(texts.toString(), texts.containsAll(List.of(app.getString(R.string.cash_ownership), "Shop", "sale - Dora", "sale - Eli")));
        picker.listView.getChildAt(3).performClick();
        Screens.waitFor(picker::isFinishing);
        shadowOf(checkout).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Eli", checkout.flowBelongStaffLayout.contentTextView.getText().toString());
        cashPage(checkout).onItemClick(cashPage(checkout).lv, null, 0, 0);
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText("20");
        keys.getMoneyView().confirm.performClick();
        checkout.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(checkout::isFinishing);
        assertEquals("Eli", Json.string(store.table("payment").all().get(0), "staff_name", ""));
        // and the payment's flow detail names her
        CustomerDebtHistoryActivity debt = Screens.launch(new Intent(app, CustomerDebtHistoryActivity.class).putExtra("customer_id", id(ann)));
        waitForRows(debt, 1);
        debt.list.getChildAt(0).performClick();
        net.zennelia.admin.module.finance.flow.FlowDetailActivity detail = Screens.launch(Screens.nextStarted(debt));
        Screens.waitFor(() -> detail.list.getAdapter() != null && detail.list.getAdapter().getItemCount() > 0);
        texts = shown(detail);
        assertEquals("Eli", texts.get(texts.indexOf(app.getString(R.string.flow_detail_staff)) + 1));
    }

    /**
     * Waits for the debt history's count rows. Its scroll asks for page 1 before its first load
     * does, so a page may be listed twice: the list is then pulled to refresh.
     */
    static void waitForRows(CustomerDebtHistoryActivity debt, int count) {
        Screens.waitFor(() -> {
            if (debt.list.getAdapter().getCount() > count && !debt.swipeLayout.isRefreshing()) {
                debt.onRefresh(); // pulled down, as a user would on a doubled list
            }
            return debt.list.getAdapter().getCount() == count && !debt.swipeLayout.isRefreshing();
        });
    }

    /** The debt history's rows as shown, each its number and what it owes or left unused. */
    private static List<String> debtRows(CustomerDebtHistoryActivity debt) {
        shown(debt);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < debt.list.getChildCount(); i++) {
            View row = debt.list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.order_id)).getText() + " " + ((TextView) row.findViewById(R.id.total_price)).getText());
        }
        return rows;
    }

    /** The names of the customer list as the app asks for it with the sort's parameters. */
    private static List<String> listed(java.util.Map<String, String> sort, CustomerListResponse[] reply) {
        reply[0] = Zennelia.getInstance().customer().filter(new ParamsBuilder().append(sort).put("type", "1").build()).blockingFirst();
        List<String> names = new ArrayList<>();
        for (CustomerInfoBean customer : reply[0].getList()) {
            names.add(customer.getName());
        }
        return names;
    }

    @Test
    public void theListSortsByTheChosenFigureAndSumsTheDebts() {
        JsonObject cy = customer("Cy");
        cy.addProperty("pre_debt", "-80");
        order(ann, "S1", 1, now - 60, "100", "40", 3);
        flow(ann, "40", "order_pay");
        order(cy, "S3", 1, now - 20, "30", "0", 1);
        order(cy, "S4", 1, now - 10, "20", "0", 1);
        CustomerListResponse[] reply = new CustomerListResponse[1];
        // debts: Bob 500, Ann 60, Cy -30
        assertEquals(List.of("Bob", "Ann", "Cy"), listed(CustomerFilter.Companion.getDEBT_MOST().getParams(), reply));
        assertEquals(0, new java.math.BigDecimal("530").compareTo(reply[0].getSummary().getDebt()));
        assertEquals(0, new java.math.BigDecimal("560").compareTo(reply[0].getSummary().getTotal_debt_amount()));
        assertEquals(List.of("Cy", "Ann", "Bob"), listed(CustomerFilter.Companion.getDEBT_LEAST().getParams(), reply));
        assertEquals(List.of("Cy", "Bob", "Ann"), listed(CustomerFilter.Companion.getTRADE_TIME_MOST().getParams(), reply));
        assertEquals(List.of("Bob", "Ann", "Cy"), listed(CustomerFilter.Companion.getTRADE_MONEY_MOST().getParams(), reply));
        assertEquals(List.of("Cy", "Bob", "Ann"), listed(CustomerFilter.Companion.getLAST_CREATE().getParams(), reply));
    }

    @Test
    public void aBatchWithSelectAllTakesTheRowsLeftOutAndDeleteRemovesThem() {
        customer("Cy");
        CustomerListResponse[] reply = new CustomerListResponse[1];
        java.util.Map<String, Object> filter = new java.util.HashMap<>();
        filter.put("type", "1");
        filter.put("select_all", false);
        filter.put("ids", List.of(String.valueOf(id(bob))));
        Zennelia.getInstance().customer().batchSetAttr(new ParamsBuilder().put("filter", Json.GSON.toJson(filter))
                .put("quantity", "1").put("attribute", "{\"disable\":\"1\"}").build()).blockingFirst();
        assertEquals("1", bob.get("disable").getAsString());
        assertTrue(!ann.has("disable"));

        filter.put("select_all", true);
        Zennelia.getInstance().customer().batchSetAttr(new ParamsBuilder().put("filter", Json.GSON.toJson(filter))
                .put("quantity", "2").put("attribute", "{\"del\":\"1\"}").build()).blockingFirst();
        assertEquals(List.of("Bob"), listed(CustomerFilter.Companion.getLAST_CREATE().getParams(), reply));
    }

    /** Draws a dialog's window at a phone's width into target/screens/name.png. */
    private static void dialogShot(Dialog dialog, String name) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, Math.max(1, decor.getMeasuredHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.GRAY);
        decor.draw(canvas);
        new java.io.File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void theCashHistoryPrintsOnAPrinterOfTheSellersShopPickedOnce() {
        flow(ann, "90", "order_pay");
        flow(ann, "25", "batch_pay");
        // Out of the print: a payment of 70 days ago, out of the list's range, and a deleted one
        flow(ann, "60", "order_pay").addProperty("ctime", now - 70 * 86400);
        flow(ann, "15", "order_pay").addProperty("show", 0);
        // Two shops with two cloud printers each, bound as the printer page binds them
        JsonObject shop = store.table("shop").first("company_id", companyId);
        JsonObject harbour = new JsonObject();
        harbour.addProperty("company_id", companyId);
        harbour.addProperty("name", "Harbour");
        store.table("shop").insert(harbour);
        for (String sn : new String[]{"918000001", "918000002", "918000003", "918000004"}) {
            JsonObject to = sn.compareTo("918000003") < 0 ? shop : harbour;
            net.zennelia.admin.module.setting.BindPrinterActivity bind = Screens.launch(new Intent(app, net.zennelia.admin.module.setting.BindPrinterActivity.class)
                    .putExtra("shopName", to.get("name").getAsString()).putExtra("shopId", to.get("id").getAsString()));
            bind.et_PrinterNum.setText(sn);
            bind.onBindClicked();
            Screens.waitFor(() -> store.table("printer").first("sn", sn) != null);
            Screens.nextStarted(bind);
        }
        // A seller of Harbour logged in
        JsonObject seller = new JsonObject();
        seller.addProperty("company_id", companyId);
        seller.addProperty("name", "Cy");
        seller.addProperty("role", "sale");
        seller.addProperty("shop_id", id(harbour));
        store.table("staff").insert(seller);
        net.selderix.mcxd.gmbase.DataCenterManager.INSTANCE.getUserDataObject().set("token", store.newToken(Store.USER_KEY, id(seller)));
        login.started();

        CashHistoryActivity cash = Screens.launch(new Intent(app, CashHistoryActivity.class).setAction("cash.history").putExtra("customer_id", id(ann)));
        ListView flows = cash.findViewById(R.id.list);
        Screens.waitFor(() -> rows(flows) > 0);
        assertEquals(3, rows(flows));
        cash.mDKToolbar.mIvRightSecond.performClick();
        Intent chooser = Screens.nextStarted(cash);
        Activity printers = Screens.launch(chooser);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() > 0);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        dialogShot(choice, "printer_choice");
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < choice.getListView().getCount(); i++) {
            offered.add(String.valueOf(choice.getListView().getItemAtPosition(i)));
        }
        // Only the seller's shop's printers are offered
        assertEquals(List.of("Thermal:918000003", "Thermal:918000004"), offered);
        choice.getListView().performItemClick(null, 1, 1);
        Screens.waitFor(printers::isFinishing);
        shadowOf(cash).receiveResult(chooser, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
        Screens.waitFor(() -> store.table("print_job").size() == 1 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        JsonObject job = store.table("print_job").all().get(0);
        assertEquals("918000004", job.get("sn").getAsString());
        assertEquals("pay_history", job.get("kind").getAsString());
        assertEquals(2, job.get("rows").getAsLong());
        Screens.screenshot(cash, "cash_history_printed");
        // The reply's message is toasted: the printer it went to
        assertEquals("Sent to printer 918000004", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The picked printer is kept: the next print goes to it without a choice
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals("918000004", net.selderix.mcxd.gmbase.DataCenterManager.INSTANCE.getUserSettingObject().get("printer_sn"));
        // (taps answer once past the toolbar's one-second guard)
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> {
            cash.mDKToolbar.mIvRightSecond.performClick();
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        Intent again = next[0];
        assertEquals(net.zennelia.admin.module.setting.PrinterActivity.class.getName(), again.getComponent().getClassName());
        Activity direct = Screens.launch(again);
        Screens.waitFor(direct::isFinishing);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("918000004", shadowOf(direct).getResultIntent().getStringExtra("printer_sn"));
    }
    @Test
    public void aSuppliersStatementPrintsItsPurchaseDocumentsOnThePickedPrinter() {
        JsonObject acme = customer("Acme");
        acme.addProperty("type", "2");
        order(acme, "P1", 2, now - 60, "100", "0", 3);
        order(acme, "P2", 2, now - 30, "40", "0", 4);
        long shopId = id(store.table("shop").first("company_id", companyId));
        for (String sn : new String[]{"918000001", "918000002"}) {
            net.zennelia.admin.module.setting.BindPrinterActivity bind = Screens.launch(new Intent(app, net.zennelia.admin.module.setting.BindPrinterActivity.class)
                    .putExtra("shopName", "Shop").putExtra("shopId", String.valueOf(shopId)));
            bind.et_PrinterNum.setText(sn);
            bind.onBindClicked();
            Screens.nextStarted(bind);
        }
        // The supplier's trade history: More, Print
        TradeHistoryActivity trades = Screens.launch(new Intent(app, TradeHistoryActivity.class).setAction("transaction.history")
                .putExtra("customer_id", id(acme)).putExtra("is_supplier", true));
        Screens.waitFor(() -> trades.recyclerView.getAdapter().getItemCount() > 2);
        trades.mDKToolbar.mIvRightSecond.performClick();
        Screens.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        PrintTemplateChooseActivity choose = Screens.launch(Screens.nextStarted(trades));
        Screens.waitFor(() -> {
            // (a frame lays the dots out once the sheets have come)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return choose.indicatorLayout.getWidth() > 0;
        });
        // The two sheets' dots lie side by side under the sheet's name
        View first = choose.indicatorLayout.getChildAt(0), second = choose.indicatorLayout.getChildAt(1);
        assertTrue(first.getTop() == second.getTop() && second.getLeft() >= first.getRight());
        // Titled, the sheet's name centred over its dots
        Screens.screenshot(choose, "print_template_choose");
        assertEquals(app.getString(R.string.eye_choose_template), choose.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(choose.templateName.getLayout().getLineLeft(0) > 0);
        choose.btnBottom.performClick();
        Intent chooser = Screens.nextStarted(choose);
        Activity printers = Screens.launch(chooser);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.waitFor(printers::isFinishing);
        shadowOf(choose).receiveResult(chooser, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
        Screens.waitFor(() -> store.table("print_job").size() == 1);
        JsonObject job = store.table("print_job").all().get(0);
        assertEquals("918000002", job.get("sn").getAsString());
        assertEquals("trade_history", job.get("kind").getAsString());
        assertEquals(2, job.get("rows").getAsLong());
    }

    @Test
    public void twoReturnsTickedOneByOneAreDeductedFromTheNewestBillFirstAsTheSortReads() {
        JsonObject s1 = order(ann, "S1", 1, now - 7200, "100", "40", 3);
        JsonObject s2 = order(ann, "S2", 1, now - 3600, "50", "0", 2);
        order(ann, "R1", 3, now - 30, "30", "0", 1);
        order(ann, "R2", 3, now - 20, "20", "0", 1);
        ReturnOrderChooseActivity returns = returnsR1AndR2Ticked();
        assertEquals("50.00", returns.deDuctionMoney.getText().toString());
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 2);
        // the bills read in the order their sort names
        List<String> texts = shown(bills);
        assertEquals("Newest first", bills.billSort.getText().toString());
        assertTrue(texts.toString(), texts.indexOf("S2") < texts.indexOf("S1"));
        bills.tvMatch.performClick();
        bills.toolbar.mTvRight.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(bills::isFinishing);
        assertEquals("50", s2.get("paid_price").getAsString());
        assertEquals("40", s1.get("paid_price").getAsString());
    }

    @Test
    public void selectAllAfterAHandTickAndAnUntickAfterItSendTheMoneyTheRowsShow() {
        JsonObject s1 = order(ann, "S1", 1, now - 7200, "100", "40", 3);
        JsonObject r1 = order(ann, "R1", 3, now - 30, "30", "0", 1);
        JsonObject r2 = order(ann, "R2", 3, now - 20, "20", "0", 1);
        ReturnOrderChooseActivity returns = Screens.launch(new Intent(app, ReturnOrderChooseActivity.class).putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> returns.listView.getAdapter().getCount() > 2);
        tap(returns.listView, "R1");
        returns.selectAll.performClick();
        // each row reads its number, total, what is left and what it gives now
        List<String> texts = shown(returns);
        assertEquals("50.00", returns.deDuctionMoney.getText().toString());
        assertEquals(List.of("R1", "30.00", "0.00", "30.00"), texts.subList(texts.indexOf("R1"), texts.indexOf("R1") + 4));
        assertEquals(List.of("R2", "20.00", "0.00", "20.00"), texts.subList(texts.indexOf("R2"), texts.indexOf("R2") + 4));
        tap(returns.listView, "R2");
        assertEquals("30.00", returns.deDuctionMoney.getText().toString());
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 1);
        assertEquals("30.00", bills.currentMoney.getText().toString());
        autoMatchedAndConfirmed(bills, "Deduct 30.0 from the chosen bills?");
        assertEquals("70", s1.get("paid_price").getAsString());
        assertEquals("30", r1.get("paid_price").getAsString());
        assertEquals("0", r2.get("paid_price").getAsString());
    }

    /** The bills screen's Auto match and confirm, its question read, until the screen closes. */
    private static void autoMatchedAndConfirmed(ReturnChooseBillActivity bills, String question) {
        bills.tvMatch.performClick();
        bills.toolbar.mTvRight.performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(bills::isFinishing);
    }

    /** The customer's card, opened as a tap on the customer in its list opens it. */
    private static CustomerInfoActivity cardOf(JsonObject customer) {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        new net.zennelia.admin.helper.PluginCheckHelper().onCustomerClick(host, net.zennelia.admin.util.GsonUtils.getInstance().jsonToBean(customer.toString(), CustomerInfoBean.class), "", 0);
        return Screens.launch(Screens.nextStarted(host));
    }

    /** The card's Deduct returns, its returns R1 and R2 ticked. */
    private ReturnOrderChooseActivity returnsR1AndR2Ticked() {
        ReturnOrderChooseActivity returns = Screens.launch(new Intent(app, ReturnOrderChooseActivity.class).putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> returns.listView.getAdapter().getCount() > 2);
        tap(returns.listView, "R1");
        tap(returns.listView, "R2");
        return returns;
    }

    @Test
    public void billsTickedByHandAreDeductedInTheOrderTicked() {
        JsonObject s1 = order(ann, "S1", 1, now - 7200, "40", "0", 1);
        order(ann, "S2", 1, now - 3600, "20", "0", 1);
        JsonObject s3 = order(ann, "S3", 1, now - 1800, "20", "0", 1);
        order(ann, "R1", 3, now - 30, "30", "0", 1);
        order(ann, "R2", 3, now - 20, "20", "0", 1);
        ReturnOrderChooseActivity returns = returnsR1AndR2Ticked();
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 3);
        shown(bills);
        // S1, the oldest, is ticked first and gets its 40; a second later S3, the newest, the 10 left
        tap(bills.listView, "S1");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(bills.listView, "S3");
        bills.toolbar.mTvRight.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(bills::isFinishing);
        assertEquals("40", s1.get("paid_price").getAsString());
        assertEquals("10", s3.get("paid_price").getAsString());
    }

    @Test
    public void aBillsBoxTickedWithNoMoneyLeftReadsUnticked() {
        order(ann, "S1", 1, now - 7200, "40", "0", 1);
        order(ann, "S2", 1, now - 3600, "20", "0", 1);
        order(ann, "R1", 3, now - 30, "30", "0", 1);
        ReturnOrderChooseActivity returns = Screens.launch(new Intent(app, ReturnOrderChooseActivity.class).putExtra("customer_id", id(ann)));
        Screens.waitFor(() -> returns.listView.getAdapter().getCount() > 1);
        returns.selectAll.performClick();
        returns.toolbar.mTvRight.performClick();

        ReturnChooseBillActivity bills = Screens.launch(Screens.nextStarted(returns));
        Screens.waitFor(() -> bills.listView.getAdapter().getCount() > 2);
        // S1 takes all 30, as its row reads; then S2's own box, tapped, is refused and reads unticked
        tap(bills.listView, "S1");
        List<String> texts = shown(bills);
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, List.of("S1", "40.00", "10.00", "30.00")) >= 0);
        row(bills.listView, "S2").findViewById(R.id.cb_check).performClick();
        shown(bills);
        assertFalse(((android.widget.CheckBox) row(bills.listView, "S2").findViewById(R.id.cb_check)).isChecked());
    }

    /** Taps the list's row of the document number. */
    private static void tap(ListView list, String number) {
        row(list, number).performClick();
    }

    /** The list's row of the document number. */
    private static View row(ListView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.tv_number);
            if (n != null && number.contentEquals(n.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(number);
    }
}
