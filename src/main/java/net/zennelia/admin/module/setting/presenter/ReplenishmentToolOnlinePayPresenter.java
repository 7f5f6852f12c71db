/*
 * Buys or renews a package for the replenishment tool. Both requests return a MarketBuyResponse
 * that reaches the view through one shared callback. Failures are left to the base progress
 * callback.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.MarketBuyResponse;

public class ReplenishmentToolOnlinePayPresenter extends BasePresenter<ReplenishmentToolOnlinePayPresenter.ReplenishmentToolOnlinePayView> {

    /**
     * Only delegates to the base attach. It adds no behaviour of its own.
     */
    @Override
    public void attach(ReplenishmentToolOnlinePayView view) {
        super.attach(view);
    }

    public ReplenishmentToolOnlinePayPresenter() {
    }




    public interface ReplenishmentToolOnlinePayView extends IView {

        /**
         * Used by both renewal and first purchase, so the view cannot tell from the call which one
         * produced the result.
         */
        void  userBuyBuhuobaoPackageResult(MarketBuyResponse marketBuyResponse);

    }


    /**
     * 续费补货宝的套餐
     */
    public void renewalByGoods(Map<String, String> parans){
        // The caller's parameters go to the renewal endpoint unchanged.
        Zennelia.getInstance().user().renewalByGoods(parans).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
            @Override
            public void onResponse(MarketBuyResponse marketBuyResponse) {
                getView().userBuyBuhuobaoPackageResult(marketBuyResponse);
            }
        });
    }
    /**
     *购买补货宝的套餐
     */
    public void userBuyBuhuobaoPackage(Map<String, String> parans) {
        // Same flow as renewal, but sent to the purchase endpoint.
        Zennelia.getInstance().user().buyBuhuobaoPackage(parans).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse marketBuyResponse) {
                        getView().userBuyBuhuobaoPackageResult(marketBuyResponse);
                    }
                });
    }


}
