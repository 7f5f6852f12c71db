/*
 * Holds a share-link reply that extends Response: document, customer and shop details, a start and
 * end day, the link, logo and picture URLs, and mini-program and webpage fields next to an
 * in-memory Bitmap.
 */
package net.zennelia.lib.core.bean

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Only docHistoryId, logoUrl and sharePicUrl carry explicit JSON names. In the constructor,
 * doc_number and sharePicUrl default to an empty string. The last six fields are var, so callers
 * can set them after the object is built.
 */
data class ShareUrlResponse(
        val title: String,
        val customer_name: String,
        val client_name: String,
        val shop_name: String,
        val sday: String,
        val doc_number: String? = "",
        val eday: String,
    /**
     * 链接
     */
        val url: String,
        /**
         * 日期
         */
        val date: String,
        /**
         * 单据历史id
         */
        @SerializedName("doc_history_id") val docHistoryId: String,
        /**
         * logo
         */
        @SerializedName("logo_url") val logoUrl: String,
        /**
         * 图片
         */
        @SerializedName("share_pic_url") val sharePicUrl: String? = "",
        /**
         * 图片
         */
        var bitmap: Bitmap,
        /**
         * 详情
         */
        var desc: String,
        /**
         * 用户名
         */
        var userName: String,
        /**
         * 类型
         */
        var miniprogramType: Int,
        /**
         * 分享链接
         */
        var webpageUrl: String,
        /**
         * 路径
         */
        var path: String
) : Response()
