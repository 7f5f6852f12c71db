/*
 * Drives a settings screen for customer-specific prices and discounts and for how historical sale
 * and purchase prices are reused. The presenter loads the current configuration in onCreate, and
 * pluginGetGoodsPriceConfigResult copies it into the boolean flags, the discount list and four
 * CustomerPriceSetting objects. updateCellTypes then turns those flags into seven sections of
 * row-kind codes, which DataSource reads for layout and rendering. Delegate taps, switch
 * listeners, a returned discount result and a bus event from the detail screen all change the same
 * fields. onSaveClick sends every field back as "1"/"0" flags, follow properties and a JSON
 * discount list.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.pellavo.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.CustomerPriceDetailSettingActivity;
import net.zennelia.admin.module.setting.presenter.CustomerPriceSettingPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerPriceSetting;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.StartupResponse;

public class CustomerPriceSettingActivity extends MvpBaseActivity<CustomerPriceSettingPresenter> implements CustomerPriceSettingPresenter.CustomerPriceSettingView {
    /**
     * Row-kind codes stored in cellTypes; the delegate and renderForRowAtIndexPath switch on them
     * to decide what a row does and shows.
     */
    private static final int CUSTOMER_PRICE = 1;
    private static final int CUSTOMER_DISCOUNT = 2;
    private static final int DISCOUNT_SETTING = 3;
    private static final int HISTORY_PRICE = 5;
    private static final int HISTORY_DISCOUNT = 6;
    private static final int HISTORY_PURCHASE_PRICE = 7;
    private static final int HISTORY_PURCHASE_DISCOUNT = 8;
    private static final int HISTORY_PRICE_DISCOUNT_ON = 9;
    private static final int HISTORY_PRICE_DISCOUNT_OFF = 10;
    private static final int SALE_PRICE_CHANGE_CLEAR_HISTORY = 11;
    private static final int PURCHASE_PRICE_CHANGE_CLEAR_HISTORY = 12;
    private static final int PRE_SELL_DOC_AFFECT = 13;
    private static final int PRE_BUY_DOC_AFFECT = 14;

    /**
     * Not placed in any section by updateCellTypes; it is only matched as the number 4 in
     * cellForRowAtIndexPath.
     */
    private static final int HISTORY_PRICE_PRIORITY = 4;
    @BindView(R.id.tableview)
    public GMTableView tableview;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_add_desc)
    public TextView addDescTextView;


    // 各分组中要展示的Cell类型
    private List<List<Integer>> cellTypes = new ArrayList<>(3);

    // 用户选择的结果标识
    private boolean customerPriceSwitch = false;
    /**
     * Only one of customerPriceSwitch and customerDiscountSwitch can be true after a tap, because
     * selecting either row clears the other.
     */
    private boolean customerDiscountSwitch = false;
    private boolean removeHistoryPriceSwitch = false;
    private boolean removeHistoryPriceInSwitch = false;
    private boolean preSellDocAffectSwitch = false;
    private boolean preBuyDocAffectSwitch = false;
    /**
     * True means the "use history by default" row is checked and false means the "not used" row is
     * checked; both rows render from this one flag.
     */
    private boolean historyPriceSwitch = true;
    private boolean sameDiscount = false;
    /**
     * Discount values from the server response or from DiscountSettingActivity; may be null when
     * the response carries none, and is then passed on as a null extra.
     */
    private List<BigDecimal> discounts;
    /**
     * Holds the same four objects as the history* fields, so that a returned event can be matched
     * to one of them by name.
     */
    private ArrayList<CustomerPriceSetting> settings;
    private CustomerPriceSetting historyPrice;
    private CustomerPriceSetting historyDiscount;
    private CustomerPriceSetting historyPurchasePrice;
    private CustomerPriceSetting historyPurchaseDiscount;
    /**
     * True only while renderForRowAtIndexPath runs, so updateCellTypes does not ask the table to
     * reload while it is in the middle of binding a row.
     */
    private boolean onBindView = false;

    /**
     * Builds one CustomerPriceSetting per history option from its enable flag, follow property and
     * display name. The name later picks the status label in getStatues and identifies the object
     * in onReceiveEvent.
     */
    private void initCustomerPriceSetting(GoodsPriceConfigResponse.Result result) {
        historyPrice = new CustomerPriceSetting(result.switch_history_price, result.history_price_follow, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice));
        historyDiscount = new CustomerPriceSetting(result.switch_history_sale, result.history_sale_follow, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount));
        historyPurchasePrice = new CustomerPriceSetting(result.switch_history_price_in, result.history_price_in_follow, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchasePrice));
        historyPurchaseDiscount = new CustomerPriceSetting(result.switch_history_sale_in, result.history_sale_in_follow, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchaseDiscount));
        settings = new ArrayList<>();
        settings.add(historyPrice);
        settings.add(historyDiscount);
        settings.add(historyPurchasePrice);
        settings.add(historyPurchaseDiscount);
    }


    /**
     * The toolbar's right-hand text acts as the save button.
     */
    private void initToolbar() {
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the discount-setting screen is used; any other result
        // leaves discounts and sameDiscount unchanged.
        if (resultCode == RESULT_OK && requestCode == Request.DISCOUNTS) {
            List<BigDecimal> list = new ArrayList<>();
            List<BigDecimal> listResult = (List<BigDecimal>) data.getSerializableExtra("discounts");
            // For foreign app types each value d is stored as 1 - d, so a returned 0.2 becomes
            // 0.8; otherwise the values are kept as returned.
            if (AppTypeUtils.isForeign()) {
                for (BigDecimal decimal : listResult) {
                    list.add(BigDecimal.ONE.subtract(decimal));
                }
            } else {
                list.addAll(listResult);
            }
            discounts = list;
            // Falls back to false when the returned intent has no "same.discounts" extra.
            sameDiscount = data.getBooleanExtra("same.discounts", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        receiveEvent();
        // cellTypes is still empty at this point, so the table shows zero sections until the
        // configuration response calls updateCellTypes.
        tableview.setDataSource(new DataSource());
        tableview.setDelegate(new Delegate());

        // Opens the price description page from the environment's web URLs. An empty URL shows a
        // data-error toast instead of opening a blank page.
        getSubscriptions().add(RxView.clicks(addDescTextView).subscribe(o -> {
            String url = DataManager.getInstance().getEnvironment().getWebUrl().getPriceDescription().getUrl();
            if (!TextUtils.isEmpty(url)) {
                startActivity(NWebActivity.viewUrl(CustomerPriceSettingActivity.this, "", url, "2"));
            } else {
                toast(getString(R.string.data_error));
            }
        }));

        // Starts the load whose result arrives in pluginGetGoodsPriceConfigResult.
        mPresenter.pluginGetGoodsPriceConfig();
    }

    /**
     * Handles taps by looking up the tapped row's kind in cellTypes. Switch rows are not handled
     * here, because their changes come through the listeners set in renderSwitchCell.
     */
    public class Delegate extends GMTableViewDelegate {

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                // Tapping a checked row unchecks it, so both customer price and customer discount
                // can end up off.
                case CUSTOMER_PRICE:
                    customerPriceSwitch = !customerPriceSwitch;
                    customerDiscountSwitch = false;
                    updateCellTypes();
                    break;
                // Turning customer discount on makes updateCellTypes add the DISCOUNT_SETTING row
                // to section 0, and turning it off removes that row.
                case CUSTOMER_DISCOUNT:
                    customerDiscountSwitch = !customerDiscountSwitch;
                    customerPriceSwitch = false;
                    updateCellTypes();
                    break;
                case DISCOUNT_SETTING:
                    // The list is copied into an ArrayList so it can go into the intent as a
                    // serializable extra; the result comes back through onActivityResult.
                    startActivityForResult(new Intent(CustomerPriceSettingActivity.this, DiscountSettingActivity.class).putExtra("discounts", discounts == null ? null : new ArrayList<>(discounts)).putExtra("same.discounts", sameDiscount), Request.DISCOUNTS);
                    break;
                case HISTORY_PRICE:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    // The same object that is kept in settings goes onto the bus as a sticky
                    // event, so the detail screen started just above can still receive it. Its
                    // edits come back through EVENT_CUSTOMER_PRICE_SETTING_RETURN.
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPrice));
                    break;
                case HISTORY_DISCOUNT:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyDiscount));
                    break;
                case HISTORY_PURCHASE_PRICE:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPurchasePrice));
                    break;
                case HISTORY_PURCHASE_DISCOUNT:
                    startActivity(new Intent(CustomerPriceSettingActivity.this, CustomerPriceDetailSettingActivity.class));
                    RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_PRICE_SETTING, historyPurchaseDiscount));
                    break;
                // Both rows flip the one flag. Tapping the row that is already checked unchecks it
                // and checks the other row.
                case HISTORY_PRICE_DISCOUNT_OFF:
                case HISTORY_PRICE_DISCOUNT_ON:
                    historyPriceSwitch = !historyPriceSwitch;
                    updateCellTypes();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serves the table from cellTypes. Section and row indexes map straight to positions in the
     * nested lists.
     */
    public class DataSource extends GMTableViewDataSource {

        /**
         * Matches on the numbers 1 to 4, which is the range viewTypeForRowAtIndexPath returns. The
         * four constants here act only as those numbers, and any other value gives null.
         */
        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int cellType) {
            switch (cellType) {
                case CUSTOMER_PRICE:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_3, tableView, false));
                case CUSTOMER_DISCOUNT:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_customer_price_discount_setting, tableView, false));
                case HISTORY_PRICE_PRIORITY:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_1, tableView, false));
                case DISCOUNT_SETTING:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.item_simple_list_6, tableView, false));
                default:
                    return null;
            }
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            // The section count and row counts follow the lists that updateCellTypes last built,
            // so they change each time that method rebuilds them.
            return cellTypes.get(section).size();
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return cellTypes.size();
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            // Set before and cleared after the switch, so any updateCellTypes call made during
            // binding skips notifyDataSetChanged.
            onBindView = true;
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case CUSTOMER_PRICE:
                    renderCheckedCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_clientPrice), customerPriceSwitch);
                    break;
                case CUSTOMER_DISCOUNT:
                    renderCheckedCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_clientDiscount), customerDiscountSwitch);
                    break;
                case HISTORY_PRICE:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice), getStatues(historyPrice));
                    break;
                case HISTORY_DISCOUNT:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount), getStatues(historyDiscount));
                    break;
                case HISTORY_PURCHASE_PRICE:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchasePrice), getStatues(historyPurchasePrice));
                    break;
                case HISTORY_PURCHASE_DISCOUNT:
                    renderClickCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPurchaseDiscount), getStatues(historyPurchaseDiscount));
                    break;
                case HISTORY_PRICE_DISCOUNT_ON:
                    // The ON and OFF rows share historyPriceSwitch with opposite values, so
                    // exactly one of them shows the check mark.
                    renderCheckedCell(cell, CustomerPriceSettingActivity.this.getResources().getString(R.string.history_price_used_default), historyPriceSwitch);
                    break;
                case HISTORY_PRICE_DISCOUNT_OFF:
                    renderCheckedCell(cell, CustomerPriceSettingActivity.this.getResources().getString(R.string.history_price_not_used_default), !historyPriceSwitch);
                    break;
                case SALE_PRICE_CHANGE_CLEAR_HISTORY:
                    // Flipping the switch stores the new state and rebuilds cellTypes. The section
                    // layout itself does not depend on this flag.
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.clear_historical_sell_price_after_the_sale_price_mod), removeHistoryPriceSwitch, (buttonView, isChecked) -> {
                        removeHistoryPriceSwitch = isChecked;
                        updateCellTypes();
                    });
                    break;
                case PURCHASE_PRICE_CHANGE_CLEAR_HISTORY:
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.clear_historical_purchase_price_after_the_sale_price_mod), removeHistoryPriceInSwitch, (buttonView, isChecked) -> {
                        removeHistoryPriceInSwitch = isChecked;
                        updateCellTypes();
                    });
                    break;
                case PRE_SELL_DOC_AFFECT:
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.pre_sell_doc_influence_history_price_discount), preSellDocAffectSwitch, (buttonView, isChecked) -> {
                        preSellDocAffectSwitch = isChecked;
                        updateCellTypes();
                    });
                    break;
                case PRE_BUY_DOC_AFFECT:
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.pre_buy_doc_influence_history_price_discount), preBuyDocAffectSwitch, (buttonView, isChecked) -> {
                        preBuyDocAffectSwitch = isChecked;
                        updateCellTypes();
                    });
                    break;
                default:
                    break;
            }
            // Rows with no case here, such as DISCOUNT_SETTING, are left as inflated.
            onBindView = false;
        }


        /**
         * customer_pirce/customer_discount支持单选
         * <p>
         * 当customer_discount选中时，显示折扣设置的Cell
         */
        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            int cellType = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (cellType) {
                case HISTORY_PRICE:
                case HISTORY_DISCOUNT:
                case HISTORY_PURCHASE_PRICE:
                case HISTORY_PURCHASE_DISCOUNT:
                    // History rows share view type 3, the discount-setting row uses 2, switch rows
                    // use 4, and the price choices and the use/not-use rows fall to 1.
                    return 3;
                case DISCOUNT_SETTING:
                    return 2;
                case SALE_PRICE_CHANGE_CLEAR_HISTORY:
                case PURCHASE_PRICE_CHANGE_CLEAR_HISTORY:
                case PRE_SELL_DOC_AFFECT:
                case PRE_BUY_DOC_AFFECT:
                    return 4;
                default:
                    return 1;
            }
        }

        /**
         * 渲染选中的cell
         */
        private void renderCheckedCell(GMTableViewCell cell, String text, boolean checked) {
            // Expects the layout to contain views with ids title and checkbox.
            TextView tvText = cell.findViewById(R.id.title);
            ImageView iv = cell.findViewById(R.id.checkbox);
            tvText.setText(text);
            // Unchecked rows get no drawable at all rather than an empty-box image.
            iv.setImageDrawable(checked ? getResources().getDrawable(R.mipmap.checked_blue) : null);
        }

        /**
         * 渲染可点击进入二级菜单的cell
         */
        private void renderClickCell(GMTableViewCell cell, String title, String desc) {
            TextView titleTextView = cell.findViewById(R.id.title);
            TextView descTextView = cell.findViewById(R.id.value);
            IconTextView moreTextView = cell.findViewById(R.id.icon);
            // The arrow icon is always hidden, and the right-hand text shows the status that
            // getStatues computes.
            moreTextView.setVisibility(View.GONE);
            titleTextView.setText(title);
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(desc);
        }

        private void renderSwitchCell(GMTableViewCell cell, String text, boolean checked, CompoundButton.OnCheckedChangeListener changeListener) {
            TextView tvText = cell.findViewById(R.id.title);
            SwitchCompat switchCompat = cell.findViewById(R.id.switcher);
            tvText.setText(text);
            // The listener is removed before setChecked, so restoring the saved state on a reused
            // cell does not fire a listener and overwrite a flag.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(checked);
            switchCompat.setOnCheckedChangeListener(changeListener);
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // Sections come in the order updateCellTypes adds them, so section 5 is the
            // use/not-use history pair. Sections 1, 3 and 6 get an empty string, and every other
            // section gets null.
            switch (section) {
                case 1:
                case 3:
                case 6:
                    return "";
                // Only the use/not-use history section gets the limit tips text as its header.
                case 5:
                    return ConstantKeyManager.INSTANCE.getKeyText(R.string.history_price_limit_tips);
                default:
                    return null;
            }
        }

        private String getStatues(CustomerPriceSetting customerPriceSetting) {
            // A missing setting, an empty follow property or a disabled setting all show as
            // Closed.
            if (customerPriceSetting == null || TextUtils.isEmpty(customerPriceSetting.getProperty()) || !customerPriceSetting.getEnable()) {
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Closed);
            }
            // "goods" and "sku" choose a follow-goods or follow-SKU label. Any other property
            // falls through to Closed.
            switch (customerPriceSetting.getProperty()) {
                case "goods":
                    // A setting whose name contains the lowercased Price text gets the price
                    // wording, and any other name gets the discount wording. For example, property
                    // "sku" with a name containing that text gives the follow-SKU price label.
                    if (customerPriceSetting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price).toLowerCase())) {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice_followGoods);
                    } else {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount_followGoods);
                    }
                case "sku":
                    if (customerPriceSetting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price).toLowerCase())) {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyPrice_followSku);
                    } else {
                        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_plug_historyDiscount_followSku);
                    }
            }
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Closed);

        }

    }

    /**
     * 更新用于展示的元素
     */
    private void updateCellTypes() {
        // Rebuilds every section from the current flags instead of editing the lists in place, so
        // each toggle only has to call this method.
        cellTypes.clear();
        List<Integer> priceSection = new ArrayList<>(3);
        priceSection.add(CUSTOMER_PRICE);
        priceSection.add(CUSTOMER_DISCOUNT);
        // The discount-setting row exists only while customer discount is selected.
        if (customerDiscountSwitch) {
            priceSection.add(DISCOUNT_SETTING);
        }
        List<Integer> priceModifyRules = new ArrayList<>(2);
        priceModifyRules.add(HISTORY_PRICE);
        priceModifyRules.add(HISTORY_DISCOUNT);

        List<Integer> priceInRemove = new ArrayList<>(1);
        priceInRemove.add(SALE_PRICE_CHANGE_CLEAR_HISTORY);
        List<Integer> priceInRules = new ArrayList<>(2);
        priceInRules.add(HISTORY_PURCHASE_PRICE);
        priceInRules.add(HISTORY_PURCHASE_DISCOUNT);
        List<Integer> priceInRes = new ArrayList<>(1);
        priceInRes.add(PURCHASE_PRICE_CHANGE_CLEAR_HISTORY);
        List<Integer> priceResult = new ArrayList<>(2);
        priceResult.add(HISTORY_PRICE_DISCOUNT_ON);
        priceResult.add(HISTORY_PRICE_DISCOUNT_OFF);
        List<Integer> cartSection = new ArrayList<>(2);
        cartSection.add(PRE_SELL_DOC_AFFECT);
        cartSection.add(PRE_BUY_DOC_AFFECT);

        // The order in which sections are added fixes their indexes: 0 customer price/discount, 1
        // sale history rules, 2 sale clear switch, 3 purchase history rules, 4 purchase clear
        // switch, 5 use/not use history, 6 pre-document switches.
        cellTypes.add(priceSection);
        cellTypes.add(priceModifyRules);
        cellTypes.add(priceInRemove);
        cellTypes.add(priceInRules);
        cellTypes.add(priceInRes);
        cellTypes.add(priceResult);
        cellTypes.add(cartSection);
        // Reloading is skipped while a row is being bound; the new lists are picked up on the next
        // reload.
        if (!onBindView) {
            tableview.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_price_setting;
    }

    @Override
    public void onReceiveEvent(int type, BaseEvent event) {
        super.onReceiveEvent(type, event);
        // Carries the CustomerPriceSetting edited on the detail screen back to this screen.
        if (type == Event.EVENT_CUSTOMER_PRICE_SETTING_RETURN) {
            CustomerPriceSetting priceSetting = (CustomerPriceSetting) event.getData();
            // Ignored until the configuration has loaded and settings exists.
            if (priceSetting != null && settings != null) {
                for (CustomerPriceSetting item : settings) {
                    // Matches by display name and copies only the property and the enable state
                    // onto the local object. The enable state is converted to 1/0 for the setter.
                    // The table reloads once for each matching item.
                    if (item.getName().equals(priceSetting.getName())) {
                        item.setProperty(priceSetting.getProperty());
                        item.setEnable(priceSetting.getEnable() ? 1 : 0);
                        tableview.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void pluginGetGoodsPriceConfigResult(GoodsPriceConfigResponse goodsPriceConfigResponse) {
        // Must run before the flags are set, because it creates the four objects that onSaveClick
        // and getStatues read.
        initCustomerPriceSetting(goodsPriceConfigResponse.getResult());
        // Each server field counts as on only when it equals 1; any other value turns the flag
        // off.
        customerPriceSwitch = goodsPriceConfigResponse.getResult().abcd_price == 1;
        customerDiscountSwitch = goodsPriceConfigResponse.getResult().abcd_sale == 1;
        removeHistoryPriceSwitch = goodsPriceConfigResponse.getResult().switch_remove_history_price == 1;
        removeHistoryPriceInSwitch = goodsPriceConfigResponse.getResult().switch_remove_history_price_in == 1;
        historyPriceSwitch = goodsPriceConfigResponse.getResult().use_history == 1;
        preSellDocAffectSwitch = 1 == goodsPriceConfigResponse.getResult().pre_sell_doc_affect;
        preBuyDocAffectSwitch = 1 == goodsPriceConfigResponse.getResult().pre_buy_doc_affect;
        sameDiscount = goodsPriceConfigResponse.getResult().same_sale == 1;
        // The list is stored as returned. The 1 - d conversion in onActivityResult applies only to
        // values coming back from the discount screen.
        discounts = goodsPriceConfigResponse.getResult().sale;
        // Builds the sections and reloads the table now that all flags are set.
        updateCellTypes();
    }

    public void onSaveClick() {
        // historyPrice is null until the configuration has loaded, so saving does nothing before
        // then. The other three history objects are created together with it.
        if (historyPrice == null) {
            return;
        }
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("abcd_price", customerPriceSwitch ? "1" : "0");
        paramsBuilder.put("abcd_sale", customerDiscountSwitch ? "1" : "0");
        paramsBuilder.put("switch_history_price", historyPrice.getEnable() ? "1" : "0");
        paramsBuilder.put("switch_history_sale", historyDiscount.getEnable() ? "1" : "0");
        paramsBuilder.put("switch_history_price_in", historyPurchasePrice.getEnable() ? "1" : "0");
        paramsBuilder.put("switch_history_sale_in", historyPurchaseDiscount.getEnable() ? "1" : "0");
        paramsBuilder.put("same_sale", sameDiscount ? "1" : "0");
        paramsBuilder.put("history_price_follow", historyPrice.getProperty());
        paramsBuilder.put("history_sale_follow", historyDiscount.getProperty());
        paramsBuilder.put("history_price_in_follow", historyPurchasePrice.getProperty());
        paramsBuilder.put("history_sale_in_follow", historyPurchaseDiscount.getProperty());
        // The discount list is sent as JSON text; a null list is handed to the Gson serializer as
        // is.
        paramsBuilder.put("sale", SimpleGson.getInstance().toJson(discounts));
        paramsBuilder.put("use_history", historyPriceSwitch ? "1" : "0");
        paramsBuilder.put("switch_remove_history_price", removeHistoryPriceSwitch ? "1" : "0");
        paramsBuilder.put("switch_remove_history_price_in", removeHistoryPriceInSwitch ? "1" : "0");
        paramsBuilder.put("pre_sell_doc_affect", preSellDocAffectSwitch ? "1" : "0");
        paramsBuilder.put("pre_buy_doc_affect", preBuyDocAffectSwitch ? "1" : "0");
        // Sends every field in one request, including values the user did not change.
        mPresenter.pluginSetGoodsPriceConfig(paramsBuilder.build());
    }

    @Override
    public void userStartUpResult(StartupResponse response) {
        // Closes the screen whenever the presenter reports a startup response.
        finish();
    }
}
