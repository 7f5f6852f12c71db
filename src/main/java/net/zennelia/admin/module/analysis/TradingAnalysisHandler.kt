/*
 * Drives the paged goods analysis detail list shown by GoodsAnalysisDetailActivity. initView
 * creates listBeans and gives that same list to the adapter, so rows added or cleared here appear
 * after notifyDataSetChanged. doRequest asks the presenter for a page using the activity's paging
 * state and currentType. updateView appends that page, fills the totals and sets isLast. Tapping a
 * row opens its order page when the row has a docId.
 */
package net.zennelia.admin.module.analysis

import java.math.BigDecimal
import net.zennelia.admin.R
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisDetailAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.Response

/**
 * 周期统计
 */
class TradingAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter, val activity: GoodsAnalysisDetailActivity) : IAnalysisDetailHandler {
    var listBeans: MutableList<GoodsAnalysisDetailResponse.ListBean>? = null

    override fun initToolbar() {
    }



    override fun doRequest(reset: Boolean) {
        //选择以后需要清除上次请求的缓存
        if (reset) {
            // Clearing the shared list before the request keeps old rows from mixing with the new
            // results. If initView has not run, listBeans is null and nothing is cleared.
            listBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        presenter.goodsAnalysisDetailData(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.currentType)
    }

    override fun initView() {
        listBeans = java.util.ArrayList()
        activity.adapter = GoodsAnalysisDetailAdapter(activity, listBeans)
    }

    override fun onItemClick(position: Int) {
        val listBean = listBeans!![position]
        if (listBean.docId != null) {
            activity.startActivity(NWebActivity.viewOrder(activity, Order(listBean.docId, listBean.docNumber)))
        }
    }

    override fun updateView(res: Response, position: Int) {
        val response = res as GoodsAnalysisDetailResponse

        // With no total, or a currentType other than 1 or 2, both total labels keep their previous
        // text.
        response.total?.let {
            if (1 == activity.currentType) {//采购单 单品查看 需要商品总数量  和 商品总价格
                activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleGoodsNumber), ":", PrecisionStrategyHelper.stringToString(it.totalQuantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY))
                activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleMoneyTotal), ":", PrecisionStrategyHelper.stringToString(it.totalPrice, BigDecimal.ZERO, PrecisionAndStrategy.PRICE))
            } else if (2 == activity.currentType) {//领料 单品查看 需要商领料品总数量  和 商品总价格
                activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Supply_totalGetNumber), ":", PrecisionStrategyHelper.stringToString(it.totalQuantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY))
                activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Supply_totalGerPrice), ":", PrecisionStrategyHelper.stringToString(it.totalPrice, BigDecimal.ZERO, PrecisionAndStrategy.PRICE))
            }
        }
        // A short page marks the end. With pagerSize 20, a page of 7 rows sets isLast true and a
        // page of 20 rows sets it false. A null list counts as 0.
        activity.isLast = response.list?.size?:0 < activity.refreshConfig.pagerSize

        response.list?.let { listBeans?.addAll(it) }
        activity.adapter?.notifyDataSetChanged()
    }

}
