/*
 * Binds and releases the views of BaseReservationActivity.ViewHolder from the header layout. The
 * constructor looks up each of the eleven views by resource id inside the given source view and
 * stores it in the matching public holder field. unbind later nulls the same fields so the holder
 * stops referencing the views. The constructor is marked for the UI thread, and each binding can
 * be unbound only once.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;

public class BaseReservationActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a released binding is detected.
   */
  private BaseReservationActivity.ViewHolder target;

  @UiThread
  public BaseReservationActivity$ViewHolder_ViewBinding(BaseReservationActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another class makes the call throw at
    // bind time, naming the field in the message, instead of leaving the field null.
    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
    target.secondDateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser_second, "field 'secondDateRangeChooser'", DateRangeChooser.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the holder's fields can
    // still be nulled below.
    BaseReservationActivity.ViewHolder target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterTitle = null;
    target.spinner = null;
    target.spinnerLayout = null;
    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.dateRangeChooser = null;
    target.secondDateRangeChooser = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
  }
}
