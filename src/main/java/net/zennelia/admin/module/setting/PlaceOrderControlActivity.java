/*
 * Lets the user view and change the order-control settings kept in the JSON setting of plugin 189,
 * shown as a sectioned table of switch rows and numeric entry rows. onCreate reads the setting
 * into boolean switches and BigDecimal limits. A stored limit of -1 means off, so that limit's
 * field is null and its switch is false. updateCellTypes rebuilds the row layout from those
 * switches, DataSource draws each row from the same fields, and Delegate opens an input dialog
 * that writes a limit back. onSaveClick checks that every enabled limit has a value and sends all
 * values through the presenter. pluginSetOrderControlResult then writes the same values into the
 * cached plugin and closes the screen.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.setting.presenter.PlaceOrderControlPresenter;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

/**
 * Holds every setting in plain fields that the row renderers, switch listeners and dialogs read
 * and write directly, so the table always shows the current unsaved state.
 */
public class PlaceOrderControlActivity extends MvpBaseActivity<PlaceOrderControlPresenter> implements PlaceOrderControlPresenter.PlaceOrderControlView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tableview)
    public GMTableView tableview;

    private InputMethodManager imm;

    /**
     * Master switch: it is passed as the enable flag to every other switch row, so while it is off
     * those switches are drawn disabled.
     */
    private boolean orderControlSwitch = false;

    /**
     * True exactly when a stock limit was loaded or the user turned it on; it also decides whether
     * the LowStockEnter row exists.
     */
    private boolean lowStockSwitch = false;

    private boolean preSellNumSwitch = false;
    // 欠款
    private boolean debtSwitch = false;
    //允许低于采购价开单
    private boolean belowPurchaseSwitch;
    //允许低于最低销售价开单
    private boolean lowestSellingPriceSwitch;
    // 禁止订货
    private boolean forbidOrderSwitch = false;

    /**
     * Null means no value yet; onSaveClick refuses to send while lowStockSwitch is on and this is
     * null, and sends -1 when the switch is off.
     */
    private BigDecimal stockLowerLimit;

    private BigDecimal debtUpperLimit;

    private BigDecimal preSellNumLimit;

    /**
     * The toolbar's right-hand text is the save action.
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
    public int getLayoutId() {
        return R.layout.activity_place_order_control;
    }

    /**
     * Rebuilds three sections: section 0 holds the master switch, section 1 the control rows, and
     * section 2 the forbid-order row. An entry row is added right after its switch only while that
     * switch is on. Example: stock on, debt off, plugin 230 disabled, not foreign gives section 1
     * = [LowStockSwitch, LowStockEnter, DebtSwitch, BelowPurchaseSwitch]. The row indices used by
     * the switch listeners depend on this order.
     */
    private void updateCellTypes() {
        cellTypes.clear();

        cellTypes.add(Arrays.asList(CellType.OrderControlSwitch));

        // The initial capacity is only a size hint; up to eight rows can be added and the list
        // grows as needed.
        List<CellType> cellTypes2 = new ArrayList<>(5);
        //跟进库存
        cellTypes2.add(CellType.LowStockSwitch);
        if(lowStockSwitch) cellTypes2.add(CellType.LowStockEnter);
        //跟进欠款
        cellTypes2.add(CellType.DebtSwitch);
        if(debtSwitch) cellTypes2.add(CellType.DebtEnter);
        //允许低于采购价开单
        cellTypes2.add(CellType.BelowPurchaseSwitch);

        // The row is hidden unless plugin 230 is enabled, but lowestSellingPriceSwitch is still
        // saved either way.
        if (DataManager.getInstance().isPluginEnable(230)) {
            //允许低于最低销售价开单
            cellTypes2.add(CellType.LowestSellingPrice);
        }

        // Pre-sell rows exist only in foreign builds; their limit is still validated and saved
        // when the switch is on.
        if (AppTypeUtils.isForeign()) {
            //允许预售
            cellTypes2.add(CellType.PreSellNumSwitch);
            if(preSellNumSwitch) cellTypes2.add(CellType.PreSellNumEnter);
        }
        cellTypes.add(cellTypes2);
        //禁止订货
        cellTypes.add(Arrays.asList(CellType.ForbidOrder));

        // Makes the table query section and row counts again from the new lists.
        tableview.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();

        // Kept for the Delegate, which shows the keyboard for the dialog's input field.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The data source and delegate must be set before updateCellTypes runs at the end of
        // onCreate, because that call notifies the table.
        tableview.setDataSource(new DataSource());
        tableview.setDelegate(new Delegate());

        Plugin p = DataManager.getInstance().getPlugin(189);

        JsonObject setting = p.getSetting().getAsJsonObject();

        // The four flags are read one after another in a single try block. If a key is missing or
        // not numeric, the exception stops the remaining reads, and those flags keep their default
        // of false.
        try {
            orderControlSwitch = setting.get("order_control").getAsInt() == 1;
            forbidOrderSwitch = setting.get("forbid_order").getAsInt() == 1;
            belowPurchaseSwitch = setting.get("below_price_in").getAsInt() == 1;
            lowestSellingPriceSwitch = setting.get("below_price_sell_min").getAsInt() == 1;

        } catch (Exception e) {
            L.e("配置错误: " + e.getMessage());
        }

        // Local variable that shadows the field and starts at the -1 "off" value. An empty string
        // keeps it at -1; "5" parses through double to 5.0.
        BigDecimal stockLowerLimit = BigDecimal.valueOf(-1);

        String goodsWarehouseNum = setting.get("goods_warehouse_num").getAsString();

        if (goodsWarehouseNum != null && !TextUtils.isEmpty(goodsWarehouseNum)) {
            stockLowerLimit = BigDecimal.valueOf(Double.parseDouble(goodsWarehouseNum));
        }

        // A limit equal to -1 becomes null, meaning the switch loads as off.
        if (BigDecimalUtils.equals(stockLowerLimit, BigDecimal.valueOf(-1L))) {
            stockLowerLimit = null;
        }

        this.stockLowerLimit = stockLowerLimit;

        lowStockSwitch = stockLowerLimit != null;


        // Same -1 to null scheme as the stock limit, applied to the pre-sell quantity.
        BigDecimal preSellNumLimit = BigDecimal.valueOf(-1);
        String preSellOrderLimit = setting.get("pre_sell_order_limit").getAsString();

        if (preSellOrderLimit != null && !TextUtils.isEmpty(preSellOrderLimit)) {
            preSellNumLimit = BigDecimal.valueOf(Double.parseDouble(preSellOrderLimit));
        }

        if (BigDecimalUtils.equals(preSellNumLimit, BigDecimal.valueOf(-1L))) {
            preSellNumLimit = null;
        }

        this.preSellNumLimit = preSellNumLimit;

        preSellNumSwitch = preSellNumLimit != null;


        // The debt limit is read straight as a BigDecimal. If parsing fails, the error is logged
        // and the value stays at -1, so debt control loads as off.
        BigDecimal debtUpperLimit = BigDecimal.valueOf(-1L);

        if (setting.get("total_debt") != null) {
            try {
                debtUpperLimit = setting.get("total_debt").getAsBigDecimal();
            } catch (Exception e) {
                L.e("配置错误: " + e.getMessage());
            }
        }

        if (debtUpperLimit.equals(BigDecimal.valueOf(-1L))) {
            debtUpperLimit = null;
        }

        this.debtUpperLimit = debtUpperLimit;
        debtSwitch = debtUpperLimit != null;

        // Builds the rows only after every switch field has its loaded value.
        updateCellTypes();
    }

    /**
     * Checks run in order and the first enabled switch that has no value shows its toast and stops
     * the save. Passing values are sent as strings: flags become "1" or "0", and switched-off
     * limits become "-1". Example: stock on at 5, debt off gives goods_warehouse_num "5"
     * (formatted with quantity precision) and total_debt "-1".
     */
    public void onSaveClick() {
        if (lowStockSwitch && stockLowerLimit == null) {
            toast(getString(R.string.Option_enterStockNumber));
            return;
        }

        if (debtSwitch && debtUpperLimit == null) {
            toast(getString(R.string.Option_enterArrearsNumber));
            return;
        }

        if (preSellNumSwitch && preSellNumLimit == null) {
            toast(getString(R.string.input_presell_quantity));
            return;
        }

        ParamsBuilder paramsBuilder = new ParamsBuilder();

        paramsBuilder.put("order_control", orderControlSwitch ? "1" : "0");
        paramsBuilder.put("forbid_order", forbidOrderSwitch ? "1" : "0");
        // Stock and pre-sell limits are formatted with quantity precision. The debt limit is sent
        // through toPlainString without precision formatting.
        paramsBuilder.put("goods_warehouse_num", lowStockSwitch ? PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        paramsBuilder.put("pre_sell_order_limit", preSellNumSwitch ? PrecisionStrategyHelper.bigDecimalToString(preSellNumLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        paramsBuilder.put("total_debt", debtSwitch ? debtUpperLimit.toPlainString() : "-1");
        paramsBuilder.put("below_price_in", belowPurchaseSwitch ? "1" : "0");
        paramsBuilder.put("below_price_sell_min", lowestSellingPriceSwitch ? "1" : "0");

        // The reply comes back through pluginSetOrderControlResult.
        mPresenter.pluginSetOrderControl(paramsBuilder.build());
    }

    /**
     * Outer list is sections and inner lists are rows. It is filled by updateCellTypes, which
     * clears it and adds new lists; the Arrays.asList sections are fixed-size.
     */
    public List<List<CellType>> cellTypes = new ArrayList<>(3);

    /**
     * Mirrors the sent values into the cached plugin 189 setting as string properties. The next
     * onCreate reads them back: getAsInt parses a string primitive such as "1", and the limits
     * parse from strings such as "-1".
     */
    @Override
    public void pluginSetOrderControlResult(Response response) {

        Plugin plugin = DataManager.getInstance().getPlugin(189);

        JsonObject setting = plugin.getSetting().getAsJsonObject();

        setting.addProperty("order_control", orderControlSwitch ? "1" : "0");
        setting.addProperty("forbid_order", forbidOrderSwitch ? "1" : "0");
        setting.addProperty("goods_warehouse_num", lowStockSwitch ? PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        setting.addProperty("pre_sell_order_limit", preSellNumSwitch ? PrecisionStrategyHelper.bigDecimalToString(preSellNumLimit, PrecisionAndStrategy.getQUANTITY(), false) : "-1");
        setting.addProperty("total_debt", debtSwitch ? debtUpperLimit.toPlainString() : "-1");
        setting.addProperty("below_price_in", belowPurchaseSwitch ? "1" : "0");
        setting.addProperty("below_price_sell_min", lowestSellingPriceSwitch ? "1" : "0");

        // The modified JSON is stored back on the plugin and the plugin is registered again with
        // DataManager, so later reads see the new values.
        plugin.setSetting(setting);

        DataManager.getInstance().setPlugin(189, plugin);

        finish();
    }

    /**
     * Switch rows render with view type 1 and the three Enter rows with view type 2.
     */
    public enum CellType {
        OrderControlSwitch, LowStockSwitch, LowStockEnter, DebtSwitch, DebtEnter, BelowPurchaseSwitch, LowestSellingPrice, PreSellNumSwitch, PreSellNumEnter, ForbidOrder
    }

    /**
     * Answers the table's layout questions from cellTypes and binds each row to the activity's
     * fields.
     */
    public class DataSource extends GMTableViewDataSource {

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return cellTypes.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return cellTypes.get(section).size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            switch (viewType) {
                case 1:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_1, tableView, false));
                default:
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_type_2, tableView, false));
            }
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath gmIndexPath) {
            CellType cellType = cellTypes.get(gmIndexPath.section).get(gmIndexPath.row);
            switch (cellType) {
                case LowStockEnter:
                case DebtEnter:
                case PreSellNumEnter:
                    return 2;
                default:
                    return 1;

            }
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {

            // Each case passes the current field value and a fresh listener that writes back to
            // that field.
            CellType cellType = cellTypes.get(indexPath.section).get(indexPath.row);

            switch (cellType) {
                case LowStockSwitch: {
                    renderSwitchCell(cell, getString(R.string.Option_followStock), getString(R.string.Option_LessOrEqualStock), lowStockSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            lowStockSwitch = isChecked;
                            // After the rows are rebuilt, the new LowStockEnter row sits at row 1
                            // of section 1, and its entry dialog is opened right away.
                            updateCellTypes();
                            if (isChecked) {
                                tableview.getDelegate().didSelectRowAtIndexPath(tableview, GMIndexPath.indexPathForRowInSection(1, 1));
                            }
                        }
                    });
                    break;
                }
                case DebtSwitch: {
                    renderSwitchCell(cell, getString(R.string.Option_beyondArrears), getString(R.string.Option_beyondArrearsDes), debtSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            debtSwitch = isChecked;
                            updateCellTypes();
                            if (isChecked) {
                                // DebtEnter is at row 3 when the stock entry row sits above it
                                // (LowStockSwitch, LowStockEnter, DebtSwitch, DebtEnter),
                                // otherwise at row 2.
                                tableview.getDelegate().didSelectRowAtIndexPath(tableview, GMIndexPath.indexPathForRowInSection(lowStockSwitch ? 3 : 2, 1));
                            }
                        }
                    });
                    break;
                }
                case BelowPurchaseSwitch: {
                    renderSwitchCell(cell, getString(R.string.doc_control_title_purchase_price), getString(R.string.doc_control_purchase_price_desc), belowPurchaseSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            belowPurchaseSwitch = isChecked;
                            updateCellTypes();
                        }
                    });
                    break;
                }
                case LowestSellingPrice: {
                    renderSwitchCell(cell, getString(R.string.below_lowest_selling_price),
                            getString(R.string.note_the_sales_promotion_price_is_subject_to_these_conditions), lowestSellingPriceSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    lowestSellingPriceSwitch = isChecked;
                                    updateCellTypes();
                                }
                            });
                    break;
                }
                case ForbidOrder: {
                    renderSwitchCell(cell, getString(R.string.Option_whetherProhibitOrder), null, forbidOrderSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // This switch adds no rows, so the table is not rebuilt.
                            forbidOrderSwitch = isChecked;
                        }
                    });
                    break;
                }
                case PreSellNumSwitch: {
                    renderSwitchCell(cell, getString(R.string.can_pre_sell), getString(R.string.presell_order_should_be_gt_prebuy_quantity), preSellNumSwitch, orderControlSwitch, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            preSellNumSwitch = isChecked;
                            // Unlike the stock and debt switches, this one only inserts the entry
                            // row; the user taps that row to type a value.
                            updateCellTypes();
                        }
                    });
                    break;
                }
                case LowStockEnter: {
                    // An empty value is shown while the limit is null. The empty subtitle hides
                    // the subtitle view.
                    renderEnterCell(cell, getString(R.string.input_stock_amount), "", String.format("%s", stockLowerLimit == null ? "" : PrecisionStrategyHelper.bigDecimalToString(stockLowerLimit, PrecisionAndStrategy.getQUANTITY(), false)));
                    break;
                }
                case DebtEnter: {
                    // The debt limit is displayed with price precision, while the two quantity
                    // limits use quantity precision.
                    renderEnterCell(cell, getString(R.string.Option_enterArrearsNumber), getString(R.string.Option_inputArrearsDes), String.format("%s", (debtUpperLimit == null ? "" : PrecisionStrategyHelper.bigDecimalToString(debtUpperLimit, PrecisionAndStrategy.getPRICE()))));
                    break;
                }
                case PreSellNumEnter: {
                    renderEnterCell(cell, getString(R.string.input_presell_quantity), getString(R.string.only_presell_made_after_enabled), String.format("%s", (preSellNumLimit == null ? "" : PrecisionStrategyHelper.bigDecimalToString(preSellNumLimit, PrecisionAndStrategy.getQUANTITY(), false))));
                    break;
                }
                case OrderControlSwitch: {
                    // The master switch is always enabled. Toggling it redraws every row so the
                    // other switches' enabled state follows it; rows don't change, so
                    // updateCellTypes is not needed.
                    renderSwitchCell(cell, getString(R.string.Option_billingManage), null, orderControlSwitch, true, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            orderControlSwitch = isChecked;
                            tableview.notifyDataSetChanged();
                        }
                    });

                    break;
                }
            }
        }

        @Override
        public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
            // Section 0 shows the master-switch alert, section 1 the control header, and section 2
            // the forbid-order description.
            switch (section) {
                case 2: {
                    return getString(R.string.Option_banPlaceOrderDes);
                }
                case 1: {
                    return getString(R.string.Option_billControl);
                }

                case 0: {
                    return getString(R.string.Option_billingControllerAlert);
                }
                default:
                    return "";
            }
        }

        private void renderEnterCell(GMTableViewCell cell, String title, String subTitle, String value) {
            TextView titleTextView = cell.findViewById(R.id.title);
            TextView valueTexView = cell.findViewById(R.id.value);
            TextView subTitleTextView = cell.findViewById(R.id.sub_title);

            subTitleTextView.setText(subTitle);
            // The subtitle is hidden when it is null or empty.
            subTitleTextView.setVisibility(subTitle == null || subTitle.isEmpty() ? View.GONE : View.VISIBLE);

            titleTextView.setText(title);
            valueTexView.setText(value == null ? "" : value);
        }

        private void renderSwitchCell(GMTableViewCell cell, String title, String subTitle, boolean checked, boolean enable, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {

            TextView titleTextView = cell.findViewById(R.id.title);
            TextView subTitleTextView = cell.findViewById(R.id.sub_title);
            SwitchCompat checkedSwitchCompat = cell.findViewById(R.id.switcher);

            // Cells are reused, so the old listener is removed before setChecked. Otherwise
            // setChecked would fire the previous row's listener and change the wrong field.
            checkedSwitchCompat.setOnCheckedChangeListener(null);

            titleTextView.setText(title);
            subTitleTextView.setText(subTitle);
            // Only null hides the subtitle here; ForbidOrder and OrderControlSwitch pass null.
            subTitleTextView.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);

            checkedSwitchCompat.setChecked(checked);
            checkedSwitchCompat.setEnabled(enable);
            checkedSwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Handles row taps; the switch listeners also call it directly to open a dialog for a newly
     * shown entry row.
     */
    public class Delegate extends GMTableViewDelegate {

        /**
         * Shows a dialog with one numeric field; the tapped row's cellType decides which limit
         * receives the value. For non-entry rows no field is written and the title is empty.
         */
        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {

            final CellType cellType = cellTypes.get(indexPath.section).get(indexPath.row);

            final EditText editText = new EditText(PlaceOrderControlActivity.this);
            EditControlHelper.editTextWrapper(false,true,editText, PrecisionHelper.getCommonPrecision(12));

            // The dimension is converted to whole pixels and used as padding on all four sides of
            // the input.
            int dp16 = (int) getResources().getDimension(R.dimen.dp16);

            new AlertDialog.Builder(PlaceOrderControlActivity.this)
                    .setView(editText, dp16, dp16, dp16, dp16)
                    .setTitle(getTitleByCellType(cellType))
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String stringValue = editText.getText().toString();
                                // Blank input leaves the previous limit unchanged. A switch turned
                                // on with nothing entered therefore still fails the check in
                                // onSaveClick.
                                if (stringValue.trim().equals("")) {
                                } else {
                                    if (cellType == CellType.LowStockEnter) {
                                        stockLowerLimit = BigDecimalUtils.stringToBigdecimal(stringValue);
                                    } else if (cellType == CellType.DebtEnter) {
                                        debtUpperLimit = BigDecimalUtils.stringToBigdecimal(stringValue);
                                    } else if (cellType == CellType.PreSellNumEnter) {
                                        preSellNumLimit = BigDecimalUtils.stringToBigdecimal(stringValue);
                                    }
                                    // Redraws the table so the entry row shows the new number.
                                    tableView.notifyDataSetChanged();
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(R.string.Cancel, null).show();

            // Waits 100 ms after show() before asking for the keyboard on the dialog's field.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, 0);
                }
            }, 100);
        }

        /**
         * Each of the three entry rows gets its own prompt; any other type gets an empty title.
         */
        public String getTitleByCellType(CellType cellType) {
            String title = "";
            if (cellType == CellType.LowStockEnter) {
                title = getResources().getString(R.string.input_stock_amount);
            } else if (cellType == CellType.DebtEnter) {
                title = getResources().getString(R.string.Option_enterArrearsNumber);
            } else if (cellType == CellType.PreSellNumEnter) {
                title = getResources().getString(R.string.input_presell_quantity);
            }

            return title;
        }
    }
}
