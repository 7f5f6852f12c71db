/*
 * Callbacks for the money toggle, coupon click and money set.
 */
package net.zennelia.admin.widget.recharge;

public interface RechargeGiveLayoutListener {
    void onGiveMoneyChecked(boolean isChecked);

    void onCouponClick();

    void onGiveMoneySet();
}
