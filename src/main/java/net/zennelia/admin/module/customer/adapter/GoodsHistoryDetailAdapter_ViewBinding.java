/*
 * Binds the total count and total amount TextViews onto the public fields of a
 * GoodsHistoryDetailAdapter itself, looking both up by id in the given source view. unbind nulls
 * both fields and clears the target, so a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class GoodsHistoryDetailAdapter_ViewBinding implements Unbinder {
  private GoodsHistoryDetailAdapter target;

  @UiThread
  public GoodsHistoryDetailAdapter_ViewBinding(GoodsHistoryDetailAdapter target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryDetailAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.tvTotalAmount = null;
  }
}
