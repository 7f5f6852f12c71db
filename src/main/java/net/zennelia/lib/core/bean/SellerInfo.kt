/*
 * Read-only seller identity fields for Gson JSON keys, each defaulting to an empty string.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class SellerInfo(
    @SerializedName("seller_id") val sellerId: String = "",
    @SerializedName("account") val account: String = "",
    @SerializedName("name") val name: String = "",
)
