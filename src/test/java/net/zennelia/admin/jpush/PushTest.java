package net.zennelia.admin.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Store;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.service.MyFirebaseMessagingService;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * Pushes: JPush notifications open the screen their type names, the device registers its alias
 * and tags with JPush, and a new Firebase token goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private Store store;
    private JsonObject staff;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        store = TestApp.store();
        // Screens of earlier tests are not open in this one
        AppInitHelper.INSTANCE.finishAllActivity();
        // As Flutter's "clickAgree" does once the privacy terms are accepted
        AppInitHelper.INSTANCE.agreePrivacy();
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeNames() {
        Screens.launch(new Intent(login(), MainActivity.class));

        open("{\"type\":\"4\",\"doc_id\":\"31\",\"doc_number\":\"RO-31\"}");

        Intent order = startedActivity(NWebActivity.class);
        assertEquals(NWebActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("31", order.getStringExtra(NWebActivity.DOC_ID));
        assertEquals("RO-31", order.getStringExtra(NWebActivity.DOC_NUMBER));
    }

    @Test
    public void openedNotificationWithoutTheMainScreenOpensTheLogin() {
        open("{\"type\":\"2\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedStockWarningOpensTheMainScreenUnlessItIsOnTop() {
        setTopActivity(".module.goods.GoodsEditActivity");
        openFromTheTray();

        Intent next = startedWithAction("net.zennelia.action.stock.warning");
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.resolveActivity(app.getPackageManager()).getClassName());
        // The main screen takes the warning when it subscribes
        assertEquals(105, RxBus.getDefault().removeStickyEvent(BaseEventSticky.class).getEventCode());

        // With the main screen on top it gets the warning itself
        setTopActivity(".module.main.MainActivity");
        openFromTheTray();
        assertNull(startedWithAction("net.zennelia.action.stock.warning"));
        assertNull(RxBus.getDefault().removeStickyEvent(BaseEventSticky.class));
    }

    @Test
    public void openedNotificationWithNoRunningTaskOpensNothing() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.emptyList());
        openFromTheTray();
        assertNull(startedWithAction("net.zennelia.action.stock.warning"));
    }

    @Test
    public void mainScreenRegistersItsAliasAndTagsWithJPush() {
        Context context = login();
        JsonObject info = store.table("company").get(staff.get("company_id").getAsLong()).getAsJsonObject("info");
        info.addProperty("jpush_alias", "staff_" + staff.get("id").getAsLong());
        info.addProperty("jpush_tag", "shop_1");

        Screens.launch(new Intent(context, MainActivity.class));
        Screens.waitFor(() -> ("staff_" + staff.get("id").getAsLong()).equals(JPushInterface.getAlias()));
        assertEquals(Collections.singleton("shop_1"), JPushInterface.getTags());
    }

    @Test
    public void aliasThatJPushDoesNotAcceptIsNotSent() {
        String before = JPushInterface.getAlias();
        SDKHelper.INSTANCE.setAlias("staff 7", "shop_1");
        assertEquals(before, JPushInterface.getAlias());
        assertEquals(app.getString(R.string.error_tag_gs_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFirebaseTokenIsSentToTheBackend() {
        Screens.launch(new Intent(login(), MainActivity.class));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        Screens.waitFor(() -> staff.has("push_token"));
        assertEquals("fcm-token-1", staff.get("push_token").getAsString());
    }

    /** A company login, as after choosing a company; returns the app for starting screens. */
    private Context login() {
        LoggedIn login = LoggedIn.company("Shop", 30);
        staff = store.table("staff").get(login.staffId);
        // The account login and mask token as the app keeps them after a login (AccountCenterPresenter)
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", store.newToken(Store.ACCOUNT_KEY, login.account.get("id").getAsLong()));
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", store.newToken(Store.MASK_TOKEN, login.staffId));
        return app;
    }

    /** The JPush SDK reports a tap on its notification to the app's service. */
    private void open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.onNotifyMessageOpened(app, message);
    }

    /** The next activity of that class that the app starts, waiting for it if need be. */
    private Intent startedActivity(Class<?> type) {
        Intent[] found = {null};
        Screens.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The JPush SDK's broadcast for a tap on its notification. */
    /** The first activity started with this action, passing over others the start-up may have opened meanwhile. */
    private Intent startedWithAction(String action) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private void openFromTheTray() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setTopActivity(String shortClassName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), app.getPackageName() + shortClassName);
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
    }
}
