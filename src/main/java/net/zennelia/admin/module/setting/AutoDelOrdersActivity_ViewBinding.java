/*
 * Binds a toolbar, a background layout and a line view of AutoDelOrdersActivity by id from a
 * source view, and nulls them in unbind. No listeners are attached, so unbind has only fields to
 * clear.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class AutoDelOrdersActivity_ViewBinding implements Unbinder {
  private AutoDelOrdersActivity target;

  @UiThread
  public AutoDelOrdersActivity_ViewBinding(AutoDelOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoDelOrdersActivity_ViewBinding(AutoDelOrdersActivity target, View source) {
    this.target = target;

    target.dk_toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'dk_toolbar'", DKToolbar.class);
    target.ll_auto_del_orders_bg = Utils.findRequiredViewAsType(source, R.id.ll_auto_del_orders_bg, "field 'll_auto_del_orders_bg'", LinearLayout.class);
    // v_line is bound as a plain View, so no type check is made; the id only has to exist.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    AutoDelOrdersActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dk_toolbar = null;
    target.ll_auto_del_orders_bg = null;
    target.v_line = null;
  }
}
