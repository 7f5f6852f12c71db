package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.StatementResponse

/**
 * Keeps paging state for getClientUnStatementDoc; load resets page to 1 and more advances it
 * once the next page has arrived.
 */
class CustomerStatementPresenter : BasePresenter<CustomerStatementView>() {

    var page = 1

    /**
     * 生成对账单
     */
    fun createStatement(pararms: Map<String, String>) {
        Zennelia.getInstance().order().createStatement(pararms)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementResponse>(view) {
                    override fun onResponse(response: StatementResponse) {
                        view.createStatementSuccess(response.statement_id,response.statement_id)
                    }
                })
    }

    fun load(pararms: Map<String, String>) {
        // load always restarts at page 1 and passes true to loadSuccess; more passes false, so the
        // view can tell a first page from a following one.
        page = 1
        val builder = ParamsBuilder()
                .put("page", page)
        builder.append(pararms)
        Zennelia.getInstance().order().getClientUnStatementDoc(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        view.loadSuccess(response,true)
                    }
                })
    }

    fun more(pararms: Map<String, String>) {
        // After load, the first more requests page 2 and the next page 3. The counter moves only
        // once the next page has been received, so a failed one is asked for again.
        val nextPage = page + 1
        val builder = ParamsBuilder().put("page", nextPage)
        builder.append(pararms)
        Zennelia.getInstance().order().getClientUnStatementDoc(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        page = nextPage
                        view.loadSuccess(response,false)
                    }
                })
    }


}
