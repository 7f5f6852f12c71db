/*
 * Builds a context whose resources use the given locale. When VersionUtils.isAfter24() is true, it
 * sets the locale on the configuration, makes it the default locale list and wraps a new
 * configuration context. Otherwise it updates the existing resources in place and returns the same
 * context.
 */
package com.zennelia.multilanguage.philology

import android.content.Context
import android.content.ContextWrapper
import android.os.LocaleList
import com.zennelia.multilanguage.utils.VersionUtils
import java.util.Locale

class LocaleWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrapWrapper(context: Context, newLocale: Locale): Context {
            val resources = context.resources
            val config = resources.configuration
            return if (VersionUtils.isAfter24()) {
                config.setLocale(newLocale)
                val localeList = LocaleList(newLocale)
                // This sets the default locale list for the whole process, not only for the
                // returned context.
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
                LocaleWrapper(context.createConfigurationContext(config))
            } else {
                config.locale = newLocale
                resources.updateConfiguration(config, resources.displayMetrics)
                context
            }
        }
    }
}
