/*
 * Wraps a ProfitDetail list plus an is_last flag that isLast() treats as true only when 1.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class ProfitDetailResponse(
    @SerializedName("is_last")
    val isLast: Int = 0,

    @SerializedName("list")
    val list: List<ProfitDetail> = emptyList()
) : Response() {

    fun isLast(): Boolean = isLast == 1
}
