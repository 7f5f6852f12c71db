/*
 * Loads orders linked to a reservation for a screen that implements
 * ReservationManagerCorrelationOrderView. getDocByShippingSkuId and loadData call different
 * analysis endpoints with the caller's params. Both produce a
 * CorrelationOrderReserveManagerResponse, so they share one view method, processData. Each applies
 * RxUtils' schedulers, subscribes with a progress callback on the current view, and returns the
 * caller's int type with the response. The presenter holds no state of its own between calls.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.Response;

public class ReservationManagerCorrelationOrderPresenter <T extends Response> extends BasePresenter<ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView> {

    public interface ReservationManagerCorrelationOrderView extends IView {
        /**
         * type echoes the value given to getDocByShippingSkuId or loadData. It is the only thing
         * that separates the two sources here.
         */
        void processData(int type, CorrelationOrderReserveManagerResponse response);
    }

    public void getDocByShippingSkuId(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .getDocByShippingSkuId(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CorrelationOrderReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(CorrelationOrderReserveManagerResponse response) {
                        // The type captured from the enclosing call is forwarded as it is, so two
                        // requests made one after another keep their own tags even if they finish
                        // out of order.
                        ReservationManagerCorrelationOrderPresenter.this.getView().processData(type, response);
                    }
                });
    }

    public void loadData(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .correlationOrderForReserveManager(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CorrelationOrderReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(CorrelationOrderReserveManagerResponse response) {
                        // The same view method as getDocByShippingSkuId; only the endpoint,
                        // correlationOrderForReserveManager, differs.
                        ReservationManagerCorrelationOrderPresenter.this.getView().processData(type, response);
                    }
                });
    }
}
