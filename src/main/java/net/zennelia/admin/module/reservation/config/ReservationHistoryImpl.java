/*
 * Supplies only the reservation history title, sharing the Option_bookHistory key with
 * PreBuyHistoryImpl. Everything else comes from BaseReservationImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ReservationHistoryImpl extends BaseReservationImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_bookHistory);
    }
}
