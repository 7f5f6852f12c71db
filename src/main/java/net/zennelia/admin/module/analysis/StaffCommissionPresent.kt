/*
 * Loads and saves staff commission settings through the analysis service and reports the outcome
 * to StaffCommissionView. getResult fetches the turnover configuration and hands its list to
 * obtainSuccess. submit sends caller-built params to setStaffSaleConfig and calls submitSuccess or
 * submitFail. Both requests run through RxUtils.applySchedulers and an OnProgressRequestCallback
 * bound to the current view.
 */
package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.rxBus.RxUtils
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.lib.core.bean.StaffCommissionResponse

/**
 * 员工的提成set
 */
class StaffCommissionPresent : BasePresenter<StaffCommissionView>(){


    fun getResult(){
        Zennelia.getInstance().analysis().getTurnOverConfig(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object :OnProgressRequestCallback<StaffCommissionResponse>(view){
                    override fun onResponse(res: StaffCommissionResponse) {
                        view.obtainSuccess(res.list)
                    }

                })
    }

    fun submit(params: Map<String, String>) {
        Zennelia.getInstance().analysis().setStaffSaleConfig(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object :OnProgressRequestCallback<net.zennelia.lib.core.bean.Response>(view){
                    override fun onFailed(code: Int, msg: String) {
                        // Runs the base failure handling first, then passes only the message, not
                        // the code, to the view.
                        super.onFailed(code, msg)
                        view.submitFail(msg)
                    }

                    override fun onResponse(t: net.zennelia.lib.core.bean.Response) {
                        view.submitSuccess(t)
                    }

                })
    }
}
