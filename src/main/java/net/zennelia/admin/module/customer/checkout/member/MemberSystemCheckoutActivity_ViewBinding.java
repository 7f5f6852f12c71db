/*
 * Binds eleven views of a member checkout screen from its layout into fields of the activity, and
 * later clears them. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root, and ButterKnife's required lookups throw if an id is
 * missing or the view has another type. Binding happens once in a constructor, and unbind may
 * follow only once, since a second call throws.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class MemberSystemCheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity's fields; null means the bindings were already
     * cleared.
     */
    private MemberSystemCheckoutActivity target;

    @UiThread
    public MemberSystemCheckoutActivity_ViewBinding(MemberSystemCheckoutActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberSystemCheckoutActivity_ViewBinding(MemberSystemCheckoutActivity target, View source) {
        this.target = target;

        // Each lookup is required and cast to the given class; the quoted field name appears only
        // in the error raised when the view is absent or of the wrong type.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mName'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
        target.mOrderTag = Utils.findRequiredViewAsType(source, R.id.order_tag, "field 'mOrderTag'", StateButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.customer_amount, "field 'mAmount'", TextView.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
        target.giveMoneyLayout = Utils.findRequiredViewAsType(source, R.id.layout_give_money, "field 'giveMoneyLayout'", LinearLayout.class);
        target.checkActivityTextView = Utils.findRequiredViewAsType(source, R.id.tv_check_activity, "field 'checkActivityTextView'", TextView.class);
        target.giveMoneymountTextView = Utils.findRequiredViewAsType(source, R.id.tv_give_money_amount, "field 'giveMoneymountTextView'", TextView.class);
        target.balanceLabelTextView = Utils.findRequiredViewAsType(source, R.id.tv_balance_label, "field 'balanceLabelTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSystemCheckoutActivity target = this.target;
        // A repeated unbind is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding object keeps no reference to the
        // activity afterwards.
        this.target = null;

        // Drops the activity's references to its views so they are not kept alive past the point
        // where the caller unbinds.
        target.mDKToolbar = null;
        target.mName = null;
        target.mOrderRemark = null;
        target.mOrderTag = null;
        target.viewPager = null;
        target.mAmount = null;
        target.flowBelongStaffLayout = null;
        target.giveMoneyLayout = null;
        target.checkActivityTextView = null;
        target.giveMoneymountTextView = null;
        target.balanceLabelTextView = null;
    }
}
