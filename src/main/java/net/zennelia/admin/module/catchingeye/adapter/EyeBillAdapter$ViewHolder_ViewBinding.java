/*
 * Fills the four TextView fields of an EyeBillAdapter.ViewHolder from the item view by id and
 * clears them on unbind. The stored target is nulled first, which makes a second unbind throw.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class EyeBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeBillAdapter.ViewHolder target;

  @UiThread
  public EyeBillAdapter$ViewHolder_ViewBinding(EyeBillAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed as TextView, so a missing id or a view of another type
    // makes binding throw.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBillAdapter.ViewHolder target = this.target;
    // Reached when unbind is called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.price = null;
    target.number = null;
    target.status = null;
  }
}
