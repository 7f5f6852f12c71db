/*
 * Wires the five text views of a ReservationCustomerItemAdapter.ViewHolder from its row view and
 * later releases them. Construction must precede any use of the holder's fields, and unbind may
 * run only once.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationCustomerItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReservationCustomerItemAdapter.ViewHolder target;

  @UiThread
  public ReservationCustomerItemAdapter$ViewHolder_ViewBinding(
      ReservationCustomerItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not a TextView, so
    // a renamed id fails at bind time rather than during display.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationCustomerItemAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here; clearing target first stops this binding from being reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.tvName = null;
  }
}
