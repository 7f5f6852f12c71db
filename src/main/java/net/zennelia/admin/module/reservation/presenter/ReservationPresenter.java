/*
 * Loads pages of reserved goods for a pull-to-refresh list. refresh and loadMore send the same
 * getReserveGoods request with the caller's params. They differ only in which view method receives
 * the result, so any paging values must already be in params; the presenter keeps none. Both
 * subscribe with a pull-refresh callback built from the current view, after RxUtils' schedulers
 * are applied.
 */
package net.zennelia.admin.module.reservation.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;

public class ReservationPresenter extends BasePresenter<ReservationPresenter.ReservationView>{
    public interface ReservationView extends IPullRefreshView{
        /**
         * Called only by loadMore, with the response of its request.
         */
        void loadMoreResult(ReservationGoodsResponse response);
        /**
         * Called only by refresh; the view decides from this call, not from the data, how to treat
         * the result.
         */
        void refreshResult(ReservationGoodsResponse response);
    }


    public void loadMore(Map<String, String> params){
        Zennelia.getInstance().analysis()
                .getReserveGoods(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        // This line is the only difference from refresh; the request and callback
                        // type are the same.
                        ReservationPresenter.this.getView().loadMoreResult(response);
                    }
                });
    }

    public void refresh(Map<String, String> params){
        Zennelia.getInstance().analysis()
                .getReserveGoods(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<ReservationGoodsResponse>(getView()) {
                    @Override
                    public void onResponse(ReservationGoodsResponse response) {
                        ReservationPresenter.this.getView().refreshResult(response);
                    }
                });
    }

}
