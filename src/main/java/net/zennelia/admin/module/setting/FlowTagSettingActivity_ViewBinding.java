/*
 * Butter Knife binding that looks up the toolbar and the recycler view in the activity's view tree
 * and assigns them to its public fields. unbind nulls those fields again.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FlowTagSettingActivity_ViewBinding implements Unbinder {
  private FlowTagSettingActivity target;

  @UiThread
  public FlowTagSettingActivity_ViewBinding(FlowTagSettingActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowTagSettingActivity_ViewBinding(FlowTagSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTagSettingActivity target = this.target;
    // Only the first unbind succeeds. Any later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.recyclerView = null;
  }
}
