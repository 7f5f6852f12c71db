/*
 * Loads pages of shipping goods for a screen that uses the reservation view contract: loadMore and
 * refresh send the identical request and differ only in which view callback, loadMoreResult or
 * refreshResult, receives the response.
 */
package net.zennelia.admin.module.reservation.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ReservationGoodsResponse

class ShippingPresenter : BasePresenter<ReservationPresenter.ReservationView>() {

    /**
     * Paging lives entirely in the caller's map; this method neither advances nor checks any page
     * value.
     */
    fun loadMore(build: Map<String, String>) {
        Zennelia.getInstance().analysis().getShippingGoods(build)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<ReservationGoodsResponse>(view) {
                    override fun onResponse(response: ReservationGoodsResponse) {
                        view.loadMoreResult(response)
                    }
                })
    }


    /**
     * Same call as loadMore; the separate method only lets the view handle the two responses
     * differently.
     */
    fun refresh(build: Map<String, String>) {
        Zennelia.getInstance().analysis().getShippingGoods(build)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<ReservationGoodsResponse>(view) {
                    override fun onResponse(response: ReservationGoodsResponse) {
                        view.refreshResult(response)
                    }
                })
    }
}
