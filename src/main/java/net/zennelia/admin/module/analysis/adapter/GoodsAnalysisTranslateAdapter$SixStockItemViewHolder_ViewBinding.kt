/*
 * Binds the size name, the two transfer counts and the bottom line of a size or subtotal row into
 * a SixStockItemViewHolder. In unbind it drops its own reference first, then resets each of those
 * four holder fields to null.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `GoodsAnalysisTranslateAdapter$SixStockItemViewHolder_ViewBinding` : Unbinder {
  private var target: GoodsAnalysisTranslateAdapter.SixStockItemViewHolder? = null

  @UiThread
  constructor(target: GoodsAnalysisTranslateAdapter.SixStockItemViewHolder, source: View) {
    this.target = target

    target.mTvSizeName = Utils.findRequiredViewAsType(source, R.id.tv_size_name, "field 'mTvSizeName'", TextView::class.java)
    target.tvSkuTransferOutNum = Utils.findRequiredViewAsType(source, R.id.tv_sku_transfer_out_num, "field 'tvSkuTransferOutNum'", TextView::class.java)
    target.tvSkuTransferInNum = Utils.findRequiredViewAsType(source, R.id.tv_sku_transfer_in_num, "field 'tvSkuTransferInNum'", TextView::class.java)
    // The bottom line is fetched untyped, so any View with this id satisfies it.
    target.mVBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'mVBottomLine'")
  }

  override fun unbind() {
    // Throws if unbind has already run for this binding.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
    // lateinit 字段无法直接赋值为 null，通过反射清空
    val type = target.javaClass
    type.getField("mTvSizeName").set(target, null)
    type.getField("tvSkuTransferOutNum").set(target, null)
    type.getField("tvSkuTransferInNum").set(target, null)
    type.getField("mVBottomLine").set(target, null)
  }
}
