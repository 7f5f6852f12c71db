/*
 * Runtime-retained annotation whose only members are trigger-name string constants; it declares no
 * elements. Interface fields are implicitly public static final, so these can be read without
 * applying the annotation.
 */
package net.zennelia.admin.module.flutter.methodHander;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlutterTriggerType {
    @NotNull String INIT = "initializing";
    @NotNull String LAUNCH = "launch";
    @NotNull String SWITCH_LANGUAGE = "switch_language";
    @NotNull String SYNC = "sync";
    @NotNull String STAFF_LOGIN = "staff_login";
    @NotNull String STAFF_LOGOUT = "staff_logout";
    @NotNull String STAFF_ENTER_HOME_PAGE = "staff_enter_home_page";
    /**
     * MINUTE_10 and HOUR end with an underscore, unlike the other names.
     */
    @NotNull String MINUTE_10 = "10minute_";
    @NotNull String HOUR = "hour_";
    @NotNull String FIRST_EVERY_DAY = "first_every_day";

    /**
     * Companion repeats every value as a separate literal, so the two lists must be kept identical
     * when a name changes. Its private constructor stops instantiation.
     */
    final class Companion {
        @NotNull
        public static final String INIT = "initializing";
        @NotNull
        public static final String LAUNCH = "launch";
        @NotNull
        public static final String SWITCH_LANGUAGE = "switch_language";
        @NotNull
        public static final String SYNC = "sync";
        @NotNull
        public static final String STAFF_LOGIN = "staff_login";
        @NotNull
        public static final String STAFF_LOGOUT = "staff_logout";
        @NotNull
        public static final String STAFF_ENTER_HOME_PAGE = "staff_enter_home_page";
        @NotNull
        public static final String MINUTE_10 = "10minute_";
        @NotNull
        public static final String HOUR = "hour_";
        @NotNull
        public static final String FIRST_EVERY_DAY = "first_every_day";

        private Companion() {
            super();
        }
    }
}
