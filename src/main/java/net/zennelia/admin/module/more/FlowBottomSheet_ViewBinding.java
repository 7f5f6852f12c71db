/*
 * Binds the rv_option RecyclerView of FlowBottomSheet into its rvOption field and clears it on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the content
 * view must exist first; a missing or mistyped view makes the lookup throw.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class FlowBottomSheet_ViewBinding implements Unbinder {
  private FlowBottomSheet target;

  @UiThread
  public FlowBottomSheet_ViewBinding(FlowBottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowBottomSheet_ViewBinding(FlowBottomSheet target, View source) {
    this.target = target;

    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowBottomSheet target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOption = null;
  }
}
