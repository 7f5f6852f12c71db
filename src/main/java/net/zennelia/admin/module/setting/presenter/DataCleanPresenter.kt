/*
 * Asks the user service to run a data clean with an empty parameter set and, once the response
 * arrives, tells the attached view through cleanSuccess; the response body itself is not read.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class DataCleanPresenter : BasePresenter<DataCleanPresenter.DataCleanView>() {
    interface DataCleanView : IView {
        fun cleanSuccess()
    }

    fun clean() {
        Zennelia.getInstance().user().dataClean(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(getView()) {
                    override fun onResponse(response: Response) {
                        // The Response argument is not inspected here.
                        view.cleanSuccess()
                    }
                })
    }
}
