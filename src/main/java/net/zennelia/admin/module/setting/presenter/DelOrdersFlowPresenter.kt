/*
 * Sends a request to reset the user's data with no parameters and shows the message from the
 * server's response as a toast on the attached view, whose interface adds nothing beyond IView.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressCommonCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class DelOrdersFlowPresenter : BasePresenter<DelOrdersFlowPresenter.DelOrdersFlowView>() {

    interface DelOrdersFlowView : IView

    fun deleteAllOrderPayment() {
        Zennelia.getInstance().user().resetUserData(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressCommonCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        // The text shown is whatever msg the server returns.
                        view.toast(response.msg)
                    }
                })
    }
}
