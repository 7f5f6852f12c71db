/*
 * Base filter entry with an id, a name, an optional retail type and a drawable icon; sorting
 * orders entries by ascending id.
 */
package net.zennelia.lib.core.bean

import androidx.annotation.DrawableRes

abstract class FilterBean(
        var id: Long = -1,
        var name: String = "",
        var retailType: Long? = null,
        @DrawableRes var icon: Int? = null
) : ISearch, Comparable<FilterBean> {
    override fun compareTo(other: FilterBean): Int = id.compareTo(other.id)
}
