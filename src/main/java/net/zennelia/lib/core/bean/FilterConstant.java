/*
 * Holds fixed string keys as private constants behind a singleton Companion, which is reached
 * through the interface field COMPANION, so callers read a key with a call such as
 * COMPANION.getSUPPLIER_ID().
 */
package net.zennelia.lib.core.bean;

import org.jetbrains.annotations.NotNull;

public interface FilterConstant {
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * The constructor is private, so the instance is created only inside this class, when INSTANCE
     * is set.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion();

        @NotNull
        private static final String SUPPLIER_ID = "supplier_id";

        @NotNull
        private static final String SUPPLIER_LIST = "supplierList";

        @NotNull
        private static final String PURCHASE_ORDER = "purchase_order";

        @NotNull
        private static final String PURCHASE_RETURN_ORDER = "purchase_return_order";

        @NotNull
        private static final String PRE_BUY_ORDER = "prebuy_order";

        private Companion() {
        }

        /**
         * Each getter returns its constant unchanged and keeps no state, so the order of calls
         * does not matter.
         */
        @NotNull
        public final String getPRE_BUY_ORDER() {
            return PRE_BUY_ORDER;
        }

        @NotNull
        public final String getPURCHASE_ORDER() {
            return PURCHASE_ORDER;
        }

        @NotNull
        public final String getPURCHASE_RETURN_ORDER() {
            return PURCHASE_RETURN_ORDER;
        }

        @NotNull
        public final String getSUPPLIER_ID() {
            return SUPPLIER_ID;
        }

        @NotNull
        public final String getSUPPLIER_LIST() {
            return SUPPLIER_LIST;
        }
    }
}
