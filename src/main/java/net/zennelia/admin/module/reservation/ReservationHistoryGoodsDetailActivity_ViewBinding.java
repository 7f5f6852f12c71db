/*
 * Binds the history detail screen's total row onto its activity: six TextViews, the row's
 * LinearLayout, and a click on that row routed to onTatalClick. The one-argument constructor
 * searches the window's decor view, and the two-argument one lets the parent binding bind its own
 * views first. unbind clears this level's fields and detaches the listener before handing off to
 * the parent unbind. A second unbind throws.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationHistoryGoodsDetailActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {

    private ReservationHistoryGoodsDetailActivity target;

    /**
     * Keeps the clicked row so unbind can still remove its listener after the activity's
     * mLLTotalItem field has been nulled.
     */
    private View totalItemView;

    @UiThread
    public ReservationHistoryGoodsDetailActivity_ViewBinding(ReservationHistoryGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ReservationHistoryGoodsDetailActivity target = this.target;
        // target is null only after a previous unbind, so repeating the call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotalSoldCount = null;
        target.mTvTotalUnsoldCount = null;
        target.mTvTotalReservationCount = null;
        target.mTvTotalTitleLeft = null;
        target.mTvTotalTitleCenter = null;
        target.mTvTotalTitleRight = null;
        target.mLLTotalItem = null;

        totalItemView.setOnClickListener(null);
        totalItemView = null;

        // The parent's views are released last, after this level's references are gone.
        super.unbind();
    }

    @UiThread
    public ReservationHistoryGoodsDetailActivity_ViewBinding(ReservationHistoryGoodsDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mTvTotalSoldCount = Utils.findRequiredViewAsType(source, R.id.tv_total_sold_quantity, "field 'mTvTotalSoldCount'", TextView.class);
        target.mTvTotalUnsoldCount = Utils.findRequiredViewAsType(source, R.id.tv_total_unsold_quantity, "field 'mTvTotalUnsoldCount'", TextView.class);
        target.mTvTotalReservationCount = Utils.findRequiredViewAsType(source, R.id.tv_total_reservation_quantity, "field 'mTvTotalReservationCount'", TextView.class);
        target.mTvTotalTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_total_title_left, "field 'mTvTotalTitleLeft'", TextView.class);
        target.mTvTotalTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_total_title_center, "field 'mTvTotalTitleCenter'", TextView.class);
        target.mTvTotalTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_total_title_right, "field 'mTvTotalTitleRight'", TextView.class);
        // A single lookup serves both the cast field and the click listener. Its description names
        // both uses, so an error about a missing view points at each of them.
        View view = Utils.findRequiredView(source, R.id.ll_total_item, "field 'mLLTotalItem' and method 'onTatalClick'");
        target.mLLTotalItem = Utils.castView(view, R.id.ll_total_item, "field 'mLLTotalItem'", LinearLayout.class);
        totalItemView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // onTatalClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTatalClick(clickedView);
            }
        });

    }
}
