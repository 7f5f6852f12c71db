/*
 * Binds the four discount fields, their four unit labels, the switch, the two title texts, the
 * switch row and the toolbar to the activity's public fields. The lookup starts from the decor
 * view or a given root. unbind nulls the same thirteen fields and throws if bindings were already
 * cleared. Each lookup is required, so a missing id or a wrong view type fails during binding and
 * the quoted field name identifies it. The activity's onCreate reads these fields, so binding must
 * finish before that code runs.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class DiscountSettingActivity_ViewBinding implements Unbinder {
  private DiscountSettingActivity target;

  @UiThread
  public DiscountSettingActivity_ViewBinding(DiscountSettingActivity target) {
    // Searches under the window's decor view, which only holds these ids once the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountSettingActivity_ViewBinding(DiscountSettingActivity target, View source) {
    this.target = target;

    target.discountA = Utils.findRequiredViewAsType(source, R.id.discount_a, "field 'discountA'", EditText.class);
    target.discountB = Utils.findRequiredViewAsType(source, R.id.discount_b, "field 'discountB'", EditText.class);
    target.discountC = Utils.findRequiredViewAsType(source, R.id.discount_c, "field 'discountC'", EditText.class);
    target.discountD = Utils.findRequiredViewAsType(source, R.id.discount_d, "field 'discountD'", EditText.class);
    target.tvUnitA = Utils.findRequiredViewAsType(source, R.id.tv_unit_a, "field 'tvUnitA'", TextView.class);
    target.tvUnitB = Utils.findRequiredViewAsType(source, R.id.tv_unit_b, "field 'tvUnitB'", TextView.class);
    target.tvUnitC = Utils.findRequiredViewAsType(source, R.id.tv_unit_c, "field 'tvUnitC'", TextView.class);
    target.tvUnitD = Utils.findRequiredViewAsType(source, R.id.tv_unit_d, "field 'tvUnitD'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSameDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_same_discount, "field 'tvSameDiscountTitle'", TextView.class);
    // Uses the untyped lookup because switcherLayout is declared as a plain View, so no cast or
    // type check is needed.
    target.switcherLayout = Utils.findRequiredView(source, R.id.switcher_layout, "field 'switcherLayout'");
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountSettingActivity target = this.target;
    // The first unbind clears target. Any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discountA = null;
    target.discountB = null;
    target.discountC = null;
    target.discountD = null;
    target.tvUnitA = null;
    target.tvUnitB = null;
    target.tvUnitC = null;
    target.tvUnitD = null;
    target.switcher = null;
    target.tvTitle = null;
    target.tvSameDiscountTitle = null;
    target.switcherLayout = null;
    target.mDKToolbar = null;
  }
}
