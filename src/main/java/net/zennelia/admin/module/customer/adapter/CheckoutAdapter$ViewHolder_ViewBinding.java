/*
 * Looks up the payment name and price TextViews of a checkout row and stores them in
 * CheckoutAdapter.ViewHolder. unbind nulls both fields and throws if the bindings were already
 * cleared.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CheckoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutAdapter.ViewHolder target;

  @UiThread
  public CheckoutAdapter$ViewHolder_ViewBinding(CheckoutAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'tvPaymentName'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail on the check above.
    this.target = null;

    target.tvPaymentName = null;
    target.tvPaymentPrice = null;
  }
}
