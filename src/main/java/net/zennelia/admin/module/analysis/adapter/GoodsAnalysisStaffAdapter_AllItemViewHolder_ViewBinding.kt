/*
 * Binds the summary holder's two TextViews by id when constructed, following ButterKnife's
 * Unbinder contract. findRequiredViewAsType fails if the view lacks tv_all_name or tv_total_num,
 * or if either is not a TextView.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `GoodsAnalysisStaffAdapter$AllItemViewHolder_ViewBinding` @UiThread
constructor(target: GoodsAnalysisStaffAdapter.AllItemViewHolder, view: View) : Unbinder {
    private var target: GoodsAnalysisStaffAdapter.AllItemViewHolder? = null

    init {
        this.target = target

        target.mTvAllName = Utils.findRequiredViewAsType(view, R.id.tv_all_name, "field 'mTvAllName'", TextView::class.java)
        target.mTvTotalNum = Utils.findRequiredViewAsType(view, R.id.tv_total_num, "field 'mTvTotalNum'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws. Only the held reference is dropped, and the holder's fields stay
        // assigned.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
