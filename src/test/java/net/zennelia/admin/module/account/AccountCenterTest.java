package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.mpaas.aar.demo.custom.ScanHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.AccountApi;
import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * The account center: the person's companies, acting as a staff member of an owned company,
 * the demo shop, binding by QR code, removing a company and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    private JsonObject person;

    @Before
    public void setUp() {
        Accounts.loggedOut();
        person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        Accounts.accountLogin(person);
    }

    private AccountCenterActivity openCenter(int rows) {
        AccountCenterActivity center = Screens.launch(new Intent(TestApp.getContext(), AccountCenterActivity.class));
        Accounts.later(300);
        Screens.waitFor(() -> center.lvAccount.getCount() - center.lvAccount.getHeaderViewsCount() == rows);
        return center;
    }

    /** Camera and pictures, as the scan asks for them on Android 14 */
    private static void grantCamera() {
        shadowOf(TestApp.getContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
    }

    /** The row as the list shows it, or a row made for it when the list has not laid it out. */
    private static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aStaffMemberOfAnOwnedCompanyIsUnboundOrActedAs() {
        JsonObject company = Accounts.company(Accounts.person("+33-5550122", "other12"), "Warehouse Co");
        company.addProperty("owner_account_id", Json.number(person, "id", 0));
        JsonObject clerk = AccountApi.addStaff(TestApp.store(), company, "Clerk", "sale");

        AccountCenterActivity center = openCenter(1);
        View group = row(center.lvAccount, 0);
        assertEquals("Warehouse Co", Accounts.rowTexts(center.lvAccount, R.id.tv_account_username).get(0));
        assertEquals(center.getString(R.string.not_logined), Accounts.rowTexts(center.lvAccount, R.id.tv_account_state).get(0));
        // The company's name and its state share one line
        View name = group.findViewById(R.id.tv_account_username), state = group.findViewById(R.id.tv_account_state);
        assertTrue(state.getLeft() > name.getRight() && state.getTop() == name.getTop());
        Accounts.tap(group);
        Intent intent = Screens.nextStarted(center);
        assertEquals(SecondLoginActivity.class.getName(), intent.getComponent().getClassName());

        SecondLoginActivity second = Screens.launch(intent);
        assertEquals(Arrays.asList("+33-5550122", "Clerk"), Accounts.rowTexts(second.lvManager, R.id.et_name));
        // A staff row reads on one line: name, role, action and its icon mark
        View staff = row(second.lvManager, 1), staffName = staff.findViewById(R.id.et_name);
        for (int id : new int[]{R.id.tv_role_name, R.id.tv_action, R.id.img_icon}) {
            View part = staff.findViewById(id);
            assertTrue(part.getLeft() >= staffName.getRight() && part.getTop() < staffName.getBottom() && part.getHeight() > 0);
        }
        // The owner's staff row is bound to the other person: it can only be unbound
        second.lvManager.performItemClick(row(second.lvManager, 0), 0, 0);
        Accounts.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long ownerStaff = Json.number(TestApp.store().table("staff").first("company_id", Json.number(company, "id", 0)), "id", 0);
        Screens.waitFor(() -> !TestApp.store().table("staff").get(ownerStaff).has("account_id"));

        // The free clerk is acted as: its company login comes back and the screen closes
        BaseEvent<?>[] posted = new BaseEvent<?>[1];
        io.reactivex.disposables.Disposable listening = RxBus.getDefault().toObservable(BaseEvent.class).subscribe(e -> posted[0] = e);
        second.lvManager.performItemClick(row(second.lvManager, 1), 1, 1);
        Screens.waitFor(second::isFinishing);
        listening.dispose();
        assertEquals((Long) Json.number(clerk, "id", 0), TestApp.store().owner(Store.USER_KEY, DataManager.getInstance().getUserKey()));
        assertEquals(221, posted[0].getEventCode());
    }

    @Test
    public void theDemoShopIsEnteredWithItsOwnKey() {
        JsonObject demo = Accounts.company(Accounts.person("+33-5550199", "demo123"), "Demo Boutique");
        demo.addProperty("demo", 1);

        AccountCenterActivity center = openCenter(1);
        assertEquals("Demo Boutique", Accounts.rowTexts(center.lvAccount, R.id.tv_account_username).get(0));
        Accounts.tap(row(center.lvAccount, 0));

        Intent main = Screens.nextStarted(center);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Long staffId = TestApp.store().owner(Store.USER_KEY, DataManager.getInstance().getUserKey());
        assertEquals(Json.number(demo, "id", 0), Json.number(TestApp.store().table("staff").get(staffId), "company_id", 0));
    }

    @Test
    public void aScannedBindingCodeBindsTheCompanyAndEntersIt() {
        grantCamera();
        JsonObject company = Accounts.company(Accounts.person("+33-5550133", "boss123"), "Harbour Store");
        JsonObject cashier = AccountApi.addStaff(TestApp.store(), company, "Cashier", "sale");
        AccountCenterActivity center = openCenter(0);

        ScanHelper.getInstance().holdUp("{\"type\":\"account_bind\",\"data\":{\"key\":\"" + Json.string(cashier, "bind_key", "") + "\"}}");
        assertTrue(center.scanLayout.isShown() && center.scanLayout.getHeight() > 0);
        // The scan mark is captioned under it
        assertEquals("Scan to join a company", ((TextView) center.scanLayout.getChildAt(1)).getText().toString());
        Accounts.tap(center.scanLayout);

        Intent main = Screens.nextStarted(center);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Json.number(person, "id", 0), Json.number(cashier, "account_id", 0));
        assertEquals((Long) Json.number(cashier, "id", 0), TestApp.store().owner(Store.USER_KEY, DataManager.getInstance().getUserKey()));
    }

    @Test
    public void aCodeOfAnotherKindIsNotBound() {
        grantCamera();
        AccountCenterActivity center = openCenter(0);
        ScanHelper.getInstance().holdUp("https://shop.example/item/42");
        Accounts.tap(center.scanLayout);

        Screens.waitFor(() -> center.getString(R.string.Option_QR_noTwoCode).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(center.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLongPressRemovesTheCompanyFromTheAccount() {
        Accounts.company(person, "Old Shop");
        AccountCenterActivity center = openCenter(1);
        View shop = row(center.lvAccount, 0);
        shop.performLongClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        Screens.waitFor(() -> TestApp.store().table("staff").where("account_id", Json.number(person, "id", 0)).isEmpty());
        assertEquals(0, center.lvAccount.getCount() - center.lvAccount.getHeaderViewsCount());
    }

    @Test
    public void aStaffLogoutTakesAwayTheCompanysPluginsAndRights() {
        JsonObject company = Accounts.company(person, "Corner Shop");
        company.add("plugins", com.google.gson.JsonParser.parseString("[{\"plugins_id\":134,\"status\":1}]"));
        JsonObject purchase = new JsonObject();
        purchase.addProperty("company_id", Json.number(company, "id", 0));
        purchase.addProperty("plugins_id", 134);
        purchase.addProperty("expire", System.currentTimeMillis() / 1000 + 86400);
        TestApp.store().table("plugin_purchase").insert(purchase);
        AccountCenterActivity center = openCenter(1);
        Accounts.tap(row(center.lvAccount, 0));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(center).getComponent().getClassName());
        // The home page entered, the Flutter side hands over the company's objects
        LoggedIn.dataSync();
        assertTrue(DataManager.getInstance().isPluginEnable(134) && ConfigCenterManager.INSTANCE.getPermission().isViewGoodsTradeRecordEnable());

        // The more page's company list logs the staff out and returns to the account center
        Activity more = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FlutterBoost.instance().getPlugin().pushNativeRoute("/native_route_company_list", new java.util.HashMap<>());
        assertEquals(AccountCenterActivity.class.getName(), Screens.nextStarted(more).getComponent().getClassName());
        Screens.waitFor(() -> !DataManager.getInstance().isPluginEnable(134));
        assertFalse(ConfigCenterManager.INSTANCE.getPermission().isViewGoodsTradeRecordEnable());
    }

    @Test
    public void loggingOutReturnsToTheLoginForm() {
        String key = Accounts.accountKey();
        AccountCenterActivity center = openCenter(0);
        Accounts.tap(center.mDKToolbar.mIvRight);
        Accounts.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = Screens.nextStarted(center);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(TestApp.store().owner(Store.ACCOUNT_KEY, key));
        assertTrue(DataManager.getInstance().getAccountKey().isEmpty());
    }
}
