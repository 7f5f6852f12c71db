/*
 * Binds each view of a cash-history row to the matching public field of
 * CashHistoryAdapter.ViewHolder by resource id, and clears those fields again on unbind. The
 * constructor looks up every view inside the given source view. It fails if an id is absent or the
 * view has another type. unbind may run only once per binding, because it drops the stored target
 * and a second call throws.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CashHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashHistoryAdapter.ViewHolder target;

  @UiThread
  public CashHistoryAdapter$ViewHolder_ViewBinding(CashHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception text, so a layout missing this id
    // reports which holder field could not be filled.
    target.orderId = Utils.findRequiredViewAsType(source, R.id.flow_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.staffName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'staffName'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.amount, "field 'info'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mNetPayIcon = Utils.findRequiredViewAsType(source, R.id.netPayIcon, "field 'mNetPayIcon'", ImageView.class);
    target.mRLItemView = Utils.findRequiredViewAsType(source, R.id.rl_item_view, "field 'mRLItemView'", RelativeLayout.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind hit the check above
    // rather than silently passing.
    this.target = null;

    target.orderId = null;
    target.time = null;
    target.staffName = null;
    target.info = null;
    target.mImage = null;
    target.mNetPayIcon = null;
    target.mRLItemView = null;
    target.tags = null;
  }
}
