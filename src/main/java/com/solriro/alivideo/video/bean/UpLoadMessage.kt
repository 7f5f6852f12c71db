/*
 * Holds an upload-credential response. Gson maps its PascalCase JSON keys onto the camelCase
 * properties, and any missing key stays null.
 */
package com.solriro.alivideo.video.bean

import com.google.gson.annotations.SerializedName

class UpLoadMessage {
    @SerializedName("RequestId")
    var requestId: String? = null
    @SerializedName("UploadAddress")
    var uploadAddress: String? = null
    @SerializedName("UploadAuth")
    var uploadAuth: String? = null
    @SerializedName("VideoId")
    var videoId: String? = null
}
