/*
 * Binds the four TextViews of a SKU history row (time, price, count and total) into a
 * SkuDetailAdapter.GoodsViewHolder and clears them on unbind. Each id must resolve to a TextView
 * in the source view, or the lookup fails. The cleared target makes any later unbind throw.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SkuDetailAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private SkuDetailAdapter.GoodsViewHolder target;

  @UiThread
  public SkuDetailAdapter$GoodsViewHolder_ViewBinding(SkuDetailAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.subTotal = Utils.findRequiredViewAsType(source, R.id.tv_subTotal, "field 'subTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuDetailAdapter.GoodsViewHolder target = this.target;
    // The guard is keyed on target: after the first unbind it is null, so repeated calls fail at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.price = null;
    target.count = null;
    target.subTotal = null;
  }
}
