/*
 * Drives the archive flow for orders. sendArchiveCaptcha asks the user service for a captcha and
 * ignores the reply. addArchiveTask turns the user's choices in DelOrdersFlowDetailBean, plus the
 * entered code, into request parameters and submits the archive task. Results go back to the
 * attached DelOrdersFlowDetailView: success through addArchiveTaskSuccess, and a failure's message
 * through addArchiveTaskFailed.
 */
package net.zennelia.admin.module.setting.presenter

import com.pellavo.lib.logger.Logger

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnCommonCallback
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowDetailBean
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class DelOrdersFlowDetailPresenter : BasePresenter<DelOrdersFlowDetailPresenter.DelOrdersFlowDetailView>() {

    interface DelOrdersFlowDetailView : IView {
        fun addArchiveTaskSuccess()
        fun addArchiveTaskFailed(message: String)
    }

    fun sendArchiveCaptcha() {
        Zennelia.getInstance().user().sendArchiveCaptcha(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnCommonCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        //do nothing
                    }
                })
    }

    /**
     * Each flag is sent as the string "1" or "0", and each deal_ flag depends on its parent save_
     * flag. For example, with goodsInfoChecked false and initialStockNumChecked true, save_goods
     * and deal_stock are both "0". deal_debt works the same way against customerInfoChecked.
     */
    fun addArchiveTask(delOrdersFlowDetailBean: DelOrdersFlowDetailBean, code: String, pointEnabled: Boolean) {
        val builder = ParamsBuilder()
                .put("captcha", code)
                .put("save_goods", if (delOrdersFlowDetailBean.goodsInfoChecked) "1" else "0")
                .put("deal_stock", if (delOrdersFlowDetailBean.initialStockNumChecked && delOrdersFlowDetailBean.goodsInfoChecked) "1" else "0")
                .put("save_client", if (delOrdersFlowDetailBean.customerInfoChecked) "1" else "0")
                .put("deal_debt", if (delOrdersFlowDetailBean.initialDebtChecked && delOrdersFlowDetailBean.customerInfoChecked) "1" else "0")

        // plugin 165: points
        if (DataManager.getInstance().isPluginEnable(165) && pointEnabled) {
            // When the plugin check or pointEnabled is false, deal_point is left out of the
            // request entirely rather than being sent as "0".
            builder.put("deal_point",if (delOrdersFlowDetailBean.initialpointChecked)"1" else "0")
        }

        Logger.e("params: $builder")
        Zennelia.getInstance().user().addArchiveTask(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.addArchiveTaskSuccess()
                    }

                    // Passes the failure message on to the view; errorCode is not used.
                    override fun onFailed(errorCode: Int, message: String) {
                        view.addArchiveTaskFailed(message)
                    }
                })
    }
}
