/*
 * Wires the activity's annotated view fields to views found by id under a root view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup requires the view to exist with the expected type, and the field name string is used
 * in the error message if it does not.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ChooseBillActivity_ViewBinding implements Unbinder {
    private ChooseBillActivity target;

    @UiThread
    public ChooseBillActivity_ViewBinding(ChooseBillActivity target) {
        // Falls back to the whole window, so this must run after the activity's layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseBillActivity_ViewBinding(ChooseBillActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'mAmount'", TextView.class);
        target.mToZeroAmount = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_price, "field 'mToZeroAmount'", TextView.class);
        target.mPersonAmount = Utils.findRequiredViewAsType(source, R.id.bill_person_amount, "field 'mPersonAmount'", TextView.class);
        target.mSysAmount = Utils.findRequiredViewAsType(source, R.id.bill_sys_amount, "field 'mSysAmount'", TextView.class);
        target.mSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'mSort'", TextView.class);
        target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv'", PinnedSectionListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBillActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the activity reference before clearing fields means a repeated call fails fast
        // instead of touching a finished activity.
        this.target = null;

        target.mDKToolbar = null;
        target.mAmount = null;
        target.mToZeroAmount = null;
        target.mPersonAmount = null;
        target.mSysAmount = null;
        target.mSort = null;
        target.tvMatch = null;
        target.lv = null;
    }
}
