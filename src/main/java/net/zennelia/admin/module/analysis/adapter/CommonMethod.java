/*
 * Turns a numeric code into a localized total label through ConstantKeyManager.INSTANCE. Codes 0
 * to 5 each select one string resource, and any other value, including negatives, falls back to
 * the label for 0. The class keeps no state, and the private constructor leaves INSTANCE as its
 * only object.
 */
package net.zennelia.admin.module.analysis.adapter;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class CommonMethod {
    @NotNull
    public static final CommonMethod INSTANCE;

    private CommonMethod() {
    }

    @NotNull
    public final String getTvAllName(int data) {
        switch (data) {
            case 0:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_sumSale);
            case 1:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_totalSalePrice);
            case 2:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_sumPurchase);
            case 3:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_sumClientPurchase);
            case 4:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_sumVendorSupply);
            case 5:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_total);
            default:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_sumSale);
        }
    }

    static {
        // Runs once when the class is initialized, so INSTANCE is set before any caller can read
        // it.
        INSTANCE = new CommonMethod();
    }
}
