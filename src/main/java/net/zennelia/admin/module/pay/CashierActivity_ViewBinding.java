/*
 * Binds CashierActivity's view fields from its layout and clears them again in unbind, in the form
 * of ButterKnife's generated bindings.
 */
package net.zennelia.admin.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.aggregatepay.AggregatePayItemView;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * 收银台
 */
public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails when the id is absent or the view has another type,
    // and names the field in its message. aggre_block_view is bound as a plain View.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.mAggreBlockView = Utils.findRequiredView(source,R.id.aggre_block_view,"field 'mAggreBlockView'");
    target.mItemAggregate = Utils.findRequiredViewAsType(source,R.id.item_aggregate,"field 'mItemAggregate'", AggregatePayItemView.class);
    target.flowBelongStaffLayout =  Utils.findRequiredViewAsType(source,R.id.layout_flow_belong_staff,"field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Activity code that reads them afterwards, such as
    // showBlock, has to allow for null.
    target.mDKToolbar = null;
    target.orderId = null;
    target.tvTotalPrice = null;
    target.tvUnpaid = null;
    target.list = null;
    target.head=null;
    target.label=null;
    target.mAggreBlockView=null;
    target.mItemAggregate = null;
    target.flowBelongStaffLayout = null;
  }
}
