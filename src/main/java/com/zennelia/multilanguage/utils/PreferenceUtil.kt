package com.zennelia.multilanguage.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * 多语言设置的本地保存：语言、国家和各词库的更新时间
 * init must run first (LanguageManager.init does); until then every call throws.
 */
@SuppressLint("StaticFieldLeak")
object PreferenceUtil {

    private const val PREFERENCE_NAME = "multilanguage"

    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
    }

    /**
     * Written at once, so the next getString sees it even after the process is killed.
     */
    @JvmStatic
    fun commitString(key: String, value: String) {
        preferences.edit().putString(key, value).commit()
    }
}
