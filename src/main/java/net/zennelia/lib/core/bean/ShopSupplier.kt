/*
 * Supplier list mapped by Gson: the count is a string defaulting to "0", and the supplier rows
 * default to empty.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopSupplier(
        @SerializedName("total_num")
        val totalNum: String = "0",
        @SerializedName("list")
        val list: MutableList<Supplier> = mutableListOf()
)
