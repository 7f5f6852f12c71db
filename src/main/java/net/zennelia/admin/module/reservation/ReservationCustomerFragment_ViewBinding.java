/*
 * Finds the sold, unsold and reservation text views, the list and the total row in the fragment's
 * view, assigns them to its fields, and nulls all five on unbind. Each lookup throws if the id is
 * missing or the view has another type, so the layout must contain all five.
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

public class ReservationCustomerFragment_ViewBinding implements Unbinder {
    /**
     * Dropped on unbind, which is how a repeated unbind is detected.
     */
    private ReservationCustomerFragment target;

    @UiThread
    public ReservationCustomerFragment_ViewBinding(ReservationCustomerFragment target, View source) {
        this.target = target;

        target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
        target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
        target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WithoutScrollListView.class);
        target.mLLTotalItem = Utils.findRequiredViewAsType(source, R.id.ll_total_item, "field 'mLLTotalItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationCustomerFragment target = this.target;
        // A second unbind throws here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSold = null;
        target.tvUnsold = null;
        target.tvReservation = null;
        target.listView = null;
        target.mLLTotalItem = null;
    }
}
