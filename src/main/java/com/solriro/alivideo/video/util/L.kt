package com.solriro.alivideo.video.util

import android.util.Log

/**
 * Log output of the video module under one tag.
 */
object L {
    private const val TAG = "AliVideo"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    /**
     * The text is logged as it came; a null text logs as "null".
     */
    @JvmStatic
    fun json(tag: String, json: String?) {
        Log.d(TAG, "$tag $json")
    }
}
