// Stands in for Philology's (com.jcminarro.philology.transformer) transformer of TextView texts and hints.
package com.jcminarro.philology.transformer

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jcminarro.philology.ViewTransformer

internal object TextViewTransformer : ViewTransformer {

    override fun reword(view: View, attributeSet: AttributeSet): View {
        if (view is TextView) {
            attributeSet.forEach { index ->
                when (attributeSet.getAttributeNameResource(index)) {
                    android.R.attr.text -> setTextIfExists(attributeSet, index, view::setText)
                    android.R.attr.hint -> setTextIfExists(attributeSet, index, view::setHint)
                }
            }
        }
        return view
    }
}
