/*
 * Binds SizeEditActivity's toolbar, drag-sort list and empty-list hint to views found by id and
 * type. unbind() nulls the three fields and may run only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import com.mobeta.android.dslv.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SizeEditActivity_ViewBinding implements Unbinder {
  private SizeEditActivity target;

  @UiThread
  public SizeEditActivity_ViewBinding(SizeEditActivity target) {
    // Uses the window's decor view as the search root, so the content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SizeEditActivity_ViewBinding(SizeEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.lvDrag = Utils.findRequiredViewAsType(source, R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
    target.mTvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'mTvSelectSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeEditActivity target = this.target;
    // A second unbind() throws instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.lvDrag = null;
    target.mTvSelectSize = null;
  }
}
