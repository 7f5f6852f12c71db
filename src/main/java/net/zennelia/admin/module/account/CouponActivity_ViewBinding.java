/*
 * Binds the toolbar, switch, coupon field, coupon layout and validate button of CouponActivity to
 * its fields by id, and nulls all five on unbind. A missing id or a view of another type makes a
 * lookup throw.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Takes the window's decor view as the search root, so the content layout must be set first.
   */
  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.et_coupon, "field 'etCoupon'", EditText.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
    target.btnValidate = Utils.findRequiredViewAsType(source, R.id.btnValidate, "field 'btnValidate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes a second unbind throw.
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.switcher = null;
    target.etCoupon = null;
    target.layoutCoupon = null;
    target.btnValidate = null;
  }
}
