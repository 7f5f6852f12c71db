/*
 * Holds one shared string constant, read as Symbol.FACTORY_TAG without an instance.
 */
package net.zennelia.lib.core.constant

class Symbol {
    companion object {
        const val FACTORY_TAG = "✂"
    }
}
