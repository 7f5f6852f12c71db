/*
 * Connects the seven views of a debt history row to a CustomerDebtHistoryDataAdapter.ViewHolder.
 * The constructor finds each view by id in the source view and stores it in the matching field.
 * unbind() clears every field and the holder reference, and may be called at most once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerDebtHistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerDebtHistoryDataAdapter.ViewHolder target;

  @UiThread
  public CustomerDebtHistoryDataAdapter$ViewHolder_ViewBinding(
      CustomerDebtHistoryDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view is not the requested class; the
    // quoted string names the field in that error.
    target.progressRed = Utils.findRequiredViewAsType(source, R.id.progress_red, "field 'progressRed'", ProgressBar.class);
    target.progressBlue = Utils.findRequiredViewAsType(source, R.id.progress_blue, "field 'progressBlue'", ProgressBar.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDebtHistoryDataAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressRed = null;
    target.progressBlue = null;
    target.orderId = null;
    target.time = null;
    target.customerName = null;
    target.number = null;
    target.totalPrice = null;
  }
}
