/*
 * Holds sale price and quantity totals as strings, each defaulting to "0" when the JSON omits it.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsTotalSummary(
    @SerializedName("sale_price_total")
    val salePriceTotal: String = "0",
    @SerializedName("sale_quantity_total")
    val saleQuantityTotal: String = "0"
)
