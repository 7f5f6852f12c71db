package net.zennelia.admin.module.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;
import backend.Store;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.PasswordSettingActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * While the backend is under maintenance any request brings up the maintenance notice, whose
 * retry closes it once the backend answers again.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMaintenanceTest {

    @Before
    public void setUp() {
        DataManager.getInstance().onLogout(true);
        LoggedIn login = LoggedIn.company("Corner Shop", 1);
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", TestApp.store().newToken(Store.ACCOUNT_KEY, Json.number(login.account, "id", 0)));
    }

    @Test
    public void aRequestDuringMaintenanceOpensTheNoticeAndRetryClosesItAfterwards() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "Upgrading");
        notice.addProperty("content", "Back at noon");
        notice.addProperty("code", 10000);
        TestApp.store().table("maintenance").insert(notice);

        // Any request: here the security password's "forgot"
        DataManager.getInstance().setSecurityPassword("123456");
        PasswordSettingActivity setting = Screens.launch(new Intent(TestApp.getContext(), PasswordSettingActivity.class));
        setting.btnForgot.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent intent = Screens.nextStarted(setting);
        assertEquals(SystemMaintenanceActivity.class.getName(), intent.getComponent().getClassName());
        SystemMaintenanceActivity screen = Screens.launch(intent);
        assertEquals("Upgrading", screen.messageTitle.getText().toString());
        assertEquals("Back at noon", screen.messageContent.getText().toString());
        assertEquals(View.GONE, screen.mBtnZenneliaAccountList.getVisibility());
        Screens.screenshot(screen, "system_maintenance");

        // Still under maintenance: retrying leaves the notice up
        Thread.sleep(600);
        screen.retry.performClick();
        Thread.sleep(300);
        Screens.waitFor(() -> true);
        assertFalse(screen.isFinishing());

        TestApp.store().table("maintenance").delete(Json.number(notice, "id", 0));
        Thread.sleep(600);
        screen.retry.performClick();
        Screens.waitFor(screen::isFinishing);
    }

    @Test
    public void theMainScreenOpensDuringMaintenance() {
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "Upgrading");
        notice.addProperty("code", 10000);
        TestApp.store().table("maintenance").insert(notice);

        // Its filter load is answered with the maintenance notice: the drawer keeps the filters it has
        MainActivity main = Screens.launch(new Intent(TestApp.getContext(), MainActivity.class));
        Screens.waitFor(() -> main.drawerRV.getAdapter() != null);
        assertTrue(main.getAdapter(main.getLocalBiKey()) == main.drawerRV.getAdapter());
    }

    @Test
    public void archivingSendsThePersonBackToTheAccountList() throws Exception {
        Intent intent = new Intent(TestApp.getContext(), SystemMaintenanceActivity.class)
                .putExtra("SYSTEM_MAINTENANCE_TITLE", "Archiving")
                .putExtra("SYSTEM_MAINTENANCE_CONTENT", "Old orders are being archived")
                .putExtra("SYSTEM_MAINTENANCE_CODE", 10002);
        SystemMaintenanceActivity screen = Screens.launch(intent);
        assertEquals(View.VISIBLE, screen.mBtnZenneliaAccountList.getVisibility());
        assertEquals(screen.getString(R.string.Login_Admin_number), screen.mBtnZenneliaAccountList.getText().toString());
        // The picture heads the notice, the two buttons follow its text
        assertTrue(screen.mIvIcon.getBottom() <= screen.messageTitle.getTop() && screen.messageContent.getBottom() <= screen.retry.getTop()
                && screen.retry.getBottom() <= screen.mBtnZenneliaAccountList.getTop());

        Thread.sleep(600);
        screen.mBtnZenneliaAccountList.performClick();
        Intent next = Screens.nextStarted(screen);
        assertEquals(AccountCenterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The company login is left, the account login stays
        assertTrue(DataManager.getInstance().getUserKey().isEmpty());
        assertFalse(DataManager.getInstance().getAccountKey().isEmpty());
    }
}
