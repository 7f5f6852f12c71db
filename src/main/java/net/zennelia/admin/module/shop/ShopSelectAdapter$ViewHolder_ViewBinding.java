/*
 * Fills a ShopSelectAdapter.ViewHolder's two TextViews from a row view and clears them on unbind.
 * Both views are required: a row layout missing either id makes the constructor throw, naming the
 * field.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ShopSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopSelectAdapter.ViewHolder target;

  @UiThread
  public ShopSelectAdapter$ViewHolder_ViewBinding(ShopSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvStockWarningNumber = Utils.findRequiredViewAsType(source, R.id.tv_stock_warning_number, "field 'tvStockWarningNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSelectAdapter.ViewHolder target = this.target;
    // unbind can be called only once: target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.tvStockWarningNumber = null;
  }
}
