/*
 * Supplies only the pre-buy history title, using the same Option_bookHistory key as
 * ReservationHistoryImpl. Everything else comes from BasePreBuyImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class PreBuyHistoryImpl extends BasePreBuyImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_bookHistory);
    }
}
