/*
 * Binds the activity's toolbar and table view fields to their views and clears both fields on
 * unbind. The one-argument constructor searches the window's decor view, and a view that can't be
 * found or has the wrong type fails the lookup.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PlaceOrderControlActivity_ViewBinding implements Unbinder {
  private PlaceOrderControlActivity target;

  @UiThread
  public PlaceOrderControlActivity_ViewBinding(PlaceOrderControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderControlActivity_ViewBinding(PlaceOrderControlActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tableview = Utils.findRequiredViewAsType(source, R.id.tableview, "field 'tableview'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderControlActivity target = this.target;
    // Unbinding is allowed once; after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tableview = null;
  }
}
