/*
 * Binds a toolbar and a drag-sort list from an activity's layout into the activity's fields and
 * clears them on unbind; no click handlers are attached.
 */
package net.zennelia.admin.module.goods;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ColorMoveSortManagementActivity_ViewBinding implements Unbinder {
  private ColorMoveSortManagementActivity target;

  @UiThread
  public ColorMoveSortManagementActivity_ViewBinding(ColorMoveSortManagementActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorMoveSortManagementActivity_ViewBinding(ColorMoveSortManagementActivity target,
      View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.lvDrag = Utils.findRequiredViewAsType(source, R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
  }

  @Override
  public void unbind() {
    ColorMoveSortManagementActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.lvDrag = null;
  }
}
