/*
 * Binds a RelevantOrderDataAdapter.ViewHolder to one order row. The constructor looks up seven
 * views in the inflated source by id, checks each one's type, and stores it in the holder's public
 * fields. unbind sets those fields back to null. Every lookup is required, so a layout without one
 * of these ids makes construction throw instead of leaving a null field.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RelevantOrderDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and the first unbind. unbind sets it to null, which is
   * how a repeated unbind is detected.
   */
  private RelevantOrderDataAdapter.ViewHolder target;

  @UiThread
  public RelevantOrderDataAdapter$ViewHolder_ViewBinding(RelevantOrderDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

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
    // The target is copied to a local first, so its views can still be cleared after the field is
    // marked empty.
    RelevantOrderDataAdapter.ViewHolder target = this.target;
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
