/*
 * Binds the shop-name screen's toolbar and text field onto the activity's fields with ButterKnife,
 * and unbind clears them; each binding can be released only once.
 */
package net.zennelia.admin.module.more.card.shop;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ChangeShopNameActivity_ViewBinding implements Unbinder {
  private ChangeShopNameActivity target;

  @UiThread
  public ChangeShopNameActivity_ViewBinding(ChangeShopNameActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeShopNameActivity_ViewBinding(ChangeShopNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_shop_name, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeShopNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.editText = null;
  }
}
