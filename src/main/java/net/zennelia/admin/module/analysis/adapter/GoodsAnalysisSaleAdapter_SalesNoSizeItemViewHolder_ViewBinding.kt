/*
 * Fills the picture, colour name, goods serial and total fields of a SalesNoSizeItemViewHolder
 * when constructed, and nulls them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is missing from source or the view has
 * another type, so the no-size row layout must contain all four ids.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding".
class `GoodsAnalysisSaleAdapter$SalesNoSizeItemViewHolder_ViewBinding` @UiThread constructor(
    target: GoodsAnalysisSaleAdapter.SalesNoSizeItemViewHolder,
    source: View
) : Unbinder {
    private var target: GoodsAnalysisSaleAdapter.SalesNoSizeItemViewHolder?

    init {
        this.target = target
        // This view must be a FrescoImageView, since the adapter calls loadView on it.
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
    }

    override fun unbind() {
        // Clearing target first makes a second unbind throw. After unbind, the holder's getters
        // throw UninitializedPropertyAccessException until it is bound again.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.mFivPic = null
        target.mTvColorName = null
        target.mTvGoodsSn = null
        target.mTvAllNum = null
    }
}
