/*
 * Builds keys such as "en-US" + key or "en-US-utime" + key from a locale.
 */
package com.zennelia.multilanguage.utils

import java.util.Locale

fun Locale.getSaveKeyWord(key: String = ""): String {
    return language + "-" + country + key
}

fun Locale.getSaveUtimeKeyWord(key: String = ""): String {
    return language + "-" + country + "-utime" + key
}
