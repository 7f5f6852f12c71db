/*
 * Source-only annotation that groups string keys for long-press actions; the compiler discards it,
 * so it marks nothing at run time.
 */
package net.zennelia.admin.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
public @interface LongClickType {

    /**
     * Each interface constant reads from Companion, so both access paths share one literal; change
     * values only in Companion.
     */
    @NotNull String LONG_DELETE = Companion.LONG_DELETE;
    @NotNull String LONG_RECOMMEND = Companion.LONG_RECOMMEND;
    @NotNull String LONG_DOWN_SHELF = Companion.LONG_DOWN_SHELF;
    @NotNull String LONG_COPY = Companion.LONG_COPY;
    @NotNull String LONG_STOP_USE = Companion.LONG_STOP_USE;



    final class Companion{
        private Companion(){}

        public static final @NotNull String LONG_DELETE = "delete";
        public static final @NotNull String LONG_RECOMMEND = "recommend";
        public static final @NotNull String LONG_DOWN_SHELF = "downShelf";
        public static final @NotNull String LONG_COPY = "copy";
        public static final @NotNull String LONG_STOP_USE = "stop_use";

    }
}
