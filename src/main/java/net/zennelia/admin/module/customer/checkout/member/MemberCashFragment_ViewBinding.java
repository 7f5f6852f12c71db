/*
 * Binds the views of MemberCashFragment's layout to that fragment's fields, and clears those
 * fields again. The constructor looks up each view by id inside the given root and assigns it to
 * the fragment. It fails if a required view is missing or has another type. unbind sets the same
 * fields back to null, so the fragment stops holding its views. Each binding object serves one
 * bind and then one unbind.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.AggregatePayView;
import net.zennelia.admin.widget.recharge.RechargeGiveLayout;

public class MemberCashFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
     * spent.
     */
    private MemberCashFragment target;

    @UiThread
    public MemberCashFragment_ViewBinding(MemberCashFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is absent from source or
        // the view has another type; the quoted text names the field in that error.
        target.toZero = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_price, "field 'toZero'", TextView.class);
        target.toZeroLayout = Utils.findRequiredView(source, R.id.tozero_layout, "field 'toZeroLayout'");
        target.labelToZero = Utils.findRequiredViewAsType(source, R.id.label_to_zero, "field 'labelToZero'", TextView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_layout, "field 'payLayout'", RelativeLayout.class);
        target.payView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay, "field 'payView'", AggregatePayView.class);
        target.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.rechargeGiveLayout = Utils.findRequiredViewAsType(source, R.id.layout_recharge_give, "field 'rechargeGiveLayout'", RechargeGiveLayout.class);
        target.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.customer_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCashFragment target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toZero = null;
        target.toZeroLayout = null;
        target.labelToZero = null;
        target.payLayout = null;
        target.payView = null;
        target.totalCashier = null;
        target.lv = null;
        target.tvTotal = null;
        target.rechargeGiveLayout = null;
        target.mUnpaidAmount = null;
    }
}
