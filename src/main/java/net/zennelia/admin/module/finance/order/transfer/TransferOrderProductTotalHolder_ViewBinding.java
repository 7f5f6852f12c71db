/*
 * Butter Knife Unbinder for the total row that fills the holder's three column fields from the
 * source view and clears them on unbind.
 */
package net.zennelia.admin.module.finance.order.transfer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class TransferOrderProductTotalHolder_ViewBinding implements Unbinder {
  private TransferOrderProductTotalHolder target;

  @UiThread
  public TransferOrderProductTotalHolder_ViewBinding(TransferOrderProductTotalHolder target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOrderProductTotalHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
