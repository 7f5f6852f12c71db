/*
 * Edits one customer address inside a larger list. An EditCustomerAddress sticky event supplies
 * the list, the index being edited and the current entry, and that entry's values fill the form.
 * Country and phone-area picks come back as bus events and are written into both the form and the
 * current entry. Leaving the screen is the save step: onBackPressed copies the form into that same
 * entry, rejects a copy of another list entry, and posts the edited object back on the bus. The
 * country, zip, city and invoice-sync rows and the phone code label are shown only when
 * AppTypeUtils.isForeign() holds.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.solriro.common.gmbase.bean.CountryAreaBean;

import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.EditCustomerAddress;

public class CustomerEditAddressActivity extends BaseActivity {
    /**
     * Set only by the EVENT_CUSTOMER_EDIT_ADDRESS sticky event; it holds the full address list and
     * the index of the entry being edited.
     */
    private EditCustomerAddress editCustomerAddress;
    /**
     * The entry under edit, taken from editCustomerAddress. The same object is posted back, so the
     * setters below change it in place. It stays null until the sticky event arrives, and
     * onBackPressed then skips saving.
     */
    public CustomerAddressUpload customerAddress;
    /**
     * Holds a country key, not a display name. It starts empty, is filled from the entry or from a
     * country pick, and is written to the entry on save.
     */
    private String countryCode = "";
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.et_receiver)
    public EditText etReceiver;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_phone_code)
    public TextView phoneCodeTextView;
    @BindView(R.id.et_address)
    public EditText etAddress;
    @BindView(R.id.switch_default)
    public SwitchCompat switchDefault;
    @BindView(R.id.et_zip)
    public EditText etZip;
    @BindView(R.id.et_city)
    public EditText etCity;
    @BindView(R.id.et_country)
    public TextView etCountry;
    @BindView(R.id.ll_foreign)
    public LinearLayout llForeign;
    @BindView(R.id.layout_sync_invoice)
    public RelativeLayout syncInvoiceLayout;
    @BindView(R.id.switch_sync_invoice)
    public SwitchCompat syncInvoiceSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_edit_address;
    }

    /**
     * Reports whether another entry has the same trimmed company name and address. The entry at
     * getPosition() is skipped, so an address never matches itself. Example: with list [A, B] and
     * position 1, editing B to A's name and address returns true at i = 0. Phone, zip and city are
     * not compared.
     */
    private boolean checkAddressExist(CustomerAddressUpload address) {
        List<CustomerAddressUpload> list = editCustomerAddress.getAllAddress();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CustomerAddressUpload addr = list.get(i);
                if (i == editCustomerAddress.getPosition()) continue;
                if (address.getCompanyName().trim().equals(addr.getCompanyName().trim())
                        && address.getAddress().trim().equals(addr.getAddress().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The dialog only informs; dismissing it leaves the user on the form with their edits.
     */
    private void showRepeatDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.client_address_err_repeat)
                .setPositiveButton(R.string.Public_okay, null)
                .show();
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        switch (code) {
            // country chosen for the address
            case Event.EVENT_COUNTRY_CODE: {
                // The key is kept for saving and the name is shown; the entry is updated at once
                // when one is present.
                CountryAreaBean countryAreaBean = (CountryAreaBean) event.getData();
                etCountry.setText(countryAreaBean.getName());
                countryCode = countryAreaBean.getKey();
                if (customerAddress != null) customerAddress.setCountry(countryAreaBean.getKey());
                break;
            }
            // phone area code chosen
            case Event.EVENT_COUNTRY_AREA_CODE: {
                CountryAreaBean countryAreaBean = (CountryAreaBean) event.getData();
                // The bare area code is stored on the entry, while the label gets a plus sign
                // through checkPhoneCode.
                phoneCodeTextView.setText(checkPhoneCode(countryAreaBean.getArea_code()));
                if (customerAddress != null) customerAddress.setPhoneCode(countryAreaBean.getArea_code());
                break;
            }
        }
    }

    @Override
    public void onReceiveStickyEvent(int code, BaseEventSticky stickyEvent) {
        super.onReceiveStickyEvent(code, stickyEvent);
        if (code == Event.EVENT_CUSTOMER_EDIT_ADDRESS) {
            editCustomerAddress = (EditCustomerAddress) stickyEvent.getData();
            customerAddress = editCustomerAddress.getCurrent();
            if (customerAddress != null) {
                etReceiver.setText(customerAddress.getCompanyName());
                etPhone.setText(customerAddress.getPhone());
                etAddress.setText(customerAddress.getAddress());
                switchDefault.setChecked(customerAddress.isDefault());
                syncInvoiceSwitch.setChecked(customerAddress.isSyncInvoice());
                // The cursor moves to the end of the prefilled receiver name, which then takes
                // focus.
                etReceiver.setSelection(etReceiver.getText().toString().length());
                etReceiver.requestFocus();
                etZip.setText(customerAddress.getZip());
                etCity.setText(customerAddress.getCity());
                countryCode = customerAddress.getCountry();
                // The stored country is a key, so the label shows the name looked up from the
                // shared country list.
                etCountry.setText(DataCenterManager.INSTANCE.getCountryArray().queryCountryNameByKey(customerAddress.getCountry()));
                // An entry already marked default (def 1) cannot be switched off here.
                if (customerAddress.getDef() == 1) {
                    switchDefault.setEnabled(false);
                }
            }
        }
    }

    /**
     * Adds a plus only when none appears anywhere in the code: "49" becomes "+49", and "+49" stays
     * as it is.
     */
    private String checkPhoneCode(String phoneCode) {
        if (phoneCode.contains("+")) {
            return phoneCode;
        }
        return "+" + phoneCode;
    }

    private void initToolBar() {
        // The country, zip and city rows and the invoice sync row appear only for the foreign app
        // type.
        llForeign.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
        syncInvoiceLayout.setVisibility(AppTypeUtils.isForeign() ? View.VISIBLE : View.GONE);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                // TYPE 1 opens the picker for the address country; the phone code label opens it
                // with TYPE 0.
                intent.putExtra("TYPE", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without an entry there is nothing to save, and the screen simply closes.
        if (customerAddress != null) {
            // An empty receiver name is not saved. The user confirms discarding, and the positive
            // button finishes without posting anything.
            if (TextUtils.isEmpty(etReceiver.getText().toString())) {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.Product_hotAleart)
                        .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.back_tip))
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                return;
            }
            // Text fields are trimmed, except zip and city, which are stored as typed.
            customerAddress.setCompany_name(etReceiver.getText().toString().trim());
            customerAddress.setPhone(etPhone.getText().toString().trim());
            customerAddress.setAddress(etAddress.getText().toString().trim());
            customerAddress.setDefault(switchDefault.isChecked());
            customerAddress.setSyncInvoice(syncInvoiceSwitch.isChecked());
            customerAddress.setZip(etZip.getText().toString());
            customerAddress.setCity(etCity.getText().toString());
            customerAddress.setCountry(countryCode);

            // A duplicate keeps the screen open; by this point the entry already holds the form
            // values.
            if (checkAddressExist(customerAddress)) {
                showRepeatDialog();
                return;
            }
            // The edited entry goes back on the bus, and the screen then closes through
            // super.onBackPressed.
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_EDIT_ADDRESS_BACK, customerAddress));
        }
        super.onBackPressed();
    }

    /**
     * When the app type is foreign, sticky event 109 must already have been received at this
     * point, since getPhoneCode() is read from customerAddress when it is set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolBar();
        if (AppTypeUtils.isForeign()) {
            phoneCodeTextView.setVisibility(View.VISIBLE);
            // With no entry, or no stored code, the label shows the Client_countryCode prompt
            // text.
            if (customerAddress == null || TextUtils.isEmpty(customerAddress.getPhoneCode())) {
                phoneCodeTextView.setText(mContext.getString(R.string.Client_countryCode));
            } else {
                phoneCodeTextView.setText(checkPhoneCode(customerAddress.getPhoneCode()));
            }
        }

        // The phone code picker is wired for every app type, though the label is made visible only
        // for the foreign type above.
        phoneCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                intent.putExtra("TYPE", 0);
                mContext.startActivity(intent);
            }
        });
    }
}
