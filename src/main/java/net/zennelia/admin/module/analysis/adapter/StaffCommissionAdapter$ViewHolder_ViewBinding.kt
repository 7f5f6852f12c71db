/*
 * Binds a StaffCommissionAdapter row holder to its views. The constructor looks up the title
 * TextView and price ImageView by resource id and stores them in the holder's fields. unbind()
 * nulls those fields again and can be called only once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import net.zennelia.admin.R

class `StaffCommissionAdapter$ViewHolder_ViewBinding` @UiThread constructor(
    target: StaffCommissionAdapter.ViewHolder,
    source: View
) : Unbinder {
    private var target: StaffCommissionAdapter.ViewHolder?

    init {
        this.target = target
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView::class.java)
        target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView::class.java)
    }

    override fun unbind() {
        // A second unbind() finds target already nulled by the line below and throws instead of
        // silently clearing nothing.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tvTitle = null
        target.imgPrice = null
    }
}
