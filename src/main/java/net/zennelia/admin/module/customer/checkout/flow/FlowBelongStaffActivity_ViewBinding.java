/*
 * Binds FlowBelongStaffActivity's listView field to the ListView with id lv, and releases it on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form takes any root. Unbinding twice throws, because the first call clears the
 * target reference.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class FlowBelongStaffActivity_ViewBinding implements Unbinder {
  private FlowBelongStaffActivity target;

  @UiThread
  public FlowBelongStaffActivity_ViewBinding(FlowBelongStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowBelongStaffActivity_ViewBinding(FlowBelongStaffActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FlowBelongStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
