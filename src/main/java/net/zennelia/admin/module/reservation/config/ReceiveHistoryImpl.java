/*
 * Provides the supplier shipment history title and a filter built on the "contains_finish" key.
 * The filter uses the inherited address list and the purchase-order completion strings, and other
 * settings come from BaseReceiveImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ReceiveHistoryImpl extends BaseReceiveImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_SupplierShippedHistory);
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        return new ShipReceFilterConfig(getAddressList(), true, "contains_finish", R.string.no_completed_purchase_orders, R.string.completed_purchase_orders);
    }
}
