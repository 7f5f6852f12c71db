package com.solriro.alivideo.video.net.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {
    /**
     * True when the device has a connected network. Without a context nothing can be checked,
     * so the request is let through.
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        if (context == null) {
            return true
        }
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
