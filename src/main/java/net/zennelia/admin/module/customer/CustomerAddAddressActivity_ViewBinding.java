/*
 * Connects the activity's @BindView fields to views in its layout and clears them again later.
 * Each field is looked up by id in a source view and cast to its declared type. unbind nulls every
 * one of those fields and forgets the target, so a second call fails.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerAddAddressActivity_ViewBinding implements Unbinder {
  private CustomerAddAddressActivity target;

  @UiThread
  public CustomerAddAddressActivity_ViewBinding(CustomerAddAddressActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAddAddressActivity_ViewBinding(CustomerAddAddressActivity target, View source) {
    this.target = target;

    // The quoted field text only labels the error ButterKnife raises when the id is missing or the
    // view has a different type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", StateImageView.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.phoneCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'phoneCodeTextView'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZip'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", TextView.class);
    target.llForeign = Utils.findRequiredViewAsType(source, R.id.ll_foreign, "field 'llForeign'", LinearLayout.class);
    target.syncInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_sync_invoice, "field 'syncInvoiceLayout'", RelativeLayout.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    target.syncInvoiceSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sync_invoice, "field 'syncInvoiceSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddAddressActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer holds a reference to the
    // activity afterwards.
    this.target = null;

    target.mDKToolbar = null;
    target.choose = null;
    target.etReceiver = null;
    target.etPhone = null;
    target.phoneCodeTextView = null;
    target.etAddress = null;
    target.etZip = null;
    target.etCity = null;
    target.etCountry = null;
    target.llForeign = null;
    target.syncInvoiceLayout = null;
    target.switchDefault = null;
    target.syncInvoiceSwitch = null;
  }
}
