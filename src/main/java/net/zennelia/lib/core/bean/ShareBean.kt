/*
 * Carries one share request as a Gson-mapped value: target platforms, share type, text, thumbnail,
 * image and web link, with the action type defaulting to share-now.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson fills platform from either the JSON key "plateform" or "platform", and an absent list stays
 * empty.
 */
data class ShareBean(
    @SerializedName(value = "plateform", alternate = ["platform"])
    var platform: List<String> = emptyList(),// 分享平台
    var type: String? = null,// 分享类型
    val thumbUrl: String? = null,// 缩略图链接
    val title: String? = null,// 分享标题
    val description: String? = null,// 分享描述
    val imageUrl: String? = null,// 分享图片
    val webUrl: String? = null,// H5链接
    val module: String? = "",// 分享入口模块
    val actionType: Int = ShareActionType.SHARE_NOW.type,// 操作类型
    val imageData: String? = null,
    val contentCategory: String? = null,
    val from: String? = null,
    val byteData: ByteArray? = null
)
