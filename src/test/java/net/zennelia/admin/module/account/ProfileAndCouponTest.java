package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import net.zennelia.admin.R;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/** The person's own profile and password, and a coupon code entered while buying. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAndCouponTest {

    private JsonObject person;

    @Before
    public void setUp() {
        Accounts.loggedOut();
        person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        Accounts.accountLogin(person);
    }

    private UserDetailsActivity profile() {
        Accounts.company(person, "Corner Shop");
        AccountCenterActivity center = Screens.launch(new Intent(TestApp.getContext(), AccountCenterActivity.class));
        Accounts.later(300);
        Screens.waitFor(() -> Accounts.PHONE.equals(center.tvPhone.getText().toString()));
        Accounts.tap(center.headLayout);
        Intent intent = Screens.nextStarted(center);
        assertEquals(UserDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.launch(intent);
    }

    @Test
    public void nicknameAndEmailAreSavedOnLeavingTheProfile() {
        Accounts.company(person, "Harbour Store");
        UserDetailsActivity profile = profile();
        // The avatar and the button that changes it are drawn at phone size
        Screens.screenshot(profile, "profile");
        assertEquals("My profile", profile.mDKToolbar.mTvTitle.getText().toString());
        assertTrue(profile.mImage.isShown() && profile.mImage.getWidth() > 100 && profile.mImage.getHeight() > 100);
        assertTrue(profile.btnHeadImageReset.isShown() && profile.btnHeadImageReset.getHeight() > 0);
        assertEquals("Change avatar", profile.btnHeadImageReset.getText().toString());
        assertEquals(Accounts.PHONE, profile.tvPhone.getText().toString());
        // Each company of the account reads on one line: its number, then its name
        assertEquals(2, profile.lvBindAccount.getCount());
        View second = profile.lvBindAccount.getChildAt(1);
        TextView index = second.findViewById(R.id.tv_index), company = second.findViewById(R.id.tv_account_name);
        assertEquals(java.util.Set.of("Corner Shop", "Harbour Store"),
                new java.util.HashSet<>(Accounts.rowTexts(profile.lvBindAccount, R.id.tv_account_name)));
        assertTrue(company.getLeft() >= index.getRight() && company.getTop() == index.getTop());
        assertEquals(java.util.List.of("Account 1", "Account 2"), Accounts.rowTexts(profile.lvBindAccount, R.id.tv_index));
        // The delete-account row reads its caption and opens the delete-account page
        TextView delete = (TextView) profile.deleteAccount.getChildAt(0);
        assertTrue(delete.isShown() && delete.getHeight() > 0 && "Delete account".equals(delete.getText().toString()));
        Accounts.tap(profile.deleteAccount);
        Intent page = Screens.nextStarted(profile);
        assertEquals("/browser", page.getStringExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL));
        assertEquals("/delete-account.html", ((java.util.Map<?, ?>) page.getSerializableExtra(com.idlefish.flutterboost.containers.FlutterBoostActivity.EXTRA_URL_PARAM)).get("url"));
        profile.etNickName.setText("Alice");
        profile.etEmail.setText("alice@shop.example");
        profile.onBackPressed();

        Screens.waitFor(() -> "alice@shop.example".equals(Json.string(person, "email", "")));
        assertEquals("Alice", Json.string(person, "nickname", ""));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theLoginPasswordIsChangedWithTheCurrentOne() {
        UserDetailsActivity profile = profile();
        assertEquals(View.VISIBLE, profile.btnChangePwd.getVisibility());
        Accounts.tap(profile.btnChangePwd);
        Intent intent = Screens.nextStarted(profile);
        assertEquals(2, intent.getIntExtra("TYPE", 0));
        InputPwdActivity change = Screens.launch(intent);
        assertEquals(View.VISIBLE, change.llOld.getVisibility());

        change.etOldPwd.setText("not-it");
        change.etPwd.setText("brandnew1");
        change.etAgPwd.setText("brandnew1");
        Accounts.tap(change.toolBar.mTvRight);
        Screens.waitFor(() -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Accounts.PASSWORD, Json.string(person, "password", ""));

        change.etOldPwd.setText(Accounts.PASSWORD);
        Accounts.tap(change.toolBar.mTvRight);
        Screens.waitFor(change::isFinishing);
        assertEquals("brandnew1", Json.string(person, "password", ""));
    }

    @Test
    public void aCouponCodeIsCheckedAndItsDiscountHandedBack() {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("code", "SPRING10");
        coupon.addProperty("value", "10");
        TestApp.store().table("coupon").insert(coupon);
        // What the payment screen hands over for the chosen package
        Intent intent = new Intent(TestApp.getContext(), CouponActivity.class)
                .putExtra("json", "{\"goods_id\":\"1\",\"quantity\":1,\"total_price\":\"120\"}");
        CouponActivity screen = Screens.launch(intent);
        assertEquals("Coupon", screen.mDKToolbar.mTvTitle.getText().toString());
        assertFalse(screen.switcher.isChecked());
        screen.switcher.setChecked(true);
        assertEquals(View.VISIBLE, screen.layoutCoupon.getVisibility());

        screen.etCoupon.setText("WINTER5");
        assertTrue(screen.btnValidate.isEnabled());
        screen.btnValidate.performClick();
        Screens.waitFor(() -> "No such coupon".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        screen.etCoupon.setText("SPRING10");
        screen.btnValidate.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject result = JsonParser.parseString(shadowOf(screen).getResultIntent().getStringExtra("json")).getAsJsonObject();
        assertEquals("10", result.get("discount").getAsString());
        assertEquals("SPRING10", result.get("coupon_code").getAsString());

        // A checked coupon stays usable until a paid order carries it (the payer's side settles one)
        assertTrue(checked(intent).isFinishing());
        JsonObject order = new JsonObject();
        order.addProperty("coupon_code", "SPRING10");
        order.addProperty("status", "paid");
        TestApp.store().table("pay_order").insert(order);
        CouponActivity again = checked(intent);
        Screens.waitFor(() -> "This coupon has been used".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** The coupon screen of the intent once SPRING10 is checked and answered. */
    private static CouponActivity checked(Intent intent) {
        ShadowToast.reset();
        CouponActivity screen = Screens.launch(intent);
        screen.switcher.setChecked(true);
        screen.etCoupon.setText("SPRING10");
        screen.btnValidate.performClick();
        Screens.waitFor(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }
}
