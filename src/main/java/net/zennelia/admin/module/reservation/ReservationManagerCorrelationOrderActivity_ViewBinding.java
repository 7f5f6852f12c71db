/*
 * Binds the tip line and the center and right heading TextViews onto the correlation order
 * activity after the parent binding has bound its own views. unbind nulls them before delegating
 * to the parent unbind, and a second unbind throws.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationManagerCorrelationOrderActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {

    private ReservationManagerCorrelationOrderActivity target;

    @UiThread
    public ReservationManagerCorrelationOrderActivity_ViewBinding(ReservationManagerCorrelationOrderActivity target) {
        // The window's decor view is the search root, so every view in the activity's window is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ReservationManagerCorrelationOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;
        target.mTvCenter = null;
        target.mTvRight = null;

        super.unbind();
    }

    @UiThread
    public ReservationManagerCorrelationOrderActivity_ViewBinding(ReservationManagerCorrelationOrderActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup is required and throws, naming its field, if the layout lacks the id.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_manage_correlation_center, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_manage_correlation_right, "field 'mTvRight'", TextView.class);
    }
}
