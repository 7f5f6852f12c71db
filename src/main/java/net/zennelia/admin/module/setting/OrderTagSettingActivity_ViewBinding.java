/*
 * Butter Knife binding that assigns the toolbar and the ListView with id list to the activity's
 * public fields. unbind nulls them.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class OrderTagSettingActivity_ViewBinding implements Unbinder {
  private OrderTagSettingActivity target;

  @UiThread
  public OrderTagSettingActivity_ViewBinding(OrderTagSettingActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTagSettingActivity_ViewBinding(OrderTagSettingActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // Throws if the id is absent or does not name a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTagSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws, since the first call cleared target.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
