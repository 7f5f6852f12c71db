/*
 * Gson-mapped pair of sections read from keys v1 and v2, each defaulting to a new instance.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class HelpCenterVersion(
    @SerializedName("v1")
    val v1: V1 = V1(),
    @SerializedName("v2")
    val v2: V2 = V2()
)
