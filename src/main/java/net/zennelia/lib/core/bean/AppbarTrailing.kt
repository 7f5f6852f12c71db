/*
 * Gson maps the JSON fields key, type and content onto this entry, and each defaults to an empty
 * string.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class AppbarTrailing(
        @SerializedName("key") val key: String = "",
        @SerializedName("type") val type: String = "",
        @SerializedName("content") val content: String = ""
)
