/*
 * Callback whose single method receives a non-null string key.
 */
package com.zennelia.multilanguage.manager;

import org.jetbrains.annotations.NotNull;

public interface LanguageListener {
    void unTranslateKey(@NotNull String key);
}
