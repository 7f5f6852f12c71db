/*
 * Binds fourteen views of a dialog, thirteen text views and one button, from its layout into its
 * fields, and clears them again in unbind. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must be set first. Each lookup is required and
 * throws on a missing id or a wrong type. unbind may run only once after binding.
 */
package net.zennelia.admin.module.customer.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class MicroDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null marks cleared bindings.
   */
  private MicroDialog target;

  @UiThread
  public MicroDialog_ViewBinding(MicroDialog target) {
    // Looks up views under the dialog's window, which must already hold its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroDialog_ViewBinding(MicroDialog target, View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvVats = Utils.findRequiredViewAsType(source, R.id.tv_vats, "field 'tvVats'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvVatStatus = Utils.findRequiredViewAsType(source, R.id.tv_vat_status, "field 'tvVatStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvCreditId = Utils.findRequiredViewAsType(source, R.id.tv_credit_id, "field 'tvCreditId'", TextView.class);
    target.tvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvUtime = Utils.findRequiredViewAsType(source, R.id.tv_utime, "field 'tvUtime'", TextView.class);
    target.companyNameTextview = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTextview'", TextView.class);
    // The only view bound as a Button; the rest are TextViews.
    target.userCompanyInfoButton = Utils.findRequiredViewAsType(source, R.id.btn_use_company_info, "field 'userCompanyInfoButton'", Button.class);
  }

  @Override
  public void unbind() {
    MicroDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the dialog holds no stale view references after unbind.
    target.tvCountry = null;
    target.tvAddress = null;
    target.tvVats = null;
    target.tvStatus = null;
    target.tvVatStatus = null;
    target.tvType = null;
    target.tvOffice = null;
    target.tvCreditId = null;
    target.tvSafe = null;
    target.tvRegister = null;
    target.tvActivity = null;
    target.tvUtime = null;
    target.companyNameTextview = null;
    target.userCompanyInfoButton = null;
  }
}
