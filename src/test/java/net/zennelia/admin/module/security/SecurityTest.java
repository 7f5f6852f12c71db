package net.zennelia.admin.module.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Json;
import backend.Store;
import backend.UserApi;
import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.testing.LoggedIn;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.lib.core.bean.ZenneliaAccount;

/**
 * The security settings: the app-lock PIN and its lock screen, the lock delay, the security
 * password and the delete locks it guards.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Before
    public void setUp() {
        DataManager.getInstance().onLogout(true);
    }

    private static SecurityActivity security() {
        return Screens.launch(new Intent(TestApp.getContext(), SecurityActivity.class));
    }

    private static void tap(View view) {
        sleep(600);
        view.performClick();
        Screens.waitFor(() -> true);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(ValidateActivity lock, String pin) {
        lock.tvPwd1.setTextContent(pin.substring(0, 1));
        lock.tvPwd2.setTextContent(pin.substring(1, 2));
        lock.tvPwd3.setTextContent(pin.substring(2, 3));
        lock.tvPwd4.setTextContent(pin.substring(3, 4));
    }

    @Test
    public void theAppLockPinIsSetTwiceAndThenAskedForOnTheLockScreen() {
        SecurityActivity security = security();
        assertFalse(security.switchLock.isChecked());
        assertEquals(View.GONE, security.autoLockLayout.getVisibility());
        tap(security.switchLock);
        Intent intent = Screens.nextStarted(security);
        assertEquals(1, intent.getIntExtra("type", 0));

        SetLockAppPassWordActivity setPin = Screens.launch(intent);
        assertEquals("App lock PIN", setPin.toolbar.mTvTitle.getText().toString());
        // The four slots are drawn before any digit is typed
        assertTrue(setPin.tvPwd4.getBackground() != null && setPin.tvPwd4.getHeight() > 0);
        setPin.editText.setText("1234");
        assertEquals(setPin.getString(R.string.Option_setPsw_againEnterPsw), setPin.tvTips.getText().toString());
        setPin.editText.setText("1234");
        assertTrue(setPin.isFinishing());
        assertTrue(DataManager.getInstance().validateAppPassword("1234"));

        SecurityActivity again = security();
        assertTrue(again.switchLock.isChecked());
        assertEquals(View.VISIBLE, again.autoLockLayout.getVisibility());

        // The main screen asks for the PIN when it opens
        AppInitHelper.INSTANCE.showValidate(again);
        Intent lockIntent = Screens.nextStarted(again);
        assertEquals(ValidateActivity.class.getName(), lockIntent.getComponent().getClassName());
        ValidateActivity lock = Screens.launch(lockIntent);
        assertTrue(lock.tvPwd1.getBackground() != null && lock.tvPwd1.getHeight() > 0);
        type(lock, "4321");
        later(200);
        assertFalse(lock.isFinishing());
        assertEquals("", lock.tvPwd1.getTextContent());
        type(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aForgottenPinEndsTheServerLoginAndLeadsToTheLogin() {
        JsonObject person = UserApi.addAccount(TestApp.store(), "+33-5550101", "secret1");
        String accountKey = TestApp.store().newToken(Store.ACCOUNT_KEY, Json.number(person, "id", 0));
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", accountKey);
        DataManager.getInstance().setAppPassword("1234");
        ValidateActivity lock = Screens.launch(new Intent(TestApp.getContext(), ValidateActivity.class));
        // The PIN's slots sit above the keypad, and the way out below it says what it is
        assertTrue(lock.contentLayout.getBottom() <= lock.numericKb.getTop() && lock.numericKb.getBottom() <= lock.tvForgetPwd.getTop());
        assertEquals("Forgot password", lock.tvForgetPwd.getText().toString());
        lock.tvForgetPwd.performClick();
        AppLockDialog forgot = (AppLockDialog) ShadowDialog.getLatestDialog();
        // The dialog says what its Confirm does, above its two buttons
        TextView notice = (TextView) ((android.view.ViewGroup) forgot.confirm.getParent()).getChildAt(0);
        assertEquals(lock.getString(R.string.app_lock_forgot_notice), notice.getText().toString());
        assertEquals(lock.getString(R.string.Confirm), forgot.confirm.getText().toString());
        forgot.confirm.performClick();

        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(lock).getComponent().getClassName());
        Screens.waitFor(lock::isFinishing);
        assertNull(TestApp.store().owner(Store.ACCOUNT_KEY, accountKey));
        assertTrue(DataManager.getInstance().isAppPasswordEmpty());
    }

    @Test
    public void twoDifferentPinsStartOver() {
        SetLockAppPassWordActivity setPin = Screens.launch(new Intent(TestApp.getContext(), SetLockAppPassWordActivity.class).putExtra("type", 1));
        setPin.editText.setText("1234");
        setPin.editText.setText("4321");

        assertEquals(View.VISIBLE, setPin.tvError.getVisibility());
        assertEquals(setPin.getString(R.string.Option_enterNoConfirmat), setPin.tvError.getText().toString());
        assertEquals(setPin.getString(R.string.Option_setPsw_enterPsw), setPin.tvTips.getText().toString());
        assertFalse(setPin.isFinishing());
        assertTrue(DataManager.getInstance().isAppPasswordEmpty());
    }

    @Test
    public void theCurrentPinTurnsTheLockOff() {
        DataManager.getInstance().setAppPassword("2468");
        SecurityActivity security = security();
        tap(security.switchLock);
        Intent intent = Screens.nextStarted(security);
        assertEquals(2, intent.getIntExtra("type", 0));

        SetLockAppPassWordActivity off = Screens.launch(intent);
        off.editText.setText("1357");
        assertEquals(off.getString(R.string.Option_setPsw_pswIsError), off.tvError.getText().toString());
        assertFalse(DataManager.getInstance().isAppPasswordEmpty());
        off.editText.setText("2468");
        assertTrue(off.isFinishing());
        assertTrue(DataManager.getInstance().isAppPasswordEmpty());
    }

    @Test
    public void theLockDelayIsPicked() {
        DataManager.getInstance().setAppPassword("2468");
        SecurityActivity security = security();
        assertEquals(security.getString(R.string.Option_setPsw_now), security.tvLockType.getText().toString());
        // The delay is captioned to its left
        TextView caption = (TextView) security.autoLockLayout.getChildAt(0);
        assertEquals("Lock after", caption.getText().toString());
        assertTrue(caption.isShown() && caption.getRight() <= security.tvLockType.getLeft());
        tap(security.autoLockLayout);
        LockAppTimeActivity delays = Screens.launch(Screens.nextStarted(security));
        // 0, 1, 2, 3, 4, 5, 10 minutes
        Screens.waitFor(() -> delays.recyclerView.findViewHolderForAdapterPosition(5) != null);
        // The saved delay (at once) is checked, its box beside its text
        LockAppTimeAdapter.ViewHolder now = (LockAppTimeAdapter.ViewHolder) delays.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(now.checkBox.isChecked() && now.checkBox.getLeft() >= now.mTvLeftText.getRight() && now.checkBox.getTop() < now.mTvLeftText.getBottom());
        assertEquals("1 min", ((LockAppTimeAdapter.ViewHolder) delays.recyclerView.findViewHolderForAdapterPosition(1)).mTvLeftText.getText().toString());
        tap(delays.recyclerView.findViewHolderForAdapterPosition(5).itemView);

        assertEquals(5, DataManager.getInstance().getLockAppTime());
        assertTrue(delays.isFinishing());
        assertEquals(String.format(security.getString(R.string.new_minute), "5"), security().tvLockType.getText().toString());
    }

    @Test
    public void theLockComesBackOnlyAfterTheDelay() {
        LoggedIn login = LoggedIn.company("Corner Shop", 1);
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token", TestApp.store().newToken(Store.ACCOUNT_KEY, Json.number(login.account, "id", 0)));
        DataManager.getInstance().setAppPassword("1234");
        DataManager.getInstance().setLockAppTime(2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(TestApp.getContext(), MainActivity.class)).setup();
        assertEquals(ValidateActivity.class.getName(), Screens.nextStarted(main.get()).getComponent().getClassName());
        // Away one minute of two: no lock; away three: the lock
        main.pause().stop();
        later(60_000);
        main.restart().resume();
        assertNull(shadowOf(main.get().getApplication()).getNextStartedActivity());
        main.pause().stop();
        later(180_000);
        main.restart().resume();
        assertEquals(ValidateActivity.class.getName(), Screens.nextStarted(main.get()).getComponent().getClassName());
    }

    @Test
    public void theSecurityPasswordIsChangedOnlyWithTheCurrentOne() {
        DataManager.getInstance().setSecurityPassword("123456");
        PasswordSettingActivity setting = Screens.launch(new Intent(TestApp.getContext(), PasswordSettingActivity.class));
        setting.password1.setText("000000");
        setting.password2.setText("654321");
        setting.password3.setText("654321");
        tap(setting.mDKToolbar.mIvRight);
        assertEquals(setting.getString(R.string.current_password_error), message(dialog()));
        assertTrue(DataManager.getInstance().validateSecurityPassword("123456"));
        setting.password1.setText("123456");
        sleep(500);
        tap(setting.mDKToolbar.mIvRight);
        assertTrue(setting.isFinishing());
        assertTrue(DataManager.getInstance().validateSecurityPassword("654321"));
    }

    @Test
    public void theSecurityPasswordNeedsSixCharactersTypedTwice() {
        PasswordSettingActivity setting = Screens.launch(new Intent(TestApp.getContext(), PasswordSettingActivity.class));
        assertEquals(View.GONE, setting.password1.getVisibility());
        setting.password2.setText("12345");
        setting.password3.setText("12345");
        tap(setting.mDKToolbar.mIvRight);
        assertEquals(setting.getString(R.string.Option_pswAtLeast6), message(dialog()));
        assertTrue(DataManager.getInstance().isSecurityPasswordEmpty());

        setting.password2.setText("123456");
        setting.password3.setText("123456");
        // The toolbar's save icon takes one click a second (throttleFirst 1000 ms)
        sleep(500);
        tap(setting.mDKToolbar.mIvRight);
        assertTrue(setting.isFinishing());
        assertTrue(DataManager.getInstance().validateSecurityPassword("123456"));
    }

    @Test
    public void aForgottenSecurityPasswordIsReplacedByTheServer() {
        JsonObject person = UserApi.addAccount(TestApp.store(), "+33-5550100", "secret1");
        DataCenterManager.INSTANCE.getUserDataObject().set("account_token",
                TestApp.store().newToken(Store.ACCOUNT_KEY, Json.number(person, "id", 0)));
        DataManager.getInstance().setSecurityPassword("123456");
        JsonObject account = new JsonObject();
        account.addProperty("phone", "+33-5550100");
        // The account center keeps the account it was sent
        DataManager.getInstance().onAccountSync(SimpleGson.getInstance().fromJson(account, ZenneliaAccount.class));

        PasswordSettingActivity setting = Screens.launch(new Intent(TestApp.getContext(), PasswordSettingActivity.class));
        assertEquals(View.VISIBLE, setting.btnForgot.getVisibility());
        assertEquals("Forgot password", setting.btnForgot.getText().toString());
        assertEquals(setting.getString(R.string.Option_setPsw_oldEnterPsw), setting.password1.getHint().toString());
        tap(setting.btnForgot);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.waitFor(() -> Json.string(person, "security_password", null) != null);
        Screens.waitFor(() -> DataManager.getInstance().validateSecurityPassword(Json.string(person, "security_password", "")));
        assertFalse(DataManager.getInstance().validateSecurityPassword("123456"));
        assertTrue(message(dialog()).contains("+33-5550100"));
    }

    @Test
    public void aDeleteLockIsTurnedOffOnlyWithTheSecurityPassword() {
        SecurityActivity security = security();
        assertTrue(security.goodsDeleteLock.isChecked());
        // Without a security password the lock stays on and the password is asked for
        security.goodsDeleteLock.setChecked(false);
        assertTrue(security.goodsDeleteLock.isChecked());
        assertEquals(security.getString(R.string.setting_password_now), message(dialog()));

        DataManager.getInstance().setSecurityPassword("123456");
        SecurityActivity withPassword = security();
        withPassword.goodsDeleteLock.setChecked(false);
        SecurityValidateDialog check = (SecurityValidateDialog) ShadowDialog.getLatestDialog();
        // The prompt stands above the field, which sits in the part that shakes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(withPassword.getString(R.string.Option_setPsw_enterPsw), check.title.getText().toString());
        assertTrue(check.title.isShown() && check.title.getBottom() <= check.content.getTop() && check.content.getHeight() > 0 && check.editText.getParent() == check.content);
        check.editText.setText("654321");
        check.btnConfirm.performClick();
        assertTrue(check.isShowing());
        assertEquals(withPassword.getString(R.string.Option_setPsw_pswIsError), check.title.getText().toString());
        assertTrue(DataManager.getInstance().isLock("delete_goods"));
        // ButterKnife's click guard opens again on the main loop's next turn
        shadowOf(Looper.getMainLooper()).idle();
        check.editText.setText("123456");
        check.btnConfirm.performClick();
        assertFalse(check.isShowing());
        assertFalse(DataManager.getInstance().isLock("delete_goods"));
    }

    @Test
    public void aDeleteIsRefusedWhereTheCompanyGivesNoRight() {
        Intent intent = new Intent(TestApp.getContext(), DeleteCheckActivity.class)
                .setAction("delete_goods").putExtra("title", "T-shirt");
        DeleteCheckActivity check = Screens.launch(intent);

        assertEquals(check.getString(R.string.Option_sorryProductAleart), message(dialog()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert dismisses itself through the main loop
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.isFinishing());
        assertEquals(0, shadowOf(check).getResultCode());
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main thread's clock on, for what the lock screen posts with a delay. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
