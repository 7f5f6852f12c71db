/*
 * Binds the header row's total count and total amount TextViews into a
 * GoodsHistoryDetailAdapter.HeaderViewHolder and releases them again. The constructor looks each
 * view up by id in the source view and assigns it to the holder's public field. unbind nulls the
 * same two fields and can succeed only once for each binding object.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsHistoryDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private GoodsHistoryDetailAdapter.HeaderViewHolder target;

  @UiThread
  public GoodsHistoryDetailAdapter$HeaderViewHolder_ViewBinding(
      GoodsHistoryDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryDetailAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding is never released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.tvTotalAmount = null;
  }
}
