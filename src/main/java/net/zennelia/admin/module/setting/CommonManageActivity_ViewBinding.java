/*
 * Fills the activity's swipe layout, drag-sort list and toolbar fields from its view tree, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. findRequiredViewAsType fails, naming the field, if a view
 * is missing or has another type.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CommonManageActivity_ViewBinding implements Unbinder {
  private CommonManageActivity target;

  @UiThread
  public CommonManageActivity_ViewBinding(CommonManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonManageActivity_ViewBinding(CommonManageActivity target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", DragSortListView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonManageActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw here instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.lv = null;
    target.mDKToolbar = null;
  }
}
