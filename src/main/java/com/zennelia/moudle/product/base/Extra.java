/*
 * Holds the EDIT_ABLE_LENGTH constant of 30 and an eagerly built singleton that has no state.
 */
package com.zennelia.moudle.product.base;

import org.jetbrains.annotations.NotNull;

public final class Extra {

    @NotNull
    public static final Extra INSTANCE;
    public static final int EDIT_ABLE_LENGTH = 30;


    private Extra() {
    }

    static {
        INSTANCE = new Extra();
    }
}
