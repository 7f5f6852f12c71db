/*
 * Butter Knife binding for the address edit screen. The constructor looks up twelve views by id in
 * the given root and assigns them to the activity's public fields, and unbind clears them again.
 * The one-argument constructor uses the window's decor view as that root, so the content view must
 * already be set when binding happens.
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
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerEditAddressActivity_ViewBinding implements Unbinder {
    private CustomerEditAddressActivity target;

    @UiThread
    public CustomerEditAddressActivity_ViewBinding(CustomerEditAddressActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerEditAddressActivity_ViewBinding(CustomerEditAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.phoneCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'phoneCodeTextView'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
        target.etZip = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZip'", EditText.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", TextView.class);
        target.llForeign = Utils.findRequiredViewAsType(source, R.id.ll_foreign, "field 'llForeign'", LinearLayout.class);
        target.syncInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_sync_invoice, "field 'syncInvoiceLayout'", RelativeLayout.class);
        target.syncInvoiceSwitch = Utils.findRequiredViewAsType(source, R.id.switch_sync_invoice, "field 'syncInvoiceSwitch'", SwitchCompat.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomerEditAddressActivity target = this.target;
        // A second unbind throws instead of clearing twice; target is nulled first so that this
        // check holds on the next call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected while the activity object lives
        // on.
        target.mDKToolbar = null;
        target.etReceiver = null;
        target.etPhone = null;
        target.phoneCodeTextView = null;
        target.etAddress = null;
        target.switchDefault = null;
        target.etZip = null;
        target.etCity = null;
        target.etCountry = null;
        target.llForeign = null;
        target.syncInvoiceLayout = null;
        target.syncInvoiceSwitch = null;

    }
}
