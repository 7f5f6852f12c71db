/*
 * Screen for editing one customer price option: it takes a CustomerPriceSetting delivered as a
 * sticky bus event, shows its name and an enable switch, and offers two choices, follow goods or
 * follow SKU, in a single-select list that is visible only while the switch is on. Tapping a row
 * makes it the only checked item and writes its property key into the setting. When the screen is
 * destroyed, the switch state is stored in the setting and the setting is posted as a sticky
 * return event.
 */
package net.zennelia.admin.module.customer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomerPriceSetting;
import net.zennelia.lib.core.bean.CustomerPriceSettingItem;

public class CustomerPriceDetailSettingActivity extends BaseActivity {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_option_name)
    public TextView tvOptionName;
    @BindView(R.id.switch_compat)
    public SwitchCompat switchCompat;
    @BindView(R.id.listView)
    public ListView listView;

    /**
     * Two choice rows, built once in initViews from the setting; the adapter shows this same list,
     * so changes to it appear after notifyDataSetChanged.
     */
    private List<CustomerPriceSettingItem> items;
    /**
     * The setting being edited, taken from the incoming sticky event and posted back with its
     * changes in onDestroy.
     */
    private CustomerPriceSetting setting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_price_detail_setting;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before initViews, which reads setting to fill the switch, title and choices.
        receiveEvent();
        initToolbar();
        initViews();
    }


    @Override
    public void onDestroy() {
        // Switch on gives enable 1 and off gives 0, stored just before the setting is posted as
        // the return event.
        setting.setEnable(switchCompat.isChecked() ? 1 : 0);
        RxBus.getDefault().postSticky(new BaseEvent<>(Event.EVENT_CUSTOMER_PRICE_SETTING_RETURN, setting));
        super.onDestroy();
    }

    @Override
    public void onReceiveStickyEvent(int event, BaseEventSticky baseEventSticky) {
        super.onReceiveStickyEvent(event, baseEventSticky);
        switch (event) {
            case Event.EVENT_CUSTOMER_PRICE_SETTING:
                // Only the setting event is used here; other sticky events are ignored.
                setting = (CustomerPriceSetting) baseEventSticky.getData();
                break;
            default:
                break;
        }
    }
    private void initViews() {
        // Sets the list's visibility for the switch's layout default, because the listener below
        // is not yet attached.
        childItemFresh(switchCompat.isChecked());

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                childItemFresh(isChecked);
            }
        });

        boolean isSkuSelected = false;

        boolean isGoodsSelected = false;
        boolean isPrice = false;
        if (items == null) {
            if (setting != null) {
                // The listener is already attached, so restoring the saved enable state also shows
                // or hides the list.
                switchCompat.setChecked(setting.getEnable());
                // Selects the matching row: property "goods" checks the first row, "sku" checks
                // the second, and any other value leaves both unchecked.
                if (setting.getProperty().equals("goods")) {
                    isGoodsSelected = true;
                } else if (setting.getProperty().equals("sku")) {
                    isSkuSelected = true;
                }
                mDKToolbar.setTitle(setting.getName());
                // If the name contains the localized Price text, the rows use the history price
                // labels; otherwise they use the history discount labels.
                if (setting.getName().contains(ConstantKeyManager.INSTANCE.getKeyText(R.string.Price)))//历史价格
                    isPrice = true;
            }
            items = new ArrayList();
            items.add(new CustomerPriceSettingItem(ConstantKeyManager.INSTANCE.getKeyText(isPrice ? R.string.Option_plug_historyPrice_followGoods : R.string.Option_plug_historyDiscount_followGoods), "goods", isGoodsSelected));
            items.add(new CustomerPriceSettingItem(ConstantKeyManager.INSTANCE.getKeyText(isPrice ? R.string.Option_plug_historyPrice_followSku : R.string.Option_plug_historyDiscount_followSku), "sku", isSkuSelected));
        }
        Adapter adapter = new Adapter(items, mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, tapping row 1 unchecks row 0 and checks row 1, the redraw moves the
                // check image, and the setting's property becomes "sku".
                resetData(i);
                adapter.notifyDataSetChanged();
                setting.setProperty(items.get(i).getItemProprietary());
            }
        });
        if (setting != null && setting.getName() != null) tvOptionName.setText(setting.getName());
    }

    /**
     * Single selection: only the row at index ends up checked and every other row is unchecked.
     */
    private void resetData(int index) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
    }

    private void childItemFresh(boolean isCheck) {
        int visibility = isCheck ? View.VISIBLE : View.GONE;
        // GONE hides the choices and frees their space while the option is off.
        listView.setVisibility(visibility);
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity leads to onDestroy, which posts the edited setting back.
                finish();
            }
        });
    }

    /**
     * Binds each CustomerPriceSettingItem to an item_customer_price_detail_setting row through
     * ViewHolder.
     */
    public static class Adapter extends MBaseAdapter<CustomerPriceSettingItem, ViewHolder> {

        /**
         * @param data    The item bean
         * @param context The context
         */
        public Adapter(List<CustomerPriceSettingItem> data, Context context) {
            super(data, context, R.layout.item_customer_price_detail_setting);
        }

        @Override
        public ViewHolder getHolder(View handleView, int viewType) {
            return new ViewHolder(handleView);
        }

        @Override
        public void getItemView(ViewHolder holder, CustomerPriceSettingItem item) {
            holder.itemName.setText(item.getItemName());
            // The check image is shown only on the selected row.
            holder.rightCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * The row views are assigned by CustomerPriceDetailSettingActivity$ViewHolder_ViewBinding,
     * looked up by these ids.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.item_name)
        public TextView itemName;
        @BindView(R.id.right_check)
        public ImageView rightCheck;

    }
}
