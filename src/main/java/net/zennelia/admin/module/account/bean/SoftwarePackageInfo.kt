/*
 * Top-level data for a software package: available days, the items, the groups they belong to and
 * a remark; list and group are the inputs the helper's assemble methods take.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class SoftwarePackageInfo(
    @SerializedName("available_days")
    val availableDays: String,
    @SerializedName("list")
    val list: List<InfoItem>,
    @SerializedName("group")
    val group: List<Group>,
    @SerializedName("remark")
    val remark: String
)
