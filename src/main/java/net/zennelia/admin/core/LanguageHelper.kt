/*
 * Translates between Android Locales, numeric language-setting positions and short language tags
 * such as "chs", "cht" and "en" used on the Flutter side. It also exposes stored country strings
 * from LanguageManager. In getLanguageByLocale and getFlutterLanguage, a saved Flutter tag takes
 * priority. Otherwise the locale is matched against a fixed language list and then the translator
 * mode. getLocale and getLocaleSettingPosition are inverse mappings over positions 0 to 8.
 */
package net.zennelia.admin.core

import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.zennelia.multilanguage.utils.UpdateLangUtil
import com.zennelia.multilanguage.utils.getSaveKeyWord
import com.solriro.zennelia.common.kotlinExtend.then
import com.pellavo.lib.logger.Logger
import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.AppTypeUtils
import java.util.Locale

object LanguageHelper {

    /**
     * Uppercase two-letter country codes, matched exactly by isEuropeCountry, so "fr" or "FRA"
     * return false.
     */
    val europe = arrayListOf(
        "AT",
        "BE",
        "BG",
        "CY",
        "HR",
        "CZ",
        "DK",
        "EE",
        "FI",
        "FR",
        "DE",
        "GR",
        "HU",
        "IE",
        "IT",
        "LV",
        "LT",
        "LU",
        "MT",
        "NL",
        "PL",
        "PT",
        "RO",
        "SK",
        "SI",
        "ES",
        "SE",
        "GB"
    )

    /**
     * With no saved mode, the default -1 falls through to Locale.getDefault() in getLocale.
     */
    fun getCurrentLocale() = getLocale(LanguageSharePreference.getValue("PLUGIN_LANGUAGE_MODE", -1))

    fun getFlutterLanguage(): String {
        val flutterLanguageTag = DataManager.getInstance().getFlutterLanguageTag()
        return if (!flutterLanguageTag.isNullOrEmpty()) {
            flutterLanguageTag
        } else {
            // This branch is reached only with an empty tag, so the nested getLanguageByLocale
            // skips its own tag check and maps the local language.
            getLanguageByLocale(UpdateLangUtil.getLocalLanguage())
        }
    }

    fun getLanguageByLocale(locale: Locale): String = getLanguageByLocale(locale, true)

    fun getLanguageByLocale(locale: Locale, needTransfer: Boolean): String {
        val flutterLanguageTag = DataManager.getInstance().getFlutterLanguageTag()
        // Passing needTransfer false forces the mapping below even when a Flutter tag is saved.
        if (!flutterLanguageTag.isNullOrEmpty() && needTransfer) {
            Logger.i("flutterLanguageTag:${flutterLanguageTag}")
            return flutterLanguageTag
        }

        val translatorMode: String? = DataManager.getInstance().getTranslatorMode()
        var temLocale = locale
        // A locale with an empty language, such as Locale.ROOT, is replaced by the system default
        // before matching.
        if (TextUtils.isEmpty(temLocale.language)) {
            temLocale = Locale.getDefault()
        }
        val language = temLocale.language
        val country = temLocale.country
        when {
            TextUtils.equals(language, Locale.SIMPLIFIED_CHINESE.language) && TextUtils.equals(
                country, Locale.SIMPLIFIED_CHINESE.country
            ) -> return "chs"
            // Chinese needs the exact country. zh_HK matches neither chs nor cht, and unless the
            // translator mode equals "zh", it reaches the else branch.
            TextUtils.equals(language, Locale.TRADITIONAL_CHINESE.language) && TextUtils.equals(
                Locale.TRADITIONAL_CHINESE.country, country
            ) -> return "cht"
            TextUtils.equals(language, Locale.ENGLISH.language) -> return "en"
            TextUtils.equals(language, Locale.FRANCE.language) -> return "fr"
            TextUtils.equals(language, Locale.ITALIAN.language) -> return "it"
            "es" == language -> return "es"
            TextUtils.equals(language, Locale.GERMANY.language) -> return "de"
            "pt" == language -> return "pt"
            "tr" == language -> return "tr"
            "pl" == language -> return "pl"
            // Checked only after the fixed languages, so a translator mode equal to one of them,
            // such as "fr", is answered by the earlier branch instead.
            translatorMode != null && translatorMode == language -> return translatorMode
            else -> if (isForeign()) {
                return "en"
            }
        }
        return "chs"
    }

    /**
     * Positions 0 to 8 follow the same order that getLocaleSettingPosition returns. Position 9
     * builds a locale from the translator mode, and any other value gives the system default.
     */
    fun getLocale(languagePosition: Int): Locale {
        return when (languagePosition) {
            0 -> Locale.SIMPLIFIED_CHINESE
            1 -> Locale.TRADITIONAL_CHINESE
            2 -> Locale.ENGLISH
            3 -> Locale.FRANCE
            4 -> Locale.ITALIAN
            5 -> Locale("es", "")
            6 -> Locale.GERMANY
            7 -> Locale("pt", "")
            8 -> Locale("tr", "")
            9 -> Locale(DataManager.getInstance().translatorMode, "")
            else -> Locale.getDefault()
        }
    }

    fun isEuropeCountry(countryCode: String) = europe.contains(countryCode)

    fun isForeign() = true

    fun changeLocalLanguage(language: String): String {
        // Only bare "zh" is rewritten; values such as "en" pass through unchanged.
        return if ("zh" == language) {
            "chs"
        } else {
            language
        }
    }

    fun getLanguage(): String? {
        return DataCenterManager.getAppDataObject().get("language_key")
    }

    /**
     * 根据系统语言返回 flutter 使用的语言标识，未匹配时返回空字符串
     */
    fun setFlutterSystemLang(): String {
        // Unlike getLanguageByLocale, this reads the system locale directly and ignores any saved
        // Flutter tag and the translator mode. It adds "hu", lacks "pl", and returns "" instead of
        // a default tag.
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country

        when {
            TextUtils.equals(language, Locale.SIMPLIFIED_CHINESE.language) && TextUtils.equals(
                country, Locale.SIMPLIFIED_CHINESE.country
            ) -> return "chs"
            TextUtils.equals(language, Locale.TRADITIONAL_CHINESE.language) && TextUtils.equals(
                Locale.TRADITIONAL_CHINESE.country, country
            ) -> return "cht"
            TextUtils.equals(language, Locale.ENGLISH.language) -> return "en"
            TextUtils.equals(language, Locale.FRANCE.language) -> return "fr"
            TextUtils.equals(language, Locale.ITALIAN.language) -> return "it"
            "es" == language -> return "es"
            TextUtils.equals(language, Locale.GERMANY.language) -> return "de"
            "pt" == language -> return "pt"
            "tr" == language -> return "tr"
            "hu" == language -> return "hu"
            else -> return ""
        }
    }

    fun getLocaleCountryMap(): Map<String, String> {
        return LanguageManager.sharedPrefStringRepository.getStrings(Locale.getDefault().getSaveKeyWord("Country"))
    }

    fun getLocaleCountryValue(key: String): String {
        // The map is looked up under a key derived from the current default locale, so the results
        // follow the system language.
        val map = LanguageManager.sharedPrefStringRepository.getStrings(Locale.getDefault().getSaveKeyWord("Country"))
        return if (map.containsKey(key)) {
            map[key].then("") //取对应的值，为空时返回空字符串
        } else {
            ""
        }
    }

    fun setLanguageMap(map: Map<String, String>) {
        LanguageManager.setLanguageMap(map)
    }

    fun getLocaleSettingPosition(locale: Locale): Int {
        // zh with any country other than TW, including an empty one, maps to 0.
        when (locale.language) {
            "zh" -> return when (locale.country) {
                "CN" -> 0
                "TW" -> 1
                else -> 0
            }
            "en" -> return 2
            "fr" -> return 3
            "it" -> return 4
            "es" -> return 5
            "de" -> return 6
            "pt" -> return 7
            "tr" -> return 8
        }

        // Unmatched languages fall back to position 2 or 0 based on AppTypeUtils.isForeign, not on
        // this object's isForeign.
        return if (AppTypeUtils.isForeign()) {
            2
        } else {
            0
        }
    }
}
