/*
 * Binds the three view fields of ChooseBillFragment under the given view and sets them to null on
 * unbind.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PinnedSectionListView;

public class ChooseBillFragment_ViewBinding implements Unbinder {
  private ChooseBillFragment target;

  /**
   * Looks each id up under source; findRequiredViewAsType throws if an id is missing or the view
   * has another type.
   */
  @UiThread
  public ChooseBillFragment_ViewBinding(ChooseBillFragment target, View source) {
    this.target = target;

    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
    target.balanceDebt = Utils.findRequiredViewAsType(source, R.id.balance_debt, "field 'balanceDebt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBillFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billSort = null;
    target.listView = null;
    target.balanceDebt = null;
  }
}
