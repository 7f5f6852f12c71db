/*
 * Defines two integer codes, TYPE_NORMAL as 0 and TYPE_TOTAL as 1, both as interface constants and
 * again on a singleton Companion reached through COMPANION. The two copies must keep the same
 * values.
 */
package net.zennelia.lib.core.bean;

import org.jetbrains.annotations.NotNull;

public interface Type {

    int TYPE_NORMAL = 0;
    int TYPE_TOTAL = 1;

    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_TOTAL = 1;

        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
