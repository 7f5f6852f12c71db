/*
 * Binds the three ViewHolder fields to their views by resource id when constructed, failing if a
 * view is missing or has the wrong type. Unbinding only drops the reference to the holder.
 */
package net.zennelia.admin.module.drawer

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `DrawerSearchActivity$DrawerSearchAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: DrawerSearchActivity.DrawerSearchAdapter.ViewHolder, view: View) : Unbinder {
    private var target: DrawerSearchActivity.DrawerSearchAdapter.ViewHolder? = target
    override fun unbind() {
        // A second unbind call throws, because the target has already been cleared.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }

    init {
        target.mTextView = Utils.findRequiredViewAsType(view, R.id.text, "field 'mTextView'", TextView::class.java)
        target.multipleLayout = Utils.findRequiredViewAsType(view, R.id.multiple_layout, "field 'multipleLayout'", LinearLayout::class.java)
        target.cbMultiple = Utils.findRequiredViewAsType(view, R.id.cb_multiple, "field 'cbMultiple'", CheckBox::class.java)
    }
}
