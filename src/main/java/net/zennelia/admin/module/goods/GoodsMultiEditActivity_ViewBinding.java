/*
 * Binds the toolbar and list of a GoodsMultiEditActivity under a root view, which is the whole
 * window by default, and nulls both on unbind, which may be called only once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsMultiEditActivity_ViewBinding implements Unbinder {
  private GoodsMultiEditActivity target;

  @UiThread
  public GoodsMultiEditActivity_ViewBinding(GoodsMultiEditActivity target) {
    // Delegates with the decor view as the root, so lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMultiEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Set to null before the fields so any later unbind throws IllegalStateException.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }

  @UiThread
  public GoodsMultiEditActivity_ViewBinding(GoodsMultiEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
