package com.solriro.alivideo.bean

/**
 * The attachments of one item, split by access: AttachmentActivity shows the private list on its
 * first page and the public list on its second.
 */
class Attachment {
    var privatePicVideoList: ArrayList<PicVideoBean>? = null
    var publicPicVideoList: ArrayList<PicVideoBean>? = null
}
