/*
 * Requests the software package for the inviter and code found in a JsonObject, sends the current
 * account key with them, and gives the whole response to the view.
 */
package net.zennelia.admin.module.account.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;

public class PlanChoosePresenter extends BasePresenter<PlanChoosePresenter.PlanChooseView> {

    public interface PlanChooseView extends IView {
        void accountSoftwarePackageResult(InfoResponse response);
    }

    public void accountSoftwarePackage(JsonObject json) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The inviter and code elements are forwarded as the JSON elements found, without
        // conversion to strings.
        paramsBuilder.put("inviter",json.get("inviter"));
        paramsBuilder.put("code",json.get("code"));
        paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        OnProgressRequestCallback<InfoResponse> onProgressRequestCallback = new OnProgressRequestCallback<InfoResponse>(getView()) {
            @Override
            public void onResponse(InfoResponse response) {
                // Unlike the package request in CaptchaPresenter, this one passes the response
                // itself to the view.
                getView().accountSoftwarePackageResult(response);
            }
        };
        Zennelia.getInstance().account().softwarePackage(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }
}
