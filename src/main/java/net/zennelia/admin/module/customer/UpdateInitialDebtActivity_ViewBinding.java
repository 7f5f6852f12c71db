/*
 * Binds the activity's toolbar and debt input field by ID from the given root, and clears both on
 * unbind. It has no parent binding and no click bindings.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class UpdateInitialDebtActivity_ViewBinding implements Unbinder {
  private UpdateInitialDebtActivity target;

  @UiThread
  public UpdateInitialDebtActivity_ViewBinding(UpdateInitialDebtActivity target) {
    // The window's decor view is the root searched for both IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInitialDebtActivity_ViewBinding(UpdateInitialDebtActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etInitialDebt = Utils.findRequiredViewAsType(source, R.id.et_initial_debt, "field 'etInitialDebt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInitialDebtActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.etInitialDebt = null;
  }
}
