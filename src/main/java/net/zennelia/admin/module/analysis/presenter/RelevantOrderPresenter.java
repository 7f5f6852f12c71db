/*
 * Fetches two kinds of related order lists, not-shipped orders and reserve orders, from the
 * analysis endpoints of the Zennelia singleton, passing the caller's params straight through. Both
 * requests use a progress callback bound to the view and deliver to the same analysisOrder method.
 * The view must therefore know which list it asked for; if both run at once, responses arrive in
 * whatever order they complete.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.OrderResponse;

public class RelevantOrderPresenter extends BasePresenter<RelevantOrderPresenter.RelevantOrderView> {

    public void analysisNotShippedOrder(Map<String, String> params) {
        Zennelia.getInstance().analysis()
                .notShippedOrder(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        // Same target as the reserve-order path below.
                        getView().analysisOrder(response);
                    }
                });
    }

    public void analysisReserveOrder(Map<String, String> params) {
        Zennelia.getInstance().analysis()
                .reserveOrder(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        getView().analysisOrder(response);
                    }
                });
    }

    public interface RelevantOrderView extends IView {
        void analysisOrder(OrderResponse response);
    }

}
