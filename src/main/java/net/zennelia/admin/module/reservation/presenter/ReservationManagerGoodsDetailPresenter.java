/*
 * Serves a reservation-manager goods detail screen with two analysis requests,
 * getShippingClientByVip and goodsDetailForReserveManager. Both return a
 * GoodsDetailReserveManagerResponse and report through processData. Each passes the caller's
 * params unchanged, applies RxUtils' schedulers, and subscribes with a progress callback built on
 * the current view. The caller-chosen int type travels with each request and comes back with its
 * response. That is how the view keeps the two sources apart.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;

public class ReservationManagerGoodsDetailPresenter extends BasePresenter<ReservationManagerGoodsDetailPresenter.ReservationManagerGoodsDetailView> {

    public interface ReservationManagerGoodsDetailView extends IView{
        /**
         * type is echoed from the request method so one handler can serve both endpoints.
         */
        void processData(int type, GoodsDetailReserveManagerResponse response);
    }

    public void getShippingClientByVip(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .getShippingClientByVip(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveManagerResponse response) {
                        // Response from the getShippingClientByVip endpoint, tagged with the type
                        // captured when the request began.
                        ReservationManagerGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }

    public void loadData(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .goodsDetailForReserveManager(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveManagerResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveManagerResponse response) {
                        // Identical handling to getShippingClientByVip apart from the endpoint.
                        ReservationManagerGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }
}
