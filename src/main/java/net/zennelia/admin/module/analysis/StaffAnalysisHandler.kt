/*
 * Supplies the staff breakdown for the goods analysis detail screen, with the activity calling it
 * through IAnalysisDetailHandler. initView creates the list and an adapter that shares it.
 * doRequest asks the presenter for one page, and updateView appends the returned page and decides
 * whether more pages exist. listBeans is owned here but read by the adapter, so every change is
 * followed by notifyDataSetChanged. initView has to run first: until then listBeans is null, the
 * safe calls do nothing and onItemClick throws.
 */
package net.zennelia.admin.module.analysis

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisStaffItemAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.GoodsAnalysisStaffResponse
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffDetailBean

class StaffAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter, val activity: GoodsAnalysisDetailActivity): IAnalysisDetailHandler {

    private var listBeans: MutableList<StaffDetailBean>? = null

    /**
     * A refresh empties the shown rows at once, before the first page arrives, so old rows never
     * mix with the new result.
     */
    override fun doRequest(isRefresh: Boolean) {
        if (isRefresh) {
            listBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        // Paging comes from the activity's refreshConfig, so the page index is advanced there
        // rather than here.
        presenter.goodsAnalysisForStaff(activity.arguments,
                activity.refreshConfig.getPagerIndex(), activity.refreshConfig.getPagerSize(),
                activity.currentType)
    }

    override fun initView() {
        listBeans = mutableListOf()
        activity.adapter = GoodsAnalysisStaffItemAdapter(activity,listBeans)
    }

    override fun onItemClick(position: Int) {
        listBeans!![position]?.apply {
            // Rows without a docId ignore the tap. Otherwise the order opens in NWebActivity using
            // its id and number.
            if (docId != null){
                activity.startActivity(NWebActivity.viewOrder(activity, Order(docId, docNumber)))
            }
        }
    }

    override fun updateView(res: Response, position: Int) {
        val response = res as GoodsAnalysisStaffResponse

        // The left and right total labels are written only for type 5. For other types they keep
        // their previous text.
        if (5 == activity.currentType){
            activity.mTvTotalLeft.text = String.format(
                    "%s%s%s",
                    activity.getString(R.string.Option_stock_saleGoodsNumber),
                    ":",
                    PrecisionStrategyHelper.stringToString(response.total?.saleQuantityTotal, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY)
            )
            // 销售总额
            activity.mTvTotalRight.text = String.format(
                    "%s%s%s",
                    activity.getString(R.string.Option_stock_saleMoneyTotal),
                    ":",
                    PrecisionStrategyHelper.stringToString(response.total?.salePriceTotal, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
            )
        }
        // A short page marks the end. With a page size of 20, a page of 12 sets isLast to true,
        // while a full page of 20 leaves it false, even if the next page turns out empty.
        activity.isLast = response.list.size < (activity.refreshConfig.getPagerSize())

        listBeans?.addAll(response.list)
        activity.adapter?.notifyDataSetChanged()
    }

    override fun initToolbar() {

    }
}
