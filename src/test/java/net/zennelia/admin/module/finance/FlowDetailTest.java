package net.zennelia.admin.module.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.common.datepicker.DateProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Json;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.customer.checkout.ChooseBillActivity;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.FlowBottomSheet;
import net.zennelia.admin.module.more.Option;
import net.zennelia.admin.module.search.abcdsearch.ChooseDataActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** One financial flow, opened from the flow list: what it shows and what its menu does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowDetailTest {
    private JsonObject flow;
    private final List<ActivityController<FlowDetailActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Books.loggedIn();
        flow = Books.flow("F-7", "120", 1, "Cash", "Acme");
        JsonArray paid = new JsonArray();
        JsonObject order = new JsonObject();
        order.addProperty("id", "5");
        order.addProperty("number", "1024");
        order.addProperty("this_paid_price", "120");
        paid.add(order);
        flow.add("pay_doc", paid);
    }

    /** As the flow list opens a row. */
    private FlowDetailActivity open(JsonObject flow) {
        Intent intent = new Intent(TestApp.getContext(), FlowDetailActivity.class);
        intent.putExtra("DOC_ID", Json.number(flow, "id", 0));
        intent.putExtra("DOC_NUMBER", Json.string(flow, "number", ""));
        ActivityController<FlowDetailActivity> screen = Robolectric.buildActivity(FlowDetailActivity.class, intent).setup();
        opened.add(screen);
        FlowDetailActivity detail = screen.get();
        Screens.waitFor(() -> detail.adapter != null);
        return detail;
    }

    /** The screens a test opened close, so the events of the next test reach its own screens only. */
    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
        Map<String, Object> noPlugins = new HashMap<>();
        noPlugins.put("data", new ArrayList<>());
        DataCenterManager.INSTANCE.updateObject("plugin_array", noPlugins);
    }

    private static void choose(FlowDetailActivity detail, int option) {
        detail.onOptionClick(false, new Option("", 0, option));
        Screens.waitFor(() -> true);
    }

    @Test
    public void theFlowShowsItsPaymentAndTakesARemark() {
        FlowDetailActivity detail = open(flow);
        List<String> texts = Books.texts(detail, detail.list);
        assertTrue(texts.toString(), texts.contains("F-7"));
        assertTrue(texts.toString(), texts.contains("Cash"));
        assertTrue(texts.toString(), texts.contains("Acme"));
        assertTrue(texts.toString(), texts.contains("#1024"));
        // the settle button waits for an unused balance
        assertEquals(View.GONE, detail.mCheckoutRecharge.getVisibility());

        choose(detail, Option.FUNCTION_REMARK);
        ((EditText) Books.dialog().findViewById(R.id.edit_text)).setText("Paid at the counter");
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "Paid at the counter".equals(Json.string(flow, "remark", "")));
        Screens.waitFor(() -> "Paid at the counter".equals(detail.adapter.getData().getRemark()));
    }

    @Test
    public void aFlowPaidAtTheCashierNamesItsShopAndStaff() {
        JsonObject order = Books.order("1024", 1, "Acme", "30", new long[]{1, 3, 0});
        JsonObject way = new JsonObject();
        way.addProperty("company_id", Books.companyId);
        way.addProperty("name", "Cash");
        Zennelia.getInstance().order().cash(new ParamsBuilder().put("id", Json.string(order, "id", "")).put("pos_payment",
                "[{\"payment_id\":" + Json.number(Books.store().table("payment_way").insert(way), "id", 0) + ",\"price\":\"12\"}]").build()).blockingFirst();
        FlowDetailActivity detail = open(Books.store().table("payment").first("pos_order_id", Json.number(order, "id", 0)));
        List<String> texts = Books.texts(detail, detail.list);
        JsonObject shop = Books.store().table("shop").get(Json.number(order, "shop_id", 0));
        assertEquals(Json.string(shop, "name", ""), texts.get(texts.indexOf(detail.getString(R.string.flow_detail_shop)) + 1));
        assertEquals(Json.string(Books.store().table("staff").get(Books.staffId), "name", ""), texts.get(texts.indexOf(detail.getString(R.string.flow_detail_staff)) + 1));
    }

    @Test
    public void aSettledDocumentOpensItsPage() {
        FlowDetailActivity detail = open(flow);
        Books.texts(detail, detail.list);
        detail.list.getChildAt(detail.list.getChildCount() - 1).performClick();
        Intent page = Screens.nextStarted(detail);
        assertEquals(NWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("5", page.getStringExtra("DOC_ID"));
    }

    @Test
    public void deletingAfterTheCheckMarksTheFlowDeleted() {
        FlowDetailActivity detail = open(flow);
        choose(detail, Option.FUNCTION_DELETE);
        Intent check = Screens.nextStarted(detail);
        assertEquals(DeleteCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("delete_flow", check.getAction());
        Books.answer(detail, check, Activity.RESULT_OK, null);
        Screens.waitFor(detail::isFinishing);
        assertEquals(0, Json.number(flow, "show", 1));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void theFlowMovesToThePickedDay() {
        FlowDetailActivity detail = open(flow);
        LocalDate day = LocalDate.now().minusDays(3);
        // the menu's time option opens the picker; its choice is then handed to the listener as the picker does
        choose(detail, Option.FUNCTION_CHANGE_FLOW_CTIME);
        detail.dateChoiceListener.dateChoice(new DateProperty(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), null));
        Screens.waitFor(() -> LocalDate.ofInstant(java.time.Instant.ofEpochSecond(Json.number(flow, "ctime", 0)), ZoneId.systemDefault()).equals(day));
    }

    @Test
    public void aDayPickedForAFlowThatDidNotLoadLeavesTheScreenUp() {
        // the flow was deleted on another phone before this one opened it, so its load fails
        Books.store().table("payment").delete(Json.number(flow, "id", 0));
        ActivityController<FlowDetailActivity> screen = Robolectric.buildActivity(FlowDetailActivity.class, new Intent(TestApp.getContext(), FlowDetailActivity.class)
                .putExtra("DOC_ID", Json.number(flow, "id", 0)).putExtra("DOC_NUMBER", "F-7")).setup();
        opened.add(screen);
        FlowDetailActivity detail = screen.get();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        choose(detail, Option.FUNCTION_CHANGE_FLOW_CTIME);
        detail.dateChoiceListener.dateChoice(new DateProperty(new Date(), null));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void onlyAggregatePaymentsOfferARefundAndTheAdminsRightOffersTheTime() {
        FlowDetailActivity cash = open(flow);
        cash.onMoreMenuClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlowBottomSheet);
        // remark, time (the admin's update_payment_ctime, synced at the start) and delete
        assertEquals(3, ((FlowBottomSheet) ShadowDialog.getLatestDialog()).rvOption.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        FlowDetailActivity aggregate = open(Books.flow("F-8", "60", -11, "Scan to pay", "Acme"));
        aggregate.onMoreMenuClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlowBottomSheet);
        // remark, time, refund and delete
        assertEquals(4, ((FlowBottomSheet) ShadowDialog.getLatestDialog()).rvOption.getAdapter().getItemCount());
    }

    /** The customer Acme, stored as the app's customer page keeps one. */
    private static JsonObject acme() {
        JsonObject acme = new JsonObject();
        acme.addProperty("company_id", Books.companyId);
        acme.addProperty("name", "Acme");
        Books.store().table("customer").insert(acme);
        return acme;
    }

    @Test
    public void aRefundedWeChatFlowReadsRefundedAndItsDocumentOwesAgain() {
        // 60 of document 2048 paid by WeChat at the checkout, as the app sends it
        JsonObject acme = acme();
        JsonObject order = Books.order("2048", 1, "Acme", "60", new long[]{1, 2, 0});
        order.add("client_id", acme.get("id"));
        Zennelia.getInstance().order().cashOrder(new ParamsBuilder().put("client_id", Json.string(acme, "id", ""))
                .put("doc_ids", "[" + Json.string(order, "id", "") + "]")
                .put("pos_payment", "[{\"payment_id\":-12,\"payment_name\":\"WeChat\",\"price\":\"60\"}]").build()).blockingFirst();
        JsonObject wechat = Books.store().table("payment").first("payment_id", -12);
        FlowDetailActivity detail = open(wechat);
        choose(detail, Option.FUNCTION_PAY);
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // opened again, the flow reads refunded
        FlowDetailActivity again = open(wechat);
        assertTrue(Books.texts(again, again.tvHeadTitle).contains("Refunded"));
        // the documents list's paid bar of 2048 is empty again
        assertEquals(0, paidBarOfTheDocument("#2048"));
    }

    @Test
    public void aCombinedPaymentsSettleStripGoesOnceItsBalanceIsUsed() {
        // Acme owes 30 on 2048 and pays 100 at the checkout, merged, as the app sends it: 70 is left
        JsonObject acme = acme();
        Books.order("2048", 1, "Acme", "30", new long[]{1, 2, 0}).add("client_id", acme.get("id"));
        Zennelia.getInstance().order().cashOrder(new ParamsBuilder().put("client_id", Json.string(acme, "id", ""))
                .put("pos_payment", "[{\"payment_id\":1,\"payment_name\":\"Cash\",\"price\":\"100\"}]").build()).blockingFirst();
        Books.order("4096", 1, "Acme", "90", new long[]{1, 6, 0}).add("client_id", acme.get("id"));
        // its detail's strip settles 4096 with the 70
        FlowDetailActivity detail = open(Books.store().table("payment").first("pay_channel", "batch_pay"));
        Screens.waitFor(() -> detail.mCheckoutRecharge.getVisibility() == View.VISIBLE);
        detail.mCheckoutRecharge.performClick();
        Intent started = Screens.nextStarted(detail);
        ChooseBillActivity choose = Screens.launch(started);
        Screens.waitFor(() -> choose.lv.getAdapter().getCount() > 1);
        choose.tvMatch.performClick();
        choose.mDKToolbar.getMTvRight().performClick();
        Books.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(choose::isFinishing);
        Books.answer(detail, started, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // reloaded, the flow lists 4096 among its documents and offers no settling any more
        Screens.waitFor(() -> Books.texts(detail, detail.list).contains("#4096"));
        assertEquals(View.GONE, detail.mCheckoutRecharge.getVisibility());
    }

    @Test
    public void aDeletedFlowLeavesItsDocumentOwing() {
        JsonObject order = Books.order("1024", 1, "Acme", "30", new long[]{1, 3, 0});
        JsonObject way = new JsonObject();
        way.addProperty("company_id", Books.companyId);
        way.addProperty("name", "Cash");
        Zennelia.getInstance().order().cash(new ParamsBuilder().put("id", Json.string(order, "id", "")).put("pos_payment",
                "[{\"payment_id\":" + Json.number(Books.store().table("payment_way").insert(way), "id", 0) + ",\"price\":\"30\"}]").build()).blockingFirst();
        FlowDetailActivity detail = open(Books.store().table("payment").first("pos_order_id", Json.number(order, "id", 0)));
        choose(detail, Option.FUNCTION_DELETE);
        Books.answer(detail, Screens.nextStarted(detail), Activity.RESULT_OK, null);
        Screens.waitFor(detail::isFinishing);
        assertEquals(0, paidBarOfTheDocument("#1024"));
    }

    /** The level of the paid bar of the finance tab's first document, which is the one named. */
    private static int paidBarOfTheDocument(String number) {
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        OrderFragment orders = Books.documents(main);
        Screens.waitFor(() -> orders.recyclerView.getAdapter() != null && orders.recyclerView.getAdapter().getItemCount() > 1);
        assertTrue(Books.texts(main, orders.recyclerView).contains(number));
        return ((LayerDrawable) ((ProgressBar) orders.recyclerView.getChildAt(1).findViewById(R.id.progress_red)).getProgressDrawable())
                .findDrawableByLayerId(android.R.id.progress).getLevel();
    }

    @Test
    public void aFlowTaggedWithTwoTagsStoresAndShowsThem() {
        JsonObject tags = new JsonObject();
        tags.addProperty("3", "VIP");
        tags.addProperty("7", "Late");
        Books.plugin(182, tags);
        FlowDetailActivity detail = open(flow);
        choose(detail, 10);
        ChooseDataActivity chooser = Screens.launch(Screens.nextStarted(detail));
        ListView rows = chooser.findViewById(com.solriro.common.R.id.lv);
        assertTrue(Books.texts(chooser, rows).containsAll(List.of("VIP", "Late")));
        // the confirm text keeps clear of the screen's edge
        View sure = chooser.findViewById(com.solriro.common.R.id.right_view);
        int[] at = new int[2];
        sure.getLocationOnScreen(at);
        assertTrue(chooser.getWindow().getDecorView().getWidth() - (at[0] + sure.getWidth() - sure.getPaddingEnd()) >= 8 * chooser.getResources().getDisplayMetrics().density);
        tagRow(rows, 0).performClick();
        tagRow(rows, 1).performClick();
        chooser.findViewById(com.solriro.common.R.id.right_view).performClick();
        Screens.waitFor(() -> "#3#7#".equals(Json.string(flow, "tag", "")));

        // Chosen again, both tags show as set
        Screens.waitFor(() -> "#3#7#".equals(detail.adapter.getData().getTag()));
        choose(detail, 10);
        ChooseDataActivity again = Screens.launch(Screens.nextStarted(detail));
        ListView shown = again.findViewById(com.solriro.common.R.id.lv);
        Books.texts(again, shown);
        assertTrue(tagRow(shown, 0).isSelected() && tagRow(shown, 1).isSelected());
    }

    private static View tagRow(ListView rows, int position) {
        return (View) rows.getChildAt(position).findViewById(R.id.tv_tag).getParent();
    }
}
