/*
 * Request object serialized to JSON for upload credentials. The one-argument constructor sets only
 * vid, so the other fields stay null.
 */
package com.solriro.alivideo.video.bean

class UploadMessageRequest {
    //视频id
    var vid: String? = null
    //标题
    var title: String? = null
    //描述
    var desc:String?=null
    //封面地址
    var cover_url: String? = null

    constructor()

    constructor(vid: String?) {
        this.vid = vid
    }
}
