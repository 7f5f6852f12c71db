/*
 * One staff member's sales row, mapped by Gson from snake_case keys; every field is a string, so
 * amounts must be parsed before any arithmetic.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class StaffChart(
        @SerializedName("seller_id")
        val sellerId: String = "-1",
        @SerializedName("seller_name")
        val sellerName: String = "",
        @SerializedName("sale_price")
        val salePrice: String = "",
        @SerializedName("sale_quantity")
        val saleQuantity: String = "",
        @SerializedName("shop_id")
        val shopId: String = ""
)
