// Stands in for Philology's (com.jcminarro.philology) factory of custom view transformers.
package com.jcminarro.philology

import android.view.View

interface ViewTransformerFactory {
    /**
     * A transformer for the view, or null to leave it to Philology's own transformers.
     */
    fun getViewTransformer(view: View): ViewTransformer?
}
