/*
 * Serves one shared repository that looks text keys up in a map from LanguageManager.
 * getPhilologyRepository reloads that map for any locale, and getText called before that throws,
 * since strings is lateinit.
 */
package com.zennelia.multilanguage

import android.text.TextUtils
import com.zennelia.multilanguage.manager.LanguageManager
import com.jcminarro.philology.PhilologyRepository
import com.jcminarro.philology.PhilologyRepositoryFactory
import java.util.Locale

object ZenneliaPhilologyRepositoryFactoryCenter : PhilologyRepositoryFactory {

    lateinit var strings: Map<String, String>
    lateinit var appName: String
    private val zenneliaPhilologyRepository = object : PhilologyRepository {
        override fun getText(key: String): CharSequence? {
            val value: String? = strings[key]
            // Empty or missing values go to the listener and fall back to the key itself, except
            // for ic_ and abc_ keys and one config key.
            return if (TextUtils.isEmpty(value)
                && !key.startsWith("ic_")
                && !key.startsWith("abc_")
                && "config_inputEventCompatProcessorOverrideClassName" != key) {
                LanguageManager.getMListener()?.unTranslateKey(key)
                key
            } else {
                value
            }
        }
    }

    override fun getPhilologyRepository(locale: Locale): PhilologyRepository? {
        strings = LanguageManager.getLanguageMap()
        return zenneliaPhilologyRepository
    }

}
