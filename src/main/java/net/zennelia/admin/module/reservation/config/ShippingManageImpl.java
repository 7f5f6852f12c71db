/*
 * Sets the delivery management title and a "contains_finish" filter. Unlike ShippingHistoryImpl,
 * the filter passes null instead of an address list, and all remaining settings come from
 * BaseShippingImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ShippingManageImpl extends BaseShippingImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_devlivery_devliveryManage);
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        return new ShipReceFilterConfig(null, true, "contains_finish", R.string.SideMenu_notCompleteSaleStatus,
                R.string.SideMenu_allSaleStatus);
    }
}
