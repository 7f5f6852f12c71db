// Stands in for Philology's (com.jcminarro.philology) repository of replacement texts.
package com.jcminarro.philology

interface PhilologyRepository {
    /**
     * The text for the string resource named key, or null to keep the text of the resources.
     */
    fun getText(key: String): CharSequence?
}
