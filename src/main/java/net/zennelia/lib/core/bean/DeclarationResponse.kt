/*
 * Page of Declaration items; isLast is true only when is_last equals 1.
 */
package net.zennelia.lib.core.bean

class DeclarationResponse(
    val list: List<Declaration>? = listOf(),
    val is_last: Int
) : Response() {
    fun isLast(): Boolean {
        return is_last == 1
    }
}
