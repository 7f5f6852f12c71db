/*
 * Looks up the seven header TextViews of ReservationManagerGoodsDetailActivity by view id and
 * assigns them to its public fields, after the base class has bound its own views. unbind clears
 * those fields and then lets the base class clear its own, and it can be called only once per
 * binding.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationManagerGoodsDetailActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {
  private ReservationManagerGoodsDetailActivity target;

  @UiThread
  public ReservationManagerGoodsDetailActivity_ViewBinding(
      ReservationManagerGoodsDetailActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationManagerGoodsDetailActivity_ViewBinding(
      ReservationManagerGoodsDetailActivity target, View source) {
    // The base bindings are made first, so the base class's views are in place before this
    // subclass's fields are assigned.
    super(target, source);

    this.target = target;

    // The lookup fails with an error naming the field if the layout lacks this id or holds a view
    // of another type.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTotalDeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_delivered_quantity, "field 'mTvTotalDeliveredQuantity'", TextView.class);
    target.mTvTotalUndeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_undelivered_quantity, "field 'mTvTotalUndeliveredQuantity'", TextView.class);
    target.mTvTotalReservationQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_reservation_quantity, "field 'mTvTotalReservationQuantity'", TextView.class);
    target.mTvTotalTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_total_title_left, "field 'mTvTotalTitleLeft'", TextView.class);
    target.mTvTotalTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_total_title_center, "field 'mTvTotalTitleCenter'", TextView.class);
    target.mTvTotalTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_total_title_right, "field 'mTvTotalTitleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationManagerGoodsDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
    target.mTvTotalDeliveredQuantity = null;
    target.mTvTotalUndeliveredQuantity = null;
    target.mTvTotalReservationQuantity = null;
    target.mTvTotalTitleLeft = null;
    target.mTvTotalTitleCenter = null;
    target.mTvTotalTitleRight = null;

    // The subclass fields are nulled before the base class clears its own.
    super.unbind();
  }
}
