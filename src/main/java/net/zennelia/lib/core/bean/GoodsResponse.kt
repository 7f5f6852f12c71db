/*
 * Carries one page of goods with its totals and a count. The server's is_last integer marks the
 * final page.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsResponse(
    var total: TotalBean? = null,
    @SerializedName("list_num")
    var listNum: Int = 0,
    @SerializedName("is_last")
    var last: Int = 0,
    var list: MutableList<GoodsBean>
) : Response() {
    /**
     * Only the value 1 reads as true; 0 or any other number reads as false.
     */
    val isLast: Boolean get() = last == 1
}
