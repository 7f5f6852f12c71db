/*
 * Binds the order-choosing return activity's toolbar, deduction money, sort and select-all labels
 * and pinned-section list into its fields, and clears them on unbind. Unlike the bill-choosing
 * binding, it looks up no current-money or match label.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ReturnOrderChooseActivity_ViewBinding implements Unbinder {
  private ReturnOrderChooseActivity target;

  @UiThread
  public ReturnOrderChooseActivity_ViewBinding(ReturnOrderChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnOrderChooseActivity_ViewBinding(ReturnOrderChooseActivity target, View source) {
    this.target = target;

    // Lookups are required, so an absent id or a wrong view type fails binding and the message
    // gives the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.deDuctionMoney = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deDuctionMoney'", TextView.class);
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    ReturnOrderChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding keeps its reference only until unbind; after that, the null check makes repeated
    // calls throw rather than touch a released activity.
    this.target = null;

    target.toolbar = null;
    target.deDuctionMoney = null;
    target.billSort = null;
    target.selectAll = null;
    target.listView = null;
  }
}
