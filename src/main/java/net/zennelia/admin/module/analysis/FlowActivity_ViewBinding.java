package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FlowActivity_ViewBinding implements Unbinder {
  private FlowActivity target;

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.list = null;
    target.mDKToolbar = null;
  }
}
