/*
 * Edits printer-related switches shown in a four-section GMTableView and saves them. cellTypes
 * maps each section and row to a row-type constant, and DataSource renders every row from that map
 * with one shared cell layout. Three switches start from the setting of plugin 184 and three from
 * user settings; toggling a switch only changes a field on this activity. The toolbar's right text
 * sends the three plugin values to the presenter. Its result callback writes all six values to the
 * plugin cache and user settings, then finishes.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;
import com.pellavo.lib.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterCustomFunctionPresenter;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PluginSettingCustomFunction;
import net.zennelia.lib.core.bean.Response;

/**
 * 打印机自定义功能 插件
 */
public class PrinterCustomFunctionActivity extends MvpBaseActivity<PrinterCustomFunctionPresenter>
        implements PrinterCustomFunctionPresenter.PrinterCustomFunctionView {
    /**
     * Row-type ids stored in cellTypes and switched on in renderForRowAtIndexPath; each must stay
     * distinct.
     */
    private static final int SYNCHRO_TEMPLET = 1;
    private static final int SHOW_ORDER = 2;
    private static final int SHOW_SERIAL = 3;
    private static final int SHOW_ORDER_MARK = 4;
    private static final int SHOW_ORDER_MARK_ALERT = 5;
    private static final int SYNC_PRINTER = 6;
    private static final int SHOW_LOGISTIC_ORDER_NUM = 7;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.gmtv_printer_setting)
    public GMTableView gmtvPrinterSetting;

    /**
     * This and the next two fields start false and are filled from plugin 184 in initView; if the
     * plugin is absent or its setting does not parse, they stay false.
     */
    private boolean synchroPriniterTempletSwitch = false; // 同步手动打印
    private boolean showOrderSwitch = false;            //  开单、退货单，结算列表：显示核销员工姓名
    private boolean showSerialSwitch = false;            // 开单、退货单，结算列表：显示购买序列号
    private boolean showPrintMark = false;                // 吊牌打印：已打吊牌信息
    private boolean showPrintMarkAlert = false;            // 吊牌打印：已打提示
    /**
     * Read when the activity is constructed, unlike the other two user-setting switches, which
     * initView reads.
     */
    private boolean showLogisticOrderNum = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("allow_logistic_num");

    /**
     * The outer index is the table section and each inner list holds that section's row types; the
     * row-count, section-count and render methods all read it.
     */
    private List<List<Integer>> cellTypes = new ArrayList<>(4);

    private void initView() {
        updateCellTypes();
        setupToolBar();
        gmtvPrinterSetting.setDataSource(new DataSource());

        Plugin plugin = DataManager.getInstance().getPlugin(184);
        if (plugin != null) {
            // The plugin's setting JSON is turned back into text and mapped onto
            // PluginSettingCustomFunction.
            PluginSettingCustomFunction settingCustomFunction = GsonUtils.getInstance().jsonToBean(plugin.getSetting().toString(), PluginSettingCustomFunction.class);
            if (settingCustomFunction != null) {
                synchroPriniterTempletSwitch = settingCustomFunction.isSyncModeEnable();
                showOrderSwitch = settingCustomFunction.isPayOrderShowDocEnable();
                showSerialSwitch = settingCustomFunction.isPayOrderShowPaymentId();
            }
        }

        // The keys do not match the field names: show_print_mark_pic backs showPrintMark and
        // show_print_mark backs showPrintMarkAlert. The result callback writes them back under the
        // same keys.
        showPrintMark = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_print_mark_pic");
        showPrintMarkAlert = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_print_mark");
    }

    /**
     * Booleans are sent as 1 or 0. Only the three plugin fields go to the server; the other three
     * switches are stored locally once the presenter reports back.
     */
    private void onSaveSwitchStatus() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("sync_mode", synchroPriniterTempletSwitch ? 1 : 0);
        builder.put("pay_order_show_doc", showOrderSwitch ? 1 : 0);
        builder.put("pay_order_show_payment_id", showSerialSwitch ? 1 : 0);
        mPresenter.pluginSetPrinterFunction(builder.build());
    }

    private void setupToolBar() {
        mDKToolbar.setTitle(getString(R.string.Option_printerCustomFunc));
        mDKToolbar.setRightText(R.string.Login_Apply_save);
        mDKToolbar.setRightTextListener(v -> {
            onSaveSwitchStatus();
        });
    }

    /**
     * Clearing first means repeated calls do not append sections. The result: section 0 holds
     * SYNCHRO_TEMPLET and SYNC_PRINTER, section 1 SHOW_ORDER and SHOW_SERIAL, section 2 the two
     * tag-mark rows, and section 3 SHOW_LOGISTIC_ORDER_NUM.
     */
    private void updateCellTypes() {
        cellTypes.clear();
        List<Integer> cellType0 = new ArrayList<>();
        cellType0.add(SYNCHRO_TEMPLET);
        // 实时打印功能
        cellType0.add(SYNC_PRINTER);

        List<Integer> cellType1 = new ArrayList<>();
        cellType1.add(SHOW_ORDER);
        cellType1.add(SHOW_SERIAL);

        List<Integer> cellType2 = new ArrayList<>();
        cellType2.add(SHOW_ORDER_MARK);
        cellType2.add(SHOW_ORDER_MARK_ALERT);

        //列表：显示物流单号
        List<Integer> cellType3 = new ArrayList<>();
        cellType3.add(SHOW_LOGISTIC_ORDER_NUM);

        // The add order must match the section indexes used in titleForHeaderInSection.
        cellTypes.add(cellType0);
        cellTypes.add(cellType1);
        cellTypes.add(cellType2);
        cellTypes.add(cellType3);
        gmtvPrinterSetting.notifyDataSetChanged();
    }


    /**
     * Adapter for gmtvPrinterSetting. Every row shares one cell layout because
     * viewTypeForRowAtIndexPath is constant, so each render must reset whatever another row type
     * set on the cell.
     */
    public class DataSource extends GMTableViewDataSource {

        /**
         * The previous listener is cleared and the new one attached after setChecked. Restoring a
         * reused cell's state therefore cannot fire the listener left by the row it showed before
         * and overwrite that row's field.
         */
        private void renderSwitchCell(GMTableViewCell cell, String text, boolean isSwitchOn, CompoundButton.OnCheckedChangeListener listener) {
            TextView textView = cell.findViewById(R.id.title);
            SwitchCompat switchCompat = cell.findViewById(R.id.switcher);
            textView.setText(text);
            // Undoes what the SYNC_PRINTER row sets: the switch is shown, the arrow hidden and the
            // row click removed, so a reused cell does not keep opening the shop picker.
            switchCompat.setVisibility(View.VISIBLE);
            ((IconTextView) cell.findViewById(R.id.arrow)).setVisibility(View.GONE);
            ((RelativeLayout) cell.findViewById(R.id.root_layout)).setOnClickListener(null);
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(isSwitchOn);
            switchCompat.setOnCheckedChangeListener(listener);
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView gmTableView, int viewType) {
            // attachToRoot is false, so the table is used only for layout params and the cell is
            // not added to it here.
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printer_custom_function, gmTableView, false));
        }

        @Override
        public int numberOfRowsInSection(GMTableView gmTableView, int section) {
            // With the layout from updateCellTypes this gives 2, 2, 2 and 1 rows.
            return cellTypes.get(section).size();
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView gmTableView) {
            return cellTypes.size();
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            // Section and row index into cellTypes; e.g. section 1, row 1 gives SHOW_SERIAL.
            switch (cellTypes.get(indexPath.section).get(indexPath.row)) {
                // Navigation row: the switch is hidden, the arrow shown, and a tap opens
                // ShopSelectActivity with action sync.shipping.only. No switch state or listener
                // is set here.
                case SYNC_PRINTER:
                    TextView title = cell.findViewById(R.id.title);
                    SwitchCompat switchCompat = cell.findViewById(R.id.switcher);
                    IconTextView arrow = cell.findViewById(R.id.arrow);
                    RelativeLayout rootLayout = cell.findViewById(R.id.root_layout);
                    // 实时打印功能
                    title.setText(R.string.Print_shipping_only_sync);
                    switchCompat.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PrinterCustomFunctionActivity.this, ShopSelectActivity.class);
                            intent.setAction("sync.shipping.only");
                            startActivity(intent);
                        }
                    });
                    break;
                case SYNCHRO_TEMPLET:
                    // Each switch listener only updates its field; nothing is persisted until the
                    // toolbar's save.
                    renderSwitchCell(cell, ConstantKeyManager.INSTANCE.getKeyText(R.string.Print_shareTemplateForSync), synchroPriniterTempletSwitch, (buttonView, isChecked) -> {
                        synchroPriniterTempletSwitch = isChecked;
                        if (!synchroPriniterTempletSwitch) {
                            synchroPriniterTempletSwitch = false;
                        }
                    });
                    break;
                case SHOW_ORDER:
                    renderSwitchCell(cell, getString(R.string.Print_verificationForCashier), showOrderSwitch, (buttonView, isChecked) -> {
                        showOrderSwitch = isChecked;
                        if (!showOrderSwitch) {
                            showOrderSwitch = false;
                        }
                    });
                    break;
                case SHOW_SERIAL:
                    renderSwitchCell(cell, getString(R.string.Print_serialNumberForCashier), showSerialSwitch, (buttonView, isChecked) -> {
                        showSerialSwitch = isChecked;
                        if (!showSerialSwitch) {
                            showSerialSwitch = false;
                        }
                    });
                    break;
                case SHOW_ORDER_MARK:
                    renderSwitchCell(cell, getString(R.string.Print_orderListShowTagPCF), showPrintMark, (buttonView, isChecked) -> {
                        showPrintMark = isChecked;
                        if (!showPrintMark) {
                            showPrintMark = false;
                        }
                    });
                    break;
                case SHOW_ORDER_MARK_ALERT:
                    renderSwitchCell(cell, getString(R.string.Print_showPrintedTagPCF), showPrintMarkAlert, (buttonView, isChecked) -> {
                        showPrintMarkAlert = isChecked;
                        if (!showPrintMarkAlert) {
                            showPrintMarkAlert = false;
                        }
                    });
                    break;
                case SHOW_LOGISTIC_ORDER_NUM:
                    //列表：显示物流单号
                    renderSwitchCell(cell, getString(R.string.logistics_order_inputNum), showLogisticOrderNum,
                                     (buttonView, isChecked) -> {
                                         // Stored in the user settings under allow_logistic_num
                                         // when the save result arrives.
                                         showLogisticOrderNum = isChecked;
                                     });
                    break;
                default:
                    break;
            }
        }

        @Override
        public String titleForHeaderInSection(GMTableView gmTableView, int section) {
            // The indexes follow the order in which cellTypes is built; any other section gets an
            // empty header.
            switch (section) {
                case 0:
                    return getString(R.string.Option_realTimePrinter);
                case 1:
                    return getString(R.string.Side_cashOrder);
                case 2:
                    return getString(R.string.Print_printedTag);
                case 3:
                    return getString(R.string.logistics_order);//物流运单
                default:
                    return "";
            }
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            // Always 1, so every row gets the same kind of cell from cellForRowAtIndexPath.
            return 1;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the toolbar and table fields, so it runs after super.onCreate.
        initView();
    }


    @Override
    public int getLayoutId() {
        // This layout must provide the dk_toolbar and gmtv_printer_setting ids used by the
        // @BindView fields.
        return R.layout.activity_printer_setting;
    }


    @Override
    public void pluginSetPrinterFunctionResult(Response response) {
        Plugin plugin = DataManager.getInstance().getPlugin(184);
        if (plugin != null) {
            JsonObject pluginSetting = plugin.getSetting().getAsJsonObject();
            // If the setting is not usable, the plugin is still passed to setPlugin below,
            // unchanged.
            if (pluginSetting != null) {
                pluginSetting.addProperty("sync_mode", synchroPriniterTempletSwitch ? 1 : 0);
                pluginSetting.addProperty("pay_order_show_doc", showOrderSwitch ? 1 : 0);
                pluginSetting.addProperty("pay_order_show_payment_id", showSerialSwitch ? 1 : 0);
            }
            DataManager.getInstance().setPlugin(184, plugin);
        }
        // These writes run even when plugin 184 is absent.
        DataCenterManager.INSTANCE.getUserSettingObject().setOpen("show_print_mark_pic", showPrintMark);
        DataCenterManager.INSTANCE.getUserSettingObject().setOpen("show_print_mark", showPrintMarkAlert);
        DataCenterManager.INSTANCE.getUserSettingObject().setOpen("allow_logistic_num", showLogisticOrderNum);
        finish();

    }

}
