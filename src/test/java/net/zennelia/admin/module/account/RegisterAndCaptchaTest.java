package net.zennelia.admin.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.AccountApi;
import backend.Json;
import backend.Store;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.presenter.LoginPresenter;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.testing.TestApp;

/**
 * Registering a phone (captcha, then a password) and logging in with an SMS code; the one-tap
 * carrier login runs as far as its SDK call.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndCaptchaTest {

    private static final String NEW_PHONE = "+33-5550111";

    @Before
    public void setUp() {
        Accounts.loggedOut();
    }

    @Test
    public void registeringSendsACodeThenThePasswordIsSetAndTheAccountCenterOpens() {
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        // The password form switches to registering
        Accounts.tap(login.loginMode);
        assertEquals(login.getString(R.string.Login_register), login.btnLogin.getText().toString());
        assertEquals(View.GONE, login.etPwd.getVisibility());
        login.etPhone.setText("5550111");
        Accounts.tap(login.btnLogin);

        Intent captchaIntent = Screens.nextStarted(login);
        assertEquals(CaptchaActivity.class.getName(), captchaIntent.getComponent().getClassName());
        assertEquals(NEW_PHONE, captchaIntent.getStringExtra("phone_number"));
        assertTrue(captchaIntent.getBooleanExtra("REGISTER_TYPE", false));

        CaptchaActivity captcha = Screens.launch(captchaIntent);
        captcha.etCaptcha.setText(AccountApi.lastCaptcha(TestApp.store(), NEW_PHONE));
        assertTrue(captcha.btnNext.isEnabled());
        captcha.btnNext.performClick();
        Intent pwdIntent = Screens.nextStarted(captcha);
        assertEquals(InputPwdActivity.class.getName(), pwdIntent.getComponent().getClassName());

        InputPwdActivity inputPwd = Screens.launch(pwdIntent);
        assertEquals(View.GONE, inputPwd.llOld.getVisibility());
        // Titled, with a line telling what the password is for
        assertEquals(inputPwd.getString(R.string.Option_setPsw_setPsw), inputPwd.toolBar.mTvTitle.getText().toString());
        assertEquals(inputPwd.getString(R.string.input_pwd_tip), inputPwd.tvMsg.getText().toString());
        inputPwd.etPwd.setText("newpass1");
        inputPwd.etAgPwd.setText("newpass1");
        Accounts.tap(inputPwd.toolBar.mTvRight);
        Screens.waitFor(inputPwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(inputPwd).getResultCode());

        JsonObject account = TestApp.store().table("account").first("phone", NEW_PHONE);
        assertEquals("newpass1", Json.string(account, "password", null));
        assertEquals((Long) Json.number(account, "id", 0), TestApp.store().owner(Store.ACCOUNT_KEY, Accounts.accountKey()));

        // The password screen's OK closes the captcha screen, whose OK opens the account center
        shadowOf(captcha).receiveResult(pwdIntent, Activity.RESULT_OK, new Intent());
        assertTrue(captcha.isFinishing());
        shadowOf(login).receiveResult(captchaIntent, Activity.RESULT_OK, new Intent());
        assertEquals(AccountCenterActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aRegisteredPhoneIsNotRegisteredAgain() {
        Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        Accounts.tap(login.loginMode);
        login.etPhone.setText("5550100");
        Accounts.tap(login.btnLogin);

        Screens.waitFor(() -> login.getString(R.string.Login_registed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login.getApplication()).getNextStartedActivity());
    }

    @Test
    public void differingPasswordsAreNotSent() {
        Intent intent = new Intent(TestApp.getContext(), InputPwdActivity.class)
                .putExtra("TYPE", 1).putExtra("phone_number", NEW_PHONE).putExtra("captcha", "123456");
        InputPwdActivity inputPwd = Screens.launch(intent);
        inputPwd.etPwd.setText("newpass1");
        inputPwd.etAgPwd.setText("newpass2");
        Accounts.tap(inputPwd.toolBar.mTvRight);

        assertEquals(inputPwd.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(inputPwd.isFinishing());
        assertEquals(0, TestApp.store().table("account").size());
    }

    @Test
    public void theSmsCodeLogsInAndAWrongCodeDoesNot() throws Exception {
        JsonObject person = Accounts.person(Accounts.PHONE, Accounts.PASSWORD);
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        // The code login of domestic builds, on the same form
        PhoneLoginHandler phoneLogin = new PhoneLoginHandler(login, presenter(login), handler -> {
        });
        assertEquals(View.GONE, login.etPwd.getVisibility());
        login.serverPrivacyLayout.checkBox.setChecked(true);
        login.etPhone.setText("5550100");
        Accounts.tap(login.btnLogin);
        Intent captchaIntent = Screens.nextStarted(login);
        assertEquals(Accounts.PHONE, captchaIntent.getStringExtra("phone_number"));
        assertFalse(captchaIntent.getBooleanExtra("REGISTER_TYPE", true));
        String code = AccountApi.lastCaptcha(TestApp.store(), Accounts.PHONE);
        assertNotNull(code);

        CaptchaActivity captcha = Screens.launch(captchaIntent);
        captcha.etCaptcha.setText(code.equals("000000") ? "111111" : "000000");
        captcha.btnNext.performClick();
        Screens.waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(captcha.isFinishing());
        assertTrue(Accounts.accountKey().isEmpty());
        // The clear mark, small beside the field, clears the wrong code
        shadowOf(captcha.getMainLooper()).idle();
        assertTrue(captcha.btnClear.isShown() && captcha.btnClear.getLeft() >= captcha.etCaptcha.getRight()
                && captcha.btnClear.getWidth() < captcha.etCaptcha.getWidth() / 4);
        captcha.btnClear.performClick();
        assertEquals("", captcha.etCaptcha.getText().toString());

        captcha.etCaptcha.setText(code);
        captcha.btnNext.performClick();
        Screens.waitFor(captcha::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
        assertEquals((Long) Json.number(person, "id", 0), TestApp.store().owner(Store.ACCOUNT_KEY, Accounts.accountKey()));
        phoneLogin.activityDestroy();
    }

    @Test
    public void theOneTapLoginGoesAsFarAsTheCarrierSdkAndSwitchesToTheCodeLogin() throws Exception {
        LoginActivity login = Screens.launch(new Intent(TestApp.getContext(), LoginActivity.class));
        LoginStrategyHandlerImp[] active = new LoginStrategyHandlerImp[1];
        new AuthLoginHandler(login, presenter(login), handler -> active[0] = handler);
        assertEquals(View.GONE, login.etPhone.getVisibility());
        assertEquals(login.getString(R.string.local_number_login), login.btnLogin.getText().toString());

        login.serverPrivacyLayout.checkBox.setChecked(true);
        Accounts.tap(login.btnLogin);
        // The carrier SDK gives no token here, so nothing is sent
        assertEquals(0, TestApp.store().table("captcha").size());
        assertTrue(Accounts.accountKey().isEmpty());

        Accounts.tap(login.loginMode);
        assertTrue(active[0] instanceof PhoneLoginHandler);
        assertEquals(View.VISIBLE, login.etPhone.getVisibility());
    }

    private static LoginPresenter presenter(LoginActivity login) throws ReflectiveOperationException {
        Field field = MvpBaseActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (LoginPresenter) field.get(login);
    }
}
