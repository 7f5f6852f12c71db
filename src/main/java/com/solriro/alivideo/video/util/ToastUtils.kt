package com.solriro.alivideo.video.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    /**
     * Does nothing without a context, as when VideoManager.init has not run yet.
     */
    @JvmStatic
    fun show(context: Context?, msg: String) {
        if (context != null) {
            Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
