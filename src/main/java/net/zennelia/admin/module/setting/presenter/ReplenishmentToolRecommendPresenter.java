/*
 * Calls a server-supplied URL with the user's key appended, and passes the response to the view.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class ReplenishmentToolRecommendPresenter extends BasePresenter<ReplenishmentToolRecommendPresenter.ReplenishmentToolRecommendView> {

    public ReplenishmentToolRecommendPresenter() {
    }




    public interface ReplenishmentToolRecommendView extends IView {

        void  callUrlResult(Response response);

    }


    /**
     *执行地址
     * @param url
     */
    public void callUrl(String url) {
     // The key is joined with a literal "?". For example, "/tool/run" becomes "/tool/run?key="
     // followed by the user key.
     String reallyUrl=String.format("%s?key=%s",url, DataManager.getInstance().getUserKey());
        // The full URL goes to a dynamic GET, so the caller's URL alone decides which endpoint is
        // hit.
        Zennelia.getInstance().user().dynamicUrlGet(reallyUrl).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response  response) {
                        getView().callUrlResult(response);
                    }
                });
    }


}
