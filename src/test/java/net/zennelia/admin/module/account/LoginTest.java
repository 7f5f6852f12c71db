package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.start.StartActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The way in: the start screen hands over to the login form, a phone and password log in, and the
 * account center enters the person's one company.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Before
    public void setUp() {
        Accounts.loggedOut();
    }

    @Test
    public void startReachesTheLoginFormWithPhonePasswordAndLoginButton() throws Exception {
        StartActivity start = Screens.launch(new Intent(TestApp.getContext(), StartActivity.class));
        Intent next = Screens.nextStarted(start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Screens.launch(next);
        assertEquals(View.VISIBLE, login.etPhone.getVisibility());
        assertEquals(View.VISIBLE, login.etPwd.getVisibility());
        assertEquals(View.VISIBLE, login.btnLogin.getVisibility());
        assertEquals(login.getString(R.string.Login_login), login.btnLogin.getText().toString());
        // The foreign build's default area code is shown in front of the number
        assertEquals("+33", login.tvArea.getText().toString());
        Screens.screenshot(login, "login");
        // A typed number can be cleared by the mark drawn beside it
        login.etPhone.setText("5550100");
        Screens.waitFor(() -> login.btnClear.isShown() && login.btnClear.getWidth() > 0);
        assertTrue(login.btnClear.getText().length() > 0 && login.btnClear.getLeft() >= login.etPhone.getRight());
        Accounts.tap(login.btnClear);
        assertEquals("", login.etPhone.getText().toString());
    }

    @Test
    public void phoneAndPasswordLogInAndTheOnlyCompanyIsEntered() throws Exception {
        JsonObject person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        Accounts.company(person, "Corner Shop");

        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        login.etPhone.setText("5550100");
        login.etPwd.setText(Accounts.PASSWORD);
        Accounts.tap(login.btnLogin);

        Intent center = Screens.nextStarted(login);
        assertEquals(AccountCenterActivity.class.getName(), center.getComponent().getClassName());
        assertTrue(center.getBooleanExtra("from_login_to_center", false));
        assertEquals((Long) Json.number(person, "id", 0), TestApp.store().owner(Store.ACCOUNT_KEY, Accounts.accountKey()));

        AccountCenterActivity accountCenter = Screens.launch(center);
        // The account list is asked for 200 ms after the screen opens
        Accounts.later(300);
        Screens.waitFor(() -> accountCenter.lvAccount.getCount() > accountCenter.lvAccount.getHeaderViewsCount());
        assertEquals("Corner Shop", Accounts.rowTexts(accountCenter.lvAccount, R.id.tv_account_username).get(0));
        assertEquals(Accounts.PHONE, accountCenter.tvPhone.getText().toString());
        assertEquals(login.getString(R.string.account_center_title), accountCenter.mDKToolbar.mTvTitle.getText().toString());
        Screens.screenshot(accountCenter, "account_center");

        // Coming from the login with one company, the account center enters it by itself
        Intent main = Screens.nextStarted(accountCenter);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("first.launch", main.getAction());
        Long staffId = TestApp.store().owner(Store.USER_KEY, net.zennelia.admin.core.DataManager.getInstance().getUserKey());
        assertEquals(Json.number(person, "id", 0), Json.number(TestApp.store().table("staff").get(staffId), "account_id", 0));
    }

    @Test
    public void aWrongPhoneIsRefusedOnTheScreen() {
        Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        login.etPhone.setText("5550199");
        login.etPwd.setText(Accounts.PASSWORD);
        Accounts.tap(login.btnLogin);

        Screens.waitFor(() -> Accounts.dialog() != null);
        assertEquals("Wrong phone number or password", Accounts.dialogMessage());
        assertTrue(Accounts.accountKey().isEmpty());
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsAskedForBeforeAnyRequest() {
        Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        login.etPhone.setText("5550100");
        Accounts.tap(login.btnLogin);

        assertEquals(login.getString(R.string.Option_setPsw_enterPsw), ShadowToast.getTextOfLatestToast());
        assertTrue(Accounts.accountKey().isEmpty());
    }

    @Test
    public void aKeptLoginSkipsTheForm() {
        JsonObject person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        Accounts.accountLogin(person);
        Activity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountCenterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("from_login_to_center", true));
        assertTrue(login.isFinishing());
    }

    @Test
    public void fromTheStartTheCompanysBoughtPluginOpensTheSupplierTabAndAnUnboughtOneStaysOff() throws Exception {
        JsonObject person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        JsonObject company = Accounts.company(person, "Corner Shop");
        // Suppliers (134) bought and on; size groups (158) switched on but never bought
        JsonArray plugins = new JsonArray();
        for (int id : new int[]{134, 158}) {
            JsonObject plugin = new JsonObject();
            plugin.addProperty("plugins_id", id);
            plugin.addProperty("status", 1);
            plugins.add(plugin);
        }
        company.add("plugins", plugins);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", Json.number(company, "id", 0));
        purchase.addProperty("plugins_id", 134);
        purchase.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        TestApp.store().table("plugin_purchase").insert(purchase);

        StartActivity start = Screens.launch(new Intent(TestApp.getContext(), StartActivity.class));
        LoginActivity login = Screens.launch(Screens.nextStarted(start));
        login.etPhone.setText("5550100");
        login.etPwd.setText(Accounts.PASSWORD);
        Accounts.tap(login.btnLogin);
        AccountCenterActivity accountCenter = Screens.launch(Screens.nextStarted(login));
        Accounts.later(300);
        MainActivity main = Screens.launch(Screens.nextStarted(accountCenter));
        // The Flutter side hands over the company's objects once the home page is entered
        Screens.waitFor(() -> DataManager.getInstance().isPluginEnable(134));
        assertFalse(DataManager.getInstance().isPluginEnable(158));

        main.pages.setCurrentItem(1);
        Screens.waitFor(() -> main.mCTVTabs.getChildCount() == 2);
        // The filter drawer holds the customer page's tabs
        main.getDrawer().openDrawer(GravityCompat.START, false);
        Screens.waitFor(() -> main.getDrawer().isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, main.mFlCTVTabs.getVisibility());
        RadioButton suppliers = (RadioButton) main.mCTVTabs.getChildAt(1);
        assertEquals(main.getString(R.string.Client_supplierClient), suppliers.getText().toString());
        Screens.screenshot(main, "login_supplier_tab");
        // The staff's rights came along: the supplier tab is let in
        suppliers.performClick();
        Screens.waitFor(() -> true);
        assertEquals(1, main.mCTVTabs.getCheckedRadioButtonId());
        assertEquals(SceneProtocol.SUPPLIER_LIST.getBiKey(), main.getLocalBiKey());
    }
}
