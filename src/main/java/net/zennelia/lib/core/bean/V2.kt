/*
 * Same shape as V1: a URL and an integer url_type, defaulting to empty and zero.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class V2(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("url_type")
        val urlType: Int = 0
)
