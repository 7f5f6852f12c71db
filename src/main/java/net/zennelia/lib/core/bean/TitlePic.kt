/*
 * Gson model of a title picture's URL, name, width and height; missing keys leave the strings
 * empty and both sizes at zero.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class TitlePic(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("width")
        val width: Int = 0,
        @SerializedName("height")
        val height: Int = 0
)
