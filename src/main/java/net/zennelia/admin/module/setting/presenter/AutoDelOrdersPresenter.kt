/*
 * Fetches the data-archive status from the user service with an empty parameter set, switching
 * threads through RxUtils.applySchedulers. It then hands the status bean inside the response to
 * the attached view. The view must implement AutoDelOrdersView so that getArchiveStatus can report
 * back through getArchiveStatusSuccess.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.DataArchiveStatusResponse
import net.zennelia.lib.core.bean.StatusBean

class AutoDelOrdersPresenter : BasePresenter<AutoDelOrdersPresenter.AutoDelOrdersView>() {

    interface AutoDelOrdersView : IView {
        fun getArchiveStatusSuccess(statusBean: StatusBean)
    }

    fun getArchiveStatus() {
        Zennelia.getInstance().user().getArchiveStatus(ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<DataArchiveStatusResponse>(getView()) {
                    override fun onResponse(response: DataArchiveStatusResponse) {
                        // Only the data field reaches the view; the rest of the response is
                        // dropped.
                        view.getArchiveStatusSuccess(response.data)
                    }
                })
    }


}
