/*
 * Binds ChooseCashTypeFragment's cash and chooseBill fields to views found in a given root, and
 * clears them again on unbind. The constructor looks each view up by id and type and fails if one
 * is missing.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ChooseCashTypeFragment_ViewBinding implements Unbinder {
  private ChooseCashTypeFragment target;

  @UiThread
  public ChooseCashTypeFragment_ViewBinding(ChooseCashTypeFragment target, View source) {
    this.target = target;

    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.chooseBill =
        Utils.findRequiredViewAsType(source, R.id.choose_bill, "field 'chooseBill'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCashTypeFragment target = this.target;
    // The first unbind clears target, so a second call ends up here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cash = null;
    target.chooseBill = null;
  }
}
