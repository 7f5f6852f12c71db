/*
 * String keys and values shared with the Flutter side, plus 0 and 1 integer flags. The interface
 * fields are implicitly public static final. Companion repeats each value as a separate literal,
 * so a change to one copy must be made to the other as well.
 */
package net.zennelia.admin.module.flutter.base;

import org.jetbrains.annotations.NotNull;

public interface FlutterConstants {
    @NotNull String KEY_EVENT = "event";
    @NotNull String PARAMS = "params";
    @NotNull String EXTRA = "extra";
    @NotNull String KEY = "key";
    @NotNull String KEY_ERR = "err";
    @NotNull String PRIVACY = "privacy";

    @NotNull String IS_CHECKED = "is_checked";

    // 店铺分组
    @NotNull String GROUP_TYPE_SHOPS = "shops";

    // 顾客分组
    @NotNull String GROUP_TYPE_CLIENT = "client_group";

    // 货品分组
    @NotNull String GROUP_TYPE_GOODS = "goods_group";

    /**
     * A string "0", not an int, so it must be compared with equals against string codes.
     */
    @NotNull String SUCCESS = "0";

    public static final int FALSE = 0;
    public static final int TRUE = 1;

    /**
     * The private constructor means it is never instantiated and only its static fields are used.
     */
    public static final class Companion {
        @NotNull
        public static final java.lang.String KEY_EVENT = "event";
        @NotNull
        public static final java.lang.String PARAMS = "params";
        @NotNull
        public static final java.lang.String EXTRA = "extra";
        @NotNull
        public static final java.lang.String KEY = "key";
        @NotNull
        public static final java.lang.String KEY_ERR = "err";
        @NotNull
        public static final java.lang.String PRIVACY = "privacy";
        @NotNull
        public static final java.lang.String IS_CHECKED = "is_checked";
        @NotNull
        public static final java.lang.String GROUP_TYPE_SHOPS = "shops";
        @NotNull
        public static final java.lang.String GROUP_TYPE_CLIENT = "client_group";
        @NotNull
        public static final java.lang.String GROUP_TYPE_GOODS = "goods_group";
        @NotNull
        public static final java.lang.String SUCCESS = "0";
        public static final int FALSE = 0;
        public static final int TRUE = 1;

        private Companion() {
            super();
        }
    }
}
