package net.zennelia.admin.module.analysis

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.IPullUpRefreshView
import net.zennelia.admin.base.callback.OnPullUpRefreshRequestCallback
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse
import net.zennelia.lib.core.bean.GoodsAnalysisStaffResponse
import net.zennelia.lib.core.bean.Response

/**
 * 商品分析详情：销售、采购、客户、供应商、员工
 */
class GoodsAnalysisDetailPresenter : BasePresenter<GoodsAnalysisDetailPresenter.GoodsAnalysisDetailView>() {

    interface GoodsAnalysisDetailView : IPullUpRefreshView {
        fun onDataRefresh(response: Response, columunSecondValue: Int)
    }

    /**
     * Common params: goods, page, the chosen time range, and shop and sku only when set.
     */
    private fun baseParams(arguments: Arguments, pagerIndex: Int, pagerSize: Int): ParamsBuilder {
        val params = ParamsBuilder()
        params.put("goods_id", arguments.goodsId)
        params.put("page", pagerIndex)
        params.put("page_size", pagerSize)
        if (arguments.shopId != 0L) {
            params.put("shop_id", arguments.shopId)
        }
        if (!arguments.skuId.isNullOrEmpty()) {
            params.put("sku_id", arguments.skuId)
        }
        arguments.timeType?.let { params.putAll(it) }
        return params
    }

    /**
     * type 1 销售, 2 采购
     */
    fun goodsAnalysisDetailData(arguments: Arguments, pagerIndex: Int, pagerSize: Int, type: Int) {
        val params = baseParams(arguments, pagerIndex, pagerSize)
        params.put("doc_type", type)
        Zennelia.getInstance().analysis().goodsAnalysisDetail(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullUpRefreshRequestCallback<GoodsAnalysisDetailResponse>(view) {
                    override fun onResponse(response: GoodsAnalysisDetailResponse) {
                        view.onDataRefresh(response, type)
                    }
                })
    }

    /**
     * mode "all" lists every sale, "sum" one row per client; the vip level narrows the clients.
     */
    fun goodsAnalysisForCustomer(arguments: Arguments, pagerIndex: Int, pagerSize: Int, mode: String) {
        val params = baseParams(arguments, pagerIndex, pagerSize)
        params.put("mode", mode)
        arguments.client?.let { params.put("vip_level", it.first) }
        Zennelia.getInstance().analysis().goodsAnalysisForCustomer(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullUpRefreshRequestCallback<GoodsAnalysisCustomerDetailResponse>(view) {
                    override fun onResponse(response: GoodsAnalysisCustomerDetailResponse) {
                        view.onDataRefresh(response, 3)
                    }
                })
    }

    fun getSupplierByGoodsId(arguments: Arguments, pagerIndex: Int, pagerSize: Int) {
        val params = baseParams(arguments, pagerIndex, pagerSize)
        arguments.supplier?.let { params.put("supplier_id", it.first) }
        Zennelia.getInstance().analysis().getSupplierByGoodsId(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullUpRefreshRequestCallback<GoodsAnalysisCustomerDetailResponse>(view) {
                    override fun onResponse(response: GoodsAnalysisCustomerDetailResponse) {
                        view.onDataRefresh(response, 4)
                    }
                })
    }

    fun goodsAnalysisForStaff(arguments: Arguments, pagerIndex: Int, pagerSize: Int, type: Int) {
        val params = baseParams(arguments, pagerIndex, pagerSize)
        arguments.staff?.let { params.put("staff_id", it.first) }
        Zennelia.getInstance().analysis().goodsAnalysisForStaff(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullUpRefreshRequestCallback<GoodsAnalysisStaffResponse>(view) {
                    override fun onResponse(response: GoodsAnalysisStaffResponse) {
                        view.onDataRefresh(response, type)
                    }
                })
    }
}
