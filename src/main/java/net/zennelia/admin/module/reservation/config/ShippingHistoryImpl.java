/*
 * Provides the client shipment history title and a "contains_finish" filter. The filter uses the
 * inherited address list and the sold-note completion strings, and other settings come from
 * BaseShippingImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ShippingHistoryImpl extends BaseShippingImpl {
    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_ClientShippedHistory);
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        return new ShipReceFilterConfig(getAddressList(), true, "contains_finish", R.string.no_completed_sold_note, R.string.completed_sold_note);
    }
}
