/*
 * Binds the staff-row holder's five TextViews by id when constructed, following ButterKnife's
 * Unbinder contract. Each findRequiredViewAsType call fails if item_reservation_customer's view
 * lacks that id or the view is not a TextView, so every field is assigned before the adapter binds
 * data.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `GoodsAnalysisStaffAdapter$ClientViewHolder_ViewBinding` @UiThread
constructor(target: GoodsAnalysisStaffAdapter.ClientViewHolder, view: View) : Unbinder {
    private var target: GoodsAnalysisStaffAdapter.ClientViewHolder? = null

    init {
        this.target = target

        target.textView = Utils.findRequiredViewAsType(view, R.id.text, "field \'textView\'", TextView::class.java)
        target.tvLeft = Utils.findRequiredViewAsType(view, R.id.tv_left, "field \'tvLeft\'", TextView::class.java)
        target.tvCenter = Utils.findRequiredViewAsType(view, R.id.tv_center, "field \'tvCenter\'", TextView::class.java)
        target.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field \'tvRight\'", TextView::class.java)
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field \'tvName\'", TextView::class.java)
    }

    override fun unbind() {
        // Calling unbind twice throws. Unbinding only clears this object's reference and leaves
        // the holder's TextView fields set.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
