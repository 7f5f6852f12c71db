/*
 * Presenter that requests an account from the user service with an empty parameter set and
 * delivers the response to MoreView.requestKefuAccountResult. No state is kept between calls; each
 * call starts a fresh subscription.
 */
package net.zennelia.admin.module.more.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;

public class MorePresenter extends BasePresenter<MorePresenter.MoreView> {
    public interface MoreView extends IView {
        @Deprecated
        void requestKefuAccountResult(HuanXinAccountResponse response);
    }


    @Deprecated
    public void requestKefuAccount(){
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        Zennelia.
                getInstance().
                user().
                getHuanxinAccount(paramsBuilder.build()).
                compose(RxUtils.applySchedulers()).
                subscribe(new OnProgressRequestCallback<HuanXinAccountResponse>(getView()) {
                    @Override
                    public void onResponse(HuanXinAccountResponse response) {
                        // Only success reaches the view here; failure handling is left to
                        // OnProgressRequestCallback, as no onFailed override is given.
                        getView().requestKefuAccountResult(response);
                    }
                });
    }
}
