/*
 * Wires the four row views of a customer address item into a CustomerAddressAdapter.ViewHolder and
 * later releases them. The constructor looks up each view by id in the given source view and
 * assigns it to the matching holder field. unbind() nulls those fields and drops the holder
 * reference.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CustomerAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAddressAdapter.ViewHolder target;

  @UiThread
  public CustomerAddressAdapter$ViewHolder_ViewBinding(CustomerAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", IconTextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddressAdapter.ViewHolder target = this.target;
    // A second unbind() throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.companyName = null;
    target.phoneNumber = null;
    target.addressDetail = null;
  }
}
