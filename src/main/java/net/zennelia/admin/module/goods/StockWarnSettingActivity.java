/*
 * Edits the stock-warning settings of one shop: an on/off switch and two quantity limits. The data
 * arrives as a sticky bus event carrying a map of settings keyed by shop id as a string, plus the
 * shop id. The screen edits that shop's StockWarning in place and creates and stores one if none
 * exists. On back, the view values are copied into that object and posted as
 * EVENT_MODIFY_STOCK_INFO. Since the object is shared with the map, the map sees the same changes.
 */
package net.zennelia.admin.module.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.util.HashMap;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StockWarnSettingActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.sc_stock)
    public SwitchCompat scStock;

    @BindView(R.id.et_stock)
    public EditText etStock;
    @BindView(R.id.et_single)
    public EditText etSingle;

    @BindView(R.id.rl_stock)
    public RelativeLayout rlStock;

    @BindView(R.id.rl_single_stock)
    public RelativeLayout rlSingleStock;

    /**
     * Filled from the sticky event, and stays 0 if no such event was received.
     */
    private long shopId;

    private StockWarning stockWarning;
    private HashMap<String, StockWarning> stockWarningHashMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_warn_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // receiveEvent runs before initViews because initViews reads the shopId, stockWarning and
        // stockWarningHashMap fields that onReceiveStickyEvent sets.
        receiveEvent();
        initToolBar();
        initViews();
        // Needed because initViews sets the switch before its listener is attached, so the
        // listener never applies the first visibility.
        handleLayout(scStock.isChecked());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky BaseEventSticky from the bus when this screen is destroyed.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }

    @Override
    public void onReceiveStickyEvent(int code, BaseEventSticky event) {
        super.onReceiveStickyEvent(code, event);
        if (code == Event.EVENT_STOCK_INFO) {
            // Unchecked cast: the event's data is assumed to be a tuple of the settings map and
            // the shop id.
            Tuple2<HashMap<String, StockWarning>, Long> tuple2 = (Tuple2<HashMap<String, StockWarning>, Long>) event.getData();
            this.shopId = tuple2._2;
            if (tuple2._1 != null) {
                // Map keys are shop ids as strings, for example shop 42 is looked up as "42"; a
                // shop with no entry leaves stockWarning null.
                this.stockWarning = tuple2._1.get(String.valueOf(shopId));
            }
            this.stockWarningHashMap = tuple2._1;
        }
    }

    @Override
    public void onBackPressed() {
       back();
    }

    private void back() {
        // Copies the switch and both inputs into stockWarning first, so the posted event carries
        // the edited values.
        setInfo();
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_MODIFY_STOCK_INFO,stockWarning));
        this.finish();
    }

    private void initToolBar() {
        mDKToolbar.setLeftIconListener(v -> back());
    }

    private void initViews() {
        // With no existing settings, a new StockWarning is made for this shop and put into the
        // shared map when there is one. The views keep their layout defaults.
        if (stockWarning == null) {
            stockWarning = new StockWarning();
            stockWarning.setShopId(shopId);

            if (this.stockWarningHashMap != null)
                stockWarningHashMap.put(String.valueOf(shopId), stockWarning);
        } else {
            scStock.setChecked(stockWarning.isOpen());
            if (!TextUtils.isEmpty(stockWarning.getLimitStockQuantity())) {
                etStock.setText(stockWarning.getLimitStockQuantity());
                // Puts the cursor after the restored text.
                etStock.setSelection(stockWarning.getLimitStockQuantity().length());
            }
            if (!TextUtils.isEmpty(stockWarning.getLimitSingleStockQuantity())) {
                etSingle.setText(stockWarning.getLimitSingleStockQuantity());
                etSingle.setSelection(stockWarning.getLimitSingleStockQuantity().length());
            }
        }


        scStock.setOnCheckedChangeListener((buttonView, isChecked) -> handleLayout(isChecked));

        // Both inputs get the same filter, using the quantity precision and allowing decimals only
        // when PrecisionHelper.isDecimalPrecision() returns true.
        etStock.setFilters(EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_QUANTITY)));
        etStock.setOnFocusChangeListener((view, hasFocus) -> {
            // Leaving an input empty writes "0" back into it on blur.
            if (!hasFocus && TextUtils.isEmpty(etStock.getText().toString())) {
                etStock.setText("0");
            }
        });
        etSingle.setFilters(EditControlHelper.editTextFilter(false, PrecisionHelper.isDecimalPrecision(), PrecisionHelper.getCommonPrecision(PrecisionAndStrategy.PRECISION_QUANTITY)));
        etSingle.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && TextUtils.isEmpty(etSingle.getText().toString())) {
                etSingle.setText("0");
            }
        });
        etStock.setSelectAllOnFocus(true);
        etSingle.setSelectAllOnFocus(true);
    }

    private void handleLayout(boolean isOpen) {
        int visibility = isOpen ? View.VISIBLE : View.GONE;
        rlSingleStock.setVisibility(visibility);
        rlStock.setVisibility(visibility);
    }

    private void setInfo() {
        // Writes into the same object that may sit in stockWarningHashMap, so the map is updated
        // in place as well.
        stockWarning.setOpen(scStock.isChecked());
        stockWarning.setLimitSingleStockQuantity(checkNumber(etSingle.getText().toString()));
        stockWarning.setLimitStockQuantity(checkNumber(etStock.getText().toString()));
    }

    private String checkNumber(String num) {
        // Maps null or "" to "0"; any other text, including a lone ".", is passed through
        // unchanged.
        return TextUtils.isEmpty(num) ? "0" : num;
    }

}
