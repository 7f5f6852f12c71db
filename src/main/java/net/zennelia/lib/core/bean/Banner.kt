/*
 * Describes a banner whose click and show flags arrive as strings and are off by default.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Banner(
    val title: String = "",
    val img: String = "",
    @SerializedName("banner_img") val bannerImg: String = "",
    val url: String = "",
    val click: String = "0",
    val show: String = "0"
) {
    /**
     * Only the exact string "1" counts; "true" or "01" give false.
     */
    fun clickable(): Boolean {
        return click == "1"
    }

    fun showable(): Boolean {
        return show == "1"
    }
}
