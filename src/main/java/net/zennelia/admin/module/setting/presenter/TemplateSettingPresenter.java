/*
 * Fetches the current template settings with an empty parameter set and passes the whole response
 * to the view's dataSyncResult. It uses the simple request callback, so no progress indicator is
 * requested here.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.TemplateInfoResponse;

public class TemplateSettingPresenter extends BasePresenter<TemplateSettingPresenter.TemplateSettingView> {


    /**
     * No filtering parameters are sent; which templates come back is decided by the server for the
     * current session.
     */
    public void dataSync() {
        Zennelia.getInstance().user().getTemplateInfo(new ParamsBuilder().build())
                .compose(RxUtils.<TemplateInfoResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<TemplateInfoResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateInfoResponse response) {
                        getView().dataSyncResult(response);
                    }
                });
    }

    public interface TemplateSettingView extends IView {
        void dataSyncResult(TemplateInfoResponse response);
    }
}
