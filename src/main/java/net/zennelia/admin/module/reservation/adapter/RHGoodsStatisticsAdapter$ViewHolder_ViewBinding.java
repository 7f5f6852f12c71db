/*
 * Butter Knife binding for the statistics row holder. The constructor looks up four required
 * TextViews in the row view and stores them in the holder, and unbind clears them again. The field
 * names do not match the IDs: sold goes to tv_price, unsold to tv_count and reserve to
 * tv_subTotal.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RHGoodsStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RHGoodsStatisticsAdapter.ViewHolder target;

  @UiThread
  public RHGoodsStatisticsAdapter$ViewHolder_ViewBinding(RHGoodsStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSold = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvSold'", TextView.class);
    target.mTvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvUnsold'", TextView.class);
    target.mTvReserve = Utils.findRequiredViewAsType(source, R.id.tv_subTotal, "field 'mTvReserve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RHGoodsStatisticsAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvSold = null;
    target.mTvUnsold = null;
    target.mTvReserve = null;
  }
}
