/*
 * Connects the customer detail screen's RecyclerView field to its layout view and clears it on
 * unbind. A view that is missing or of the wrong type makes the lookup fail, and calling unbind a
 * second time throws.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the view be released while the activity object still exists.
    target.mRecyclerView = null;
  }
}
