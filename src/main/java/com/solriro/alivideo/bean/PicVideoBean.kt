package com.solriro.alivideo.bean

import java.io.Serializable

/**
 * One attachment as the lists show it. For a video, picUrl is the cover and vid the video id.
 * Serializable, because PicVideoDetailActivity receives the list in its Intent.
 */
class PicVideoBean(var type: ShowType) : Serializable {
    var id: String? = null
    var picUrl: String? = null
    var vid: String? = null
}
