/*
 * Shows one staff or manager account for editing: its name, its bind state (a QR code or an unbind
 * button) and a list of permission rows built one by one into powerList from an ordered list of
 * section keys. The presenter supplies those key lists and a fresh detail record, and
 * refreshDetailResult swaps in that record and rebuilds the rows. Each switch flip goes through
 * onSwitch, which updates the shared Staff object, shows or hides dependent rows by child index
 * and sends the whole permission set through applyStaffChange. Leaving the screen saves a changed
 * name first, and a successful save writes the edited Staff back into DataManager's cached account
 * lists.
 */
package net.zennelia.admin.module.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.pellavo.lib.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.more.presenter.StaffPresenter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.WorkTimeBean;

/**
 * Acts as the presenter's StaffView, which receives refresh, unbind and save results, and as the
 * OnSwitchChangeListener that every permission row reports to through onSwitch.
 */
public class StaffActivity extends MvpBaseActivity<StaffPresenter> implements OnSwitchChangeListener, StaffPresenter.StaffView {
    /**
     * Section keys: the presenter's ordered lists hold these strings, and setupDetail, addBlock,
     * addSectionOne, addSection and onSwitch switch on them. Java rejects two case labels with
     * equal String values, so keys that share one switch must stay distinct.
     */
    public static final String SHOW_ORDER_STATISTICS = "SHOW_ORDER_STATISTICS";
    public static final String DELETE_FLOW = "DELETE_FLOW";
    public static final String DELETE_SUPPLIER = "DELETE_SUPPLIER";
    public static final String STAFF_WORK_TIME = "STAFF_WORK_TIME";
    public static final String CLEAR_STAFF_PERFORMANCE = "CLEAR_STAFF_PERFORMANCE";
    public static final String MPLOYEE_CHECKLIST = "MPLOYEE_CHECKLIST";
    public static final String MPLOYEE_CHECKLIST_DAY = "MPLOYEE_CHECKLIST_DAY";
    public static final String PERFORMANCE_MANAGE = "PERFORMANCE_MANAGE";
    public static final String PERMISSION_SETTING_ENABLE = "PERMISSION_SETTING_ENABLE";
    public static final String MODIFY = "MODIFY";
    public static final String PROFIT = "PROFIT";
    public static final String MODIFY_CLIENT_INFO = "MODIFY_CLIENT_INFO";
    public static final String PURCHASE = "PURCHASE";
    public static final String HIDE_PRICE_IN = "HIDE_PRICE_IN";
    public static final String SHOW_CUSTOMER_INFO = "SHOW_CUSTOMER_INFO";
    public static final String DELETE_GOODS = "DELETE_GOODS";
    public static final String DELETE_CUSTOMER = "DELETE_CUSTOMER";
    public static final String DELETE_ORDER = "DELETE_ORDER";
    public static final String INVENTORY_CONFIRM = "INVENTORY_CONFIRM";
    public static final String CHECK_OUT = "CHECK_OUT";
    public static final String OTHER_SHOP_ORDER = "OTHER_SHOP_ORDER";
    public static final String RETURN_OF_GOODS = "RETURN_OF_GOODS";
    public static final String READ_CUSTOMER_DETAIL = "READ_CUSTOMER_DETAIL";
    public static final String PERSONAL_CENTER = "PERSONAL_CENTER";
    public static final String HIDE_SOLD_PRICE = "HIDE_SOLD_PRICE";
    public static final String ENABLE_MODIFY_ORDER = "ENABLE_MODIFY_ORDER";
    public static final String MODIFY_GOODS_IMAGE = "MODIFY_GOODS_IMAGE";
    public static final String CUSTOM_PRICE = "CUSTOM_PRICE";
    public static final String ADD_COLOR = "ADD_COLOR";
    public static final String MODIFY_ORDER_MANAGER = "MODIFY_ORDER_MANAGER";
    public static final String VIEW_STOCK = "VIEW_STOCK";
    public static final String GOODS_TRANSACTION_RECORD = "GOODS_TRANSACTION_RECORD";
    public static final String SHIP = "SHIP";
    public static final String MERCHANT_ADMIN_LOGIN = "MERCHANT_ADMIN_LOGIN";
    public static final String SHOW_CUSTOMER_PRICE = "SHOW_CUSTOMER_PRICE";
    public static final String INVENTORY = "INVENTORY";
    public static final String CLIENT_CONSUMPTION_DATA = "CLIENT_CONSUMPTION_DATA";
    public static final String ADD_SUPPLIER = "ADD_SUPPLIER";
    public static final String ALLOW_ADD_ADDRESS = "ALLOW_ADD_ADDRESS";
    public static final String MODIFY_ORDER_PRICE = "MODIFY_ORDER_PRICE";
    public static final String MODIFY_ORDER_CREATE_TIME = "MODIFY_ORDER_CREATE_TIME";
    public static final String MODIFY_CLIENT_POINT = "MODIFY_CLIENT_POINT";
    /**
     * Unlike the rest, its value is lower-case; string switches compare exactly, so a list entry
     * must use this spelling to reach its case.
     */
    public static final String CREATE_GOODS = "create_goods";
    public static final String CHARGE_OFF = "CHARGE_OFF";
    public static final String VIEW_ALL = "VIEW_ALL";
    public static final String DELETE = "DELETE";
    public static final String STOCK_POWER = "STOCK_POWER";
    public static final String PURCHASE_POWER = "PURCHASE_POWER";
    public static final String PLACE_AN_ORDER_POWER = "PLACE_AN_ORDER_POWER";
    public static final String PERSONAL_CENTER_POWER = "PERSONAL_CENTER_POWER";
    public static final String CHECK_POWER = "CHECK_POWER";
    public static final String MODIFY_PRICE = "MODIFY_PRICE";
    public static final String ORDER_POWER = "ORDER_POWER";
    public static final String POWER_MANAGE = "POWER_MANAGE";
    /**
     * Produces a divider row that is its own child of powerList, so dividers count toward every
     * child index computed from the section lists.
     */
    public static final String LINE = "LINE";
    public static final String MODIFY_GOODS_INFO = "MODIFY_GOODS_INFO";
    public static final String WORK_TIME_SETTING = "WORK_TIME_SETTING";
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_power)
    public TextView tvPower;
    @BindView(R.id.tv_bind_info)
    public TextView tvBindInfo;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.power_list)
    public LinearLayout powerList;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.layout_qrcode)
    public LinearLayout layoutQrcode;
    @BindView(R.id.tv_bind)
    public TextView tvBind;
    @BindView(R.id.layout_shop_manager)
    public LinearLayout layoutShopManager;
    @BindView(R.id.tv_shop)
    public TextView tvShop;
    @BindView(R.id.layout_power)
    public LinearLayout layoutPower;
    @BindView(R.id.btn_unbind)
    public Button btnUnbind;
    @BindView(R.id.activity_bind)
    public LinearLayout activityBind;
    /**
     * Ordered keys for plain staff rows. Each add method appends exactly one child, so the index
     * of a key here is the index of its row in powerList; setStaffWorkTimeText, setShowItem and
     * the CHECK_OUT branch of onSwitch rely on that.
     */
    private List<String> sectionsStaff;
    /**
     * Ordered keys for product manager and admin rows, requested with fromGoodsManager; onSwitch
     * turns the index of MODIFY_ORDER_MANAGER, DELETE_GOODS or CHARGE_OFF in this list into
     * powerList child indexes.
     */
    private List<String> sectionsManager;
    /**
     * The record being edited: onSwitch writes permission flags into it, applyStaffChange reads
     * them back into request params, and refreshDetailResult replaces the whole object.
     */
    private Staff staff;
    /**
     * Read from the "product.manager" extra and false when it is absent; it selects the manager
     * key list and adds the two trade-view params in applyStaffChange.
     */
    private boolean fromGoodsManager;
    /**
     * One LayoutParams object with a 20 dp left margin, shared by every indented sub-permission
     * label.
     */
    private LinearLayout.LayoutParams leftMarginParams;
    private OnRxViewCallback<TextViewAfterTextChangeEvent> onRxViewCallback;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // The "staffModify" extra must hold a Staff, because every later step dereferences staff.
        staff = getIntent().getParcelableExtra("staffModify");
        fromGoodsManager = getIntent().getBooleanExtra("product.manager", false);
        // Order matters: initData asks the presenter for key lists based on staff, initViews needs
        // both the lists and staff to build rows, and refreshDetail then fetches data that
        // rebuilds the same views.
        initData();
        initViews();
        refreshDetail();
        // The toolbar's left button and the system back key both go through saveNameAndFinish, so
        // an edited name is saved either way.
        mDKToolbar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNameAndFinish();
            }
        });
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        // Only code 136 is handled; its event data is cast to WorkTimeBean, and a null payload is
        // ignored.
        switch (code) {
            case 136:
                WorkTimeBean workTimeBean = (WorkTimeBean) event.getData();
                if (workTimeBean != null) {
                    // The bean is stored on staff as a JsonObject, then the STAFF_WORK_TIME row's
                    // on/off text is refreshed from it without rebuilding the list.
                    JsonObject workTime = GsonUtils.getInstance().beanToJsonObject(workTimeBean);
                    staff.setWorkTime(workTime);
                    setStaffWorkTimeText();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        saveNameAndFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 97 is the request code toShopManager uses; other codes and cancelled results are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 97) {
            // The Staff list returned under the "start_date" key is joined into comma-separated
            // names for tvShop.
            ArrayList<Staff> shops = data.getParcelableArrayListExtra("start_date");
            tvShop.setText(getStaffStr(shops));
        }
    }

    /**
     * Joins names with commas: names A and B give "A,B," and the last character is cut to leave
     * "A,B". A null or empty list returns the empty string before the cut, which could not run on
     * a zero-length string.
     */
    private String getStaffStr(List<Staff> list) {
        String str = "";
        if (list == null || list.size() <= 0) return str;
        // The loop variable shadows the staff field; only list elements are read here.
        for (Staff staff : list) {
            str += staff.getName() + ",";
        }
        str = str.substring(0, str.length() - 1);
        return str;
    }

    private void initData() {
        // Both lists come from the presenter once, in onCreate, and fix the row order; setupDetail
        // reuses them on every rebuild.
        sectionsStaff = mPresenter.getSectionListStaff(staff);
        // The manager list depends only on fromGoodsManager, not on staff.
        sectionsManager = mPresenter.getSectionListManager(fromGoodsManager);
    }

    private void initViews() {
        // Built before setupDetail because addSection applies it to indented rows; dip2px turns 20
        // dp into pixels for this device.
        leftMarginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin = DensityUtil.dip2px(mContext, 20);
        leftMarginParams.setMargins(leftMargin, 0, 0, 0);
        setupDetail();
        // Only the main account gets a click handler on layoutPower.
        if (DataManager.getInstance().getEnvironment().isMainAccount()) {
            layoutPower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseShopType();
                }
            });
        }
        initStatus();
        layoutShopManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShopManager();
            }
        });
    }

    private void initStatus() {
        boolean isMainAccount = DataManager.getInstance().getEnvironment().isMainAccount();
        if (isMainAccount) {
            staff.isShopManage();
        }
        // layoutShopManager ends up hidden whatever the account type.
        layoutShopManager.setVisibility(View.GONE);
    }

    private void setEtName() {
        etName.setText(staff.getName());
    }

    @OnClick(R.id.btn_unbind)
    public void onUnbindClick() {
        // Asks the presenter to unbind this staff; unBindResult closes the screen.
        mPresenter.unBind(staff);
    }

    private void refreshDetail() {
        // Requests the record by staff_id only; the StaffView callback refreshDetailResult swaps
        // in the returned info and rebuilds the whole screen.
        mPresenter.refreshDetail(new ParamsBuilder().put("staff_id", staff.getId()).build());
    }

    /**
     * Saves and closes only when the trimmed text is non-empty and differs from staff's name;
     * whitespace-only or unchanged text closes at once.
     */
    private void saveNameAndFinish() {
        String name = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, staff.getName())) { // 仅当名称有变化的时候才同步到服务器
            // Passing true leaves closing to applyStaffChangeResult, which finishes when its
            // needFinish is true; this path does not call finish itself.
            applyStaffChange(true);
        } else { // 直接关闭页面
            finish();
        }
    }

    /**
     * Sends the name plus every permission field for the account type, not only the flag that
     * changed. onSwitch passes false so the screen stays open, and saveNameAndFinish passes true.
     */
    private void applyStaffChange(boolean needFinish) {
        String name = etName.getText().toString().trim();
        // An empty field keeps the stored name, so the request carries the previous name instead
        // of a blank.
        if (!TextUtils.isEmpty(name)) {
            staff.setName(name);
        }
        ParamsBuilder builder = new ParamsBuilder();
        // staff_id and name are sent for every account type.
        builder.put("staff_id", staff.getId()).put("name", staff.getName());
        // Plain staff and other account types send different key sets; some fields, such as
        // purchase, manual_pay and edit_doc, appear in both.
        if (staff.isStaff()) {
            builder.put("purchase", staff.getPurchase());
            builder.put("inventory", staff.getInventory());
            builder.put("view_all_doc", staff.getViewAllDoc());
            builder.put("manual_pay", staff.getManualPay());
            builder.put("price_modify", staff.getPriceModify());
            builder.put("add_color", staff.add_color);
            builder.put("add_supplier", staff.add_supplier);
            builder.put("shipping", staff.shipping);
            builder.put("allow_add_goods", staff.allow_add_goods);
            builder.put("show_customer", staff.show_customer);
            builder.put("show_doc_summary", staff.getShowDocSummary());
            builder.put("view_sell_price", staff.getViewSellPrice());
            builder.put("view_stock", staff.getViewStock());
            builder.put("edit_doc", staff.edit_doc);
            builder.put("show_staff_center", staff.getShowStaffCenter());
            builder.put("allow_doc_return", staff.getReturnOfGoodsEnable());
            builder.put("edit_goods_img", staff.getEditGoodsImage());
            builder.put("edit_doc_sale", staff.getModifyOrderPrice());
            builder.put("other_shop_order", staff.getOtherShopOrder());
            builder.put("add_customer_address", staff.getAllowAddCustomerAddress());
        } else {
            builder.put("delete", staff.getDelete());
            builder.put("delete_goods", staff.getDeleteGoods());
            builder.put("delete_customer", staff.getDeleteCustomer());
            builder.put("delete_supplier", staff.getDeleteSupplier());
            builder.put("delete_doc", staff.getDeleteOrder());
            builder.put("delete_payment", staff.getDeleteFlow());
            builder.put("modify", staff.getModify());
            builder.put("purchase", staff.getPurchase());
            builder.put("update_doc_ctime", staff.getUpdateDocCtime());
            builder.put("inventory_confirm", staff.getInventoryConfirm());
            builder.put("merchant_admin_login", staff.getMerchantAdminLogin());
            builder.put("edit_client_point", staff.getEditClientPoint());
            builder.put("view_client_info", staff.getViewClientInfo());
            builder.put("edit_client_info", staff.getEditClientInfo());
            builder.put("edit_goods_info", staff.getEditGoodsInfo());
            builder.put("edit_doc", staff.edit_doc);
            builder.put("settings", staff.getSettings());
            builder.put("manual_pay", staff.getManualPay());
            // The two trade-view keys are sent only when the screen was opened with
            // product.manager true.
            if (fromGoodsManager) {
                builder.put("view_goods_trade", staff.isGoodsTranRecord());
                builder.put("view_customer_trade", staff.isClientConData());
            }
        }
        mPresenter.applyStaffChange(builder.build(), needFinish);
    }

    /**
     * Unchecks and shows or hides the row at a powerList child index; an index past the end gives
     * null and nothing happens. A row that is a LinearLayout has its switch reset to off, and any
     * other view only changes visibility.
     */
    public void setShowItem(int position, boolean isCBVisible) {
        View customerPriceView = powerList.getChildAt(position);
        if (customerPriceView != null) {
            if (customerPriceView instanceof LinearLayout) { // 当前是LinearLayout类型的那个view，内包含SwitchCompat
                SwitchCompat cb = customerPriceView.findViewById(R.id.switcher);
                if (cb != null) {
                    // Unchecking a checked switch fires its change listener, so onSwitch runs for
                    // that row and sends its own update.
                    cb.setChecked(false);
                }
                customerPriceView.setVisibility(isCBVisible ? View.VISIBLE : View.GONE);
            } else { // 当前是separate view的那个view
                customerPriceView.setVisibility(isCBVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setStaffWorkTimeText() {
        // The row index is the key's index in sectionsStaff; it is -1 when the list lacks the key,
        // and then nothing is updated.
        int staffWorkTimeIndex = sectionsStaff.indexOf(STAFF_WORK_TIME);
        int sectionSize = powerList.getChildCount();
        Logger.e("powerListSize:" + sectionSize + " " + STAFF_WORK_TIME + ":" + STAFF_WORK_TIME);
        if (staffWorkTimeIndex != -1) {
            View waveLengthView = powerList.getChildAt(staffWorkTimeIndex);
            if (waveLengthView != null) {
                TextView tvValue = waveLengthView.findViewById(R.id.text1);
                if (tvValue != null) {
                    // Shows the opened or closed string from staff.workTimeIsEnable(), the same
                    // text addSectionOne sets when it builds the row.
                    tvValue.setText(staff.workTimeIsEnable() ? R.string.Option_opened : R.string.Option_closed);
                }
            }
        }
    }

    /**
     * Renders the whole screen from staff: the name, the bind status, then one of four layouts
     * chosen by account type. It runs from initViews and again from refreshDetailResult, so it has
     * to be safe to repeat.
     */
    private void setupDetail() {
        setEtName();
        if (staff.isUsed()) { // 已经绑定，显示解绑的功能罢
            tvBind.setText(getString(R.string.Option_staff_binded));
            layoutQrcode.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
        } else {
            tvBind.setText(getString(R.string.Option_manage_noBinding));
            layoutQrcode.setVisibility(View.VISIBLE);
            btnUnbind.setVisibility(View.GONE);
            // Bound accounts hide the QR code; unbound ones load it only when a QR image address
            // is present.
            String qrcode = staff.getQRCodeImg();
            if (qrcode != null) {
                mImage.loadView(Uri.parse(qrcode));
            }
        }
        // Applied after the bound check, so a disallowed account loses the QR code and shows the
        // disabled text even when unbound.
        if (!staff.allowBind()) { // 不允许绑定
            layoutQrcode.setVisibility(View.GONE);
            tvBind.setText(getString(R.string.disable_bind));
        }

        // Clearing first makes a repeated call rebuild the rows from scratch instead of appending
        // a second copy after the first.
        powerList.removeAllViews();
        // Checks run in the order isStaff, isProductManager, isMicroStore, then everything else,
        // so an account that matches several gets the first branch.
        if (staff.isStaff()) {
            tvBindInfo.setText("");
            layoutPower.setVisibility(View.GONE);
            // Staff accounts hide layoutPower and clear the bind info; their list appears only
            // once bound.
            tvNotice.setText(R.string.Option_manage_saleAleartMsg);
            if (staff.isUsed()) { // 已经绑定，显示权限设置列表
                powerList.setVisibility(View.VISIBLE);
                int sectionSize = powerList.getChildCount();
                if (sectionSize == 0) {
                    // Keys pick a builder: LINE gives a divider, header keys a block title, the
                    // three navigation keys a tappable value row, and any other key a switch row.
                    // For example [STOCK_POWER, LINE, INVENTORY] yields a block, a divider and a
                    // switch at children 0, 1 and 2.
                    for (String section : sectionsStaff) {
                        switch (section) {
                            case LINE:
                                addLine(section);
                                break;
                            case STOCK_POWER:
                            case PERFORMANCE_MANAGE:
                            case MPLOYEE_CHECKLIST:
                            case PLACE_AN_ORDER_POWER:
                            case PERSONAL_CENTER_POWER:
                            case MODIFY_PRICE:
                            case CHECK_POWER:
                            case WORK_TIME_SETTING:
                            case PURCHASE_POWER:
                            case ORDER_POWER:
                                addBlock(section);
                                break;
                            case STAFF_WORK_TIME:
                            case MPLOYEE_CHECKLIST_DAY:
                            case CLEAR_STAFF_PERFORMANCE:
                                addSectionOne(section);
                                break;
                            default:
                                addSection(section);
                                break;
                        }
                    }
                } else {
                    setStaffWorkTimeText();
                }
            } else { // 还没有被绑定，隐藏权限设置列表
                powerList.setVisibility(View.GONE);
            }

        } else if (staff.isProductManager()) {
            JsonObject accountInfo = staff.getAccountInfo();
            // Shows the account phone through a format string; without account info the line is
            // blank.
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            layoutPower.setVisibility(View.GONE);
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            tvPower.setText(getString(R.string.Option_goods_keeper));
            if (!staff.isUsed()) { // 还没有被绑定，隐藏权限设置列表
                powerList.setVisibility(View.GONE);
            } else {
                powerList.setVisibility(View.VISIBLE);
                int sectionSize = powerList.getChildCount();
                if (sectionSize == 0) {
                    // Only LINE and POWER_MANAGE are special here; every other key, even one that
                    // is a header in the staff branch, becomes a switch row.
                    for (String section : sectionsManager) {
                        switch (section) {
                            case LINE:
                                addLine(section);
                                break;
                            case POWER_MANAGE:
                                addBlock(section);
                                break;
                            default:
                                addSection(section);
                                break;
                        }
                    }
                }
            }
        } else if (staff.isMicroStore()) {
            JsonObject accountInfo = staff.getAccountInfo();
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            layoutPower.setVisibility(View.GONE);
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            powerList.setVisibility(View.GONE);
        } else {
            // Remaining accounts: the power label depends on isShopManage, and the list appears
            // only for a bound, non-admin account.
            JsonObject accountInfo = staff.getAccountInfo();
            tvBindInfo.setText(accountInfo != null ? String.format(getString(R.string.Option_manage_zenneliaNumber), accountInfo.get("phone").getAsString()) : "");
            tvPower.setText(getString(staff.isShopManage() ? R.string.Option_manage_Shopowner : R.string.Login_Apply_admin));
            tvNotice.setText(R.string.Option_manage_adminAleartMsg);
            if (staff.isAdmin() || !staff.isUsed()) {
                powerList.setVisibility(View.GONE);
            } else {
                // Within setupDetail, only this branch makes layoutPower visible.
                layoutPower.setVisibility(View.VISIBLE);
                powerList.setVisibility(View.VISIBLE);
                int sectionSize = powerList.getChildCount();
                if (sectionSize == 0) {
                    for (String section : sectionsManager) {
                        switch (section) {
                            case LINE:
                                addLine(section);
                                break;
                            case POWER_MANAGE:
                                addBlock(section);
                                break;
                            default:
                                addSection(section);
                                break;
                        }
                    }
                }
            }
        }
    }


    private void addLine(String section) {
        // Inflated with attachToRoot false and appended with addView, so each add method adds
        // exactly one child at the end and child order follows key order.
        View view = getLayoutInflater().inflate(R.layout.line, powerList, false);
        powerList.addView(view);
    }

    /**
     * Builds a header row with no switch; a key with no case leaves the title empty.
     */
    private void addBlock(String section) {
        View view = getLayoutInflater().inflate(R.layout.item_power_list_block, powerList, false);
        TextView textView = view.findViewById(R.id.tv_power_list_block);
        String title = "";
        switch (section) {
            case STOCK_POWER:
                title = getString(R.string.Option_manage_stockManage);
                break;
            case PERFORMANCE_MANAGE:
                title = getString(R.string.Option_manage_achievementManage);
                break;
            case MPLOYEE_CHECKLIST:
                title = getString(R.string.Option_checkOrder);
                break;
            case PLACE_AN_ORDER_POWER:
                title = getString(R.string.Option_manage_takeOrderManage);
                break;
            case POWER_MANAGE:
                title = getString(R.string.Option_manage_powerManage);
                break;
            case PERSONAL_CENTER_POWER:
                title = getString(R.string.Option_manage_member);
                break;
            case MODIFY_PRICE:
                title = getString(R.string.Option_manage_priceManage);
                break;
            case CHECK_POWER:
                title = getString(R.string.Option_manage_paymentManage);
                break;
            case WORK_TIME_SETTING:
                title = getString(R.string.Option_workTimeSet);
                break;
            case PURCHASE_POWER:
                title = getString(R.string.Option_manage_replenishManage);
                break;
            case ORDER_POWER:
                title = getString(R.string.Option_manage_orderManage);
                break;
        }
        textView.setText(title);
        powerList.addView(view);
    }

    /**
     * Builds a row that opens another screen instead of holding a switch; only STAFF_WORK_TIME
     * shows a value, the opened or closed work-time state.
     */
    private void addSectionOne(String section) {
        View view = getLayoutInflater().inflate(R.layout.item_simple_list_3, powerList, false);
        // Set in code on the inflated root, so these rows get a white background.
        view.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = view.findViewById(R.id.text);
        TextView valueView = view.findViewById(R.id.text1);
        switch (section) {
            case STAFF_WORK_TIME:
                valueView.setText(staff.workTimeIsEnable() ? R.string.Option_opened : R.string.Option_closed);
                textView.setText(R.string.Staff_workTimeLine);
                break;
            case MPLOYEE_CHECKLIST_DAY:
                textView.setText(R.string.Staff_checkDays);
                break;
            case CLEAR_STAFF_PERFORMANCE:
                textView.setText(R.string.Option_manage_clearStaffAchievement);
                break;
        }

        // Row taps go through RxViewUtils.clicks(view, 500); the callback uses the section
        // argument captured from this call to choose the target screen, and each screen gets the
        // staff id under "staffModify".
        RxViewUtils.clicks(view, 500).subscribe(new OnRxViewCallback<Object>() {

            @Override
            public void onResponse(Object response) {
                switch (section) {
                    case STAFF_WORK_TIME:
                        // Without stored work time the tap does nothing; otherwise the work time
                        // and the staff id are passed on.
                        if (staff.getWorkTime() != null) {
                            Intent intent = new Intent(StaffActivity.this, StaffWorkTimeActivity.class);
                            intent.putExtra("staff_work_time", staff.getWorkTime());
                            intent.putExtra("staffModify", staff.getId());
                            startActivity(intent);
                        }
                        break;
                    case MPLOYEE_CHECKLIST_DAY:
                        Intent intent = new Intent(StaffActivity.this, StaffCheckOrderActivity.class);
                        intent.putExtra("staffModify", staff.getId());
                        startActivity(intent);
                        break;
                    case CLEAR_STAFF_PERFORMANCE:
                        Intent intent1 = new Intent(StaffActivity.this, ClearStaffPerformanceActivity.class);
                        intent1.putExtra("staffModify", staff.getId());
                        startActivity(intent1);
                        break;
                }
            }
        });
        powerList.addView(view);
    }

    /**
     * Builds a switch row: the label and the first checked state come from staff, some rows are
     * indented or hidden by a parent permission, and the listener sends changes to onSwitch.
     */
    private void addSection(String section) {
        View view = getLayoutInflater().inflate(R.layout.item_power_list, powerList, false);
        // ViewHolder binds text and switcher on this view through the generated
        // StaffActivity$ViewHolder_ViewBinding.
        ViewHolder holder = new ViewHolder(view);
        switch (section) {
            case PERMISSION_SETTING_ENABLE:
                holder.text.setText(getString(R.string.Option_manageStaffPower));
                holder.switcher.setChecked(staff.getSettingsEnable());
                break;
            case MODIFY:
                holder.text.setText(getString(R.string.Option_manage_modifyPower));
                holder.switcher.setChecked(staff.modifyEnable());
                break;
            case PROFIT:
                holder.text.setText(getString(R.string.Option_manage_profitPower));
                // Shares the purchase flag with PURCHASE.
                holder.switcher.setChecked(staff.purchaseEnable());
                break;
            case MODIFY_CLIENT_INFO:
                // Indented sub-permission row; all indented rows share the one leftMarginParams
                // object.
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_customerEdit).trim());
                holder.switcher.setChecked(staff.getEditClientInfo() == 1);
                break;
            case PURCHASE:
                holder.text.setText(getString(R.string.Option_manage_allowGetGoods));
                holder.switcher.setChecked(staff.purchaseEnable());
                break;
            case HIDE_PRICE_IN:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_hiddenGetGoodPrice));
                // Checked when showPriceInEnable is false; onSwitch stores the inverse back.
                holder.switcher.setChecked(!staff.showPriceInEnable());
                // Hidden while purchase is off; toggling PURCHASE in onSwitch later shows or hides
                // it.
                if (!staff.purchaseEnable()) {
                    view.setVisibility(View.GONE);
                }
                break;
            case SHOW_CUSTOMER_INFO:
                holder.text.setText(getString(R.string.Option_lookClientData));
                holder.switcher.setChecked(staff.showCustomerInfoEnable());
                break;
            case DELETE_GOODS:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteProduct).trim());
                holder.switcher.setChecked(staff.isDeleteGoods());
                break;
            case DELETE_CUSTOMER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteClient).trim());
                holder.switcher.setChecked(staff.isDeleteCustomer());
                break;
            case DELETE_ORDER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_deleteOrder).trim());
                holder.switcher.setChecked(staff.isDeleteOrder());
                break;
            case INVENTORY_CONFIRM:
                holder.text.setText(getString(R.string.Option_manage_InventoryConfirm));
                holder.switcher.setChecked(staff.inventoryConfirmEnable());
                break;
            case CHECK_OUT:
                holder.text.setText(getString(R.string.Option_manage_allowGetMoney));
                holder.switcher.setChecked(staff.checkOutEnable());
                break;
            case OTHER_SHOP_ORDER:
                holder.text.setText(getString(R.string.Option_otherShopOrder));
                holder.switcher.setChecked(staff.getOtherShopOrder() == 1);
                break;
            case RETURN_OF_GOODS:
                holder.text.setText(getString(R.string.Option_manage_allowReturn));
                holder.switcher.setChecked(staff.showReturnOfGoodsEnable());
                break;
            case READ_CUSTOMER_DETAIL:
                holder.text.setText(getString(R.string.Option_manage_checkCustomer));
                holder.switcher.setChecked(staff.getViewClientInfo() == 1);
                break;
            case PERSONAL_CENTER:
                holder.text.setText(getString(R.string.Option_manage_member_des));
                holder.switcher.setChecked(staff.showStaffCenterEnable());
                break;
            case HIDE_SOLD_PRICE:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_hideSalePrice));
                // Checked when getViewSellPrice() is 0, and hidden while purchase is off, like
                // HIDE_PRICE_IN.
                holder.switcher.setChecked(staff.getViewSellPrice() == 0);
                if (!staff.purchaseEnable()) {
                    view.setVisibility(View.GONE);
                }
                break;
            case ENABLE_MODIFY_ORDER:
                holder.text.setText(getString(R.string.Option_allowEditOrder));
                holder.switcher.setChecked(staff.editOrderEnable());
                break;
            case SHOW_ORDER_STATISTICS:
                holder.text.setText(getString(R.string.Option_showOrderTotal));
                holder.switcher.setChecked(staff.showOrderStatisticsEnable());
                break;
            case MODIFY_GOODS_IMAGE:
                holder.text.setText(getString(R.string.Staff_allowEditGoodsImg));
                holder.switcher.setChecked(staff.isEditGoodsImgEnable());
                break;
            case CUSTOM_PRICE:
                holder.text.setText(getString(R.string.Option_manage_allowCustomPrice));
                holder.switcher.setChecked(staff.customPriceEnable());
                break;
            case ADD_COLOR:
                holder.text.setText(getString(R.string.Option_manage_creatColor));
                holder.switcher.setChecked(staff.addColorEnable());
                break;
            case MODIFY_ORDER_MANAGER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_orderEdit).trim());
                // Shows the same editOrderEnable flag as ENABLE_MODIFY_ORDER.
                holder.switcher.setChecked(staff.editOrderEnable());
                break;
            case VIEW_STOCK:
                holder.text.setText(getString(R.string.Public_allowViewStock));
                // Checked when getViewStock() is 1; onSwitch saves a flip as
                // setHideStock(!checked).
                holder.switcher.setChecked(staff.getViewStock() == 1);
                break;
            case GOODS_TRANSACTION_RECORD:
                holder.text.setText(getString(R.string.Option_manage_viewGoodsTrade));
                holder.switcher.setChecked(staff.getGoodsTranRecord());
                break;
            case SHIP:
                holder.text.setText(getString(R.string.Option_DeliverGoods));
                holder.switcher.setChecked(staff.shippingEnable());
                break;
            case MERCHANT_ADMIN_LOGIN:
                holder.text.setText(getString(R.string.Option_manage_loginAdmin));
                holder.switcher.setChecked(staff.getMerchantAdminLogin() == 1);
                break;
            case SHOW_CUSTOMER_PRICE:
                holder.text.setText(getString(R.string.Option_manage_showClienrPrice));
                holder.switcher.setChecked(staff.showCustomerPriceEnable());
                break;
            case DELETE_SUPPLIER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_delete_supplier).trim());
                holder.switcher.setChecked(staff.isDeleteSupplier());
                break;
            case INVENTORY:
                holder.text.setText(getString(R.string.Option_manage_allowStocktaking));
                holder.switcher.setChecked(staff.inventoryEnable());
                break;
            case CLIENT_CONSUMPTION_DATA:
                holder.text.setText(getString(R.string.Option_manage_viewClientAnalysis));
                holder.switcher.setChecked(staff.getClientConData());
                break;
            case ADD_SUPPLIER:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_creatSupplier));
                holder.switcher.setChecked(staff.addSupplierEnable());
                // Also hidden while purchase is off.
                if (!staff.purchaseEnable()) {
                    view.setVisibility(View.GONE);
                }
                break;
            case DELETE_FLOW:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_delete_turnover).trim());
                holder.switcher.setChecked(staff.isDeleteFlow());
                break;
            case ALLOW_ADD_ADDRESS:
                holder.text.setText(getString(R.string.allow_add_customer_address));
                holder.switcher.setChecked(staff.isAllowAddCustomerAddress());
                break;
            case MODIFY_ORDER_PRICE:
                holder.text.setText(getString(R.string.Option_manage_editOrderPrice));
                holder.switcher.setChecked(staff.getModifyOrderPrice() == 1);
                break;
            case MODIFY_ORDER_CREATE_TIME:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.enable_modify_order_create_time).trim());
                holder.switcher.setChecked(staff.updateDocCtimeEnable());
                break;
            case MODIFY_CLIENT_POINT:
                holder.text.setText(getString(R.string.Option_manage_scoreEdit));
                holder.switcher.setChecked(staff.getEditClientPoint() == 1);
                break;
            case CREATE_GOODS:
                holder.text.setText(getString(R.string.option_sale_allow_create_product));
                holder.switcher.setChecked(staff.addGoodsEnable());
                break;
            case CHARGE_OFF:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_allowManualAccount));
                holder.switcher.setChecked(staff.chargeOffEnable());
                // Shown only when checkout is enabled; the CHECK_OUT case in onSwitch later
                // updates this row.
                if (!staff.checkOutEnable()) {
                    view.setVisibility(View.GONE);
                }
                break;
            case VIEW_ALL:
                holder.text.setText(getString(R.string.Option_manage_allowLookAllOrder));
                holder.switcher.setChecked(staff.viewAllEnable());
                break;
            case DELETE:
                holder.text.setText(getString(R.string.Option_manage_deletePower));
                holder.switcher.setChecked(staff.deleteEnable());
                break;
            case MODIFY_GOODS_INFO:
                holder.text.setLayoutParams(leftMarginParams);
                holder.text.setText(getString(R.string.Option_manage_productEdit).trim());
                holder.switcher.setChecked(staff.getEditGoodsInfo() == 1);
                break;
        }
        // Type 0, or settings turned off, leaves the switch read-only, though it still shows its
        // state.
        holder.switcher.setEnabled(DataManager.getInstance().getEnvironment().getType() != 0 && DataManager.getInstance().isSettingEnable()); // 设置权限是否开放

        // Attached after setChecked, so filling in the first state does not call onSwitch or send
        // a save; only later changes do.
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitch(section, isChecked);
            }
        });
        powerList.addView(view);
        //针对快捷开关类型的，需要根据主权限设置是否可见
        switch (section) {
            // Runs after addView; these four edit sub-rows are visible only while the MODIFY flag
            // is on, which overrides any visibility set above.
            case MODIFY_CLIENT_INFO:
            case MODIFY_ORDER_MANAGER:
            case MODIFY_ORDER_CREATE_TIME:
            case MODIFY_GOODS_INFO:
                view.setVisibility(staff.modifyEnable() ? View.VISIBLE : View.GONE);
                break;
        }

        //针对快捷开关类型的，需要根据主权限设置是否可见
        switch (section) {
            // The five delete sub-rows follow deleteEnable in the same way.
            case DELETE_GOODS:
            case DELETE_CUSTOMER:
            case DELETE_SUPPLIER:
            case DELETE_ORDER:
            case DELETE_FLOW:
                view.setVisibility(staff.deleteEnable() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void refreshDetailResult(StaffDetailResponse response) {
        // Replaces the edited record with the returned info, which discards unsaved local flag
        // changes, and rebuilds the screen.
        staff = response.getInfo();
        setupDetail();
    }

    @Override
    public void unBindResult(Response response) {
        // The response body is not read; reaching this callback closes the screen.
        finish();
    }

    /**
     * 应用权限设置成功的响应
     */
    @Override
    public void applyStaffChangeResult(Response response, boolean needFinish) {
        // Puts the saved staff into DataManager's cached lists: they are searched in the order
        // staffs, admins, product managers, micro stores, the search stops at the first matching
        // id, and the match is replaced at the same position.
        List<Staff> staffs = DataManager.getInstance().getStaffs();
        List<Staff> admins = DataManager.getInstance().getAdmins();
        List<Staff> microStoreList = DataManager.getInstance().getMicroStore();
        List<Staff> productManagers = DataManager.getInstance().getProductManager();

        boolean found = false;
        for (int i = 0; i < staffs.size(); i++) {
            Staff temp = staffs.get(i);
            // Removing and then adding at i keeps the list order, the same result as set(i,
            // staff).
            if (staff.getId() == temp.getId()) {
                staffs.remove(i);
                staffs.add(i, staff);
                found = true;
                break;
            }
        }
        if (!found) {
            // Admins are searched only when no staff entry matched.
            for (int i = 0; i < admins.size(); i++) {
                Staff temp = admins.get(i);
                if (staff.getId() == temp.getId()) {
                    admins.remove(i);
                    admins.add(i, staff);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            found = replaceStaff(productManagers);
        }
        if (!found) {
            replaceStaff(microStoreList);
        }
        // All four lists are passed back even when no id matched; then they are unchanged.
        DataManager.getInstance().onStaffSync(staffs, admins, microStoreList, productManagers);

        // Only the saveNameAndFinish path asks to close; switch saves keep the screen open.
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void onSwitch(String section, boolean checked) {
        Logger.i("onSwitch " + section);
        switch (section) {
            case PERMISSION_SETTING_ENABLE: // 权限设置
                staff.setSettings(checked);
                break;
            case MODIFY: // 修改
                // Flipping MODIFY either way clears its four sub-permissions, so turning it back
                // on shows all of them off.
                staff.setModify(checked);
                // 修改的连带影响
                staff.setEditOrderEnable(false);
                staff.setUpdateDocCtime(false);
                staff.setEditGoodsInfo(false);
                staff.setEditClientInfo(false);
                // The sub-rows are found from MODIFY_ORDER_MANAGER's position and stepped by 2 to
                // skip the divider after each: if it sits at 10, rows 10, 12, 14 and 16 and
                // dividers 11, 13, 15 and 17 are shown or hidden. The list must keep that
                // row-then-divider spacing for the offsets to reach the right rows.
                int manageIndex = sectionsManager.indexOf(MODIFY_ORDER_MANAGER);
                if (manageIndex == -1) {
                    return;
                }
                // Each childShow may uncheck a sub-switch that was checked, which fires its
                // listener and a nested onSwitch with its own save.
                childShow(manageIndex, staff.editOrderEnable(), checked);
                childShow(manageIndex + 2, staff.updateDocCtimeEnable(), checked);
                childShow(manageIndex + 4, staff.getEditGoodsInfo() == 1, checked);
                childShow(manageIndex + 6, staff.getEditClientInfo() == 1, checked);
                break;
            case PROFIT: // 利润权限
                // Uses the same purchase flag as PURCHASE but leaves the dependent rows alone.
                staff.setPurchaseEnable(checked);
                break;
            case MODIFY_CLIENT_INFO:
                staff.setEditClientInfo(checked);
                break;
            case PURCHASE: // 采购权限
                staff.setPurchaseEnable(checked);
                // 采购的连带影响
                int start = sectionsStaff.indexOf(HIDE_PRICE_IN);
                int end = sectionsStaff.indexOf(HIDE_SOLD_PRICE);
                if (start == -1 || end == -1) return;
                // Steps by 2 over the rows between dividers: start 5 and end 9 touch children 5, 7
                // and 9, and each is unchecked and shown or hidden along with purchase.
                for (int i = start; i <= end; i+=2) {
                    setShowItem(i, staff.purchaseEnable());
                }
                break;
            case HIDE_PRICE_IN:
                // Stored inverted, matching how addSection filled this row.
                staff.setShowPriceInEnable(!checked);
                break;
            case SHOW_CUSTOMER_INFO: // 客户信息展示
                staff.setshowCustomerInfoEnable(checked);
                break;
            case DELETE_GOODS: // 删除商品
                staff.setDeleteGoodsEnable(checked);
                break;
            case DELETE_CUSTOMER: // 删除客户
                staff.setDeleteCustomerEnable(checked);
                break;
            case DELETE_ORDER: // 删除单据
                staff.setDeleteOrderEnable(checked);
                break;
            case GOODS_TRANSACTION_RECORD: // 商品交易记录
                staff.setGoodsTranRecord(checked);
                break;
            case INVENTORY_CONFIRM: // 盘点审核
                staff.setInventoryConfirm(checked);
                break;
            case CHARGE_OFF:
                staff.setChargeOffEnable(checked);
                break;
            case CHECK_OUT:
                staff.setCheckOutEnable(checked);
                // Staff accounts find CHARGE_OFF in sectionsStaff; other accounts use
                // sectionsManager and childShow.
                if (staff.isStaff()) {
                    int staffChargeOffIndex = sectionsStaff.indexOf(CHARGE_OFF);
                    if (staffChargeOffIndex == -1) {
                        return;
                    }
                    View chargeOffView = powerList.getChildAt(staffChargeOffIndex);
                    // Both the row and the child after it must exist, or nothing changes.
                    View lineView = powerList.getChildAt(staffChargeOffIndex + 1);
                    if (chargeOffView != null && lineView != null) {
                        // A LinearLayout row is taken as the switch row, resynced and shown or
                        // hidden; with any other view there, only the following child follows
                        // checkout.
                        if (chargeOffView instanceof LinearLayout) { // 当前是LinearLayout类型的那个view，内包含SwitchCompat
                            SwitchCompat cb = chargeOffView.findViewById(R.id.switcher);
                            if (cb != null) {
                                cb.setChecked(staff.chargeOffEnable());
                            }
                            chargeOffView.setVisibility(staff.checkOutEnable() ? View.VISIBLE : View.GONE);
                        } else { // 当前是separate view的那个view
                            lineView.setVisibility(staff.checkOutEnable() ? View.VISIBLE : View.GONE);
                        }
                    }
                } else {
                    int index = sectionsManager.indexOf(CHARGE_OFF);
                    if (index == -1) {
                        return;
                    }
                    // Manager rows use childShow, which also shows or hides the divider after the
                    // CHARGE_OFF row.
                    childShow(index, staff.chargeOffEnable(), checked);
                }
                break;
            case OTHER_SHOP_ORDER: // 其它门店单据
                // Stored as 1 or 0, matching the == 1 test in addSection.
                staff.setOtherShopOrder(checked ? 1 : 0);
                break;
            case RETURN_OF_GOODS: // 商品退货
                staff.setReturnOfGoodsEnable(checked);
                break;
            case READ_CUSTOMER_DETAIL: // 查看顾客往来
                staff.setViewClientInfo(checked);
                break;
            case DELETE: // 删除权限
                // Unlike MODIFY, DELETE copies its new state to all five sub-permissions, so
                // turning it on grants all of them.
                staff.setDelete(checked);
                staff.setDeleteGoodsEnable(checked);
                staff.setDeleteCustomerEnable(checked);
                staff.setDeleteSupplierEnable(checked);
                staff.setDeleteOrderEnable(checked);
                staff.setDeleteFlowEnable(checked);
                // Same spacing rule as MODIFY: sub-rows at deleteIndex, +2, +4, +6 and +8, each
                // with its divider right after it.
                int deleteIndex = sectionsManager.indexOf(DELETE_GOODS);
                if (deleteIndex == -1) {
                    return;
                }
                childShow(deleteIndex, staff.isDeleteGoods(), checked);
                childShow(deleteIndex + 2, staff.isDeleteCustomer(), checked);
                childShow(deleteIndex + 4, staff.isDeleteSupplier(), checked);
                childShow(deleteIndex + 6, staff.isDeleteOrder(), checked);
                childShow(deleteIndex + 8, staff.isDeleteFlow(), checked);
                break;
            case PERSONAL_CENTER: // 个人中心
                staff.setShowStaffCenterEnable(checked);
                break;
            case HIDE_SOLD_PRICE:
                // Stored as checked, while addSection takes the row's checked state from
                // getViewSellPrice() being 0.
                staff.setHideSoldPrice(checked);
                break;
            case ENABLE_MODIFY_ORDER: // 允许修改单据
                staff.setEditOrderEnable(checked);
                break;
            case SHOW_ORDER_STATISTICS: // 显示单据统计
                staff.setOrderStatisticsEnable(checked);
                break;
            case MODIFY_GOODS_IMAGE: // 允许修改商品图片
                staff.setEditGoodsImgEnable(checked);
                break;
            case CUSTOM_PRICE: // 自定义价格
                staff.setCustomPriceEnable(checked);
                break;
            case CREATE_GOODS:
                staff.setAddGoodsEnable(checked);
                break;
            case ADD_COLOR: // 创建颜色
                staff.setAddColorEnable(checked);
                break;
            case MODIFY_ORDER_MANAGER: // 允许修改单据
                // Shares setEditOrderEnable with ENABLE_MODIFY_ORDER; which key appears depends on
                // the section list in use.
                staff.setEditOrderEnable(checked);
                break;
            case VIEW_STOCK: // 允许看库存
                // Checked means stock is visible, so the hide flag takes the inverse.
                staff.setHideStock(!checked);
                break;
            case SHIP: // 允许发货
                staff.setShippingEnable(checked);
                break;
            case MERCHANT_ADMIN_LOGIN: // 商户管理员账号登录
                staff.setMerchantAdminLogin(checked);
                break;
            case SHOW_CUSTOMER_PRICE: // 展示客户定制价
                staff.setShowCustomerPriceEnable(checked);
                break;
            case INVENTORY: // 盘点
                staff.setInventoryEnable(checked);
                break;
            case CLIENT_CONSUMPTION_DATA: // 客户消费记录
                staff.setClientConData(checked);
                break;
            case DELETE_SUPPLIER: // 删除供应商
                staff.setDeleteSupplierEnable(checked);
                break;
            case ADD_SUPPLIER: // 创建供应商
                staff.setAddSupplierEnable(checked);
                break;
            case DELETE_FLOW: // 删除流水
                staff.setDeleteFlowEnable(checked);
                break;
            case ALLOW_ADD_ADDRESS:
                staff.setAllowAddCustomerAddress(checked);
                break;
            case MODIFY_ORDER_PRICE:
                staff.setModifyOrderPriceEnable(checked);
                break;
            case MODIFY_ORDER_CREATE_TIME:
                staff.setUpdateDocCtime(checked);
                break;
            case MODIFY_CLIENT_POINT:
                staff.setEditClientPoint(checked);
                break;
            case VIEW_ALL:
                staff.setViewAllEnable(checked);
                break;
            case MODIFY_GOODS_INFO:
                staff.setEditGoodsInfo(checked);
                break;
        }

        // Every case that reaches this point saves the whole permission set without closing the
        // screen.
        applyStaffChange(false);
    }

    /**
     * Sets the switch in the row at index, then shows or hides that row together with the child
     * after it; both views must exist or nothing changes. A change of checked state fires the
     * row's listener and so its onSwitch.
     */
    private void childShow(int index, boolean checked, boolean visible) {
        View view = powerList.getChildAt(index);
        View lineView = powerList.getChildAt(index + 1);
        if (view != null && lineView != null) {
            SwitchCompat cb = view.findViewById(R.id.switcher);
            if (cb != null) {
                cb.setChecked(checked);
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Source retention means this empty annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SECTION {
    }

    /**
     * Holds one switch row's label and switch.
     */
    public static class ViewHolder {
        @BindView(R.id.text)
        public TextView text;
        @BindView(R.id.switcher)
        public SwitchCompat switcher;

        public ViewHolder(View view) {
            // Fills text and switcher from the given row view; both are required views for the
            // binding.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Request code 97 is matched in onActivityResult, which writes the returned names into tvShop.
     */
    private void toShopManager() {
        Intent i = new Intent(this, ManagerShopActivity.class);
        startActivityForResult(i, 97);
    }

    private void chooseShopType() {
    }

    /**
     * Replaces, in place, the first element whose id equals staff's id. It returns false for a
     * null list or no match, which lets applyStaffChangeResult try the next list.
     */
    private boolean replaceStaff(List<Staff> list) {
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            if (staff.getId() == list.get(i).getId()) {
                list.set(i, staff);
                return true;
            }
        }
        return false;
    }
}
