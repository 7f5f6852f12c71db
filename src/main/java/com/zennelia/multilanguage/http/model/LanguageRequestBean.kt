/*
 * Builds the request for fetching a language word list. The locale picks the lang code and the
 * storage keys. Init fills utime from preferences and, when LanguageManager holds an init config,
 * also fills the project, app version and project id.
 */
package com.zennelia.multilanguage.http.model

import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.PreferenceUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.zennelia.multilanguage.utils.getSaveUtimeKeyWord
import java.util.Locale

data class LanguageRequestBean(
    private var locale: Locale = Locale.SIMPLIFIED_CHINESE,
    var utime: String = "0",
    var project: String = ProjectType.ADMING,
    var appVersion: String="",
    var projectId: String = ""
) {

    init {
        // Any utime passed to the constructor is always replaced here, so a caller that needs a
        // different utime must set it after construction.
        utime = PreferenceUtil.getString(getSaveUtimeKeyWord(), "0").toString()
        LanguageManager.getLanguageInitConfig()?.run {
            project = projectType.toString()
            this@LanguageRequestBean.appVersion = this.appVersion
            this@LanguageRequestBean.projectId = this.projectId
        }
    }

    fun getLang(): String {
        // An empty language, as from Locale(""), falls back to the device default and is kept in
        // locale, so later key lookups use it too.
        if (TextUtils.isEmpty(locale.language))
            locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        return when {
            language == Locale.SIMPLIFIED_CHINESE.language && country == Locale.SIMPLIFIED_CHINESE.country -> "chs"
            language == Locale.TRADITIONAL_CHINESE.language && country == Locale.TRADITIONAL_CHINESE.country -> "cht"
            // Locale.ENGLISH has an empty country, so en_US misses this branch, but it still
            // reaches the else and yields "en".
            language == Locale.ENGLISH.language && country == Locale.ENGLISH.country -> "en"
            language == Locale.FRANCE.language && country == Locale.FRANCE.country -> "fr"
            else -> "en"
        }
    }


    fun getSaveKeyWord(key: String = "") =
        locale.getSaveKeyWord(key)

    fun getSaveUtimeKeyWord(key: String = "") =
        locale.getSaveUtimeKeyWord(key)

}
