/*
 * Holds one attachment record for Gson, binding each property to the JSON key named in its
 * SerializedName annotation.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field, sort included, is a String, so numeric ordering needs parsing first.
 */
data class AttachmentBean(
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String,
    @SerializedName("access_type") var accessType: String,
    @SerializedName("image_name") var imageName: String,
    @SerializedName("vid") var vid: String,
    @SerializedName("cover_url") var coverUrl: String,
    @SerializedName("sort") var sort: String,
    @SerializedName("ctime") var ctime: String,
    @SerializedName("utime") var utime: String,
    @SerializedName("dtime") var dtime: String
)
