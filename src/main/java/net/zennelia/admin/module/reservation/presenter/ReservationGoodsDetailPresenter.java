/*
 * Loads the detail of reserved goods for a screen that implements ReservationGoodsDetailView.
 * loadData passes the caller's map unchanged to the analysis service's getReserveGoodsDetails
 * request, applies RxUtils' shared scheduler transformer, and subscribes with a progress callback
 * built on the current view, whose onResponse passes the response to setupData.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;

public class ReservationGoodsDetailPresenter extends BasePresenter<ReservationGoodsDetailPresenter.ReservationGoodsDetailView>{



    public interface ReservationGoodsDetailView extends IView{
        void setupData(ReservationGoodsDetailResponse response);
    }

    public void loadData(Map<String, String> params){
        Zennelia.getInstance().analysis()
                .getReserveGoodsDetails(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ReservationGoodsDetailResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsDetailResponse response) {
                        // The qualified this reaches the presenter's getView from inside the
                        // anonymous callback, so the view is fetched again when the response
                        // arrives.
                        ReservationGoodsDetailPresenter.this.getView().setupData(response);
                    }
                });
    }
}
