/*
 * Shared integer constants with the values 1 and 3.
 */
package com.zennelia.moudle.product.create.adapter;

public final class AttrRangeAdapterKt {

    public static final int minRangeNumber = 1;
    public static final int maxRangeNumber = 3;

}
