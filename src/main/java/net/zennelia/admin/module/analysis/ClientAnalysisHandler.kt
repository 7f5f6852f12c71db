/*
 * Serves the goods analysis detail screen for type 3 (sales clients) and type 4 (suppliers)
 * through one shared row list and adapter. initView must run first, because it creates the list
 * that the adapter shows, that doRequest clears and that updateView fills. doRequest asks the
 * presenter for a page using the activity's pager settings. updateView then writes the totals line
 * and appends the rows. For type 3 a toolbar icon toggles the show mode, and a row tap opens
 * GoodsHistoryDetailActivity for that client and goods.
 */
package net.zennelia.admin.module.analysis

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import net.zennelia.admin.R
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisClientDetailAdapter
import net.zennelia.admin.module.customer.GoodsHistoryDetailActivity
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse
import net.zennelia.lib.core.bean.Response

class ClientAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter, val activity: GoodsAnalysisDetailActivity) : IAnalysisDetailHandler {

    lateinit var pluginCheckHelper: PluginCheckHelper
    /**
     * Changed only in place, by appending in updateView and clearing on refresh or mode switch,
     * each time followed by notifyDataSetChanged; it stays null until initView, so earlier
     * additions are skipped.
     */
    var clientBeans: MutableList<GoodsAnalysisCustomerDetailResponse.ClientBean>? = null

    override fun doRequest(refresh: Boolean) {
        // A refresh drops the old rows and redraws before the request goes out, so the list is
        // empty while page one loads.
        if (refresh) {
            clientBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        // Types other than 3 and 4 send no request, and only type 3 passes the show mode.
        if (activity.currentType == 3) { //销售客户
            presenter.goodsAnalysisForCustomer(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.clientShowType.mode)
        } else if (activity.currentType == 4) {
            //供应商分析
            presenter.getSupplierByGoodsId(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize)
        }
    }

    override fun initToolbar() {
        if (activity.currentType == 3) {
            activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_part)
            activity.mDKToolbar
                    .setRightIconListener(View.OnClickListener {
                        // Going from All to Sum blanks the third header and relabels the fourth,
                        // while going back restores the purchases and date headers; the icon swaps
                        // each time.
                        if (ClientShowMode.All == activity.clientShowType) {
                            activity.clientShowType = ClientShowMode.Sum
                            activity.tv1.setText(R.string.Client)
                            activity.tv3.setText("")
                            activity.tv4.setText(R.string.Product_sumClientPurchase)
                            activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_all)
                            (activity.adapter as GoodsAnalysisClientDetailAdapter).setClientShowType(activity.clientShowType)
                        } else {
                            activity.clientShowType = ClientShowMode.All
                            activity.tv1.setText(R.string.Client)
                            activity.tv3.setText(R.string.Purchases)
                            activity.tv4.setText(R.string.date)
                            activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_part)
                            (activity.adapter as GoodsAnalysisClientDetailAdapter).setClientShowType(activity.clientShowType)
                        }
                        // Old rows belong to the previous mode, so they are cleared and the pager
                        // index is reset before the new mode's first page is requested.
                        clientBeans?.clear()
                        activity.adapter?.notifyDataSetChanged()
                        activity.refreshContainer.refreshConfig.resetPagerIndex()
                        presenter.goodsAnalysisForCustomer(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.clientShowType.mode)
                    })
        }
    }

    override fun initView() {
        pluginCheckHelper = PluginCheckHelper()
        clientBeans = ArrayList()
        activity.adapter = GoodsAnalysisClientDetailAdapter(activity, clientBeans, activity.arguments.action)
    }

    override fun onItemClick(position: Int) {
        val clientBean = clientBeans!![position]
        // Rows without a positive client id open nothing.
        if (clientBean.clientId <= 0) {
            return
        }
        val intent = Intent(activity, GoodsHistoryDetailActivity::class.java)
        val bundle = Bundle()
        val date = GoodsManager.getInstance().date
        date.put("client_id", clientBean.clientId.toString())
        date.put("goods_id", activity.arguments.goodsId)
        // shop_id holds a JSON filter bean whose one option is the shop id as text, e.g. shopId 12
        // gives options ["12"].
        date.put("shop_id", GsonUtils.getInstance().beanToJson(DrawerFilterSelectedBean(0).apply { options.add(activity.arguments.shopId.toString()) }))
        bundle.putString("item_ref", activity.arguments.titleString)
        // The whole parameter map travels as one JSON string inside a bundle under the goods_info
        // extra.
        bundle.putString("params", GsonUtils.getInstance().beanToJson(date))
        bundle.putBoolean("goods_analysis_detail", true)
        intent.putExtra("goods_info", bundle)
        activity.startActivity(intent)
    }

    override fun updateView(res: Response, index: Int) {
        // Any other Response subtype throws ClassCastException here.
        val response = res as GoodsAnalysisCustomerDetailResponse
        if (4 == activity.currentType) {
            activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Supply_quantity), ":", response.totalBuyNum)
            activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_returnToFactoryNumber), ":", response.totalRefundNum)
        } else if (3 == activity.currentType) { //销售客户
            // Totals read as label, colon, value, e.g. a sales total of 15 shows the Sales label,
            // ":" and 15, and an empty refund total shows 0.
            activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Sales), ":", response.totalBuyNum)
            activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Refund_quantity), ":", if (!TextUtils.isEmpty(response.totalRefundNum)) response.totalRefundNum else "0")
        }
        // A short page marks the end: with pagerSize 20, a page of 7 rows sets isLast, but exactly
        // 20 rows leave it false and allow one more request.
        activity.isLast = response.list.size < activity.refreshConfig.pagerSize
        clientBeans?.addAll(response.list)
        activity.adapter?.notifyDataSetChanged()
    }
}
