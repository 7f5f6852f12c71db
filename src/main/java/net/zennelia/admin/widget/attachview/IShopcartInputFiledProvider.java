/*
 * Supplies an input type code. The constant Discount_Type is 1, reachable both directly and
 * through the Companion singleton.
 */
package net.zennelia.admin.widget.attachview;

import org.jetbrains.annotations.NotNull;

public interface IShopcartInputFiledProvider {

    int Discount_Type = 1;

    @NotNull
    Companion Companion_2 = Companion.$$INSTANCE;

    int getInputType();

    final class Companion {

        public static final int Discount_Type = 1;
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {}
    }

}
