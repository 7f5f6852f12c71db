/*
 * Philology factory that gives DKToolbar views to DKToolbarTransformer and returns null, meaning
 * no transformer, for every other view.
 */
package net.zennelia.admin

import android.view.View
import com.jcminarro.philology.ViewTransformer
import com.jcminarro.philology.ViewTransformerFactory
import net.zennelia.admin.widget.toolbar.DKToolbar

internal object CustomTransformerFactory : ViewTransformerFactory {

    override fun getViewTransformer(view: View): ViewTransformer? {
        return when (view) {
            is DKToolbar -> DKToolbarTransformer
            else -> null
        }
    }
}
