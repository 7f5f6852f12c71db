/*
 * Runs the two network calls behind the bill-choice screen and hands the results back to its view.
 * Each call builds its parameters with ParamsBuilder, applies RxUtils.applySchedulers and
 * subscribes with an OnProgressRequestCallback bound to the view. Only onResponse is overridden
 * here: the unpaid-order list goes to customerGetDashborad, and a successful refund triggers
 * refundSuccess.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.TListResponse
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnChooseBillPresenter : BasePresenter<ReturnChooseBillView>() {
    /**
     * 获取未付款订单列表
     */
    fun getDashboard(clientId: Long) {
        // client_id is sent as a string here, while refundPay passes the Long itself.
        val params = ParamsBuilder().put("client_id", clientId.toString())
        Zennelia.getInstance().order().unPaidOrder(params.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<TListResponse<UnPaidOrder>>(view) {
                override fun onResponse(response: TListResponse<UnPaidOrder>) {
                    view.customerGetDashborad(response.list)
                }
            })
    }

    /**
     * 退货退款
     */
    fun refundPay(docIds: String?, refundIds: String?, clientId: Long) {
        // docIds come from the adapter's selection and refundIds from the intent extra, and either
        // may be null when put into the parameters.
        val params = ParamsBuilder().put(
            "refund_ids",
            refundIds
        ).put("doc_ids", docIds).put("client_id", clientId)
        Zennelia.getInstance().order().refundPay(params.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<Response>(view) {
                override fun onResponse(response: Response) {
                    view.refundSuccess()
                }
            })
    }
}
