/*
 * Finds the activity's list and root layout in the given view and assigns them to its bound
 * fields. unbind clears both fields and refuses a second call.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ShopSelectActivity_ViewBinding implements Unbinder {
  private ShopSelectActivity target;

  @UiThread
  public ShopSelectActivity_ViewBinding(ShopSelectActivity target) {
    // The decor view holds the whole window, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSelectActivity_ViewBinding(ShopSelectActivity target, View source) {
    this.target = target;

    target.activityShopSelect = Utils.findRequiredViewAsType(source, R.id.activity_shop_select, "field 'activityShopSelect'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSelectActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityShopSelect = null;
    target.list = null;
  }
}
