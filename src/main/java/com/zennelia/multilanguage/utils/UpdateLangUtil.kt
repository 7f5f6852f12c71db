/*
 * Stores a chosen locale as separate language and country preferences and rebuilds it on read.
 * getLocalLanguage falls back to the system default locale when no language is stored.
 * saveLanguage writes both values with commitString, so a later read returns them.
 */
package com.zennelia.multilanguage.utils

import android.text.TextUtils
import java.util.Locale

object UpdateLangUtil {
    @JvmStatic
    fun getLocalLanguage(): Locale {
        val language = PreferenceUtil.getString("language", "") ?: ""
        val country = PreferenceUtil.getString("country", "") ?: ""
        // Only an empty language triggers the fallback; a stored "fr" with an empty country yields
        // Locale("fr", "").
        return if (TextUtils.isEmpty(language)) {
            val locale = Locale.getDefault()
            PhilologyLog.e("getLocalLanguage null获取到系统默认语言 ${locale.language} ${locale.country}")
            locale
        } else {
            PhilologyLog.e("getLocalLanguage $language $country")
            Locale(language, country)
        }
    }

    @JvmStatic
    fun saveLanguage(locale: Locale) {
        PhilologyLog.e("saveLanguage ${locale.language} ${locale.country}")
        PreferenceUtil.commitString("language", locale.language)
        PreferenceUtil.commitString("country", locale.country)
    }
}
