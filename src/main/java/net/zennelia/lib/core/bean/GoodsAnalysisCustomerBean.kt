/*
 * Holds one customer record that Gson reads from JSON, binding each property to the snake_case key
 * named in its annotation.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsAnalysisCustomerBean(
    @SerializedName("id") val id: String,
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("ctime") val ctime: String,
    @SerializedName("status") val status: Int
)
