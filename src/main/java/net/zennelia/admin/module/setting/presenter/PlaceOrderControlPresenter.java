/*
 * Passes the caller's order control parameters to the plugin endpoint and returns the server
 * response to the view unchanged. No parameters are built or checked here.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class PlaceOrderControlPresenter extends BasePresenter<PlaceOrderControlPresenter.PlaceOrderControlView> {
    public void pluginSetOrderControl(Map<String, String> params) {
        Zennelia.getInstance().plugin().setOrderControl(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().pluginSetOrderControlResult(response);
            }
        });
    }

    public interface PlaceOrderControlView extends IView {
        public void pluginSetOrderControlResult(Response response);
    }
}
