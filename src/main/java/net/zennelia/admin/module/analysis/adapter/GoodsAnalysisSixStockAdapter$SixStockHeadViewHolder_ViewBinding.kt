package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

// ButterKnife resolves this binding by the nested holder's binary name, so the `$` must stay.
class `GoodsAnalysisSixStockAdapter$SixStockHeadViewHolder_ViewBinding` @UiThread constructor(
    target: GoodsAnalysisSixStockAdapter.SixStockHeadViewHolder, source: View
) : Unbinder {
    private var target: GoodsAnalysisSixStockAdapter.SixStockHeadViewHolder?

    init {
        this.target = target
        target.mFivPic = Utils.findRequiredViewAsType(
            source,
            R.id.fiv_pic,
            "field 'mFivPic'",
            FrescoImageView::class.java
        )
        target.mTvColorName = Utils.findRequiredViewAsType(
            source,
            R.id.tv_color_name,
            "field 'mTvColorName'",
            TextView::class.java
        )
        target.mTvGoodsSn = Utils.findRequiredViewAsType(
            source,
            R.id.tv_goods_sn,
            "field 'mTvGoodsSn'",
            TextView::class.java
        )
        target.mTvAllNum = Utils.findRequiredViewAsType(
            source,
            R.id.tv_all_num,
            "field 'mTvAllNum'",
            TextView::class.java
        )
        target.mLLSixStock = Utils.findRequiredViewAsType(
            source, R.id.ll_six_stock, "field 'mLLSixStock'", LinearLayout::class.java
        )
        target.mTvSizeName = Utils.findRequiredViewAsType(
            source,
            R.id.tv_size_name,
            "field 'mTvSizeName'",
            TextView::class.java
        )
        target.mTvPreSellStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_sell_stock_num,
            "field 'mTvPreSellStockNum'", TextView::class.java
        )
        target.mTvPreBuyStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_pre_buy_stock_num,
            "field 'mTvPreBuyStockNum'", TextView::class.java
        )
        target.mtvTotalSaleNum = Utils.findRequiredViewAsType(
            source,
            R.id.tv_total_sale_num,
            "field 'mtvTotalSaleNum'",
            TextView::class.java
        )
        target.mtvTotalPurchaseNum = Utils.findRequiredViewAsType(
            source,
            R.id.tv_total_purchase_num,
            "field 'mtvTotalPurchaseNum'",
            TextView::class.java
        )
        target.mTvOnwayStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_onway_stock_num,
            "field 'mTvOnwayStockNum'", TextView::class.java
        )
        target.mTvSoldStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_sold_stock_num,
            "field 'mTvSoldStockNum'", TextView::class.java
        )
        target.mTvStoreStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_store_stock_num,
            "field 'mTvStoreStockNum'", TextView::class.java
        )
        target.mTvSaleableStockNum = Utils.findRequiredViewAsType(
            source, R.id.tv_saleable_stock_num,
            "field 'mTvSaleableStockNum'", TextView::class.java
        )
        target.mVBottomLine =
            Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'")
    }

    override fun unbind() {
        val target = target
        checkNotNull(target) { "Bindings already cleared." }
        this.target = null
        target.javaClass.getField("mFivPic").set(target, null)
        target.javaClass.getField("mTvColorName").set(target, null)
        target.javaClass.getField("mTvGoodsSn").set(target, null)
        target.javaClass.getField("mTvAllNum").set(target, null)
        target.javaClass.getField("mLLSixStock").set(target, null)
        target.javaClass.getField("mTvSizeName").set(target, null)
        target.javaClass.getField("mTvPreSellStockNum").set(target, null)
        target.javaClass.getField("mTvPreBuyStockNum").set(target, null)
        target.javaClass.getField("mtvTotalSaleNum").set(target, null)
        target.javaClass.getField("mtvTotalPurchaseNum").set(target, null)
        target.javaClass.getField("mTvOnwayStockNum").set(target, null)
        target.javaClass.getField("mTvSoldStockNum").set(target, null)
        target.javaClass.getField("mTvStoreStockNum").set(target, null)
        target.javaClass.getField("mTvSaleableStockNum").set(target, null)
        target.javaClass.getField("mVBottomLine").set(target, null)
    }

}
