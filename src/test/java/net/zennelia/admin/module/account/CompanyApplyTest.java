package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Json;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.module.pay.OnlinePayActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * Applying for a new company from the account center, and choosing a software package to pay for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyApplyTest {

    private JsonObject person;

    @Before
    public void setUp() {
        Accounts.loggedOut();
        person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        Accounts.accountLogin(person);
        TestApp.store().table("sale_type").insert(named("Retail"));
        TestApp.store().table("industry").insert(named("Clothes"));
        TestApp.store().table("industry").insert(named("Shoes"));
    }

    /** The account center as it opens, once its account list has arrived. */
    private AccountCenterActivity center() {
        AccountCenterActivity center = Screens.launch(new Intent(TestApp.getContext(), AccountCenterActivity.class));
        Accounts.later(300);
        Screens.waitFor(() -> Accounts.PHONE.equals(center.tvPhone.getText().toString()));
        return center;
    }

    private static RecyclerView.ViewHolder row(AccountRequestActivity request, int position) {
        // The form is longer than the screen: scrolled to, as a user does
        request.list.scrollToPosition(position);
        Screens.waitFor(() -> request.list.findViewHolderForAdapterPosition(position) != null);
        return request.list.findViewHolderForAdapterPosition(position);
    }

    private static TextView value(AccountRequestActivity request, int position) {
        return ((net.zennelia.admin.module.account.adapter.SectionAdapter.TextHolder) row(request, position)).text2;
    }

    @Test
    public void aFilledInApplicationIsSentAndShownAsSubmitted() {
        AccountCenterActivity center = center();
        assertEquals(center.getString(R.string.Login_create_company), center.btnApply.getText().toString());
        Accounts.tap(center.btnApply);
        Intent intent = Screens.nextStarted(center);
        assertEquals(AccountRequestActivity.class.getName(), intent.getComponent().getClassName());
        AccountRequestActivity request = Screens.launch(intent);

        // Rows of the foreign form: name 2, company 4, type 5, business 6, address 7, zip 8, city 9,
        // country 10, e-mail 11, the create button 14
        value(request, 2).setText("Alice Martin");
        value(request, 4).setText("Alice Fashion");
        // A field's caption sits beside its value, and the row is no taller than the field
        View company = row(request, 4).itemView, caption = company.findViewById(R.id.text1);
        assertTrue(caption.getRight() <= value(request, 4).getLeft() && company.getHeight() == value(request, 4).getHeight());
        Accounts.tap(row(request, 5).itemView);
        ListView types = Accounts.dialog().getListView();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals("Retail", value(request, 5).getText().toString());
        Screens.screenshot(request, "company_apply");
        // A picker row ends with its arrow, drawn beside the value
        View arrow = row(request, 5).itemView.findViewById(R.id.arrow);
        assertTrue(arrow.isShown() && arrow.getBackground() != null && arrow.getLeft() >= value(request, 5).getRight());
        Accounts.tap(row(request, 6).itemView);
        ListView businesses = Accounts.dialog().getListView();
        businesses.performItemClick(businesses.getAdapter().getView(1, null, businesses), 1, 1);
        Accounts.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Shoes", value(request, 6).getText().toString());
        value(request, 7).setText("1 Rue de Paris");
        value(request, 8).setText("75001");
        value(request, 9).setText("Paris");
        value(request, 11).setText("shop@alice.example");

        Map<String, Object> france = new HashMap<>();
        france.put("id", 2);
        france.put("key", "FR");
        france.put("name", "France");
        france.put("area_code", "33");
        Map<String, Object> sync = new HashMap<>();
        sync.put("data", Collections.singletonList(france));
        DataCenterManager.INSTANCE.updateObject("country_array", sync);
        Accounts.tap(row(request, 10).itemView);
        CountrySelectActivity countries = Screens.launch(Screens.nextStarted(request));
        countries.listView.getAdapter().getView(0, null, countries.listView).findViewById(R.id.item_content).performClick();
        Screens.waitFor(() -> "France".equals(value(request, 10).getText().toString()));

        Accounts.tap(row(request, 14).itemView.findViewById(R.id.btn_try));
        Intent success = Screens.nextStarted(request);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("apply", success.getAction());
        JsonObject applied = TestApp.store().table("apply").first("account_id", Json.number(person, "id", 0));
        assertEquals("Alice Fashion", Json.string(applied, "name", ""));
        assertEquals("FR", Json.string(applied, "country_code", ""));
        assertEquals("2", Json.string(applied, "industry", ""));

        SuccessActivity done = Screens.launch(success);
        assertEquals(done.getString(R.string.Login_Apply_applySuccess), done.content.getText().toString());
        // The notice shown under it says what comes next
        assertTrue(done.notice.isShown() && done.notice.getText().toString().startsWith("We will contact you"));
    }

    @Test
    public void anApplicationWithoutANameIsNotSent() {
        AccountCenterActivity center = center();
        Accounts.tap(center.btnApply);
        AccountRequestActivity request = Screens.launch(Screens.nextStarted(center));
        value(request, 4).setText("Alice Fashion");
        Accounts.tap(row(request, 14).itemView.findViewById(R.id.btn_try));

        assertEquals(request.getString(R.string.Login_Apply_enterName), Accounts.dialogMessage());
        assertEquals(0, TestApp.store().table("apply").size());
        assertNull(shadowOf(request.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWaitingApplicationIsShownAndCanBeWithdrawn() {
        JsonObject apply = named("Alice Fashion");
        apply.addProperty("account_id", Json.number(person, "id", 0));
        apply.addProperty("industry", "1#2");
        TestApp.store().table("apply").insert(apply);

        AccountCenterActivity center = center();
        assertEquals(center.getString(R.string.Login_view_create_history), center.btnApply.getText().toString());
        Accounts.tap(center.btnApply);
        AccountRequestActivity request = Screens.launch(Screens.nextStarted(center));
        // Shown read-only: company 1, type 2, business 3, ..., the cancel button last
        assertEquals("Alice Fashion", value(request, 1).getText().toString());
        assertEquals("Clothes、Shoes", value(request, 3).getText().toString());
        Accounts.tap(row(request, 11).itemView.findViewById(R.id.btn_cancel));
        Accounts.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.waitFor(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        assertEquals(0, TestApp.store().table("apply").size());
    }

    @Test
    public void aSavedApplicationIsReadOnlyAgain() {
        JsonObject apply = named("Alice Fashion");
        apply.addProperty("account_id", Json.number(person, "id", 0));
        String[][] fields = {{"username", "Alice Martin"}, {"sale_type_id", "1"}, {"industry", "1#2"}, {"city", "Paris"},
                {"address", "1 Rue de Paris"}, {"zip", "75001"}, {"email", "shop@alice.example"}, {"country_code", "FR"}};
        for (String[] field : fields) {
            apply.addProperty(field[0], field[1]);
        }
        TestApp.store().table("apply").insert(apply);

        AccountCenterActivity center = center();
        Accounts.tap(center.btnApply);
        AccountRequestActivity request = Screens.launch(Screens.nextStarted(center));
        // Modify, a new company name, Save
        Accounts.tap(request.mDKToolbar.mTvRight);
        assertEquals(request.getString(R.string.MC_Login_apply_create_tips), ((TextView) row(request, 0).itemView).getText().toString());
        value(request, 4).setText("Alice Shoes");
        Accounts.tap(request.mDKToolbar.mTvRight);
        Screens.waitFor(() -> request.getString(R.string.Login_Apply_Modify).equals(request.mDKToolbar.mTvRight.getText().toString()));
        JsonObject saved = TestApp.store().table("apply").first("account_id", Json.number(person, "id", 0));
        assertEquals("Alice Shoes", Json.string(saved, "name", ""));
        // Read-only again: the type row opens no picker
        Accounts.tap(row(request, 2).itemView);
        assertNull(Accounts.dialog());
    }

    @Test
    public void thePackagesOnOfferAreListedAndOneGoesToPayment() {
        JsonObject group = named("Plans");
        group.addProperty("fold", "0");
        TestApp.store().table("software_package_group").insert(group);
        JsonObject plan = named("One year");
        plan.addProperty("group_id", String.valueOf(Json.number(group, "id", 0)));
        plan.addProperty("price", "120");
        plan.addProperty("pre_price", "150");
        plan.addProperty("discount", "20");
        plan.addProperty("desc", "All shops, one year");
        plan.addProperty("detail", "");
        plan.addProperty("contract_type", "year");
        plan.addProperty("group", "Plans");
        plan.add("bd_color", JsonParser.parseString("{\"R\":30,\"G\":120,\"B\":220}"));
        TestApp.store().table("software_package").insert(plan);

        // As the expiry screen opens it for a trial company
        Intent intent = new Intent(TestApp.getContext(), PlanChooseActivity.class).setAction("pay.for.try");
        PlanChooseActivity plans = Screens.launch(intent);
        Screens.waitFor(() -> plans.list.getAdapter() != null);
        // The group's line, its plan, the remark
        assertEquals(3, plans.list.getAdapter().getItemCount());
        Screens.waitFor(() -> plans.list.findViewHolderForAdapterPosition(1) != null);
        Accounts.tap(plans.list.findViewHolderForAdapterPosition(1).itemView);

        Intent pay = Screens.nextStarted(plans);
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("pay.for.try", pay.getAction());
        JsonObject chosen = JsonParser.parseString(pay.getStringExtra("json")).getAsJsonObject();
        assertEquals("One year", chosen.get("name").getAsString());
        assertNotNull(chosen.get("goods_id"));
        assertTrue(chosen.has("request"));

        // The pay screen shows the package, lets the pay method be picked and opens the coupons
        OnlinePayActivity screen = Screens.launch(pay);
        Screens.screenshot(screen, "online_pay");
        assertEquals("One year", screen.name.getText().toString());
        screen.alipay.performClick();
        assertTrue(screen.alipay.isChecked());
        assertFalse(screen.weixinPay.isChecked());
        assertTrue(screen.btnConfirm.getGlobalVisibleRect(new Rect()));
        View couponRow = (View) screen.coupon.getParent();
        assertTrue(couponRow.getHeight() > 0);
        // The plan's discount is drawn whole inside its badge, clear of the badge's rounded corners
        assertEquals("-20.00", screen.coupon.getText().toString());
        int left = screen.coupon.getTotalPaddingLeft() + (int) screen.coupon.getLayout().getLineLeft(0);
        assertTrue(left > 0 && left + screen.coupon.getLayout().getLineWidth(0) < screen.coupon.getWidth());
        assertTrue(screen.coupon.getTotalPaddingTop() > 0);
        couponRow.performClick();
        assertEquals(CouponActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aPlanPickedWithAnInvitersCodeIsOrderedUnpaidWithTheRedEnvelope() {
        JsonObject group = named("Plans");
        group.addProperty("fold", "0");
        TestApp.store().table("software_package_group").insert(group);
        JsonObject plan = named("One year");
        plan.addProperty("group_id", String.valueOf(Json.number(group, "id", 0)));
        plan.addProperty("price", "120");
        plan.addProperty("pre_price", "150");
        plan.addProperty("discount", "20");
        plan.addProperty("desc", "All shops, one year");
        plan.addProperty("detail", "");
        plan.addProperty("contract_type", "year");
        plan.addProperty("group", "Plans");
        plan.add("bd_color", JsonParser.parseString("{\"R\":30,\"G\":120,\"B\":220}"));
        TestApp.store().table("software_package").insert(plan);
        JsonObject inviter = new JsonObject();
        inviter.addProperty("phone", "+1-5550199");
        TestApp.store().table("inviter").insert(inviter);
        // The code sent to the inviter's phone (account/get_captcha type 2), as its owner reads it out
        JsonObject code = new JsonObject();
        code.addProperty("phone", "+1-5550199");
        code.addProperty("type", "2");
        code.addProperty("code", "246810");
        TestApp.store().table("captcha").insert(code);
        JsonObject redBag = new JsonObject();
        redBag.addProperty("account_id", Json.number(person, "id", 0));
        redBag.addProperty("code", "RB-1");
        redBag.addProperty("price", 5);
        redBag.add("coupongroup", JsonParser.parseString("{\"name\":\"Spring\"}"));
        redBag.add("couponInfo", JsonParser.parseString("{\"name\":\"New shop\"}"));
        TestApp.store().table("redbag").insert(redBag);

        // CaptchaActivity checks the code first, then the application's plan choice sends it again
        String form = "{\"name\":\"North\",\"inviter\":\"+1-5550199\",\"code\":\"246810\"}";
        PlanChooseActivity checked = Screens.launch(new Intent(TestApp.getContext(), PlanChooseActivity.class).setAction("pay").putExtra("json", form));
        Screens.waitFor(() -> checked.list.getAdapter() != null);
        PlanChooseActivity plans = Screens.launch(new Intent(TestApp.getContext(), PlanChooseActivity.class).setAction("pay").putExtra("json", form));
        Screens.waitFor(() -> plans.list.getAdapter() != null);
        assertEquals(3, plans.list.getAdapter().getItemCount());
        Screens.waitFor(() -> plans.list.findViewHolderForAdapterPosition(1) != null);
        Accounts.tap(plans.list.findViewHolderForAdapterPosition(1).itemView);

        OnlinePayActivity pay = Screens.launch(Screens.nextStarted(plans));
        Screens.waitFor(() -> pay.tvRedEnvelopeContent.getText().toString().equals("Spring - New shop"));
        pay.checkbox.setChecked(true);
        pay.onConfirm();
        Screens.waitFor(() -> TestApp.store().table("pay_order").size() == 1);
        JsonObject order = TestApp.store().table("pay_order").all().get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("RB-1", order.get("redbag_code").getAsString());
        assertEquals(Json.number(person, "id", 0), order.get("account_id").getAsLong());
        assertEquals(0, TestApp.store().table("company").size());
    }

    private static JsonObject named(String name) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        return row;
    }
}
