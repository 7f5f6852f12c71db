/*
 * Connects an ItemContentAdapter.ViewHolder to the five views of one row and releases them again.
 * The init block looks up each view by id in the row view and stores it in the matching holder
 * field, and unbind() reverses this by setting every one of those fields to null.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `ItemContentAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: ItemContentAdapter.ViewHolder, source: View) :
    Unbinder {
    private var target: ItemContentAdapter.ViewHolder?

    override fun unbind() {
        // A second unbind() call finds target already null and throws, so each binding can be
        // released only once.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.paletteTv = null
        target.palette = null
        target.tvColor = null
        target.tvPercent = null
        target.tvNum = null
    }

    init {
        this.target = target
        target.paletteTv = Utils.findRequiredViewAsType(source, R.id.paletteTv, "field 'paletteTv'", TextView::class.java)
        target.palette = Utils.findRequiredViewAsType(source, R.id.palette, "field 'palette'", ImageView::class.java)
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView::class.java)
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView::class.java)
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView::class.java)
    }
}
