// Stands in for Philology's (com.jcminarro.philology.transformer) AttributeSet helper.
package com.jcminarro.philology.transformer

import android.util.AttributeSet

/**
 * Calls action with the index of each attribute of the set, in order.
 */
fun AttributeSet.forEach(action: (Int) -> Unit) {
    for (index in 0 until attributeCount) {
        action(index)
    }
}
