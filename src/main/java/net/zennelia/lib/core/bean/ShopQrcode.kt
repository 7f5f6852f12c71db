/*
 * Holds a shop QR code's url and title, both nullable and mapped by Gson.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopQrcode(
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("title")
        var title: String? = null
)
