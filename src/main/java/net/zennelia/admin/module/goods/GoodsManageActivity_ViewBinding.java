/*
 * Binds the toolbar, plugin grid, container and hint image of a GoodsManageActivity and clears
 * them on unbind. The one-argument constructor searches the activity's whole window; the
 * two-argument one fills every field or throws.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so a second unbind throws instead of clearing again.
    this.target = null;

    target.mDKToolbar = null;
    target.rvPlugin = null;
    target.activitySet = null;
    target.mFivMoveHouseHint = null;
  }

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if dk_toolbar is missing or is not a
    // DKToolbar; the other lookups behave the same way.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.rvPlugin = Utils.findRequiredViewAsType(source, R.id.rv_plugin, "field 'rvPlugin'", RecyclerView.class);
    target.activitySet = Utils.findRequiredViewAsType(source, R.id.activity_set, "field 'activitySet'", LinearLayout.class);
    target.mFivMoveHouseHint = Utils.findRequiredViewAsType(source, R.id.fiv_move_house_hint, "field 'mFivMoveHouseHint'", FrescoImageView.class);
  }
}
