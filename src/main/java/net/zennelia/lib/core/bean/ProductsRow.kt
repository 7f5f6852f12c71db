/*
 * A Gson row where originalName maps from original_name and the others from same-named keys;
 * subTitleText has no SerializedName, so Gson keys it by its own field name.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ProductsRow(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("param")
        var param: String = "",
        @SerializedName("size")
        var size: Int = 0,
        @SerializedName("editable")
        var editable: Int = 0,
        @SerializedName("original_name")
        var originalName: String = "",
        //扩展
        var subTitleText: String? = null
)
