/*
 * Binds the nine views of a color head row into a SixStockHeadViewHolder by reading them from the
 * inflated row view by id, and clears them again in unbind. Every lookup here is a required one,
 * so the layout must contain all nine ids with matching view types. Each binding can be unbound
 * only once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class `GoodsAnalysisTranslateAdapter$SixStockHeadViewHolder_ViewBinding` : Unbinder {
  private var target: GoodsAnalysisTranslateAdapter.SixStockHeadViewHolder? = null

  @UiThread
  constructor(target: GoodsAnalysisTranslateAdapter.SixStockHeadViewHolder, source: View) {
    this.target = target

    target.mFivPic = Utils.findRequiredViewAsType(source, R.id.fiv_pic, "field 'mFivPic'", FrescoImageView::class.java)
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView::class.java)
    target.mTvGoodsSn = Utils.findRequiredViewAsType(source, R.id.tv_goods_sn, "field 'mTvGoodsSn'", TextView::class.java)
    target.mTvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'mTvAllNum'", TextView::class.java)
    target.mLLSixStock = Utils.findRequiredViewAsType(source, R.id.ll_six_stock, "field 'mLLSixStock'", LinearLayout::class.java)
    target.mTvSizeName = Utils.findRequiredViewAsType(source, R.id.tv_size_name, "field 'mTvSizeName'", TextView::class.java)
    target.tvTransferOutNum = Utils.findRequiredViewAsType(source, R.id.tv_transfer_out_num, "field 'tvTransferOutNum'", TextView::class.java)
    target.tvTransferInNum = Utils.findRequiredViewAsType(source, R.id.tv_transfer_in_num, "field 'tvTransferInNum'", TextView::class.java)
    // The bottom line is fetched as a plain View, so any view with this id is accepted, unlike the
    // typed lookups above.
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'")
  }

  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

    // Clearing target first means any later unbind call hits the exception above instead of
    // nulling the fields twice.
    this.target = null
    // lateinit 字段无法直接赋值为 null，通过反射清空
    val type = target.javaClass
    // After this, reading any of these lateinit properties on the holder throws until the holder
    // is bound again.
    type.getField("mFivPic").set(target, null)
    type.getField("mTvColorName").set(target, null)
    type.getField("mTvGoodsSn").set(target, null)
    type.getField("mTvAllNum").set(target, null)
    type.getField("mLLSixStock").set(target, null)
    type.getField("mTvSizeName").set(target, null)
    type.getField("tvTransferOutNum").set(target, null)
    type.getField("tvTransferInNum").set(target, null)
    type.getField("mVBottomLine").set(target, null)
  }
}
