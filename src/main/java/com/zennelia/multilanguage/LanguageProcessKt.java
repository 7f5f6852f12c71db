/*
 * Holds string key constants used by the language code, so every use shares one spelling; it has
 * no behaviour.
 */
package com.zennelia.multilanguage;

import org.jetbrains.annotations.NotNull;

public final class LanguageProcessKt {
    @NotNull
    public static final String LANG = "lang";
    @NotNull
    public static final String APP_VERSION = "app_version";
    @NotNull
    public static final String APP_PID = "app_pid";
    @NotNull
    public static final String UTIME = "utime";
    @NotNull
    public static final String PROJECT = "project";
}
