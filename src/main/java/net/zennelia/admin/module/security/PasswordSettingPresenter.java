/*
 * Requests the password for PasswordSettingActivity. findPassword sends type 2 with the stored
 * account key, applies the schedulers from RxUtils, and passes the PasswordResponse to the view's
 * onSendSuccess.
 */
package net.zennelia.admin.module.security;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PasswordResponse;

public class PasswordSettingPresenter extends BasePresenter<PasswordSettingPresenter.PasswordSettingView> {

    /**
     * The view's one callback receives the server's password response.
     */
    public interface PasswordSettingView extends IView {
        void onSendSuccess(PasswordResponse passwordResponse);
    }

    public void findPassword() {
        // The parameters are built on each call, so the account key is read fresh from DataManager
        // every time.
        Zennelia.getInstance().account()
                .findPassword(new ParamsBuilder()
                        .put("type", 2)
                        .put("account_key", DataManager.getInstance().getAccountKey())
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PasswordResponse>(getView()) {
                    @Override
                    public void onResponse(PasswordResponse response) {
                        // getView() is called when the response arrives, not when the request is
                        // sent.
                        getView().onSendSuccess(response);
                    }
                });
    }


}
