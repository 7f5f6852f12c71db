/*
 * Screen for entering one new customer address, either by hand or partly filled from a picked
 * phone contact. onCreate builds an empty CustomerAddressUpload and wires three pickers. The
 * contact picker uses request 10000 and is answered in onActivityResult through getPhoneContacts.
 * The country and phone-code pickers send their choices back as RxBus events, handled in
 * onReceiveEvent. A sticky event supplies the addresses the customer already has, kept for the
 * duplicate check. Leaving goes through onBackPressed, which copies the form into customerAddress,
 * rejects a name and address pair already in that list, and otherwise posts the address back as an
 * event or asks before discarding.
 */
package net.zennelia.admin.module.customer;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.account.CountrySelectActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;

/**
 * 新增地址页面
 */
public class CustomerAddAddressActivity extends BaseActivity {


    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.choose)
    public StateImageView choose;
    @BindView(R.id.et_receiver)
    public EditText etReceiver;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_phone_code)
    public TextView phoneCodeTextView;
    @BindView(R.id.et_address)
    public EditText etAddress;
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
    @BindView(R.id.switch_default)
    public SwitchCompat switchDefault;
    @BindView(R.id.switch_sync_invoice)
    public SwitchCompat syncInvoiceSwitch;
    /**
     * Created empty in onCreate and filled from the form only in onBackPressed. The phone code is
     * the one value written earlier, when a code is picked.
     */
    public CustomerAddressUpload customerAddress;
    /**
     * Existing addresses from the sticky EVENT_CUSTOMER_ADD_ADDRESS event. It stays null if that
     * event never arrives, which checkAddressExist treats as having no duplicates.
     */
    private List<CustomerAddressUpload> addressUploadList;
    /**
     * Set from the picked country's area code, not its name. It stays "" when no country was
     * chosen, so the upload then carries an empty country.
     */
    private String countryCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_add_address;
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        // The toolbar back icon goes through onBackPressed, so the same save, duplicate and
        // discard checks run as for the system back key.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The country, zip and city block and the sync-invoice row are shown only in the foreign
        // app variant. Elsewhere their fields keep empty text and an unchecked switch.
        if (AppTypeUtils.isForeign()) {
            llForeign.setVisibility(View.VISIBLE);
            syncInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            llForeign.setVisibility(View.GONE);
            syncInvoiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns early, so the form keeps what was already typed.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 选择电话簿操作
        if (requestCode == 10000) {
            // The request code 10000 matches the one used when the contact picker is started in
            // onCreate. A result without data carries no contact URI, so nothing is filled.
            if (data == null) {
                return;
            }

            // The returned array always has three entries: index 0 is the name, 1 the phone and 2
            // the address. Any entry may be null, which TextUtils.isEmpty treats as empty, so that
            // field is left untouched.
            Uri uri = data.getData();
            String[] contacts = getPhoneContacts(uri);

            // 表单赋值
            if (!TextUtils.isEmpty(contacts[1])) {
                // 手机号码
                etPhone.setText(contacts[1]);
            }
            if (!TextUtils.isEmpty(contacts[2])) {
                // 联系地址
                etAddress.setText(contacts[2]);
            }
            // The name is filled last so the caret ends after it and focus lands on the receiver
            // field. For example, a 5-character name puts the selection at 5.
            if (!TextUtils.isEmpty(contacts[0])) {
                // 联系人姓名
                etReceiver.setText(contacts[0]);
                etReceiver.setSelection(etReceiver.getText().toString().length());
                etReceiver.requestFocus();
            }

        }
    }

    /**
     * 获取联系人：姓名、电话号码、联系地址
     */
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name, slot 1 the first phone number and slot 2 the first
        // formatted postal address. Slots that are never filled stay null.
        String[] contact = new String[3];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        // The query on the picked URI returns the chosen contact, and only its first row is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                //取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contact[0] = cursor.getString(nameFieldColumnIndex);

                //取得联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The contact's _ID links the picked row to its rows in the phone and postal data
                // tables. Only the first matching row of each is used, so a contact with several
                // numbers yields whichever one the provider lists first.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phone != null) {
                    if (phone.moveToFirst()) {
                        //取得电话号码
                        contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                }

                Cursor address = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + "=" + contactId,
                        null, null);
                if (address != null) {
                    if (address.moveToFirst()) {
                        //取得联系地址
                        contact[2] = address.getString(address.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                    }
                }

                // Both data cursors are closed only after both reads. The outer cursor is closed
                // below whether or not it had a row.
                if (phone != null) {
                    phone.close();
                }
                if (address != null) {
                    address.close();
                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return contact;
    }

    @Override
    public void onBackPressed() {

        // The form is copied into customerAddress on every back press, even when the screen then
        // stays open for a duplicate message or a confirm dialog. The receiver text is stored as
        // the company name.
        customerAddress.setCompany_name(etReceiver.getText().toString());
        customerAddress.setPhone(etPhone.getText().toString());
        customerAddress.setAddress(etAddress.getText().toString());
        customerAddress.setDefault(switchDefault.isChecked());
        customerAddress.setSyncInvoice(syncInvoiceSwitch.isChecked());
        customerAddress.setZip(etZip.getText().toString());
        customerAddress.setCity(etCity.getText().toString());
        customerAddress.setCountry(countryCode);

        // A non-empty name counts as real input and is checked against the existing addresses. A
        // duplicate keeps the screen open with a message instead of returning.
        if (!TextUtils.isEmpty(customerAddress.getCompanyName())) {

            if (checkAddressExist(customerAddress)) {
                showRepeatDialog();
                return;
            }
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK, customerAddress));
        } else {
            // 不存在数据对比啦，直接返回就好啦
            if (syncInvoiceSwitch.isChecked()) {
                // With an empty name but sync-invoice switched on, the address is still posted
                // back and the screen closes.
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_ADD_ADDRESS_BACK, customerAddress));
            } else {
                // Otherwise nothing would be saved, so the user must confirm. OK finishes without
                // posting anything, and Cancel leaves the screen as it was.
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.Product_hotAleart)
                        .setMessage(ConstantKeyManager.INSTANCE.getKeyText(R.string.back_tip))
                        .setNegativeButton(R.string.Cancel, null)
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                return;
            }
        }

        // This is reached only after an address event has been posted.
        super.onBackPressed();
    }

    @Override
    public void onReceiveStickyEvent(int eventCode, BaseEventSticky event) {
        super.onReceiveStickyEvent(eventCode, event);
        if (eventCode == Event.EVENT_CUSTOMER_ADD_ADDRESS) {
            // This is an unchecked cast: the sticky payload is expected to be a list of
            // CustomerAddressUpload. A null payload becomes an empty list.
            addressUploadList = (List<CustomerAddressUpload>) event.getData();
            if (addressUploadList == null) {
                addressUploadList = new ArrayList<>();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        customerAddress = new CustomerAddressUpload();
        initToolBar();
        // Clicks on the picker icon are throttled to one per 500 ms. READ_CONTACTS is then
        // requested with an explanation before the contact list opens, and a denial does nothing.
        RxViewUtils.clicks(choose, 500L).subscribe(new BaseRequestCallback<Object>() {
            @Override
            public void onResponse(@Nullable Object response) {
                RxPermissionUtil.INSTANCE.requestPermissionWithReason(mContext, getString(R.string.public_permission_read_contacts),
                        new PermissionAskListener() {
                            @Override
                            public void doAfterGrand(@NonNull String... permission) {
                                // 打开电话簿，选择电话
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // The picker starts only when some app can handle ACTION_PICK on
                                // contacts. Otherwise a toast is shown.
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivityForResult(intent, 10000);
                                } else {
                                    toast(R.string.not_found_app);
                                }
                            }

                            @Override
                            public void doAfterDenied(@NonNull String... permission) {
                            }
                        }, Manifest.permission.READ_CONTACTS);
            }
        });
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE 1 asks the country screen for a country. The pick comes back as
                // EVENT_COUNTRY_CODE, not as an activity result.
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                intent.putExtra("TYPE", 1);
                mContext.startActivity(intent);
            }
        });

        // In the foreign variant the phone-code label shows a placeholder until a code is set.
        // After that it shows the code with a leading plus.
        if (AppTypeUtils.isForeign()) {
            phoneCodeTextView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(customerAddress.getPhoneCode())) {
                phoneCodeTextView.setText(mContext.getString(R.string.Client_countryCode));
            } else {
                phoneCodeTextView.setText(checkPhoneCode(customerAddress.getPhoneCode()));
            }
        }
        phoneCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE 0 asks for a dialling code, which is answered by EVENT_COUNTRY_AREA_CODE.
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                intent.putExtra("TYPE", 0);
                mContext.startActivity(intent);
            }
        });

        if (AppTypeUtils.isForeign()) {
            phoneCodeTextView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(customerAddress.getPhoneCode())) {
                phoneCodeTextView.setText(mContext.getString(R.string.Client_countryCode));
            } else {
                phoneCodeTextView.setText(checkPhoneCode(customerAddress.getPhoneCode()));
            }
        }
        phoneCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                intent.putExtra("TYPE", 0);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 检查电话区号,如果有加号就不填充
     */
    private String checkPhoneCode(String code) {
        // A plus is added only when none appears anywhere in the string. For example, "86" becomes
        // "+86" and "+44" stays "+44".
        if (code.contains("+")) {
            return code;
        } else {
            return "+" + code;
        }
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        switch (code) {
            case Event.EVENT_COUNTRY_AREA_CODE:
                CountryAreaBean countryAreaBean = (CountryAreaBean) event.getData();
                // The label shows the code with a plus, while the upload keeps the raw area code
                // as received.
                phoneCodeTextView.setText(checkPhoneCode(countryAreaBean.getArea_code()));
                customerAddress.setPhoneCode(countryAreaBean.getArea_code());
                break;
            case Event.EVENT_COUNTRY_CODE:
                CountryAreaBean countryBean = (CountryAreaBean) event.getData();
                // For a country, the name is shown on screen, but countryCode stores the area
                // code, which onBackPressed writes as the country.
                etCountry.setText(countryBean.getName());
                countryCode = countryBean.getArea_code();
                break;
        }
    }

    /**
     * 检查是否与编辑收入地址重复
     */
    private boolean checkAddressExist(CustomerAddressUpload customerAddress) {
        // Names and addresses are compared after trimming, and the comparison is case-sensitive: "
        // Shop A " matches "Shop A", but "shop a" does not. Both must match, so the same name at a
        // different address is allowed.
        if (addressUploadList != null && addressUploadList.size() > 0) {
            for (CustomerAddressUpload address : addressUploadList) {
                if (customerAddress.getCompanyName().trim().equals(address.getCompanyName().trim())
                        && customerAddress.getAddress().trim().equals(address.getAddress().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 重复，提示
     */
    private void showRepeatDialog() {
        // 普通文本提示框
        new AlertDialog.Builder(CustomerAddAddressActivity.this)
                .setMessage(R.string.client_address_err_repeat)
                .setPositiveButton(R.string.Public_okay, null)
                .show();
    }
}
