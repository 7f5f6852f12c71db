/*
 * Loads a client's unpaid return orders and passes them to the choose-order view. getDashboard
 * sends client_id and a fixed order_type of return_order. It runs the request on the schedulers
 * from RxUtils and hands the response list unchanged to customerGetDashborad.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.TListResponse
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnOrderChoosePresenter : BasePresenter<ReturnOrderChooseView>() {
    fun getDashboard(id: Long) {
        val paramsBuilder = ParamsBuilder()
            .put("client_id", id.toString())
            .put("order_type", "return_order")
        Zennelia.getInstance()
            .order()
            .unPaidOrder(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<TListResponse<UnPaidOrder>>(view) {
                override fun onResponse(response: TListResponse<UnPaidOrder>) {
                    // The view replaces its order list with this one and re-sorts it, so each
                    // response overwrites earlier data.
                    view.customerGetDashborad(response.list)
                }
            })
    }

}
