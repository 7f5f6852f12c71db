/*
 * Butter Knife binding for the correlation-order row holder. The constructor resolves eight
 * required views from the row (six TextViews plus the tags and ll_undo LinearLayouts) and assigns
 * them to the holder's public fields. findRequiredViewAsType fails when an ID is absent from the
 * inflated layout, so the row layout must contain all eight. unbind drops every reference so the
 * holder no longer holds the views.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RMCorrelationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RMCorrelationOrderAdapter.ViewHolder target;

  @UiThread
  public RMCorrelationOrderAdapter$ViewHolder_ViewBinding(RMCorrelationOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvCustomerCode = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'mTvCustomerCode'", TextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_time, "field 'mTvCustomerOrderTime'", TextView.class);
    target.mTvCustomerOrderQuantity = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_quantity, "field 'mTvCustomerOrderQuantity'", TextView.class);
    // RMCorrelationOrderAdapter.addTagView puts each row's coloured tag bars into this layout.
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagsLayout'", LinearLayout.class);
    target.llUndo = Utils.findRequiredViewAsType(source, R.id.ll_undo, "field 'llUndo'", LinearLayout.class);
    target.mTvUndoTop = Utils.findRequiredViewAsType(source, R.id.tv_undo_top, "field 'mTvUndoTop'", TextView.class);
    target.mTvUndoBottom = Utils.findRequiredViewAsType(source, R.id.tv_undo_bottom, "field 'mTvUndoBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RMCorrelationOrderAdapter.ViewHolder target = this.target;
    // The first call nulls target, so any later call throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerCode = null;
    target.mTvCustomerName = null;
    target.mTvCustomerOrderTime = null;
    target.mTvCustomerOrderQuantity = null;
    target.tagsLayout = null;
    target.llUndo = null;
    target.mTvUndoTop = null;
    target.mTvUndoBottom = null;
  }
}
