/*
 * Binds the eight TextViews of a statement history row into a StatementHistoryAdapter.ViewHolder
 * and clears them on unbind. The constructor looks each one up by id in the row view. A missing
 * id, or a view that is not a TextView, makes the lookup throw, so the row layout must provide all
 * eight.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class StatementHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatementHistoryAdapter.ViewHolder target;

  @UiThread
  public StatementHistoryAdapter$ViewHolder_ViewBinding(StatementHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
    // remarkTextView reads tv_remark; its visibility is switched per order in
    // StatementHistoryAdapter.getView.
    target.remarkTextView = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementHistoryAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.tvUnpaid = null;
    target.remarkTextView = null;
  }
}
