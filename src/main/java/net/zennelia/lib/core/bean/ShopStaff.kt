/*
 * Staff sales summary mapped by Gson: totals come from "total" and per-staff rows from "list",
 * which defaults to empty.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopStaff(
        @SerializedName("total")
        val totalNum: GoodsTotalSummary,
        @SerializedName("list")
        val list: MutableList<StaffChart> = mutableListOf()
)
