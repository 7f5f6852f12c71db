/*
 * Signs a manager in by one of three routes: requesting a phone captcha, logging in with phone and
 * password, or logging in with an access code. Both logins store the returned key as account_token
 * in the shared user data object before notifying the view.
 */
package net.zennelia.admin.module.account.presenter;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.App;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CaptchaResponse;
import net.zennelia.lib.core.bean.LoginResponse;

import org.jetbrains.annotations.NotNull;

public class LoginPresenter extends BasePresenter<LoginPresenter.LoginView> {
    public interface LoginView extends IView {
        void onSuccess(CaptchaResponse response);
        void pwdLoginFailed(String message);
        void pwdLoginSuccess();
        void aliLoginSuccess();
    }

    /**
     * Captcha type is the string "1"; the whole captcha response goes to the view's onSuccess.
     */
    public void getCaptcha(String phone) {
        OnProgressRequestCallback<CaptchaResponse> callback = new OnProgressRequestCallback<CaptchaResponse>(getView()) {
            @Override
            public void onResponse(CaptchaResponse response) {
                getView().onSuccess(response);
            }
        };
        Zennelia.getInstance().account()
                .getCaptcha(new ParamsBuilder().put("phone", phone).put("type", "1").build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The username is sent as phone, the device id is read through the application context, and
     * type manager and project "91" are fixed.
     */
    public void pwdLogin(String username, String password) {
        OnProgressRequestCallback<LoginResponse> onProgressRequestCallback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataCenterManager.INSTANCE.getUserDataObject().set("account_token", response.getKey());
                getView().pwdLoginSuccess();
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                getView().pwdLoginFailed(message);
            }
        };
        Zennelia.getInstance().account()
                .loginPwd(new ParamsBuilder()
                        .put("phone", username)
                        .put("password", password)
                        .put("device_sn", AndroidUtil.getDeviceID(App.getContext()))
                        .put("type", "manager")
                        .put("project", "91")
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);

    }

    /**
     * Sends the token as access_code with mode access_code and the caller's device serial. Unlike
     * pwdLogin, failures fall back to the base callback handling, and no type or project is sent.
     */
    public void aliLogin(String token, String deviceSn) {
        OnProgressRequestCallback<LoginResponse> onProgressRequestCallback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataCenterManager.INSTANCE.getUserDataObject().set("account_token", response.getKey());
                getView().aliLoginSuccess();
            }

        };
        Zennelia.getInstance().account()
                .login(new ParamsBuilder()
                        .put("access_code", token)
                        .put("mode","access_code")
                        .put("device_sn", deviceSn)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }
}
