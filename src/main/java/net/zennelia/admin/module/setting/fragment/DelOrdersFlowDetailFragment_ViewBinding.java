/*
 * Finds fifteen views of the order deletion detail layout by id and assigns them to
 * DelOrdersFlowDetailFragment: nine checkboxes, three text views and three LinearLayout
 * containers. Each lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type there, fails while binding instead of leaving a null field. unbind reverses the
 * constructor by clearing every field and the fragment reference, and it is allowed once.
 */
package net.zennelia.admin.module.setting.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class DelOrdersFlowDetailFragment_ViewBinding implements Unbinder {
  private DelOrdersFlowDetailFragment target;

  @UiThread
  public DelOrdersFlowDetailFragment_ViewBinding(DelOrdersFlowDetailFragment target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field in its message, if the id is absent or the view
    // has the wrong type.
    target.cb_goods_info = Utils.findRequiredViewAsType(source, R.id.cb_goods_info, "field 'cb_goods_info'", CheckBox.class);
    target.cb_stock_num_zero = Utils.findRequiredViewAsType(source, R.id.cb_stock_num_zero, "field 'cb_stock_num_zero'", CheckBox.class);
    target.cb_initial_stock_num = Utils.findRequiredViewAsType(source, R.id.cb_initial_stock_num, "field 'cb_initial_stock_num'", CheckBox.class);
    target.cb_customer_info = Utils.findRequiredViewAsType(source, R.id.cb_customer_info, "field 'cb_customer_info'", CheckBox.class);
    target.ll_container_point_deal = Utils.findRequiredViewAsType(source, R.id.ll_container_point_deal, "field 'll_container_point_deal'", LinearLayout.class);
    target.cb_debt_zero = Utils.findRequiredViewAsType(source, R.id.cb_debt_zero, "field 'cb_debt_zero'", CheckBox.class);
    target.cb_initial_debt = Utils.findRequiredViewAsType(source, R.id.cb_initial_debt, "field 'cb_initial_debt'", CheckBox.class);
    target.cb_point_zero = Utils.findRequiredViewAsType(source, R.id.cb_point_zero, "field 'cb_point_zero'", CheckBox.class);
    target.cb_initial_point = Utils.findRequiredViewAsType(source, R.id.cb_initial_point, "field 'cb_initial_point'", CheckBox.class);
    target.tv_call_phone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    target.cb_confirm_detail = Utils.findRequiredViewAsType(source, R.id.cb_confirm_detail, "field 'cb_confirm_detail'", CheckBox.class);
    target.tv_confirm_hint = Utils.findRequiredViewAsType(source, R.id.tv_confirm_hint, "field 'tv_confirm_hint'", TextView.class);
    // The confirm control is bound as a TextView rather than a Button, so the layout may use any
    // TextView subclass for it, a Button included.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.ll_container_stock_num_deal = Utils.findRequiredViewAsType(source, R.id.ll_container_stock_num_deal, "field 'll_container_stock_num_deal'", LinearLayout.class);
    target.ll_container_debt_deal = Utils.findRequiredViewAsType(source, R.id.ll_container_debt_deal, "field 'll_container_debt_deal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DelOrdersFlowDetailFragment target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the fragment keeps no references into the view hierarchy it was
    // bound to.
    target.cb_goods_info = null;
    target.cb_stock_num_zero = null;
    target.cb_initial_stock_num = null;
    target.cb_customer_info = null;
    target.ll_container_point_deal = null;
    target.cb_debt_zero = null;
    target.cb_initial_debt = null;
    target.cb_point_zero = null;
    target.cb_initial_point = null;
    target.tv_call_phone = null;
    target.cb_confirm_detail = null;
    target.tv_confirm_hint = null;
    target.btn_confirm = null;
    target.ll_container_stock_num_deal = null;
    target.ll_container_debt_deal = null;
  }
}
