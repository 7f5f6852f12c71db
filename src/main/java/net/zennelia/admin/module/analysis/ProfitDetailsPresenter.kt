/*
 * Requests one page of profit details from the order service with the activity-built parameters
 * and hands the list and its last-page flag to the view.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ProfitDetailResponse

class ProfitDetailsPresenter : BasePresenter<ProfitDetailsView>() {
    /**
     * params is passed through unchanged, page number included, so the caller decides which page
     * is fetched.
     */
    fun getProfitDetail(params: Map<String, String>?) {
        Zennelia.getInstance().order().docProfitDetail(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<ProfitDetailResponse>(view) {
                    public override fun onResponse(response: ProfitDetailResponse) {
                        this@ProfitDetailsPresenter.view.getProfitDetailSuccess(response.list, response.isLast())
                    }
                })
    }
}
