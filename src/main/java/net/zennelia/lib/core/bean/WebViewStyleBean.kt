/*
 * Models web view app bar styling from JSON: a title, plus leading and trailing lists that both
 * hold AppbarTrailing items.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class WebViewStyleBean(
    @SerializedName("appbarLeading")
    val appbarLeading: List<AppbarTrailing> = emptyList(),
    @SerializedName("appbarTitle")
    val appbarTitle: String = "",
    @SerializedName("appbarTrailing")
    val appbarTrailing: List<AppbarTrailing> = emptyList()
)
