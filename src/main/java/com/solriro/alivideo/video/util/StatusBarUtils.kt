package com.solriro.alivideo.video.util

import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Colours the status and navigation bars. lightStatusBar asks for dark status bar icons, for
     * a light status colour.
     */
    fun setStatusBar(window: Window, statusColor: Int, navigationColor: Int, lightStatusBar: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusColor
        window.navigationBarColor = navigationColor
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (lightStatusBar) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
