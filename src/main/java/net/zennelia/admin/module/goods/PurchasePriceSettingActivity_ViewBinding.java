/*
 * Finds the toolbar and the price input of PurchasePriceSettingActivity by id and stores them in
 * its public fields, then clears them again on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PurchasePriceSettingActivity_ViewBinding implements Unbinder {
  private PurchasePriceSettingActivity target;

  @UiThread
  public PurchasePriceSettingActivity_ViewBinding(PurchasePriceSettingActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasePriceSettingActivity_ViewBinding(PurchasePriceSettingActivity target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type; the quoted field
    // name only appears in that error message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.priceInEditText = Utils.findRequiredViewAsType(source, R.id.price_in, "field 'priceInEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePriceSettingActivity target = this.target;
    // A binding can be unbound only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.priceInEditText = null;
  }
}
