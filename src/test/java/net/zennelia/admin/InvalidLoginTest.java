package net.zennelia.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import android.text.TextUtils;

import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.IZennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.secret.SecretDoorActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * The broadcasts that answers of the backend cause: a login that is gone, an account that is
 * gone, and 1688 that may no longer be used.
 */
@RunWith(RobolectricTestRunner.class)
public class InvalidLoginTest {
    private Application app;
    private Store store;
    private String userKey;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        JsonObject account = UserApi.addAccount(store, "+1-5550100", "secret");
        JsonObject company = UserApi.addCompany(store, account, "Shop", System.currentTimeMillis() / 1000 + 86400);
        long staffId = store.table("staff").first("company_id", company.get("id").getAsLong()).get("id").getAsLong();
        userKey = store.newToken(Store.USER_KEY, staffId);
        // Where the app's logins keep them (LoginPresenter, AccountCenterPresenter)
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", store.newToken(Store.ACCOUNT_KEY, account.get("id").getAsLong()));
        DataCenterManager.INSTANCE.getUserDataObject().set("token", userKey);
    }

    @Test
    public void goneCompanyLoginLeadsBackToTheAccountCenter() {
        store.dropToken(Store.USER_KEY, userKey);
        // As at start-up, several requests are answered before the first answer is handled: one start
        request(3);

        assertEquals(AccountCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(DataManager.getInstance().getUserKey()));
        assertTrue(!TextUtils.isEmpty(DataManager.getInstance().getAccountKey()));
    }

    @Test
    public void goneCompanyLoginOnTheMainScreenKeepsTheAccount() {
        store.dropToken(Store.USER_KEY, userKey);
        MainActivity main = Screens.launch(new Intent(app, MainActivity.class).setAction("first.launch"));
        // The first answers drop the company login; the main screen's later loads go out with none
        Intent next = Screens.nextStarted(main);
        assertEquals(AccountCenterActivity.class.getName(), next.getComponent().getClassName());
        AccountCenterActivity center = Screens.launch(next);
        // Its list loads 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.waitFor(() -> center.lvAccount.getCount() - center.lvAccount.getHeaderViewsCount() == 1);
        // The other loads' answers drop nothing more: the account center is started once
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!TextUtils.isEmpty(DataManager.getInstance().getAccountKey()));
    }

    @Test
    public void goneLoginWithoutACompanyLogsOut() {
        DataCenterManager.INSTANCE.getUserDataObject().set("token", "");
        // A request of the account's whose login is gone
        String accountKey = DataManager.getInstance().getAccountKey();
        store.dropToken(Store.ACCOUNT_KEY, accountKey);
        try {
            Zennelia.getInstance().account().getAccounts(new ParamsBuilder().put("account_key", accountKey).build()).blockingFirst();
        } catch (RuntimeException e) {
            // The caller's error; the broadcast has gone out already
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(DataManager.getInstance().getAccountKey()));
    }

    @Test
    public void goneAccountLogsOut() {
        // As Flutter's "deletedAccount" reports it
        Intent deleted = new Intent(IZennelia.ACTION_INVALID_ZENNELIA).addCategory(Intent.CATEGORY_DEFAULT);
        app.sendBroadcast(deleted, IZennelia.PERMISSION_RECEIVE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(DataManager.getInstance().getAccountKey()));
    }

    @Test
    public void expired1688OffersTheMoreTab() {
        SecretDoorActivity screen = Screens.launch(new Intent(app, SecretDoorActivity.class));
        // As ZenneliaInterceptor reports err 6302 or 6310
        Intent expired = new Intent(IZennelia.ACTION_INVALID_1688).addCategory(Intent.CATEGORY_DEFAULT);
        app.sendBroadcast(expired, IZennelia.PERMISSION_RECEIVE);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent more = Screens.nextStarted(screen);
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("first.launch", more.getAction());
    }

    /** Backend calls of the app with the logins it holds, then what their answers broadcast. */
    private void request(int times) {
        for (int i = 0; i < times; i++) {
            try {
                Zennelia.getInstance().user().getMaskToken(new ParamsBuilder().build()).blockingFirst();
            } catch (RuntimeException e) {
                // The caller's error; the broadcast has gone out already
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
