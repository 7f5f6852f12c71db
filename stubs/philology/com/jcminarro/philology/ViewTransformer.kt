// Stands in for Philology's (com.jcminarro.philology) view transformer, which sets the texts of an inflated view anew.
package com.jcminarro.philology

import android.util.AttributeSet
import android.view.View

interface ViewTransformer {
    fun reword(view: View, attributeSet: AttributeSet): View

    /**
     * Hands the string resource that the attribute at index names to the setter; a literal text
     * or a missing value leaves the view as inflated.
     */
    fun setTextIfExists(attributeSet: AttributeSet, index: Int, setTextFunction: (Int) -> Unit) {
        val resId = attributeSet.getAttributeResourceValue(index, -1)
        if (resId > 0) {
            setTextFunction(resId)
        }
    }
}
