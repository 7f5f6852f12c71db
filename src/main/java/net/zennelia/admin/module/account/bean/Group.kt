/*
 * Describes a package group: its id, display name and a fold flag string.
 */
package net.zennelia.admin.module.account.bean

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("fold")
    val fold: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
