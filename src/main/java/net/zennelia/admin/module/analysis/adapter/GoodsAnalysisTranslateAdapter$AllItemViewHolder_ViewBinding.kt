/*
 * Binds the three views of the total row into an AllItemViewHolder and later clears them. The
 * constructor finds each id under the source view and assigns the view to the holder's lateinit
 * field. unbind drops both the holder reference and those fields.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `GoodsAnalysisTranslateAdapter$AllItemViewHolder_ViewBinding` : Unbinder {
  private var target: GoodsAnalysisTranslateAdapter.AllItemViewHolder? = null

  @UiThread
  constructor(target: GoodsAnalysisTranslateAdapter.AllItemViewHolder, source: View) {
    this.target = target

    // Each lookup fails with an exception naming the field if the id is missing from the inflated
    // layout or belongs to another view type.
    target.mLLAllNum = Utils.findRequiredViewAsType(source, R.id.ll_all_num, "field 'mLLAllNum'", LinearLayout::class.java)
    target.tvTransferOutTotal = Utils.findRequiredViewAsType(source, R.id.tv_transfer_out_total, "field 'tvTransferOutTotal'", TextView::class.java)
    target.tvTransferInTotal = Utils.findRequiredViewAsType(source, R.id.tv_transfer_in_total, "field 'tvTransferInTotal'", TextView::class.java)
  }

  override fun unbind() {
    // A second unbind call throws, because target was already cleared.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

    this.target = null
    // lateinit 字段无法直接赋值为 null，通过反射清空
    val type = target.javaClass
    type.getField("mLLAllNum").set(target, null)
    type.getField("tvTransferOutTotal").set(target, null)
    type.getField("tvTransferInTotal").set(target, null)
  }
}
