/*
 * Sets the receive-management title and a filter that uses the "contains_finish" key. Unlike
 * ReceiveHistoryImpl, the filter passes null instead of an address list, and other settings come
 * from BaseReceiveImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ReceiveManageImpl extends BaseReceiveImpl {
    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.receive_manage);
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        return new ShipReceFilterConfig(null, true, "contains_finish", R.string.SideMenu_notCompletePurchaseStatus,
                R.string.SideMenu_allPurchaseStatus);
    }
}
