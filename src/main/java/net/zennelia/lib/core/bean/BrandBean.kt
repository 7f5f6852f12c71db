/*
 * Extends FilterBean with an optional description that is null unless set.
 */
package net.zennelia.lib.core.bean

data class BrandBean(
    var desc: String? = null
) : FilterBean() {
}
