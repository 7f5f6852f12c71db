/*
 * Fills the two TextView fields of an AllItemViewHolder from its item view when constructed, and
 * nulls them on unbind. Utils.findRequiredViewAsType throws if an id is missing from source or the
 * view has another type, so the summary layout must contain both ids.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding".
class `GoodsAnalysisSaleAdapter$AllItemViewHolder_ViewBinding` @UiThread constructor(
    target: GoodsAnalysisSaleAdapter.AllItemViewHolder,
    source: View
) : Unbinder {
    private var target: GoodsAnalysisSaleAdapter.AllItemViewHolder?

    init {
        this.target = target
        target.mTvAllName = Utils.findRequiredViewAsType(
            source,
            R.id.tv_all_name,
            "field 'mTvAllName'",
            TextView::class.java
        )
        target.mTvTotalNum = Utils.findRequiredViewAsType(
            source,
            R.id.tv_total_num,
            "field 'mTvTotalNum'",
            TextView::class.java
        )
    }

    override fun unbind() {
        // A second unbind throws. After unbind, the holder's getters throw
        // UninitializedPropertyAccessException.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.mTvAllName = null
        target.mTvTotalNum = null
    }
}
