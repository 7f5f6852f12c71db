/*
 * Lists shops in a table so that one can be picked for printer binding. The table has two
 * sections: section 0 holds every shop from DataManager and section 1 holds one real-time printer
 * entry. Tapping a row opens BindPrinterActivity with that row's name and id. shopNames and
 * shopIds are parallel nested lists indexed first by section and then by row, and both DataSource
 * and Delegate read them. onCreate fills them through initViews before attaching the data source
 * and delegate.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;

public class SelectShopActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabview)
    public GMTableView tabview;

    /**
     * The outer list holds one inner list per section; shopIds mirrors it position for position,
     * so the two lists must always be appended together.
     */
    private List<List<String>> shopNames = new ArrayList<>();
    private List<List<String>> shopIds = new ArrayList<>();

    /**
     * Builds section 0 from the shops in DataManager order, then section 1 with the localized
     * real-time printer label, and appends both to each outer list. An empty shop list still
     * yields two sections, the first with no rows.
     */
    private void initData() {
        List<Shop> shops = DataManager.getInstance().getShops();
        List<String> shopNames = new ArrayList<>();
        List<String> realTimePrinter = new ArrayList<>();
        List<String> shopIds = new ArrayList<>();
        List<String> realTimePrinterId = new ArrayList<>();
        for (Shop shop : shops) {
            shopNames.add(shop.getName());
            shopIds.add(String.valueOf(shop.getId()));
        }
        realTimePrinter.add(getString(R.string.Option_realTimePrinter));
        // The real-time printer row carries the fixed id "99" in place of a shop id, and that id
        // is what the delegate forwards.
        realTimePrinterId.add("99");
        this.shopNames.add(shopNames);
        this.shopNames.add(realTimePrinter);
        this.shopIds.add(shopIds);
        this.shopIds.add(realTimePrinterId);

        tabview.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_machine_new;
    }

    private void initViews() {
        mDKToolbar.setTitle(getString(R.string.Option_chose_choseShop));

        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The data source and delegate are attached after initViews, so the lists are already
        // filled when the table first asks for section and row counts.
        tabview.setDataSource(new DataSource());
        tabview.setDelegate(new Delegate());
    }

    public class DataSource extends GMTableViewDataSource {

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return shopNames.size();
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return shopNames.get(section).size();
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            // Every row reports the same view type, so each cell is inflated from
            // item_select_printer.
            return 1;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.item_select_printer, tableView, false));
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // Both sections return an empty header title.
            return "";
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            // Uses the same section and row indexes as shopIds, so the displayed name always
            // matches the id that is sent on selection.
            String shopName = shopNames.get(indexPath.section).get(indexPath.row);
            TextView shopNameText = cell.findViewById(R.id.shop_name);
            shopNameText.setText(shopName);
        }
    }

    public class Delegate extends GMTableViewDelegate {

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            // Both extras are strings. For the printer row, shopName is the localized label and
            // shopId is "99".
            Intent intent = new Intent(SelectShopActivity.this, BindPrinterActivity.class);
            intent.putExtra("shopName", shopNames.get(indexPath.section).get(indexPath.row));
            intent.putExtra("shopId", shopIds.get(indexPath.section).get(indexPath.row));
            startActivity(intent);
        }
    }
}
