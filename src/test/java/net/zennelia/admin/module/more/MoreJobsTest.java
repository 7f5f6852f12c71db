package net.zennelia.admin.module.more;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import com.idlefish.flutterboost.FlutterBoost;
import com.zennelia.multilanguage.manager.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import backend.Store;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.checkout.member.MemberCashFragment;
import net.zennelia.admin.module.customer.checkout.member.MemberSystemCheckoutActivity;
import net.zennelia.admin.module.feedback.FeedbackActivity;
import net.zennelia.admin.module.feedback.TransparentEmptyActivity;
import net.zennelia.admin.module.more.card.shop.ChangeShopNameActivity;
import net.zennelia.admin.module.pay.CashierActivity;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.module.setting.PluginsManageActivity;
import net.zennelia.admin.module.setting.SettingActivity;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;

/**
 * More jobs: days left and the expired-account block, staff list and editing, the shop name of
 * the company card, work hours, order days, clearing performance, cashier, feedback, online pay,
 * the member checkout's round-off and gift rows, and the gift a member recharge credits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreJobsTest {
    private static final long DAY = 86400;

    private Application app;
    private Store store;
    private LoggedIn login;
    private JsonObject company;
    private long companyId;

    @Before
    public void setUp() {
        closeScreens();
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        login = LoggedIn.company("Shop", 10).started();
        company = login.company;
        companyId = login.companyId;
    }

    @After
    public void tearDown() {
        LanguageManager.setLanguageMap(Collections.emptyMap());
        closeScreens();
    }

    /** The screens a test left open are gone, as when the app is closed (the stack outlives a test). */
    private static void closeScreens() {
        for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
            AppInitHelper.INSTANCE.onActivityDestroyed(activity);
        }
    }


    private JsonObject storedStaff(String name) {
        JsonObject shop = store.table("shop").first("company_id", companyId);
        JsonObject row = new JsonObject();
        row.addProperty("company_id", companyId);
        row.addProperty("name", name);
        row.addProperty("role", "sale");
        row.addProperty("group_id", 3);
        row.addProperty("shop_id", shop.get("id").getAsLong());
        return store.table("staff").insert(row);
    }

    @Test
    public void aClientBindingPicksAFreeStaffMemberAndGetsItsBindingCode() {
        JsonObject ann = storedStaff("Ann");
        LanguageManager.setLanguageMap(Collections.singletonMap("choice_account", "Choose an account"));
        StaffManageActivity pick = Screens.launch(new Intent(app, StaffManageActivity.class).setAction("net.zennelia.action.mc.client.bind"));
        Screens.waitFor(() -> pick.list.getAdapter() != null && pick.list.getAdapter().getItemCount() >= 2);
        layout(pick.getWindow().getDecorView());
        pick.list.getChildAt(1).performClick();        // under the shop's name
        Screens.waitFor(pick::isFinishing);
        // The code that the account center's scan binds with
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        JsonObject code = com.google.gson.JsonParser.parseString(shadowOf(pick).getResultIntent().getStringExtra("login.data")).getAsJsonObject();
        assertEquals("account_bind", code.get("type").getAsString());
        assertEquals(ann.get("bind_key").getAsString(), code.getAsJsonObject("data").get("key").getAsString());
    }

    @Test
    public void expiredCompanyGetsTheBlockingScreenAndRenewalStaysUnpaid() {
        long expire = System.currentTimeMillis() / 1000 - 7 * DAY;
        company.addProperty("expire", expire);
        company.addProperty("type", 2);
        JsonObject plan = new JsonObject();
        plan.addProperty("name", "Year");
        plan.addProperty("desc", "365 days");
        plan.addProperty("price", "100");
        plan.addProperty("days", 365);
        store.table("renewal_plan").insert(plan);
        login.started();
        assertTrue(DataManager.getInstance().getEnvironment().getLastDays() < -5);

        // What MainActivity's checkForExpire sends after the startup sync; App receives it
        app.sendBroadcast(new Intent("expire.check.now"), "net.zennelia.permission.RECEIVE");
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(RemainingTimeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("expire.check", next.getAction());

        RemainingTimeActivity screen = Screens.launch(next);
        assertEquals("-7", screen.tvLast.getText().toString());
        // More than 5 days past expiry the screen cannot be closed
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        Screens.screenshot(screen, "surplus_time");
        // This build is the foreign one, which hides the renew button; the layout still wires it
        assertEquals(View.GONE, screen.btnRenewal.getVisibility());
        screen.btnRenewal.performClick();
        Intent pay = Screens.nextStarted(screen);
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(expire, company.get("expire").getAsLong());
    }

    @Test
    public void companyWithDaysLeftIsNotBlocked() {
        app.sendBroadcast(new Intent("expire.check.now"), "net.zennelia.permission.RECEIVE");
        Screens.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void closedExpiryScreenStaysAwayUntilTheNextLogin() {
        company.addProperty("expire", System.currentTimeMillis() / 1000 - 2 * DAY);
        login.started();
        app.sendBroadcast(new Intent("expire.check.now"), "net.zennelia.permission.RECEIVE");
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        RemainingTimeActivity screen = Screens.launch(started[0]);
        assertEquals("-2", screen.tvLast.getText().toString());
        assertEquals("Your Lite version has expired", screen.tvPrompt1.getText().toString());
        // under its title, the figure and its days caption sit in the ring's middle
        layout(screen.getWindow().getDecorView());
        TextView days = screen.findViewById(R.id.tv_last_caption);
        int[] ring = new int[2], at = new int[2];
        screen.donutProgress.getLocationInWindow(ring);
        for (TextView inside : List.of(screen.tvLast, days)) {
            inside.getLocationInWindow(at);
            assertTrue(inside.isShown() && at[0] > ring[0] && at[1] > ring[1]
                    && at[0] + inside.getWidth() < ring[0] + screen.donutProgress.getWidth() && at[1] + inside.getHeight() < ring[1] + screen.donutProgress.getHeight());
        }
        assertEquals(List.of("Time left", "days"), List.of(screen.mDKToolbar.mTvTitle.getText().toString(), days.getText().toString()));
        assertTrue(screen.mDKToolbar.mTvTitle.isShown());

        // Up to 5 days past expiry the toolbar's close (after the countdown) ends in close()
        screen.close();
        assertTrue(screen.isFinishing());
        Screens.waitFor(() -> DataManager.getInstance().isRenewalNoticed());
        app.sendBroadcast(new Intent("expire.check.now"), "net.zennelia.permission.RECEIVE");
        Screens.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void staffListedAndRenamedOnTheStandIn() {
        JsonObject row = storedStaff("Ann");
        // The texts as they stand once the language has loaded (the screen waits for them)
        LanguageManager.setLanguageMap(Collections.singletonMap("Option_staff_saleDevison", "Sales"));
        StaffManageActivity manage = Screens.launch(new Intent(app, StaffManageActivity.class));
        Screens.waitFor(() -> DataManager.getInstance().getStaffs().stream().anyMatch(s -> s.getName().equals("Ann")));
        Staff ann = DataManager.getInstance().getStaffs().stream().filter(s -> s.getName().equals("Ann")).findFirst().get();
        Screens.waitFor(() -> manage.list.getAdapter().getItemCount() >= 2);
        // The role tabs lie side by side above the list at phone size
        Screens.screenshot(manage, "staff_manage");
        View first = manage.tabs.getChildAt(0), last = manage.tabs.getChildAt(manage.tabs.getChildCount() - 1);
        assertTrue(manage.tabs.getChildCount() > 1 && first.isShown() && last.getHeight() > 0);
        assertEquals(first.getTop(), last.getTop());
        assertTrue(manage.mDKToolbar.mTvTitle.isShown() && manage.mDKToolbar.mTvTitle.length() > 0);
        // The main account may edit each staff member: the row reads on one line and opens the staff's page
        View annRow = manage.list.getChildAt(1);
        TextView annName = annRow.findViewById(R.id.text);
        assertTrue(annName.isEnabled() && annRow.findViewById(R.id.arrow).getTop() < annName.getBottom());
        annRow.performClick();
        Screens.nextStarted(manage);

        StaffActivity edit = Screens.launch(new Intent(app, StaffActivity.class).putExtra("staffModify", ann));
        Screens.waitFor(() -> "Ann".contentEquals(edit.etName.getText()));
        Screens.screenshot(edit, "staff_edit");
        assertEquals(app.getString(R.string.Order_search_staff), edit.mDKToolbar.mTvTitle.getText().toString());
        // The shops a manager looks after are picked by a radio beside each shop's name
        edit.layoutShopManager.performClick();
        ManagerShopActivity shops = Screens.launch(Screens.nextStarted(edit));
        Screens.screenshot(shops, "manager_shops");
        TextView radio = shops.recyclerView.getChildAt(0).findViewById(R.id.radio);
        TextView shopName = shops.recyclerView.getChildAt(0).findViewById(R.id.tv_shop_name);
        assertEquals("", radio.getText().toString());
        assertTrue(radio.getRight() <= shopName.getLeft() && radio.getTop() <= shopName.getTop() && shopName.getBottom() <= radio.getBottom());
        // titled, and a single shop picked reads after its caption
        shops.recyclerView.getChildAt(0).performClick();
        assertEquals(List.of(app.getString(R.string.staff_manager_shops), "Shops selected: 1"), List.of(shops.toolbar.mTvTitle.getText().toString(), shops.tvSelectNum.getText().toString()));
        shops.recyclerView.getChildAt(0).performClick();
        edit.etName.setText("Anna");
        edit.onBackPressed();
        Screens.waitFor(edit::isFinishing);
        assertEquals("Anna", row.get("name").getAsString());

        // A bound sales staff member's rights: each caption has its switch or value beside it
        JsonObject bo = storedStaff("Bo");
        bo.addProperty("group_id", 2);
        bo.addProperty("account_id", login.account.get("id").getAsLong());
        StaffActivity rights = Screens.launch(new Intent(app, StaffActivity.class).putExtra("staffModify",
                Zennelia.getInstance().user().getStaffDetail(new ParamsBuilder().put("staff_id", bo.get("id").getAsLong()).build()).blockingFirst().getInfo()));
        Screens.waitFor(() -> rights.powerList.getChildCount() > 0);
        Screens.screenshot(rights, "staff_rights");
        View switchRow = null, valueRow = null;
        for (int i = 0; i < rights.powerList.getChildCount(); i++) {
            View child = rights.powerList.getChildAt(i);
            if (switchRow == null && child.isShown() && child.findViewById(R.id.switcher) != null) switchRow = child;
            if (valueRow == null && child.findViewById(R.id.text1) != null && ((TextView) child.findViewById(R.id.text1)).length() > 0) valueRow = child;
        }
        View caption = switchRow.findViewById(R.id.text), switcher = switchRow.findViewById(R.id.switcher);
        assertTrue(caption.getRight() <= switcher.getLeft() && switcher.getTop() < caption.getBottom());
        View name = valueRow.findViewById(R.id.text), value = valueRow.findViewById(R.id.text1);
        assertTrue(name.getRight() <= value.getLeft() && value.getTop() < name.getBottom());
        // The list runs on below the screen's foot, the last row drawn whole
        assertTrue(name.getHeight() > 0 && rights.powerList.getBottom() > 1920);
        // A staff member without hours yet reads them off, and the row opens them
        View hours = (View) textView(rights.powerList, rights.getString(R.string.Staff_workTimeLine)).getParent();
        assertTrue(hasText(hours, rights.getString(R.string.Option_closed)) && hours.performClick());
        assertFalse(((StaffWorkTimeActivity) Screens.launch(Screens.nextStarted(rights))).mStaffWorkSwitcher.isChecked());
        // Unbinding frees the staff member of the person bound to it
        rights.btnUnbind.performClick();
        Screens.waitFor(rights::isFinishing);
        assertFalse(bo.has("account_id"));
    }

    @Test
    public void shopNameChangedFromTheCard() {
        JsonObject shopRow = store.table("shop").first("company_id", companyId);
        JsonObject market = new JsonObject();
        market.addProperty("company_id", companyId);
        market.addProperty("name", "Market");
        store.table("shop").insert(market);
        login.started();
        // The card's shop row lists both shops under its title; the first one opens its rename
        net.zennelia.admin.module.more.card.CardActivity card = Screens.launch(
                new Intent(app, net.zennelia.admin.module.more.card.CardActivity.class));
        card.shopView.performClick();
        Activity shops = Screens.launch(Screens.nextStarted(card));
        layout(shops.getWindow().getDecorView());
        assertTrue(hasText(shops.findViewById(R.id.dk_toolbar), "Choose a shop"));
        androidx.recyclerview.widget.RecyclerView list = shops.findViewById(R.id.recyclerview_shops);
        assertTrue(list.getChildCount() == 2 && hasText(list.getChildAt(1), "Market"));
        list.getChildAt(0).findViewById(R.id.common_view_shop_name).performClick();
        ChangeShopNameActivity change = Screens.launch(Screens.nextStarted(shops));
        change.editText.setText("  New Shop ");
        change.mDKToolbar.getRightTextView().performClick();
        Screens.waitFor(change::isFinishing);
        assertEquals("New Shop", shopRow.get("name").getAsString());
    }

    @Test
    public void workHoursSwitchedOnAreStoredOnTheStaff() {
        JsonObject row = storedStaff("Ben");
        // The staff page of the More tab (a Flutter page) opens the work hours with the staff's own,
        // none for a staff member without hours
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterBoost.instance().getPlugin().pushFlutterRoute("/staff_list", "s1", new HashMap<>());
        Activity page = Screens.launch(Screens.nextStarted(host));
        Map<String, Object> staff = new HashMap<>();
        staff.put("staff_id", row.get("id").getAsLong());
        FlutterBoost.instance().getPlugin().pushNativeRoute("/staff_work_time", staff);
        StaffWorkTimeActivity work = Screens.launch(Screens.nextStarted(page));
        Screens.screenshot(work, "staff_work_time");
        assertTrue(work.mTvApplyAllStaffs.isShown() && work.mTvApplyAllStaffs.length() > 0);
        work.mStaffWorkSwitcher.setChecked(true);
        Screens.waitFor(() -> row.has("work_time"));
        // Titled, the work days' caption reads on one line beside the days
        layout(work.getWindow().getDecorView());
        assertTrue(hasText(work.findViewById(R.id.dk_toolbar), "Work hours"));
        TextView daysCaption = work.mWorkDay.findViewById(R.id.text), dayNames = work.mWorkDay.findViewById(R.id.text1);
        assertTrue(daysCaption.getLineCount() == 1 && daysCaption.getRight() <= dayNames.getLeft() && dayNames.length() > 0);
        JsonObject stored = row.getAsJsonObject("work_time");
        assertEquals(1, stored.get("status").getAsInt());
        // Switched on, the screen starts from Monday to Friday
        assertTrue(stored.get("weekday1").isJsonObject());
        assertFalse(stored.has("weekday6") && !stored.get("weekday6").isJsonNull());
        // The work days open under their title, each day's box on its own name's line
        work.mWorkDay.performClick();
        Activity days = Screens.launch(Screens.nextStarted(work));
        layout(days.getWindow().getDecorView());
        assertTrue(hasText(days.findViewById(R.id.dk_toolbar), "Work days"));
        androidx.recyclerview.widget.RecyclerView list = days.findViewById(R.id.recyclerView);
        View monday = list.getChildAt(0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(monday.findViewById(R.id.checkBox).getLeft() >= monday.findViewById(R.id.tv_left_text).getRight());
    }

    @Test
    public void goodsManagementOpensFromTheMorePageWithItsFourTiles() {
        JsonObject setting = new JsonObject();
        setting.addProperty("pre_sell_doc", 1);
        setting.addProperty("pre_buy_doc", 1);
        setting.addProperty("part_shipping", 1);
        login.plugin(211, setting);
        AppCompatActivity host = tapMoreEntry("Goods management");
        net.zennelia.admin.module.goods.GoodsManageActivity manage = Screens.launch(Screens.nextStarted(host));
        layout(manage.getWindow().getDecorView());
        for (String tile : new String[]{"Shipping", "Receiving", "Presale orders", "Appointments"}) {
            assertTrue(tile, hasText(manage.rvPlugin, tile));
        }
    }

    @Test
    public void orderDaysShownAndSavedForTheStaff() {
        JsonObject row = storedStaff("Cy");
        row.addProperty("view_doc_days", "30");
        StaffCheckOrderActivity days = Screens.launch(new Intent(app, StaffCheckOrderActivity.class)
                .putExtra("staffModify", row.get("id").getAsLong()));
        Screens.waitFor(() -> "30".contentEquals(days.editText.getText()));
        Screens.screenshot(days, "staff_order_days");
        // Titled, the days captioned beside the field
        assertTrue(hasText(days.toolbar, app.getString(R.string.Staff_checkDays)));
        TextView daysCaption = (TextView) ((android.view.ViewGroup) days.editText.getParent()).getChildAt(0);
        assertTrue(daysCaption.length() > 0 && daysCaption.getRight() <= days.editText.getLeft() && days.editText.getWidth() > 0);
        assertTrue(days.btnApply.isShown() && days.btnApply.length() > 0);
        days.editText.setText("");
        days.toolbar.findViewById(R.id.iv_right).performClick();
        Screens.waitFor(days::isFinishing);
        // An empty field saves the default of 90 days
        assertEquals("90", row.get("view_doc_days").getAsString());

        // 35 days applied to all staff show on every staff's order days screen
        long other = storedStaff("Eve").get("id").getAsLong();
        StaffCheckOrderActivity all = Screens.launch(new Intent(app, StaffCheckOrderActivity.class)
                .putExtra("staffModify", row.get("id").getAsLong()));
        Screens.waitFor(() -> "90".contentEquals(all.editText.getText()));
        all.editText.setText("35");
        all.btnApply.performClick();
        Screens.waitFor(all::isFinishing);
        for (long staffId : new long[]{row.get("id").getAsLong(), other, login.staffId}) {
            StaffCheckOrderActivity shown = Screens.launch(new Intent(app, StaffCheckOrderActivity.class).putExtra("staffModify", staffId));
            Screens.waitFor(() -> "35".contentEquals(shown.editText.getText()));
        }
    }

    @Test
    public void clearingPerformanceStartsTheTotalsAnew() {
        JsonObject row = storedStaff("Di");
        long staffId = row.get("id").getAsLong();
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("staff_id", staffId);
        order.addProperty("total_price", "50");
        order.addProperty("ctime", System.currentTimeMillis() / 1000 - DAY);
        store.table("order").insert(order);
        ClearStaffPerformanceActivity clear = Screens.launch(new Intent(app, ClearStaffPerformanceActivity.class)
                .putExtra("staffModify", staffId));
        Screens.waitFor(() -> count(clear.mTotalDoc) == 1);
        Screens.screenshot(clear, "staff_clear_performance");
        // Titled, each figure captioned on its line
        assertTrue(hasText(clear.findViewById(R.id.dk_toolbar), app.getString(R.string.Option_manage_clearStaffAchievement)));
        for (TextView figure : new TextView[]{clear.mStartTime, clear.mTotalPrice, clear.mTotalIncome, clear.mTotalExpenditure, clear.mTotalDay, clear.mTotalDoc, clear.mTotalGoods}) {
            TextView caption = (TextView) ((android.view.ViewGroup) figure.getParent()).getChildAt(0);
            assertTrue(caption.length() > 0 && caption.getRight() <= figure.getLeft() && caption.getTop() < figure.getBottom() && figure.getTop() < caption.getBottom());
        }

        clear.btClear.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> row.has("commission_time") && count(clear.mTotalDoc) == 0);
    }

    private static int baseline(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getBaseline();
    }

    private static int count(TextView view) {
        String text = view.getText().toString();
        return text.isEmpty() ? -1 : new BigDecimal(text.replace(",", "")).intValue();
    }

    /** The company's Cash payment way, logged in, and an unpaid order of 80 stored. */
    private JsonObject unpaidOrderOf80WithACashWay() {
        JsonObject way = new JsonObject();
        way.addProperty("company_id", companyId);
        way.addProperty("name", "Cash");
        store.table("payment_way").insert(way);
        JsonArray payments = new JsonArray();
        payments.add(Json.pick(way, "id", "name"));
        company.getAsJsonObject("info").add("payment", payments);
        login.started();
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("total_price", "80");
        order.addProperty("total_vat", "0");
        order.addProperty("paid_price", "0");
        order.add("pos_payment", new JsonArray());
        store.table("order").insert(order);
        return order;
    }

    @Test
    public void cashierPaysOneOrderAndStoresTheFlow() {
        JsonObject order = unpaidOrderOf80WithACashWay();

        CashierActivity cashier = Screens.launch(new Intent(app, CashierActivity.class).putExtra("json", order.toString()));
        assertEquals("Unpaid: 80.00", cashier.label.getText() + " " + cashier.tvUnpaid.getText());
        // The header over the list (number and total, caption and unpaid, each on one line) leaves the first way
        // below it, and a way's name and amount read on one line (laid out twice: the list takes the header's height)
        Screens.screenshot(cashier, "cashier");
        Screens.screenshot(cashier, "cashier");
        View row = cashier.list.getChildAt(0);
        assertEquals(baseline(cashier.orderId), baseline(cashier.tvTotalPrice), 2);
        assertEquals(baseline(cashier.label), baseline(cashier.tvUnpaid), 2);
        assertEquals(baseline(row.findViewById(R.id.tv_payment_name)), baseline(row.findViewById(R.id.tv_payment_price)), 2);
        assertTrue(row.getTop() >= cashier.head.getBottom());
        layout(cashier.list);
        cashier.list.getChildAt(0).performClick();
        // An empty amount fills in what is still unpaid
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "0.00".equals(cashier.tvUnpaid.getText().toString()));
        cashier.mDKToolbar.findViewById(R.id.iv_right).performClick();
        Screens.waitFor(cashier::isFinishing);
        assertEquals(0, new BigDecimal("80").compareTo(new BigDecimal(order.get("paid_price").getAsString())));
        JsonObject flow = store.table("payment").first("company_id", companyId);
        assertEquals("Cash", flow.get("payment_name").getAsString());
        // Opened again with the document it sent back, the cashier shows it paid; applying replaces its payment
        CashierActivity again = Screens.launch(new Intent(app, CashierActivity.class).putExtra("json", shadowOf(cashier).getResultIntent().getStringExtra("json")));
        assertEquals("0.00", again.tvUnpaid.getText().toString());
        again.mDKToolbar.findViewById(R.id.iv_right).performClick();
        Screens.waitFor(again::isFinishing);
        assertEquals(0, new BigDecimal("80").compareTo(new BigDecimal(order.get("paid_price").getAsString())));
        assertEquals(1, store.table("payment").where("company_id", companyId).stream().filter(f -> f.get("show").getAsInt() == 1).count());
    }

    @Test
    public void anEmptyAmountAddsWhatIsStillUnpaidToTheWaysAmount() {
        JsonObject order = unpaidOrderOf80WithACashWay();

        CashierActivity cashier = Screens.launch(new Intent(app, CashierActivity.class).putExtra("json", order.toString()));
        layout(cashier.list);
        cashier.list.getChildAt(0).performClick();
        AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.edit_text)).setText("30");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "50.00".equals(cashier.tvUnpaid.getText().toString()));
        // Confirmed empty, the way that holds 30 takes the 50 still unpaid on top
        cashier.list.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "0.00".equals(cashier.tvUnpaid.getText().toString()));
    }

    @Test
    public void feedbackIsStoredForTheStaff() {
        // The screenshot step (MoreFragment's feedback entry) shows only the system's capture request over the
        // screen it came from; refused, it opens the feedback form without a picture
        Activity capture = Screens.launch(new Intent(app, TransparentEmptyActivity.class));
        assertTrue(capture.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        FeedbackActivity feedback = Screens.launch(Screens.nextStarted(capture));
        assertFalse(feedback.toolbar.getRightTextView().isEnabled());
        // its toolbar names the form
        assertEquals(app.getString(R.string.Feedback), feedback.toolbar.mTvTitle.getText().toString());
        feedback.content.setText("Printing is slow");
        feedback.toolbar.getRightTextView().performClick();
        Screens.waitFor(feedback::isFinishing);
        JsonObject faq = store.table("faq").all().get(0);
        assertEquals("Printing is slow", faq.get("content").getAsString());
    }

    @Test
    public void onlineRenewalIsOrderedAndStaysUnpaid() {
        long expire = company.get("expire").getAsLong();
        JsonObject plan = new JsonObject();
        plan.addProperty("name", "Year");
        plan.addProperty("desc", "365 days");
        plan.addProperty("price", "100");
        plan.addProperty("days", 365);
        store.table("renewal_plan").insert(plan);
        // The More page's version entry opens the plans page, which lists the plan and the expiry as stored
        NWebActivity plans = Screens.launch(Screens.nextStarted(tapMoreEntry(AppVersionHelper.INSTANCE.getMCVersion())));
        String loaded = shadowOf((android.webkit.WebView) plans.webView.getView()).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(loaded).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<td>Year</td><td>365 days</td><td>100</td><td>365</td>")
                    && page.contains(java.time.LocalDate.ofEpochDay(expire / DAY).toString()));
        } catch (java.io.IOException e) {
            throw new AssertionError(loaded, e);
        }
        Screens.screenshot(plans, "more_plans");
        // What RemainingTimeActivity's renewal loads and hands to openForRenewal
        JsonObject info = Zennelia.getInstance().user().renewalInfo(new ParamsBuilder().build()).blockingFirst().getInfo();
        OnlinePayActivity pay = Screens.launch(new Intent(app, OnlinePayActivity.class)
                .setAction("renewal").putExtra("json", info.toString()));
        pay.checkbox.setChecked(true);
        pay.weixinPay.setChecked(true);
        pay.onConfirm();
        Screens.waitFor(() -> store.table("pay_order").size() == 1);
        JsonObject order = store.table("pay_order").all().get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("1", order.get("pay_channel").getAsString());
        Screens.waitFor(() -> true);
        assertFalse(pay.isFinishing());
        assertEquals(expire, company.get("expire").getAsLong());
    }

    @Test
    public void theCompanyCardsCityPhoneAndAddressAreSavedAndShownAgain() throws InterruptedException {
        net.zennelia.admin.module.more.card.CardActivity card = Screens.launch(
                new Intent(app, net.zennelia.admin.module.more.card.CardActivity.class));
        Screens.waitFor(() -> "Shop".equals(card.tvCompanyName.getText().toString()));
        // The card opens with its edit button, and its shop row says what it leads to
        assertTrue(card.mDKToolbar.mTvRight.isShown() && "Modify".contentEquals(card.mDKToolbar.mTvRight.getText()));
        assertTrue(card.shopView.tvTitle.isShown() && "Shop name".contentEquals(card.shopView.tvTitle.getText()));
        // ... with its arrow at the end of the same line
        Screens.screenshot(card, "card");
        View arrow = card.shopView.getImageView();
        assertTrue(arrow.getLeft() >= card.shopView.tvTitle.getRight() && arrow.getTop() < card.shopView.tvTitle.getBottom() && arrow.getHeight() < card.shopView.getHeight());
        card.mDKToolbar.mTvRight.performClick();        // edit
        card.tvCity.setText("Lyon");
        card.tvPhone.setText("+33 4 00 00 00");
        card.tvAddress.setText("1 Rue de la Paix");
        Thread.sleep(350);                              // the toolbar drops a second tap within 300 ms
        card.mDKToolbar.mTvRight.performClick();        // save
        Screens.waitFor(() -> company.has("address"));
        assertEquals("Lyon", company.get("city").getAsString());
        assertEquals("+33 4 00 00 00", company.get("phone").getAsString());

        DataManager.getInstance().setCompanyInfo(new net.zennelia.lib.core.bean.CompanyInfo());
        net.zennelia.admin.module.more.card.CardActivity again = Screens.launch(
                new Intent(app, net.zennelia.admin.module.more.card.CardActivity.class));
        Screens.waitFor(() -> "1 Rue de la Paix".equals(again.tvAddress.getText().toString()));
        assertEquals("Lyon", again.tvCity.getText().toString());
    }

    /** The native More page in an activity's content, as MainActivity hosts its pages, with its entry of that name tapped. */
    private static AppCompatActivity tapMoreEntry(String name) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MoreFragment more = new MoreFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        layout(host.getWindow().getDecorView());
        View entry = null;
        for (int i = 0; i < more.rvPlugin.getChildCount(); i++) {
            View row = more.rvPlugin.getChildAt(i);
            if (hasText(row, name)) {
                entry = row;
            }
        }
        assertTrue("the page lists the entry " + name, entry != null);
        entry.findViewById(R.id.click_handle).performClick();
        return host;
    }

    @Test
    public void morePageEntryOpensTheScreenItNames() {
        AppCompatActivity host = tapMoreEntry("Settings");
        Intent next = Screens.nextStarted(host);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMoreRouteOpensThePluginsOwnPage() {
        plugin(180, 1);
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlutterBoost.instance().getPlugin().pushNativeRoute("/logs", new HashMap<>());
        NWebActivity page = Screens.launch(Screens.nextStarted(more));
        String loaded = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        assertEquals("/index.php/pluginsWeb/180", android.net.Uri.parse(loaded).getPath());
        assertEquals("Plugin 180", page.mDKToolbar.mTvTitle.getText().toString());
        Screens.screenshot(page, "plugin_page");
    }

    @Test
    public void aMoreRouteOfAPluginSwitchedOffOpensThePluginManager() {
        plugin(180, 0);
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlutterBoost.instance().getPlugin().pushNativeRoute("/logs", new HashMap<>());
        assertEquals(PluginsManageActivity.class.getName(), Screens.nextStarted(more).getComponent().getClassName());
    }

    /**
     * Ann, a customer allowed no debt with preDebt as her opening debt, and a QR pay way (the member
     * checkout is built again once the ways arrive, showing its button).
     */
    private JsonObject memberWithAQrWay(String preDebt) {
        JsonObject ann = new JsonObject();
        ann.addProperty("company_id", companyId);
        ann.addProperty("type", "1");
        ann.addProperty("name", "Ann");
        ann.addProperty("debt_limit", "0");
        ann.addProperty("pre_debt", preDebt);
        store.table("customer").insert(ann);
        JsonObject way = new JsonObject();
        way.addProperty("company_id", companyId);
        way.addProperty("payment_id", -12);
        way.addProperty("name", "WeChat");
        way.addProperty("enable", 1);
        store.table("aggregate_pay").insert(way);
        return ann;
    }

    @Test
    public void theMemberCheckoutsRoundOffAndGiftRowsAnswerATap() {
        JsonObject ann = memberWithAQrWay("-120");
        Map<String, Object> route = routeTo(ann);
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // With 120.00 as the member's debt, the round-off row, drawn with its label, opens its
        // dialog: cut after the hundreds, 20.00 drops, read beside its label as the figures beside theirs
        FlutterBoost.instance().getPlugin().pushNativeRoute("/cash", route);
        MemberSystemCheckoutActivity checkout = Screens.launch(Screens.nextStarted(more));
        Screens.waitFor(() -> memberCashPage(checkout) != null && memberCashPage(checkout).payView.isShown() && checkout.mDebt.compareTo(new BigDecimal("120")) == 0);
        layout(checkout.getWindow().getDecorView());
        MemberCashFragment page = memberCashPage(checkout);
        assertTrue(page.toZeroLayout.isShown() && page.toZeroLayout.getHeight() > 0);
        page.toZeroLayout.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_num_4) != null);
        AlertDialog cut = (AlertDialog) ShadowDialog.getLatestDialog();
        cut.findViewById(R.id.btn_num_4).performClick();
        cut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "-20.00".contentEquals(page.toZero.getText()));
        layout(checkout.getWindow().getDecorView());
        assertEquals("Round-off:", page.labelToZero.getText().toString());
        assertBeside(page.labelToZero, page.toZero);
        assertBeside(page.tvTotal, page.totalCashier);
        assertBeside(textView(page.getView(), app.getString(R.string.member_checkout_balance)), page.mUnpaidAmount);
        checkout.finish();

        // With gifts on, a tap on the gift row toggles its box
        login.plugin(239, null);
        MemberSystemCheckoutActivity gifts = memberCheckout(more, route);
        layout(gifts.getWindow().getDecorView());
        net.zennelia.admin.widget.recharge.CheckItemCommonLayout money = memberCashPage(gifts).rechargeGiveLayout.money;
        assertTrue(money.container.isShown() && money.container.getHeight() > 0);
        assertBeside(money.titleTextView, money.checkBox);
        assertBeside(gifts.balanceLabelTextView, gifts.giveMoneymountTextView);
        assertEquals("", money.checkBox.getText().toString());
        assertFalse(money.checkBox.isChecked());
        money.container.performClick();
        assertTrue(money.checkBox.isChecked());
        assertEquals(app.getString(R.string.total_recharge_with_give_money), memberCashPage(gifts).tvTotal.getText().toString());
    }

    @Test
    public void aMemberRechargeWithAGiftRuleCreditsTheGiftAndTheHeaderReadsTheCustomersFigures() {
        JsonObject ann = memberWithAQrWay("0");
        cashWay();
        // (a recharge of 100 or more gives 20 and 10 points)
        rechargeRule("100", "20", "10");
        login.started();
        login.plugin(239, null);
        Map<String, Object> route = routeTo(ann);
        route.put("shop_id", store.table("shop").first("company_id", companyId).get("id").getAsString());
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // 100 in cash reaches the rule: its 20 is ticked and counted in the header
        MemberSystemCheckoutActivity checkout = memberCheckout(more, route);
        MemberCashFragment page = memberCashPage(checkout);
        // Titled, its promotions list the stored rule with each gift beside its caption
        assertEquals(app.getString(R.string.member_recharge_title), checkout.mDKToolbar.mTvTitle.getText().toString());
        checkout.checkActivityTextView.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_money) != null);
        View promotions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(promotions);
        assertTrue(hasText(promotions, "Recharge 100 or more"));
        assertBeside(textView(promotions, app.getString(R.string.amount_of_gift)), textView(promotions, "20"));
        ShadowDialog.getLatestDialog().dismiss();
        payOnTheFirstWay(page, "100");
        Screens.waitFor(() -> page.rechargeGiveLayout.money.checkBox.isChecked());
        assertEquals("20.00", checkout.giveMoneymountTextView.getText().toString());
        // The way's amount reads on its name's line
        layout(checkout.getWindow().getDecorView());
        View cashRow = page.lv.getChildAt(0);
        assertBeside(cashRow.findViewById(R.id.tv_payment_name), cashRow.findViewById(R.id.tv_payment_price));
        checkout.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(checkout::isFinishing);
        assertEquals(10, Json.number(ann, "current_point", 0));

        // Opened again, the header reads the 100 recharged as her principal, and the 120 she holds with the gift
        FlutterBoost.instance().getPlugin().pushNativeRoute("/cash", route);
        MemberSystemCheckoutActivity again = Screens.launch(Screens.nextStarted(more));
        Screens.waitFor(() -> again.mCustomer != null);
        assertEquals("100.00", again.giveMoneymountTextView.getText().toString());
        assertEquals("120.00", again.mAmount.getText().toString());
        assertTrue(textView(again.getWindow().getDecorView(), "Balance: ") != null);
    }

    @Test
    public void aGiftRuleWithoutPointsAfterOneWithPointsStillCreditsItsGiftMoney() {
        JsonObject ann = memberWithAQrWay("0");
        cashWay();
        // (100 or more gives 20 and 10 points; 200 or more gives 50 and no points)
        rechargeRule("100", "20", "10");
        rechargeRule("200", "50", "0");
        login.started();
        login.plugin(239, null);
        Map<String, Object> route = routeTo(ann);
        route.put("shop_id", store.table("shop").first("company_id", companyId).get("id").getAsString());
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MemberSystemCheckoutActivity checkout = memberCheckout(more, route);
        MemberCashFragment page = memberCashPage(checkout);

        // 100 in cash ticks the points; changed to 200, the rule without points still gives its 50
        for (String amount : new String[]{"100", "200"}) {
            payOnTheFirstWay(page, amount);
            Screens.waitFor(() -> page.rechargeGiveLayout.point.checkBox.isChecked() == amount.equals("100"));
        }
        assertTrue(page.rechargeGiveLayout.money.checkBox.isChecked());
        checkout.mDKToolbar.getMTvRight().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(checkout::isFinishing);

        FlutterBoost.instance().getPlugin().pushNativeRoute("/cash", route);
        MemberSystemCheckoutActivity again = Screens.launch(Screens.nextStarted(more));
        Screens.waitFor(() -> again.mCustomer != null);
        assertEquals("250.00", again.mAmount.getText().toString());
    }

    @Test
    public void aMemberPaymentTypedFromItsDotKeepsItsCents() {
        JsonObject ann = memberWithAQrWay("0");
        cashWay();
        login.started();
        Map<String, Object> route = routeTo(ann);
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MemberSystemCheckoutActivity checkout = memberCheckout(more, route);
        MemberCashFragment page = memberCashPage(checkout);
        // ".5" typed on the pad is 0.50 in cash
        payOnTheFirstWay(page, ".5");
        layout(checkout.getWindow().getDecorView());
        assertEquals("0.50", ((TextView) page.lv.getChildAt(0).findViewById(R.id.tv_payment_price)).getText().toString());
    }

    /** A Cash payment way of the company. */
    private void cashWay() {
        JsonObject cash = new JsonObject();
        cash.addProperty("company_id", companyId);
        cash.addProperty("name", "Cash");
        store.table("payment_way").insert(cash);
    }

    /** A recharge rule: a recharge of limit or more gives the gift money and the points. */
    private void rechargeRule(String limit, String gift, String points) {
        JsonObject rule = new JsonObject();
        rule.addProperty("company_id", companyId);
        rule.addProperty("limit_amount", limit);
        rule.addProperty("give_amount", gift);
        rule.addProperty("point", points);
        store.table("recharge_rule").insert(rule);
    }

    /** The route a Flutter page pushes to open the member checkout of the customer. */
    private static Map<String, Object> routeTo(JsonObject customer) {
        Map<String, Object> route = new HashMap<>();
        route.put("client_id", customer.get("id").getAsLong());
        route.put("name", customer.get("name").getAsString());
        return route;
    }

    /** The member checkout that route opens from more, once its cash page shows with the customer loaded. */
    private static MemberSystemCheckoutActivity memberCheckout(Activity more, Map<String, Object> route) {
        FlutterBoost.instance().getPlugin().pushNativeRoute("/cash", route);
        MemberSystemCheckoutActivity checkout = Screens.launch(Screens.nextStarted(more));
        Screens.waitFor(() -> memberCashPage(checkout) != null && memberCashPage(checkout).payView.isShown() && checkout.mCustomer != null);
        return checkout;
    }

    /** Types amount on the pad of the page's first way and confirms it. */
    private void payOnTheFirstWay(MemberCashFragment page, String amount) {
        page.onItemClick(page.lv, null, 0, 0);
        net.zennelia.admin.widget.keybaord.PopKeyBoardWindow keys = (net.zennelia.admin.widget.keybaord.PopKeyBoardWindow) shadowOf(app).getLatestPopupWindow();
        keys.getMoneyView().getEditText().setText(amount);
        keys.getMoneyView().confirm.performClick();
    }

    /** The member checkout's cash page as last built (it is built again once the aggregate pay ways arrive). */
    private static MemberCashFragment memberCashPage(MemberSystemCheckoutActivity checkout) {
        MemberCashFragment page = null;
        for (androidx.fragment.app.Fragment fragment : checkout.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MemberCashFragment && fragment.isAdded()) {
                page = (MemberCashFragment) fragment;
            }
        }
        return page == null || page.payView == null ? null : page;
    }

    /** The caption reads on the figure's line, to its left. */
    private static void assertBeside(View caption, View figure) {
        int[] left = new int[2], right = new int[2];
        caption.getLocationInWindow(left);
        figure.getLocationInWindow(right);
        assertTrue(caption.isShown() && figure.isShown() && caption.getHeight() > 0);
        assertTrue(left[0] + caption.getWidth() <= right[0] && left[1] < right[1] + figure.getHeight() && right[1] < left[1] + caption.getHeight());
    }

    @Test
    public void theMoreTabsStaffPerformanceAndRenewalOpenWhatTheyName() throws InterruptedException {
        JsonObject market = new JsonObject();
        market.addProperty("company_id", companyId);
        market.addProperty("name", "Market");
        store.table("shop").insert(market);
        JsonObject renewal = new JsonObject();
        renewal.addProperty("code", "shop_renewal");
        renewal.addProperty("url", "https://pages.example/renewal.html");
        store.table("h5_config").insert(renewal);
        login.started();
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Two shops: the staff performance asks which, and the tapped one's performance opens
        FlutterBoost.instance().getPlugin().pushNativeRoute("/staff_performance", new HashMap<>());
        net.zennelia.admin.module.shop.ShopSelectActivity picker = Screens.launch(Screens.nextStarted(more));
        android.widget.ListView shops = picker.findViewById(R.id.list);
        Screens.screenshot(picker, "more_staff_performance_shops");
        assertEquals(2, shops.getAdapter().getCount());
        assertEquals("Market", ((net.zennelia.admin.module.shop.ShopItem) shops.getAdapter().getItem(1)).getName());
        Thread.sleep(900);                              // the list drops a second tap within 800 ms
        shops.performItemClick(null, 1, 1);
        Intent analysis = Screens.nextStarted(picker);
        assertEquals(net.zennelia.admin.module.analysis.AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(market.get("id").getAsLong(), analysis.getLongExtra("shop_id", -1));
        // Ann sells in the first shop, Bo and Cy in Market (each bound to their shop): Market's
        // performance lists Bo and Cy with their sales, not Ann
        JsonObject ann = storedStaff("Ann");
        sale(ann, "70");
        for (String[] staff : new String[][]{{"Bo", "40"}, {"Cy", "25"}}) {
            JsonObject row = storedStaff(staff[0]);
            row.addProperty("shop_id", market.get("id").getAsLong());
            sale(row, staff[1]);
        }
        net.zennelia.admin.module.analysis.AnalysisActivity performance = Screens.launch(analysis);
        Screens.waitFor(() -> hasText(performance.getWindow().getDecorView(), "Cy"));
        Screens.screenshot(performance, "more_staff_performance");
        View table = performance.findViewById(R.id.table);
        assertTrue(hasText(table, "Bo") && hasText(table, "40.00") && hasText(table, "25.00"));
        assertFalse(hasText(table, "Ann") || hasText(table, "70.00"));
        // Each name reads beside its badge, and each column title beside a sort arrow of at most
        // half the header's height, its lines within the header
        TextView bo = textView(table, "Bo");
        View badge = ((View) bo.getParent()).findViewById(R.id.tv_first_body_left);
        assertTrue(badge.getRight() <= bo.getLeft() && badge.getBottom() > bo.getTop() && badge.getTop() < bo.getBottom());
        TextView title = textView(table, net.zennelia.admin.module.analysis.AnalysisActivity.HEAD_STAFF[2]);
        assertTrue(title.getCompoundDrawables()[2].getBounds().height() * 2 <= title.getHeight());
        assertTrue(title.getLayout().getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
        // The chart's page dots read on one row
        android.widget.RadioGroup dots = performance.findViewById(R.id.indicator);
        assertTrue(dots.getChildCount() > 1 && dots.getChildAt(1).getTop() == dots.getChildAt(0).getTop());

        // The remaining days open the renewal page the backend holds
        FlutterBoost.instance().getPlugin().pushNativeRoute("/remaining_days", new HashMap<>());
        Intent page = Screens.nextStarted(more);
        Map<?, ?> param = (Map<?, ?>) page.getSerializableExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL_PARAM);
        assertEquals("https://pages.example/renewal.html", param.get("host"));
    }

    /** A sale document of the staff in its shop, yesterday, as the sale screen stores it. */
    private void sale(JsonObject staff, String total) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", "9");
        line.addProperty("sku_id", "91");
        line.addProperty("quantity", "2");
        line.addProperty("price", new BigDecimal(total).divide(BigDecimal.valueOf(2)).toPlainString());
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = new JsonObject();
        order.addProperty("company_id", companyId);
        order.addProperty("type", 1);
        order.addProperty("shop_id", staff.get("shop_id").getAsLong());
        order.addProperty("staff_id", staff.get("id").getAsLong());
        order.addProperty("total_price", total);
        order.addProperty("ctime", System.currentTimeMillis() / 1000 - DAY);
        order.add("goods", lines);
        store.table("order").insert(order);
    }

    /** The company's plugin with its web page, as the Flutter side syncs its "plugin_array". */
    private static void plugin(int id, int status) {
        Map<String, Object> plugin = new HashMap<>();
        plugin.put("plugins_id", id);
        plugin.put("status", status);
        plugin.put("position_name", "Plugin " + id);
        plugin.put("url", TestApp.backend().url() + "pluginsWeb/" + id);
        plugin.put("url_type", "1");
        Map<String, Object> plugins = new HashMap<>();
        plugins.put("data", List.of(plugin));
        DataCenterManager.INSTANCE.updateObject("plugin_array", plugins);
    }


    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
