/*
 * Screen for creating or editing a customer or supplier record, with a base-info fragment and an
 * address fragment on a two-page pager. onCreate picks the mode from the "json" extra. Without a
 * parsed bean it builds a new CustomerInfoBean from intent extras and posts it as a sticky
 * EVENT_CUSTOMER_INFO event. With a bean it asks the presenter to load the record, and
 * customerGetResult replaces info and posts the same event. Saving validates info, flattens it
 * into a string map for the presenter, and the result callbacks either finish or, on code 6054,
 * offer to retry with ignorePhone set to 1.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerEditPageAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerEditPresenter;
import net.zennelia.admin.module.flutter.base.FlutterPageKey;
import net.zennelia.admin.module.goods.ReplenishmentTypeActivity;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerAddressUpload;
import net.zennelia.lib.core.bean.CustomerCreateResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.MicroCompany;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StaffInfo;
import net.zennelia.lib.core.bean.intent.CustomerCreateIntentData;

public class CustomerEditActivity extends MvpBaseActivity<CustomerEditPresenter> implements CustomerEditPresenter.CustomerEditView {

    /**
     * The bean that every save serializes. In edit mode customerGetResult replaces it with the
     * loaded bean, so the empty instance made in onCreate is discarded.
     */
    private CustomerInfoBean info;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabs)
    public CustomTabView tabs;
    @BindView(R.id.viewpager)
    public ScrollableViewPager mViewPager;
    private CusEditBaseInfoFragment cusEditBaseInfoFragment;
    private CusEditAddressFragment cusEditAddressFragment;
    /**
     * Fixed in onCreate. It chooses createCustomer or editCustomer, the toolbar title, and the
     * wording of the duplicate-phone dialog.
     */
    private boolean actionCreate;//创建 True 否则false为修改
    /**
     * Set to 1 only by the duplicate-phone dialog and never reset, so every later save from this
     * screen also sends 1.
     */
    private int ignorePhone;//0 检查手机号冲突
    /**
     * Decided once in onCreate from the id of the passed bean. After a successful edit it makes
     * the new name the environment's guest name.
     */
    private boolean isSanke;
    /**
     * Set from the server copy in customerGetResult. Comparing it with info's current phone drives
     * both the confirmation tip and change_auth_phone.
     */
    private String oldPhone;//修改前手机号
    /**
     * When true, a successful create opens the authorization dialog instead of returning
     * RESULT_OK.
     */
    private boolean isCreateFromAuth;//新建客户来自授权
    /**
     * A value of 2 posts a one-off sticky guide event after loading. It is then reset to 0 so a
     * later load does not post it again.
     */
    private int guideMode;
    /**
     * Added to the edit request only when non-empty. Create mode takes its auth id from
     * CustomerCreateIntentData instead.
     */
    private String authId;
    /**
     * True when plugin 130 is enabled. checked() then makes a currency mandatory, but only in
     * create mode.
     */
    private boolean currencyEnable;
    /**
     * Defaults to true when the extra is absent. It sets type 1 versus 2 for a new record and
     * picks the customer or supplier create title.
     */
    private boolean isCustomer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        currencyEnable = DataManager.getInstance().isPluginEnable(130);
        info = new CustomerInfoBean();
        String json = getIntent().getStringExtra("json");
        authId = getIntent().getStringExtra("auth_id");
        MicroCompany microCompany = (MicroCompany) getIntent().getSerializableExtra("micro_company");
        guideMode = getIntent().getIntExtra("guide_mode", 0);
        // When no bean comes out of the json extra, the screen runs in create mode with a fresh
        // bean.
        CustomerInfoBean infoBean = SimpleGson.getInstance().fromJson(json, CustomerInfoBean.class);
        isCustomer = getIntent().getBooleanExtra("is_create_customer", true);
        if (infoBean == null) {
            actionCreate = true;
            // New records start with vip 1, and with type 1 for customers or 2 otherwise.
            info.setVip(1);
            info.setType(isCustomer ? 1 : 2);
            isCreateFromAuth = getIntent().getBooleanExtra("replenishment.create.customer", false);
            CustomerCreateIntentData customerCreateIntentData = (CustomerCreateIntentData) getIntent().getSerializableExtra("customer_create_intent_data");
            if (customerCreateIntentData != null) {
                String name = customerCreateIntentData.getName();
                info.setName(TextUtils.isEmpty(name) ? "" : name);
                String phone = customerCreateIntentData.getPhone();
                info.setPhone(TextUtils.isEmpty(phone) ? "" : phone);
                if (customerCreateIntentData.getAuthId() != null) {
                    info.setAuthId(customerCreateIntentData.getAuthId());
                }
                info.setClientFrom(customerCreateIntentData.getClientFrom());
                if (customerCreateIntentData.getBirthDay() != null) {
                    info.setBirthday(customerCreateIntentData.getBirthDay());
                }
            }
            // Defaults to -1 when the caller passes no group. editCustomer strips client_group_id,
            // so only create sends it.
            info.setClient_group_id(getIntent().getLongExtra("customer.shop.id", -1));
            info.setCreate(true);

            translateMicroCompanyToInfo(microCompany);
            // Posted sticky so the bean stays available to subscribers that register later, such
            // as the fragments created afterwards in initViews.
            RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_CUSTOMER_INFO, info));
        } else {
            actionCreate = false;
            // ids from -50 to 0 are guest customers
            isSanke = infoBean.getId() <= 0 && infoBean.getId() > -51 ? true : false;
            // Loading is asynchronous. setupToolBar disables the save icon in this mode until
            // customerGetResult re-enables it, which prevents saving a half-empty bean.
            loadData(infoBean.getId());
        }
        // Must run after the mode is decided, because setupToolBar reads actionCreate and
        // isCustomer.
        initViews();
    }

    private void loadData(long id) {
        mPresenter.loadData(id);
    }

    private void initViews() {
        setupToolBar();
        setupViewPager();
        setupTabs();
    }

    /**
     * Tab index maps directly to pager position, so the two titles must stay in the same order as
     * the two fragments added in setupViewPager.
     */
    private void setupTabs() {
        tabs.setAdapter(new CustomTabView.TabAdapter() {
            public String[] titles = {getString(R.string.Client_basicInformation), getString(R.string.Login_Apply_address)};

            @Override
            public String getItem(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mViewPager.setCurrentItem(i);
            }
        });
        tabs.check(0);
    }

    /**
     * Both fragments are kept as fields because saving reads the address list from
     * cusEditAddressFragment, whichever page is showing.
     */
    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        cusEditBaseInfoFragment = (CusEditBaseInfoFragment) CusEditBaseInfoFragment.newInstance();
        cusEditAddressFragment = (CusEditAddressFragment) CusEditAddressFragment.newInstance();
        fragmentList.add(cusEditBaseInfoFragment);
        fragmentList.add(cusEditAddressFragment);
        CustomerEditPageAdapter adapter = new CustomerEditPageAdapter(getSupportFragmentManager(), fragmentList, null);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so the address fragment and its list are not
        // destroyed while the user is on the base-info page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Leaving for the address page toggles the soft keyboard and stops the base-info
                // fragment's event subscription. Returning to page 0 registers it again.
                if (i == 1) {
                    SystemUtils.toggleSoftInputMethod(CustomerEditActivity.this);
                    cusEditBaseInfoFragment.unRegisterReceiveEvent();
                } else {
                    cusEditBaseInfoFragment.receiveEvent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void setupToolBar() {
        mDKToolbar.setTitle(actionCreate ? getString(isCustomer ? R.string.Client_create : R.string.Supplier_create) : getString(R.string.Option_info));
        // In edit mode saving stays disabled until the record has loaded.
        if (!actionCreate) mDKToolbar.setRightIconEnable(false);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip appears only when editing a masked-auth record, the version is positive,
                // and a non-empty old phone differs from the current one. For example, old "A" and
                // new "B" shows the tip; Cancel sends nothing. editCustomer uses the same
                // condition to set change_auth_phone.
                if (!actionCreate && info.isMaskAuth() && DataManager.getInstance().getEnvironment().getBuhuobaoVersion() > 0 && !TextUtils.isEmpty(oldPhone) && !oldPhone.equals(info.getPhone())) {
                    showReplenishmentTip();
                } else {
                    onSaveClick();
                }
            }
        });
    }

    private void showReplenishmentTip() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.Buhuobao_changePhoneTip)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onSaveClick();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * Public entry point, also re-entered from the tip and duplicate-phone dialogs. A fast repeat
     * tap or a failed validation returns without a request.
     */
    public void onSaveClick() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (!checked()) {
            return;
        }
        if (actionCreate) {
            createCustomer();
        } else {
            editCustomer();
        }

    }

    /**
     * A name is always required. A currency is required only when creating with the currency
     * plugin enabled.
     */
    private boolean checked() {
        if (TextUtils.isEmpty(info.getName())) {
            new AlertDialog.Builder(this).setMessage(R.string.Client_enterName).setPositiveButton(R.string.Option_QR_sure, null).show();
            return false;
        }

        if (currencyEnable) {
            if (actionCreate) {
                if (TextUtils.isEmpty(info.getCurrency())) {
                    toast(R.string.quote_currency);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * address_info is set only when the address list is non-empty. The foreign-invoice step may
     * then replace it with the list plus one synthesized entry.
     */
    private void createCustomer() {
        if (!cusEditAddressFragment.getAddressList().isEmpty()) {
            List<CustomerAddressUpload> customerAddressUploads = cusEditAddressFragment.getAddressList();
            JsonArray jsonArray = GsonUtils.getInstance().beanToJsonArray(customerAddressUploads);
            info.setAddress_info(jsonArray);
        }
        generateInvoiceAddressForForeign();

        // Runs after the address fields have been written into info. A failed check only shows a
        // dialog, and the next save rebuilds those fields.
        if (!isPhoneFormatRight()) return;

        Map<String, String> params = new ParamsBuilder().put("ignore_phone", ignorePhone)
                                                        .append(GsonUtils.getInstance().beanToJsonObject(info))
                                                        .build();
        // Create sends staff_id only when a staff member is set, whereas edit always sends it.
        if (info.getStaffInfo() != null) {
            params.put("staff_id", info.getStaffInfo().getId());
        }
        mPresenter.customerCreate(params);
    }

    /**
     * For foreign builds that need an invoice address, copies info's own name, phone, address,
     * zip, city and country into an extra address entry. That entry is marked default only when
     * the fragment reports no default address, and it replaces address_info with the current list
     * plus this entry.
     */
    private void generateInvoiceAddressForForeign() {
        if (AppTypeUtils.isForeign() && cusEditAddressFragment.isNeedInvoiceAddress()) {
            CustomerAddressUpload addressUpload = new CustomerAddressUpload();
            addressUpload.setDefault(!cusEditAddressFragment.hasDefaultAddress());
            addressUpload.setSyncInvoice(true);
            addressUpload.setCompany_name(info.getName());
            addressUpload.setPhone(info.getPhone());
            addressUpload.setAddress(info.getAddress());
            addressUpload.setZip(info.getZip());
            addressUpload.setCity(info.getCity());
            addressUpload.setCountry(info.getCountry());
            List<CustomerAddressUpload> addresses = new ArrayList<>();
            if (!cusEditAddressFragment.getAddressList().isEmpty()) {
                addresses.addAll(cusEditAddressFragment.getAddressList());
            }
            addresses.add(addressUpload);
            info.setAddress_info(GsonUtils.getInstance().beanToJsonArray(addresses));
        }
    }

    /**
     * Back press and the toolbar back icon both finish immediately without confirmation. The
     * overridden finish adds the slide-down animation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Sends the whole address set: each current address with is_del "0", then each original
     * address no longer present with is_del "1".
     */
    private void editCustomer() {

        JsonArray jsonArr = new JsonArray();
        List<CustomerAddressUpload> deletedAddresses = new ArrayList<>(cusEditAddressFragment.getUnmodifiableList());
        for (CustomerAddressUpload customAddress : cusEditAddressFragment.getAddressList()) {
            JsonObject jsonObject = new JsonObject();
            // Entries whose id is still in the current address list are removed from a copy of
            // getUnmodifiableList(). Whatever that copy still holds after this loop is sent below
            // with is_del "1".
            Iterator<CustomerAddressUpload> iterator = deletedAddresses.iterator();
            while (iterator.hasNext()) {
                CustomerAddressUpload unmodifableCustAddress = iterator.next();
                if (unmodifableCustAddress.getId().equals(customAddress.getId())) {
                    iterator.remove();
                }
            }

            jsonObject.addProperty("id", customAddress.getId());
            jsonObject.addProperty("company_name", customAddress.getCompanyName());
            jsonObject.addProperty("phone", customAddress.getPhone());
            jsonObject.addProperty("address", customAddress.getAddress());
            jsonObject.addProperty("default", customAddress.getDef());
            jsonObject.addProperty("is_del", "0");
            jsonObject.addProperty("sync_invoice", customAddress.getSyncInvoice());
            jsonObject.addProperty("zip", customAddress.getZip());
            jsonObject.addProperty("city", customAddress.getCity());
            jsonObject.addProperty("country", customAddress.getCountry());
            jsonObject.addProperty("phone_code", customAddress.getPhoneCode());
            jsonArr.add(jsonObject);
        }
        // Example: originals with ids 1, 2 and 3, and current addresses 2, 3 and a new one, leave
        // {1} here. The array then holds 2, 3 and the new address with is_del "0", plus 1 with
        // is_del "1". Deleted entries carry fewer fields (no zip, city, country or phone_code).
        if (!deletedAddresses.isEmpty()) {
            for (CustomerAddressUpload custAddress : deletedAddresses) {
                JsonObject deletedAddressJson = new JsonObject();
                deletedAddressJson.addProperty("id", custAddress.getId());
                deletedAddressJson.addProperty("company_name", custAddress.getCompanyName());
                deletedAddressJson.addProperty("phone", custAddress.getPhone());
                deletedAddressJson.addProperty("address", custAddress.getAddress());
                deletedAddressJson.addProperty("default", custAddress.getDef());
                deletedAddressJson.addProperty("is_del", "1");
                deletedAddressJson.addProperty("sync_invoice", custAddress.getSyncInvoice());
                jsonArr.add(deletedAddressJson);
            }
        }

        // address_info is placed before info's fields are merged in below.
        Map<String, String> params = new ParamsBuilder().put("ignore_phone", ignorePhone)
                                                        .put("address_info", jsonArr)
                                                        .build();
        // An invalid phone aborts after the params are built, so nothing is sent.
        if (!isPhoneFormatRight()) {
            return;
        }
        // Only primitive values are copied. JsonNull and nested objects or arrays are skipped, so
        // info's own address_info array cannot overwrite the one built above.
        for (Map.Entry<String, JsonElement> item : GsonUtils.getInstance().beanToJsonObject(info).entrySet()) {
            if (item.getValue() instanceof JsonPrimitive) {
                params.put(item.getKey(), item.getValue().getAsString());
            }
        }
        // Without a staff member, "0" is sent; create omits the key in that case.
        if (info.getStaffInfo() != null) {
            params.put("staff_id", info.getStaffInfo().getId());
        } else {
            params.put("staff_id", "0");
        }

        //支持改补货宝手机号
        if (info.isMaskAuth() && DataManager.getInstance().getEnvironment().getBuhuobaoVersion() > 0) {
            // Same phone-change test as the toolbar tip. The key is sent only for masked-auth
            // records when the version is positive.
            if (!TextUtils.isEmpty(oldPhone) && !oldPhone.equals(info.getPhone())) {
                params.put("change_auth_phone", "1");
            } else {
                params.put("change_auth_phone", "0");
            }
        }

        if (!TextUtils.isEmpty(authId)) {
            params.put("auth_id", authId);
        }

        //编辑时不提交这个字段
        params.remove("client_group_id");

        mPresenter.customerEdit(params);
    }

    /**
     * Checks length only. Foreign builds always pass, and a null or empty phone passes. Lengths 1
     * to 10 are rejected, so "1380013" (7 characters) fails, while 11 or more characters pass.
     */
    private boolean isPhoneFormatRight() {
        String mobile = info.getPhone();
        if (AppTypeUtils.isForeign()) return true;
        if (mobile != null && mobile.length() > 0 && mobile.length() < 11) {
            AlertDialogHelper.showAlertDialog(mContext, "", getString(R.string.Client_enterTelPhoneNum), null, null);
            return false;
        }
        return true;
    }

    @Override
    public void customerCreateResult(CustomerCreateResponse response) {
        // Success with isCreateFromAuth skips setResult, so the caller gets the default result
        // code.
        if (response.isSuccess()) {
            if (isCreateFromAuth) {
                dealByCustomerCreateFromAuth(response);
            } else {
                toast(getString(R.string.Product_allocSuccess));
                setResult(RESULT_OK);
                finish();
            }
        } else if (response.getCode() == 6054) {
            alertPhoneDuplicate();
        } else {
            toast(response.getMessage());
        }
    }

    /**
     * 来自补货宝新建客户，提示我需授权给该客户，直接跳转到授权页面
     */
    private void dealByCustomerCreateFromAuth(CustomerCreateResponse response) {
        // The dialog cannot be cancelled. Confirming builds a query from the user key, lang "chs"
        // and the new customer's cid, appends it to the authorization URL, and starts that page
        // with request code 70. finish() follows at once, so this activity never receives that
        // result.
        new android.app.AlertDialog.Builder(this)
                .setMessage(R.string.customer_authorization_go_to_authorize_tips)
                .setPositiveButton(R.string.public_gone, (dialog, which) -> {
                    String url = String.format("key=%s&lang=%s&client_id=%s&redir=bhb", DataManager.getInstance().getUserKey(), "chs", response.getCid());
                    startActivityForResult(ReplenishmentTypeActivity.viewUrl(this, DataManager.getInstance().getReplenishmentAuthorUrl() + url, 1, ""), 70);
                    finish();
                }).setCancelable(false).show();

    }

    private void alertPhoneDuplicate() {
        // The message wording follows the mode. Continue sets ignorePhone to 1 and reruns the
        // whole save, including validation and, when creating, the address rebuild. Cancel keeps
        // the check on.
        new AlertDialog.Builder(this).setTitle(R.string.Product_hotAleart)
                                     .setMessage(String.format(getString(R.string.create_customer_tip), getString(actionCreate ? R.string.create : R.string.Login_Apply_Modify)))
                                     .setPositiveButton(getString(R.string.Option_pay_go), new DialogInterface.OnClickListener() {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i) {
                                             ignorePhone = 1;
                                             onSaveClick();
                                         }
                                     })
                                     .setNegativeButton(R.string.Cancel, null)
                                     .show();
    }

    @Override
    public void customerEditResult(net.zennelia.lib.core.bean.Response response) {
        // For a guest customer, success also stores the edited name as the environment's guest
        // name before returning RESULT_OK.
        if (response.isSuccess()) {
            toast(getString(R.string.Client_new_modifySuccess));
            if (isSanke) {
                DataManager.getInstance().getEnvironment().setGuestName(info.getName());
            }
            setResult(RESULT_OK);
            finish();
        } else if (response.getCode() == 6054) {
            alertPhoneDuplicate();
        } else {
            toast(response.getMessage());
        }
    }

    @Override
    public void customerGetResult(CustomerInfoResponse response) {
        // Re-enables saving, which setupToolBar disabled for edit mode.
        mDKToolbar.setRightIconEnable(true);
        info = response.getInfo();
        // Captures the server-side phone before any edits, as the baseline for the phone-change
        // checks.
        oldPhone = info.getPhone();
        info.setCreate(false);
        // Republishes the loaded bean, since it replaces the empty one created in onCreate.
        RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_CUSTOMER_INFO, info));
        if (2 == guideMode) {
            RxBus.getDefault().postSticky(new BaseEventSticky(Event.EVENT_CLIENT_SET_CAT5_GUIDE));
            guideMode = 0;
        }
    }

    /**
     * Does nothing when no company was passed. The company address and zip fill both the regular
     * and the invoice fields, while the city fills only the regular one.
     */
    private void translateMicroCompanyToInfo(MicroCompany microCompany) {
        if (microCompany != null) {
            info.setInvoice_country(microCompany.getCountry());
            info.setTax_number(microCompany.getVat().getTaxNo());
            info.setVat_number(microCompany.getVat().getVatNo());
            info.setInvoice_title(microCompany.getName());
            info.setAddress(microCompany.getAddressString());
            info.setInvoice_address(microCompany.getAddressString());
            if (microCompany.getAddress() != null) {
                info.setZip(microCompany.getAddress().getPostCode());
                info.setInvoice_zip(microCompany.getAddress().getPostCode());
            }
            if (microCompany.getAddress() != null) {
                info.setCity(microCompany.getAddress().getCity());
            }
        }
    }

    /**
     * get actionCreate
     *
     * @return true if create ,false if edited
     */
    public boolean getActionCreate() {
        return actionCreate;
    }

    /**
     * just return a boolean value, to determine whether the edited customer is a guest customer
     *
     * @return true if the customer is a guest customer otherwise false
     */
    public boolean getIsSanke() {
        return this.isSanke;
    }

    @Override
    public void finish() {
        // Every exit path goes through here, including the authorization path, so each one gets
        // the slide-out-down transition.
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for request 113 with RESULT_OK are handled. The payload is a HashMap under
        // "ActivityResult" whose "key" must match CLIENT_STAFF.
        if (resultCode == RESULT_OK && requestCode == 113) {
            if (data != null) {
                HashMap pluginReturn = (HashMap) data.getExtras().getSerializable("ActivityResult");
                if (pluginReturn != null && FlutterPageKey.CLIENT_STAFF.getKey().equals(pluginReturn.get("key"))) {
                    ArrayList<HashMap> params = (ArrayList<HashMap>) pluginReturn.get("params");
                    // The first entry's id and name become the selected staff member. An empty or
                    // missing list passes null, which clears the selection in the fragment.
                    if (params != null && params.size() > 0) {
                        cusEditBaseInfoFragment.notifyStaff(new StaffInfo((String) params.get(0).get("id"), (String) params.get(0).get("name")));
                    } else {
                        cusEditBaseInfoFragment.notifyStaff(null);
                    }
                }
            }
        }
        // Called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isCustomer() {
        return isCustomer;
    }

}
