/*
 * Binds a StockItemContentAdapter row holder to its size text, spacer, sales text and stock text.
 * Each view is looked up by resource id in the constructor and written to the holder's field.
 * unbind() drops the holder reference and nulls those four fields, and a repeat call is rejected.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.legacy.widget.Space
import butterknife.Unbinder
import butterknife.internal.Utils
import net.zennelia.admin.R

class `StockItemContentAdapter$ViewHolder_ViewBinding` @UiThread constructor(
        target: StockItemContentAdapter.ViewHolder,
        source: View
) : Unbinder {
    private var target: StockItemContentAdapter.ViewHolder?

    init {
        this.target = target
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'mTvSize'", TextView::class.java)
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space::class.java)
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView::class.java)
        target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'mTvStock'", TextView::class.java)
    }

    override fun unbind() {
        // A repeat call throws, because the first unbind() set target to null on the next line.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.mTvSize = null
        target.mSpace = null
        target.mTvSales = null
        target.mTvStock = null
    }
}
