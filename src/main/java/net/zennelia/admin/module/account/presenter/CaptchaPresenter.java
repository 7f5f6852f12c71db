/*
 * Requests a login captcha, logs in by phone and captcha, and fetches the software package for an
 * inviter and code, reporting each result to the view. onSuccess is shared by the package request
 * and the captcha login, so the call alone does not tell the view which request finished.
 */
package net.zennelia.admin.module.account.presenter;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.LoginResponse;
import net.zennelia.lib.core.bean.Response;

public class CaptchaPresenter extends BasePresenter<CaptchaPresenter.CaptchaView> {
    public interface CaptchaView extends IView {
        void onSuccess();

        void getCaptchaFailed();
    }

    /**
     * Captcha type is sent as the string "1". Success needs no view call, while an exception or a
     * server failure first runs the base handling and then calls getCaptchaFailed.
     */
    public void getCaptcha(String phone) {
        OnSimpleRequestCallback<Response> callback = new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onException(String message) {
                super.onException(message);
                getView().getCaptchaFailed();
            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                getView().getCaptchaFailed();
            }
        };
        Zennelia.getInstance().account()
                .getCaptcha(new ParamsBuilder().put("phone", phone).put("type", "1").build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Inviter and code are sent with the current account key; the response body is not passed on
     * to the view.
     */
    public void getSoftwarePackage(String inviter, String code) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("inviter", inviter);
        paramsBuilder.put("code", code);
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<InfoResponse> onProgressRequestCallback = new OnProgressRequestCallback<InfoResponse>(getView()) {
            @Override
            public void onResponse(InfoResponse response) {
                getView().onSuccess();
            }
        };
        Zennelia.getInstance().account().softwarePackage(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }

    /**
     * Logs in by captcha as type manager with the given device id; the returned key is stored as
     * account_token in the shared user data object before the view is told.
     */
    public void login(String phone, String captcha, String deviceId) {
        OnProgressRequestCallback<LoginResponse> callback = new OnProgressRequestCallback<LoginResponse>(getView()) {
            @Override
            public void onResponse(LoginResponse response) {
                DataCenterManager.INSTANCE.getUserDataObject().set("account_token", response.getKey());
                getView().onSuccess();
            }
        };
        Zennelia.getInstance().account()
                .login(new ParamsBuilder()
                        .put("phone", phone)
                        .put("mode", "captcha")
                        .put("captcha", captcha)
                        .put("device_sn", deviceId)
                        .put("type", "manager")
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(callback);
    }
}
