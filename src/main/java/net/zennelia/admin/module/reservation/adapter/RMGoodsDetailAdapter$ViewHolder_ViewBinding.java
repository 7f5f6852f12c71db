/*
 * Wires the four text views of an RMGoodsDetailAdapter.ViewHolder from its item view and later
 * releases them. The constructor must run before the holder's fields are read, and unbind clears
 * them and may be called only once.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RMGoodsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RMGoodsDetailAdapter.ViewHolder target;

  @UiThread
  public RMGoodsDetailAdapter$ViewHolder_ViewBinding(RMGoodsDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not a TextView,
    // so a layout mismatch shows up as soon as a holder is built.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvDeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_delivered_quantity, "field 'mTvDeliveredQuantity'", TextView.class);
    target.mTvUnDeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_undelivered_quantity, "field 'mTvUnDeliveredQuantity'", TextView.class);
    target.mTvBookingQuantity = Utils.findRequiredViewAsType(source, R.id.tv_booking_quantity, "field 'mTvBookingQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RMGoodsDetailAdapter.ViewHolder target = this.target;
    // A second unbind fails here; the target reference is cleared before the fields so the binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerName = null;
    target.mTvDeliveredQuantity = null;
    target.mTvUnDeliveredQuantity = null;
    target.mTvBookingQuantity = null;
  }
}
