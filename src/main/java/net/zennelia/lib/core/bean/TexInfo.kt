/*
 * Gson model carrying one production-plans URL, which stays empty when the key is missing.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class TexInfo(
        @SerializedName("view_production_plans_url")
        val viewProductionPlansUrl: String = ""
)
