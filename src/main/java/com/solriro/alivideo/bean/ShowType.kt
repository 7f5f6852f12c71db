package com.solriro.alivideo.bean

/**
 * What a PicVideoBean shows: a picture, or a video with its cover.
 */
enum class ShowType {
    PIC,
    VIDEO
}
