/*
 * Holds one selectable drawer option as a serializable expandable list node. The integer fields
 * selected and total back the Boolean isSelected and isTotal, and extraParams supplies optional
 * day bounds.
 */
package net.zennelia.lib.core.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

open class DrawerOptionBean(
        var optionName: String = "",
        var optionLangKey: String = "",
        var optionKey: String = "",
        var selected: Int = 0,
        var otherField: String = "",
        var iconUrl: String = "",
        var total: Int = 0,
        var extraParams: MutableMap<String, String> = mutableMapOf()) : BaseExpandNode(), Serializable {
    companion object {
        const val EMPTY_RADIO = "empty_radio"
    }
    /**
     * Reads the "sday" entry, or an empty string when it is missing.
     */
    val startDay: String
        get() = extraParams["sday"] ?: ""

    val endDay: String
        get() = extraParams["eday"] ?: ""

    val isLocalOption: Boolean
        get() = optionKey == EMPTY_RADIO

    /**
     * Only 1 reads as selected, so a stored 2 reads false; setting it stores 1 or 0.
     */
    var isSelected: Boolean
        get() = selected == 1
        set(value) {
            selected = (if (value) 1 else 0)
        }

    var isTotal: Boolean
        get() = total == 1
        set(total) {
            this.total = (if (total) 1 else 0)
        }

    /**
     * Returns null, so the node has no children.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

}
