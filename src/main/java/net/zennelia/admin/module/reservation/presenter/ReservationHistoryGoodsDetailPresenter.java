/*
 * Backs a reservation-history goods detail screen with two requests that both deliver a
 * GoodsDetailReserveHistoryResponse to the same view method. clientShippingGoodsDetail and
 * loadData differ only in the analysis endpoint they call. Each passes the caller's params
 * unchanged, applies RxUtils' schedulers and subscribes with a progress callback on the current
 * view. The int type plays no part in the request; it is handed back to processData so the view
 * can tell results apart.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;

public class ReservationHistoryGoodsDetailPresenter extends BasePresenter<ReservationHistoryGoodsDetailPresenter.ReservationHistoryGoodsDetailView> {


    public interface ReservationHistoryGoodsDetailView extends IView{
        /**
         * type is whatever value the caller passed to the request method, returned untouched,
         * because both endpoints produce the same response class.
         */
        void processData(int type, GoodsDetailReserveHistoryResponse response);
    }

    public void clientShippingGoodsDetail(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .clientShippingGoodsDetail(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveHistoryResponse response) {
                        // type is an effectively final parameter, which lets the anonymous
                        // callback read it later when the response arrives.
                        ReservationHistoryGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }


    public void loadData(int type, Map<String, String> params){
        Zennelia.getInstance().analysis()
                .goodsDetailForReserveHistory(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsDetailReserveHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsDetailReserveHistoryResponse response) {
                        // Delivery is the same as in clientShippingGoodsDetail, so the caller must
                        // pick distinct type values if the view needs to know which endpoint
                        // answered.
                        ReservationHistoryGoodsDetailPresenter.this.getView().processData(type, response);
                    }
                });
    }
}
