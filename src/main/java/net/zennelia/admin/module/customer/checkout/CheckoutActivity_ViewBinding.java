/*
 * Connects each view field of CheckoutActivity to the view with its id under a root view, and
 * clears those fields again on unbind.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup fail. The message names the field
    // given in the string.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mName'", TextView.class);
    target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
    target.mOrderTag = Utils.findRequiredViewAsType(source, R.id.order_tag, "field 'mOrderTag'", StateButton.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.custome_recharge_switch, "field 'mSwitch'", SwitchCompat.class);
    target.mSwitchTitle = Utils.findRequiredViewAsType(source, R.id.custome_recharge_title, "field 'mSwitchTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.customer_amount, "field 'mAmount'", TextView.class);
    target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbinding.
    target.mDKToolbar = null;
    target.mName = null;
    target.mOrderRemark = null;
    target.mOrderTag = null;
    target.mSwitch = null;
    target.mSwitchTitle = null;
    target.viewPager = null;
    target.mAmount = null;
    target.flowBelongStaffLayout = null;
  }
}
