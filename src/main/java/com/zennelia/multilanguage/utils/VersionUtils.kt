package com.zennelia.multilanguage.utils

import android.os.Build

object VersionUtils {

    /**
     * Android 7.0 (API 24) and later, where a configuration carries a locale list.
     */
    @JvmStatic
    fun isAfter24(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }
}
