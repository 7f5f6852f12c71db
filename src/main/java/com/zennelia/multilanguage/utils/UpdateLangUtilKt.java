/*
 * Holds the string keys "language" and "country" as public constants.
 */
package com.zennelia.multilanguage.utils;

import org.jetbrains.annotations.NotNull;

public final class UpdateLangUtilKt {
    @NotNull
    public static final String LANGUAGE = "language";
    @NotNull
    public static final String COUNTRY = "country";
}
