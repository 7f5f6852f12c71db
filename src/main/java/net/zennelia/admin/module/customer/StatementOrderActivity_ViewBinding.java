/*
 * Binds the public view fields of StatementOrderActivity. The constructor looks up each id under a
 * source view, casts the view to the field's type and stores it on the activity, and unbind later
 * clears the same fields. The one-argument constructor uses the window's decor view as the source,
 * so the activity's layout must already be in place. Each lookup passes a field description, which
 * names the field in the error when a view cannot be bound.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StatementOrderActivity_ViewBinding implements Unbinder {
  private StatementOrderActivity target;

  @UiThread
  public StatementOrderActivity_ViewBinding(StatementOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementOrderActivity_ViewBinding(StatementOrderActivity target, View source) {
    this.target = target;

    // Every id here must exist in the activity's layout as the listed class. A missing view makes
    // binding fail instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolbar'", DKToolbar.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnShip = Utils.findRequiredViewAsType(source, R.id.tv_unShip, "field 'tvUnShip'", TextView.class);
    target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
    target.unpaidLayout = Utils.findRequiredViewAsType(source, R.id.unpaid_Layout, "field 'unpaidLayout'", RelativeLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'checkBox'", CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.generateBills = Utils.findRequiredViewAsType(source, R.id.generate_bills, "field 'generateBills'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementOrderActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be released while the activity object lives on.
    // The activity must not use these fields after unbind.
    target.toolbar = null;
    target.tvOrderNum = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvUnShip = null;
    target.tvUnpaid = null;
    target.unpaidLayout = null;
    target.tvShop = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.checkBox = null;
    target.tvSelectNum = null;
    target.generateBills = null;
    target.list = null;
    target.mRefreshContainer = null;
    target.mSpinner = null;
  }
}
