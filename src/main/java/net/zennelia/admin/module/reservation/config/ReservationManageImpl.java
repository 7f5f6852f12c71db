/*
 * Supplies only the reservation management title. Labels, filter and the six sort options are
 * inherited from BaseReservationImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public final class ReservationManageImpl extends BaseReservationImpl {

    @NotNull
    @Override
    public String getTitle() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.reservation_manage);
    }
}
