package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;

public final class BaseReservationFragment$ViewHolder_ViewBinding implements Unbinder {
  private BaseReservationFragment.ViewHolder target;

  @UiThread
  public BaseReservationFragment$ViewHolder_ViewBinding(BaseReservationFragment.ViewHolder target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
    target.tvHeadTotal = Utils.findRequiredViewAsType(source, R.id.tv_head_total, "field 'tvHeadTotal'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.tvHeadStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvHeadStock'", TextView.class);
    target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
    target.secondDateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser_second, "field 'secondDateRangeChooser'", DateRangeChooser.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseReservationFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tvFilterTitle = null;
    target.spinnerLayout = null;
    target.tvHeadTotal = null;
    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.tvHeadStock = null;
    target.dateRangeChooser = null;
    target.secondDateRangeChooser = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
  }
}
