/*
 * Contract for storing and looking up strings by language and key, one at a time or as a whole map
 * per language, with non-null parameters and results.
 */
package com.zennelia.multilanguage.repository;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface StringRepository {
    @NotNull
    String getString(@NotNull String language, @NotNull String key);

    @NotNull
    Map<String, String> getStrings(@NotNull String language);

    void setString(@NotNull String language, @NotNull String key, @NotNull String value);

    void setStrings(@NotNull String language, @NotNull Map<String, String> value);
}
