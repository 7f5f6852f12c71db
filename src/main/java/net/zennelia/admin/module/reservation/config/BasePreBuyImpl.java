/*
 * Switches the reservation settings to pre-buy wording by replacing the time label and the total
 * titles. Everything else, including filters and sort options, is inherited unchanged from
 * BaseReservationImpl.
 */
package net.zennelia.admin.module.reservation.config;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;

import org.jetbrains.annotations.NotNull;

public abstract class BasePreBuyImpl extends BaseReservationImpl {
    public BasePreBuyImpl() {
        super();
    }

    @Override
    @NotNull
    public String getAllTimeText() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_delivery_bookDate);
    }

    @Override
    @NotNull
    public TotalTitleData getManagerTotalContent() {
        // Arguments keep the base class order, with received and not-received texts in place of
        // shipped and unshipped, then the booked total label.
        return new TotalTitleData(
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_recieveShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_notRecieveShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_book)
        );
    }

    @NotNull
    @Override
    public String getAllTimeText2() {
        return "";
    }
}
