/*
 * Binds the activity's recyclerview field to the view with id recyclerview, and clears it again on
 * unbind.
 */
package net.zennelia.admin.module.shop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ShopStaffSelectActivity_ViewBinding implements Unbinder {
  private ShopStaffSelectActivity target;

  @UiThread
  public ShopStaffSelectActivity_ViewBinding(ShopStaffSelectActivity target) {
    // With no source given, the binding searches the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopStaffSelectActivity_ViewBinding(ShopStaffSelectActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopStaffSelectActivity target = this.target;
    // Unbind works once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
