// Stands in for the BuildConfig class that the Android Gradle build generates for this app.
package net.zennelia.admin;

/**
 * Build constants of the release build of the foreign flavour. VERSION_NAME is the version that
 * startup, the request headers and ParamsBuilder send as "2.65.8".
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "foreign";
    public static final String VERSION_NAME = "2.65.8";
}
