/*
 * Connects the nine view fields of the online-pay activity to views found under the source view.
 * It wires only btn_confirm's clicks, which go to onConfirm. unbind sets every field to null and
 * removes that click listener. It clears target on its first call, so a second call throws
 * IllegalStateException.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ReplenishmentToolOnlinePayActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolOnlinePayActivity target;

  /**
   * Holds the confirm button as a plain View so unbind can detach its listener after the activity
   * field has been cleared.
   */
  private View btnConfirmView;

  @UiThread
  public ReplenishmentToolOnlinePayActivity_ViewBinding(
      ReplenishmentToolOnlinePayActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolOnlinePayActivity_ViewBinding(ReplenishmentToolOnlinePayActivity target,
                                                        View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvPayMsg = Utils.findRequiredViewAsType(source, R.id.tv_pay_msg, "field 'tvPayMsg'", TextView.class);
    target.weixinPay = Utils.findRequiredViewAsType(source, R.id.weixin_pay, "field 'weixinPay'", CheckBox.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", CheckBox.class);
    // The view is found and cast in two steps because the same view serves both as the btnConfirm
    // field and as the click target for onConfirm. A missing view or a view of another type fails
    // at bind time.
    View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops clicks that come in quick succession, which limits repeated
    // purchase requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    target.buyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.layoutContract = Utils.findRequiredViewAsType(source, R.id.layout_contract, "field 'layoutContract'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolOnlinePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tvPayMsg = null;
    target.weixinPay = null;
    target.alipay = null;
    target.btnConfirm = null;
    target.buyTime = null;
    target.totalPrice = null;
    target.checkbox = null;
    target.layoutContract = null;

    // The listener is removed so a click after unbinding no longer calls into the released
    // activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
