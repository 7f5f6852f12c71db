/*
 * Butter Knife view binding for ReservationGoodsFragment. The constructor finds each required view
 * by id in the source view and assigns it to the fragment's public field; a missing view or a view
 * of the wrong type makes the lookup throw. unbind nulls those fields so the fragment no longer
 * holds the views.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import net.zennelia.admin.R;

public class ReservationGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ReservationGoodsFragment target;

  @UiThread
  public ReservationGoodsFragment_ViewBinding(ReservationGoodsFragment target, View source) {
    this.target = target;

    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WithoutScrollListView.class);
    target.mLLTotalItem = Utils.findRequiredViewAsType(source, R.id.ll_total_item, "field 'mLLTotalItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException instead of running again.
    this.target = null;

    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.tvStock = null;
    target.listView = null;
    target.mLLTotalItem = null;
  }
}
