package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse

class StatementHistoryPresenter : BasePresenter<StatementHistoryView>() {

    /**
     * Last page loaded. load resets it to 1 and more advances it once the next page has arrived, so
     * the first more after load fetches page 2 and a failed one is asked for again.
     */
    var page = 1
    fun load(pararms: Map<String, String>) {
        page = 1
        val builder = ParamsBuilder()
                .put("page", page)
        builder.append(pararms)
        Zennelia.getInstance().order().statementHistory(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        // true marks the first page from load; more passes false for later pages.
                        view.loadSuccess(response,true)
                    }
                })
    }

    fun more(pararms: Map<String, String>) {
        val nextPage = page + 1
        val builder = ParamsBuilder().put("page", nextPage)
        builder.append(pararms)
        Zennelia.getInstance().order().statementHistory(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        page = nextPage
                        view.loadSuccess(response,false)
                    }
                })
    }


}
