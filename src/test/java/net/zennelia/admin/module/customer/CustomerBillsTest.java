package net.zennelia.admin.module.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import net.zennelia.admin.R;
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
    private long companyId;
    private JsonObject ann;
    private JsonObject bob;
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        companyId = LoggedIn.shop().companyId;
        ann = customer("Ann");
        bob = customer("Bob");
        order(bob, "S9", 1, now - 90, "500", "0", 5);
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
        flow(ann, "40", "order_pay");
        flow(ann, "25", "batch_pay");
        flow(bob, "70", "order_pay");
        Intent card = new Intent().putExtra("customer_id", id(ann));

        TradeHistoryActivity trades = Screens.launch(new Intent(card).setClass(app, TradeHistoryActivity.class).setAction("transaction.history"));
        Screens.waitFor(() -> !text(trades, R.id.value1).isEmpty());
        List<String> texts = shown(trades);
        assertTrue(texts.toString(), texts.contains("#S1") && texts.contains("#S2") && !texts.contains("#S9"));
        assertEquals("5", text(trades, R.id.value1));

        CashHistoryActivity cash = Screens.launch(new Intent(card).setClass(app, CashHistoryActivity.class).setAction("cash.history"));
        ListView flows = cash.findViewById(R.id.list);
        Screens.waitFor(() -> flows.getAdapter().getCount() > 0);
        texts = shown(cash);
        assertTrue(texts.toString(), texts.contains("#P40") && texts.contains("#P25") && !texts.contains("#P70"));

        CustomerDebtHistoryActivity debt = Screens.launch(new Intent(card).setClass(app, CustomerDebtHistoryActivity.class).setAction("debt.history"));
        Screens.waitFor(() -> !text(debt, R.id.tv_debt).isEmpty());
        texts = shown(debt);
        assertTrue(text(debt, R.id.tv_debt), text(debt, R.id.tv_debt).startsWith("60"));
        assertTrue(texts.toString(), texts.contains("#S1") && !texts.contains("#S2"));
    }
}
