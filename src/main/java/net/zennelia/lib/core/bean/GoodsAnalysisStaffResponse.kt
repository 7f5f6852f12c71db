package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Pairs a GoodsTotalSummary with per-staff rows, and the list defaults to an empty mutable list
 * when the class is built in Kotlin code.
 */
data class GoodsAnalysisStaffResponse(
    @SerializedName("total")
    val total: GoodsTotalSummary,
    @SerializedName("list")
    val list: MutableList<StaffDetailBean> = mutableListOf(),
) : Response()
