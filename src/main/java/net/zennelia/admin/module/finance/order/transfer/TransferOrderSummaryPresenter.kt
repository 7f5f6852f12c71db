package net.zennelia.admin.module.finance.order.transfer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.TransferOrderProductBean
import net.zennelia.lib.core.bean.TransferOrderProductResponseBean

class TransferOrderSummaryPresenter : BasePresenter<TransferOrderSummaryView>() {
    /**
     * Shared by refresh and load-more: refresh resets it to 1, and load-more advances it once the
     * next page has arrived, so a failed one is asked for again.
     */
    var page:Int = 1

    fun load(isRefresh: Boolean, paramsBuilder: ParamsBuilder) {
        if (isRefresh){
            page = 1
        }
        val nextPage = if (isRefresh) 1 else page + 1
        paramsBuilder.put("page",nextPage)
        Zennelia.getInstance().order().getTransferProductList(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object :OnPullRefreshRequestCallback<TransferOrderProductResponseBean>(view){
                override fun onResponse(response: TransferOrderProductResponseBean) {
                    page = nextPage
                    val transferOrderProductBeanList = mutableListOf<TransferOrderProductBean>()
                    // Only the first page gets a leading row with type 1 carrying the response
                    // totals. A refreshed list therefore holds one more item than response.list.
                    if(isRefresh){
                        // header row carrying the totals
                        val first = TransferOrderProductBean().apply {
                            type = 1
                            shipped_num = response.total_shipped_quantity
                            unshipped_num = response.total_unshipped_quantity
                            stock_num = response.total_stock_num
                        }
                        transferOrderProductBeanList.add(first)
                    }
                    transferOrderProductBeanList.addAll(response.list)
                    // The request's refresh flag marks the result as a refresh, and is_last == 1
                    // marks that no further pages exist.
                    view.onLoadData(transferOrderProductBeanList,isRefresh,response.is_last == 1,response.list_num)

                }
            })


    }

    fun getShowMoreStockInfoEnable(): Boolean {
        val mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting()
        // Returns false when no mutable-stock plugin setting exists.
        return mutableStockPluginSetting != null && mutableStockPluginSetting.isPartShippingEanble()
    }

}
