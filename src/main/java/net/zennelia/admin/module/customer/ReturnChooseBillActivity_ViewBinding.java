/*
 * Binds a return activity's toolbar, current and deduction money labels, sort and match labels and
 * pinned-section list to its fields, and releases them on unbind. The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set on the window or
 * the required lookups fail.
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

public final class ReturnChooseBillActivity_ViewBinding implements Unbinder {
  private ReturnChooseBillActivity target;

  @UiThread
  public ReturnChooseBillActivity_ViewBinding(ReturnChooseBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnChooseBillActivity_ViewBinding(ReturnChooseBillActivity target, View source) {
    this.target = target;

    // Every field is looked up as required, so the layout must contain all six ids with matching
    // view types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.currentMoney = Utils.findRequiredViewAsType(source, R.id.current_money, "field 'currentMoney'", TextView.class);
    target.deDuctionMoney = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deDuctionMoney'", TextView.class);
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    ReturnChooseBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call throws the exception above instead of
    // repeating silently.
    this.target = null;

    target.toolbar = null;
    target.currentMoney = null;
    target.deDuctionMoney = null;
    target.billSort = null;
    target.tvMatch = null;
    target.listView = null;
  }
}
