/*
 * Declares a source-retained annotation whose body holds four string constants naming where a cash
 * flow starts: order creation, an updated order, an order being updated, or a relation. The same
 * values are repeated in the nested Companion so they can be read through either type. Companion
 * has a private constructor, so $$INSTANCE, also exposed as COMPANION, is its one instance.
 */
package net.zennelia.admin.module.flutter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface FlutterCashMode {
    @NotNull
    String FROM_CREATE_ORDER = "from_create_order";
    @NotNull
    String FROM_UPDATE_ORDER = "from_updated_order";
    @NotNull
    String FROM_UPDATING_ORDER = "from_updating_order";
    @NotNull
    String FROM_RELATION = "from_relation";
    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {
        private Companion() {
        }
        public static final Companion $$INSTANCE = new Companion();
        @NotNull
        public static final String FROM_CREATE_ORDER = "from_create_order";
        @NotNull
        public static final String FROM_UPDATE_ORDER = "from_updated_order";
        @NotNull
        public static final String FROM_UPDATING_ORDER = "from_updating_order";
        @NotNull
        public static final String FROM_RELATION = "from_relation";
    }
}
