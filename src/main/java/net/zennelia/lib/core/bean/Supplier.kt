/*
 * Gson model of one supplier, with its IDs and count kept as strings; missing JSON keys keep the
 * defaults, "-1" for IDs and "0" for the count.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class Supplier(
        @SerializedName("client_id")
        val clientId: String = "-1",
        @SerializedName("company_name")
        val companyName: String = "",
        @SerializedName("client_group_id")
        val clientGroupId: String = "-1",
        @SerializedName("num")
        val num: String = "0"
)
