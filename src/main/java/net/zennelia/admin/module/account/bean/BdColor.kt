/*
 * Holds the B, G and R integer components of an item's color.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class BdColor(
    @SerializedName("B")
    val b: Int,
    @SerializedName("G")
    val g: Int,
    @SerializedName("R")
    val r: Int
)
