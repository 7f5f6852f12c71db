/*
 * Requests one shipping goods record's detail from the analysis service and hands the response to
 * the view, reusing the reservation goods detail view contract.
 */
package net.zennelia.admin.module.reservation.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse

class ShippingGoodsDetailPresenter : BasePresenter<ReservationGoodsDetailPresenter.ReservationGoodsDetailView>() {

    fun getShippingGoodsDetail(params: Map<String, String>) {
        // The params map is forwarded unchanged, and the callback is given the view as it is at
        // the moment of the call.
        Zennelia.getInstance().analysis().getShippingGoodsDetail(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<ReservationGoodsDetailResponse>(view) {
                    override fun onResponse(response: ReservationGoodsDetailResponse) {
                        view.setupData(response)
                    }
                })
    }
}
