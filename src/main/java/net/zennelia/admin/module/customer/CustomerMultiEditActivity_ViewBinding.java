/*
 * Binds the toolbar and the RecyclerView of CustomerMultiEditActivity by id and clears both in
 * unbind. Each lookup throws if its id is missing from the layout or the view has a different
 * type. The one-argument form binds against the window's decor view, so the content view must
 * already be set. A second unbind throws IllegalStateException.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerMultiEditActivity_ViewBinding implements Unbinder {
  private CustomerMultiEditActivity target;

  @UiThread
  public CustomerMultiEditActivity_ViewBinding(CustomerMultiEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerMultiEditActivity_ViewBinding(CustomerMultiEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerMultiEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeated unbind call is rejected before touching the
    // fields.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
