/*
 * Connects a FlowDataAdapter.ViewHolder to the four text views of one flow row, and can later
 * disconnect it. ButterKnife.bind in the holder's constructor finds this class from the holder's
 * binary name with _ViewBinding added, which is why the class name contains a dollar sign.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class FlowDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind runs; null afterwards.
     */
    private FlowDataAdapter.ViewHolder target;

    @UiThread
    public FlowDataAdapter$ViewHolder_ViewBinding(FlowDataAdapter.ViewHolder target, View source) {
        this.target = target;

        // If an id is missing from the row layout, the lookup throws IllegalStateException and the
        // quoted field name appears in the message. It also throws if the view is not a TextView.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.sn = Utils.findRequiredViewAsType(source, R.id.sn, "field 'sn'", TextView.class);
        target.payName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'payName'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowDataAdapter.ViewHolder target = this.target;
        // Clearing target before the fields means a second unbind call fails immediately.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.sn = null;
        target.payName = null;
        target.amount = null;
    }
}
