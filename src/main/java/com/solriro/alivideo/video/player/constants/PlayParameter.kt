package com.solriro.alivideo.video.player.constants

/**
 * Play settings shared by the player screens. PlayActivity plays VID with the auth it stores in
 * AUTH.
 */
object PlayParameter {
    @JvmField
    var VID = ""

    @JvmField
    var AUTH = ""

    const val PLAY_PARAM_REGION = "cn-shanghai"
}
