/*
 * Butter Knife binding that finds three CheckItemCommonLayout children of a RechargeGiveLayout by
 * id and assigns them to its fields. unbind nulls those fields and marks the binding cleared, and
 * a second unbind throws.
 */
package net.zennelia.admin.widget.recharge;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class RechargeGiveLayout_ViewBinding implements Unbinder {
  private RechargeGiveLayout target;

  @UiThread
  public RechargeGiveLayout_ViewBinding(RechargeGiveLayout target) {
    this(target, target);
  }

  @UiThread
  public RechargeGiveLayout_ViewBinding(RechargeGiveLayout target, View source) {
    this.target = target;

    // Lookups fail with an error naming the field if an id is missing or its view is not a
    // CheckItemCommonLayout.
    target.money = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'money'", CheckItemCommonLayout.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'point'", CheckItemCommonLayout.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'coupon'", CheckItemCommonLayout.class);
  }

  @Override
  public void unbind() {
    RechargeGiveLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.point = null;
    target.coupon = null;
  }
}
