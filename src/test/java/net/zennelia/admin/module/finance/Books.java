package net.zennelia.admin.module.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** What the finance tests share: a logged-in company, its documents and flows, and taps as a user makes them. */
final class Books {
    private static LoggedIn login;
    static long companyId;
    static long staffId;

    private Books() {
    }

    static Store store() {
        return TestApp.store();
    }

    /**
     * A company whose admin is logged in, with the start-up data loaded as MainPresenter loads it
     * (this brings the web addresses of the document pages).
     */
    static void loggedIn() {
        DataManager.getInstance().onLogout(true);
        login = LoggedIn.company("Shop", 30).started();
        companyId = login.companyId;
        staffId = login.staffId;
    }

    /** A document of today: type 1 sale, 2 purchase …; lines are {goods_id, quantity, supplier_id}. */
    static JsonObject order(String number, int type, String client, String total, long[]... lines) {
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("number", number);
        order.addProperty("type", type);
        order.addProperty("client_type", type == 2 ? 2 : 1);
        order.addProperty("client_name", client);
        order.addProperty("shop_id", 1);
        order.addProperty("ctime", System.currentTimeMillis() / 1000);
        order.addProperty("total_price", total);
        order.addProperty("paid_price", "0");
        order.addProperty("shipping_status", 0);
        JsonArray goods = new JsonArray();
        for (long[] line : lines) {
            JsonObject row = new JsonObject();
            row.addProperty("goods_id", line[0]);
            row.addProperty("item_ref", "A-" + line[0]);
            row.addProperty("quantity", String.valueOf(line[1]));
            row.addProperty("supplier_id", line[2]);
            goods.add(row);
        }
        order.add("goods", goods);
        return store().table("order").insert(order);
    }

    /** A financial flow of today paid by the payment way. */
    static JsonObject flow(String number, String price, long paymentId, String payment, String client) {
        JsonObject flow = new JsonObject();
        flow.addProperty("company_id", companyId);
        flow.addProperty("number", number);
        flow.addProperty("price", price);
        flow.addProperty("payment_id", paymentId);
        flow.addProperty("payment_name", payment);
        flow.addProperty("client_name", client);
        flow.addProperty("pay_channel", "order_pay");
        flow.addProperty("ctime", System.currentTimeMillis() / 1000);
        flow.addProperty("show", 1);
        return store().table("payment").insert(flow);
    }

    static JsonObject printer(String sn) {
        JsonObject printer = new JsonObject();
        printer.addProperty("company_id", companyId);
        printer.addProperty("printer_name", "Counter");
        printer.addProperty("sn", sn);
        printer.addProperty("available", true);
        return store().table("printer").insert(printer);
    }

    /** Switches a plugin on, bought, with its setting, as the Flutter side syncs it ("plugin_array"). */
    static void plugin(int id, JsonObject setting) {
        login.plugin(id, setting);
    }

    /** The finance tab of the main screen, once its tabs are there. */
    static FinanceFragment finance(MainActivity main) {
        Screens.waitFor(() -> main.tabs.getTabCount() == 4);
        main.pages.setCurrentItem(2);
        return (FinanceFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinanceFragment).findFirst().get();
    }

    /** The finance tab's documents list. */
    static OrderFragment documents(MainActivity main) {
        return (OrderFragment) finance(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
    }

    /** A tap after the app's double-tap guard (500 ms) has passed. */
    static void tap(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        Screens.waitFor(() -> true);
    }

    /** The AppCompat alert the app showed last, or null. */
    static AlertDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The activity gets the answer of the screen it started, as Android would deliver it. */
    static void answer(Activity activity, Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
        Screens.waitFor(() -> true);
    }

    /** Every text shown below the view, in layout order, after laying the window out at a phone's size. */
    static List<String> texts(Activity activity, View root) {
        Screens.screenshot(activity, activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text counts as shown once laid out at phone size with a height
        if (view instanceof TextView && view.getHeight() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
