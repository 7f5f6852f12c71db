/*
 * Holds one bit flag: ATTACHMENT is 1 shl 0, so its value is 1, and it can be tested with and.
 */
package net.zennelia.admin.constant

class From {

    companion object {
        /**打开附件库*/
        const val ATTACHMENT = 1 shl 0
    }
}
