/*
 * Callback that receives a new login strategy handler. Its two default area-code strings are
 * exposed both as interface constants and on a nested Companion singleton.
 */
package net.zennelia.admin.module.account;

import org.jetbrains.annotations.NotNull;

public interface ChangeLoginHandlerListenerImp {
    @NotNull
    String default_Air_Area_code = "+86";
    @NotNull
    String default_Area_Code = "+33";
    @NotNull
    Companion Companion = ChangeLoginHandlerListenerImp.Companion.$$INSTANCE;

    void onChangeLoginHandler(@NotNull LoginStrategyHandlerImp handler);

    final class Companion {
        @NotNull
        public static final String default_Area_Code = "+33";
        @NotNull
        public static final String default_Air_Area_code = "+86";
        /**
         * This is the only instance, since the constructor is private.
         */
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }
}
