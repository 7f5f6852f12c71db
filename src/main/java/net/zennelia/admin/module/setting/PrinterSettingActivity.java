/*
 * Builds a printer settings menu from cellTypes, where each inner list is a section and each entry
 * is a row-kind constant. The printer and custom function sections are always present; a third
 * printer Wi-Fi section is added only while the device's SSID equals one fixed name. The list is
 * rebuilt in onCreate, again once location permission is granted, and on each Wi-Fi RSSI
 * broadcast. Tapping a row opens the screen for its kind.
 */
package net.zennelia.admin.module.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solriro.alivideo.video.util.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;

/**
 * 打印机设置
 */
public class PrinterSettingActivity extends BaseActivity {
    @BindView(R.id.gmtv_printer_setting)
    public GMTableView gmtvPrinterSetting;

    /**
     * Row kinds stored in cellTypes, not view types; DataSource maps all three to view type 1.
     */
    private final static int                 PRINTER   = 1;
    private final static int                 CUSTOM_FUNCTION   = 2;
    private final static int                 PRINTER_WIFI   = 3;
    /**
     * Outer list is sections and inner lists are rows; it holds 2 or 3 sections depending on the
     * SSID.
     */
    private              List<List<Integer>> cellTypes = new ArrayList<>(3);

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    private void initview() {
        updateCellTypes();
        gmtvPrinterSetting.setDataSource(new DataSource());
        gmtvPrinterSetting.setDelegate(new Delegate());
    }

    private void updateCellTypes() {
        // Clears first, so repeated calls never stack duplicate sections.
        cellTypes.clear();

        List<Integer> printSetList = new ArrayList<>();
        printSetList.add(PRINTER);
        List<Integer> customList = new ArrayList<>();
        customList.add(CUSTOM_FUNCTION);
        cellTypes.add(printSetList);
        cellTypes.add(customList);
        // Android may not report the SSID without location permission, so the same check runs
        // again in the permission callback after a grant.
        if ("ZenneLia".equals(AndroidUtil.getSSID(mContext))){
            List<Integer> printerList = new ArrayList<>();
            printerList.add(PRINTER_WIFI);
            cellTypes.add(printerList);
        }
        // Redraws at once, so the Wi-Fi section appears or disappears as the network changes.
        gmtvPrinterSetting.notifyDataSetChanged();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        listenToSSIDChange();
        RxPermissionUtil.INSTANCE.requestPermission(
                mContext,
                new OnPermissionCallback<Boolean>(){
                    @Override
                    public void onResponse(Boolean result) {
                        // Only a grant triggers a rebuild; a denial keeps the list as built in
                        // initview.
                        if (result){
                            updateCellTypes();
                        }
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is unregistered when the activity
        // is destroyed.
        unregisterReceiver(ssidChangeReceiver);
    }

    private void listenToSSIDChange(){
        IntentFilter intentFilter = new IntentFilter();
        // RSSI_CHANGED_ACTION fires on signal strength changes, so the list is rebuilt repeatedly
        // while Wi-Fi is on, not only when the network switches.
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(ssidChangeReceiver, intentFilter);
    }
    public BroadcastReceiver ssidChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("ssid change");
            updateCellTypes();
        }
    };

    public class DataSource extends GMTableViewDataSource {

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            // All three known kinds use view type 1; any other value falls through to 2.
            int type = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (type) {
                case CUSTOM_FUNCTION:
                case PRINTER:
                case PRINTER_WIFI:
                    return 1;
            }
            return 2;
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return cellTypes.get(section).size();
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return cellTypes.size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            // View type 1 inflates the type_2 layout and type 2 the type_1 layout. Any other type
            // returns null.
            switch (viewType) {
                case 1:// type1
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printing_setting_cell_type_2, tableView, false));
                case 2:// type2
                    return new GMTableViewCell(getLayoutInflater().inflate(R.layout.cell_printing_setting_cell_type_1, tableView, false));
            }
            return null;
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            int type = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (type) {
                case PRINTER:
                    renderTextCell(cell, getString(R.string.Option_printer));
                    break;
                case PRINTER_WIFI:
                    renderTextCell(cell, getString(R.string.Option_printerWifi));
                    break;
                case CUSTOM_FUNCTION:
                    renderTextCell(cell, getString(R.string.Option_printerCustomFunc));
                    break;
            }
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // Every section gets an empty header.
            return "";
        }

        private void renderTextCell(GMTableViewCell cell, String title) {
            // Both cell layouts are expected to contain an R.id.title TextView.
            TextView titleView = cell.findViewById(R.id.title);
            titleView.setText(title);
        }
    }

    public class Delegate extends GMTableViewDelegate {

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            int type = cellTypes.get(indexPath.section).get(indexPath.row);
            switch (type) {
                case PRINTER:
                    Intent intent = new Intent(PrinterSettingActivity.this, PrinterMachineActivity.class);
                    startActivity(intent);
                    break;
                case PRINTER_WIFI:
                    // Opens a web view titled with the print-set string at a fixed local-network
                    // address.
                    intent = NWebActivity.viewUrl(mContext,
                            getString(R.string.Option_printSet),
                            "http://10.10.1.1/index.html",
                            "1");
                    startActivity(intent);
                    break;
                case CUSTOM_FUNCTION:
                    // Foreign builds open PrintPCSettingActivity, and all others open
                    // PrinterCustomFunctionActivity.
                    if (AppTypeUtils.isForeign()) {
                        intent = new Intent(PrinterSettingActivity.this, PrintPCSettingActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(PrinterSettingActivity.this, PrinterCustomFunctionActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }

    }
}
