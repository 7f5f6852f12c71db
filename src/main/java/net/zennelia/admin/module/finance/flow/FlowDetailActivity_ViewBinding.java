/*
 * Binds the activity's four view fields from a view tree and routes clicks on the checkout view to
 * the activity's onClick. The one-argument constructor uses the window's decor view as that tree.
 * unbind reverses every binding and may succeed only once.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FlowDetailActivity_ViewBinding implements Unbinder {
    private FlowDetailActivity target;

    private View checkoutRechargeView;

    @UiThread
    public FlowDetailActivity_ViewBinding(FlowDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowDetailActivity_ViewBinding(final FlowDetailActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view;
        // This lookup both fills mCheckoutRecharge and keeps the view, so unbind can detach its
        // listener later.
        view = Utils.findRequiredView(source, R.id.checkout_recharge, "field 'mCheckoutRecharge' and method 'onClick'");
        target.mCheckoutRecharge = Utils.castView(view, R.id.checkout_recharge, "field 'mCheckoutRecharge'", TextView.class);
        checkoutRechargeView = view;
        // The debouncing listener suppresses rapid repeat taps before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowDetailActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.tvHeadTitle = null;
        target.list = null;
        target.mCheckoutRecharge = null;

        checkoutRechargeView.setOnClickListener(null);
        checkoutRechargeView = null;
    }
}
