/*
 * Binds nine header TextViews of the statistics activity by id: three quantity totals, three
 * column names and three total labels. The parent binding binds its own views first. unbind nulls
 * these fields and then delegates to the parent unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationHistoryGoodsStatisticsActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ReservationHistoryGoodsStatisticsActivity target;

    @UiThread
    public ReservationHistoryGoodsStatisticsActivity_ViewBinding(ReservationHistoryGoodsStatisticsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ReservationHistoryGoodsStatisticsActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotalDeliveredCount = null;
        target.mTvTotalUnDeliveredCount = null;
        target.mTvTotalReserveCount = null;

        target.mTvDeliveredName = null;
        target.mTvUnDeliveredName = null;
        target.mTvReservationName = null;

        target.mTvTotalDelivered = null;
        target.mTvTotalUnDelivered = null;
        target.mTvTotalReserve = null;

        super.unbind();
    }

    @UiThread
    public ReservationHistoryGoodsStatisticsActivity_ViewBinding(ReservationHistoryGoodsStatisticsActivity target, View source) {
        // The parent binds the base activity's views first. A required id missing from either
        // layout throws with the field description.
        super(target, source);
        this.target = target;
        // The ids do not follow the field names: tv_total_row fills the delivered count, and
        // tv_sold, tv_unsold and tv_reservation fill the column names. Keep these lines in step
        // with the layout.
        target.mTvTotalDeliveredCount = Utils.findRequiredViewAsType(source, R.id.tv_total_row, "field 'mTvTotalDeliveredCount'", TextView.class);
        target.mTvTotalUnDeliveredCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalUnDeliveredCount'", TextView.class);
        target.mTvTotalReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalReserveCount'", TextView.class);
        target.mTvDeliveredName = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'mTvDeliveredName'", TextView.class);
        target.mTvUnDeliveredName = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'mTvUnDeliveredName'", TextView.class);
        target.mTvReservationName = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'mTvReservationName'", TextView.class);
        target.mTvTotalDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_row_name, "field 'mTvTotalDelivered'", TextView.class);
        target.mTvTotalUnDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_count_name, "field 'mTvTotalUnDelivered'", TextView.class);
        target.mTvTotalReserve = Utils.findRequiredViewAsType(source, R.id.tv_total_price_name, "field 'mTvTotalReserve'", TextView.class);
    }
}
