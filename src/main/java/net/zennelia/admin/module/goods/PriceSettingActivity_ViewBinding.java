/*
 * Looks up PriceSettingActivity's toolbar, five price EditTexts and the fifth price's layout by
 * resource id and assigns them to the activity's public fields. unbind nulls each of those fields
 * and can run only once. Every lookup is required and typed, so a missing or wrongly typed view
 * fails during binding rather than later.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    // Convenience constructor that searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target, View source) {
    this.target = target;

    // Each field is looked up under the view tree passed in as source.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.priceA = Utils.findRequiredViewAsType(source, R.id.price_a, "field 'priceA'", EditText.class);
    target.priceB = Utils.findRequiredViewAsType(source, R.id.price_b, "field 'priceB'", EditText.class);
    target.priceC = Utils.findRequiredViewAsType(source, R.id.price_c, "field 'priceC'", EditText.class);
    target.priceD = Utils.findRequiredViewAsType(source, R.id.price_d, "field 'priceD'", EditText.class);
    target.price5 = Utils.findRequiredViewAsType(source, R.id.price_5, "field 'price5'", EditText.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.layout_price_5, "field 'priceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSettingActivity target = this.target;
    // Throws on a repeated unbind, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds the views after unbinding.
    target.mDKToolbar = null;
    target.priceA = null;
    target.priceB = null;
    target.priceC = null;
    target.priceD = null;
    target.price5 = null;
    target.priceLayout = null;
  }
}
