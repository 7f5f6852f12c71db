/*
 * Rewords a DKToolbar from its inflation attributes. reword walks the AttributeSet and hands each
 * toolbarTitle, toolbarLeftText or toolbarRightText index, with the matching toolbar setter, to
 * setTextIfExists. Other attribute names are ignored.
 */
package net.zennelia.admin

import android.util.AttributeSet
import android.view.View
import com.jcminarro.philology.ViewTransformer
import com.jcminarro.philology.transformer.forEach
import net.zennelia.admin.widget.toolbar.DKToolbar

internal object DKToolbarTransformer : ViewTransformer {

    private const val TOOLBAR_TITLE = "toolbarTitle"
    private const val TOOLBAR_LEFT_TEXT = "toolbarLeftText"
    private const val TOOLBAR_RIGHT_TEXT = "toolbarRightText"

    override fun reword(view: View, attributeSet: AttributeSet): View {
        if (view is DKToolbar) {
            reword(view, attributeSet)
        }
        // The same instance comes back for a DKToolbar and for any other view, which is passed
        // through untouched.
        return view
    }

    private fun reword(toolbar: DKToolbar, set: AttributeSet) {
        set.forEach { i ->
            when (set.getAttributeName(i)) {
                TOOLBAR_TITLE -> setTextIfExists(set, i, toolbar::setTitle)
                TOOLBAR_LEFT_TEXT -> setTextIfExists(set, i, toolbar::setLeftText)
                TOOLBAR_RIGHT_TEXT -> setTextIfExists(set, i, toolbar::setRightText)
            }
        }
    }
}
