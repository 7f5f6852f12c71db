/*
 * Fetches the list of packages for the replenishment tool, with no caller parameters, and passes
 * the server response straight to the view. Failures are left to the base progress callback.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BuhuobaoPackagesResponse;

public class ReplenishmentToolPackagesPresenter extends BasePresenter<ReplenishmentToolPackagesPresenter.ReplenishmentToolPackagesView> {

    public ReplenishmentToolPackagesPresenter() {
    }




    public interface ReplenishmentToolPackagesView extends IView {
        /**
         * 获取补货宝套餐列表结果
         * @param response
         */
        void  userBuhuobaoPackageListResult(BuhuobaoPackagesResponse response);

    }


    /**
     *获取补货宝套餐列表
     */
    public void userBuhuobaoPackageList() {
        // The parameter map comes from an empty builder, so the request carries only what the
        // builder adds by default.
        Zennelia.getInstance().user().buhuobaoPackageList(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<BuhuobaoPackagesResponse>(getView()) {
                    @Override
                    public void onResponse(BuhuobaoPackagesResponse  response) {
                        getView().userBuhuobaoPackageListResult(response);
                    }
                });
    }


}
