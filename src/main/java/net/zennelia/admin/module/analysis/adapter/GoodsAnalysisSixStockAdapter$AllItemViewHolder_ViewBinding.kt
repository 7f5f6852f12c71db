package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

// ButterKnife resolves this binding by the nested holder's binary name, so the `$` must stay.
class `GoodsAnalysisSixStockAdapter$AllItemViewHolder_ViewBinding` @UiThread constructor(
    target: GoodsAnalysisSixStockAdapter.AllItemViewHolder,
    source: View
) :
    Unbinder {
    private var target: GoodsAnalysisSixStockAdapter.AllItemViewHolder?

    init {
        this.target = target
        target.mLLAllNum = Utils.findRequiredViewAsType(
            source,
            R.id.ll_all_num,
            "field 'mLLAllNum'",
            LinearLayout::class.java
        )
        target.deleteSkuLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_sku_delete,
                "field 'deleteSkuLayout'",
                LinearLayout::class.java)
        target.mTvPreSellStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_sell_stock_title,
            "field 'mTvPreSellStockTitle'", TextView::class.java
        )
        target.mTvPreBuyStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_buy_stock_title,
            "field 'mTvPreBuyStockTitle'", TextView::class.java
        )
        target.mTvTotalNumTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_total_num_title,
            "field 'mTvTotalNumTitle'", TextView::class.java
        )
        target.mTvTotalPurchaseNumTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_total_purchase_num_title,
            "field 'mTvTotalPurchaseNumTitle'", TextView::class.java
        )
        target.mTvOnwayStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_onway_stock_title,
            "field 'mTvOnwayStockTitle'", TextView::class.java
        )
        target.mTvSoldStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_sold_stock_title,
            "field 'mTvSoldStockTitle'", TextView::class.java
        )
        target.mTvStoreStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_store_stock_title,
            "field 'mTvStoreStockTitle'", TextView::class.java
        )
        target.mTvSaleableStockTitle = Utils.findRequiredViewAsType(
            source, R.id.tv_saleable_stock_title,
            "field 'mTvSaleableStockTitle'", TextView::class.java
        )
        target.mTvPreSellStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_sell_stock_total,
            "field 'mTvPreSellStockTotal'", TextView::class.java
        )
        target.mTvPreBuyStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_buy_stock_total,
            "field 'mTvPreBuyStockTotal'", TextView::class.java
        )
        target.mTvOnwayStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_onway_stock_total,
            "field 'mTvOnwayStockTotal'", TextView::class.java
        )
        target.mtvSaleTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_total_sale,
            "field 'mtvSaleTotal'", TextView::class.java
        )
        target.mtvPurchaseTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_total_Purchase,
            "field 'mtvPurchaseTotal'", TextView::class.java
        )
        target.mTvSoldStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_sold_stock_total,
            "field 'mTvSoldStockTotal'", TextView::class.java
        )
        target.mTvStoreStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_store_stock_total,
            "field 'mTvStoreStockTotal'", TextView::class.java
        )
        target.mTvSaleableStockTotal = Utils.findRequiredViewAsType(
            source, R.id.tv_saleable_stock_total,
            "field 'mTvSaleableStockTotal'", TextView::class.java
        )
    }

    override fun unbind() {
        val target = target
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
        target.javaClass.getField("mLLAllNum").set(target, null)
        target.javaClass.getField("deleteSkuLayout").set(target, null)
        target.javaClass.getField("mTvPreSellStockTitle").set(target, null)
        target.javaClass.getField("mTvPreBuyStockTitle").set(target, null)
        target.javaClass.getField("mTvTotalNumTitle").set(target, null)
        target.javaClass.getField("mTvTotalPurchaseNumTitle").set(target, null)
        target.javaClass.getField("mTvOnwayStockTitle").set(target, null)
        target.javaClass.getField("mTvSoldStockTitle").set(target, null)
        target.javaClass.getField("mTvStoreStockTitle").set(target, null)
        target.javaClass.getField("mTvSaleableStockTitle").set(target, null)
        target.javaClass.getField("mTvPreSellStockTotal").set(target, null)
        target.javaClass.getField("mTvPreBuyStockTotal").set(target, null)
        target.javaClass.getField("mTvOnwayStockTotal").set(target, null)
        target.javaClass.getField("mtvSaleTotal").set(target, null)
        target.javaClass.getField("mtvPurchaseTotal").set(target, null)
        target.javaClass.getField("mTvSoldStockTotal").set(target, null)
        target.javaClass.getField("mTvStoreStockTotal").set(target, null)
        target.javaClass.getField("mTvSaleableStockTotal").set(target, null)
    }

}
