/*
 * Binds each view field of ChooseBillCashActivity by its id and sets those fields back to null on
 * unbind.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ChooseBillCashActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on the first unbind, so a second unbind throws.
   */
  private ChooseBillCashActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  @UiThread
  public ChooseBillCashActivity_ViewBinding(ChooseBillCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBillCashActivity_ViewBinding(ChooseBillCashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and names the quoted
    // field in that error; the fields must be visible from this class for the direct assignment.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.billDebtPrice = Utils.findRequiredViewAsType(source, R.id.bill_debt_price, "field 'billDebtPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.toZero = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_price, "field 'toZero'", TextView.class);
    target.toZeroLayout = Utils.findRequiredView(source, R.id.tozero_layout, "field 'toZeroLayout'");
    target.labelToZero = Utils.findRequiredViewAsType(source, R.id.label_to_zero, "field 'labelToZero'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.customer_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer refers to these views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseBillCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.billDebtPrice = null;
    target.tvType = null;
    target.toZero = null;
    target.toZeroLayout = null;
    target.labelToZero = null;
    target.lv = null;
    target.mUnpaidAmount = null;
    target.tvTotal = null;
    target.totalCashier = null;
  }
}
