/*
 * Lists the user's bound printers grouped by shop, and lets the user make one the default, rename
 * it or unbind it. Each onResume asks the presenter to load data, and userPrinterDetailResult
 * rebuilds printerMap and shops, which DataSource reads to draw one section per shop and one row
 * per printer. Tapping a row stores that printer in the printer field and opens an options dialog
 * from Delegate. Renaming goes through PrinterNameActivity and comes back in onActivityResult, and
 * unbinding goes through the presenter to userUnbindPrinterResult. The default printer is the one
 * whose serial equals the "printer_sn" user setting.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterMachinePresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.tableview.GMTableViewCell;
import net.zennelia.admin.widget.tableview.GMTableViewDataSource;
import net.zennelia.admin.widget.tableview.GMTableViewDelegate;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Printer;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Shop;

public class PrinterMachineActivity extends MvpBaseActivity<PrinterMachinePresenter> implements PrinterMachinePresenter.PrinterMachineView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabview)
    public GMTableView      tabview;
    private   DataSource    dataSource;
    private   Delegate      delegate;
    /**
     * Printer of the row being drawn; every renderForRowAtIndexPath call overwrites it.
     */
    private   Printer       mPrinter;
    /**
     * Printer chosen by the last row tap. The dialog actions and onActivityResult read it, so it
     * stays null until a row has been tapped.
     */
    private   Printer       printer;
    /**
     * Printers keyed by shop id. When built, each key has a matching Shop in shops and each list
     * holds at least one printer.
     */
    private   Map<Long, List<Printer>>    printerMap = new HashMap<>();
    /**
     * Sets the section order: one Shop per distinct shop id, sorted by id, so section n is
     * shops.get(n) and its rows are printerMap.get(shops.get(n).getId()).
     */
    private   List<Shop> shops      = new ArrayList<>();
    /**
     * Request code for PrinterNameActivity, matched again in onActivityResult.
     */
    public final int REQUEST_CODE = 1;

    private void initViews() {
        setupToolBar();
    }

    private void loadData() {
        mPresenter.loadData();
    }

    private void setupToolBar() {
        mDKToolbar.setRightIconAddResource();
        // The add icon opens SelectShopActivity; the list is current again on return because
        // onResume reloads it.
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PrinterMachineActivity.this, SelectShopActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_machine_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful rename started with REQUEST_CODE changes anything. The new name is
        // written into the tapped Printer object locally, without reloading from the presenter.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            String printerName = data.getStringExtra("printerName");
            // PrinterNameActivity returns RESULT_OK only from its success path, but the extra is
            // still checked before use.
            if (printerName != null) {
                printer.setRemark(printerName);
                tabview.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Both helpers are inner classes that read printerMap and shops directly. Later loads
        // refill those same collections, so setting them once here is enough.
        dataSource = new DataSource();
        delegate = new Delegate();
        tabview.setDataSource(dataSource);
        tabview.setDelegate(delegate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list after returning from
        // SelectShopActivity or any other screen.
        loadData();
    }

    @Override
    public void userPrinterDetailResult(PrinterListResponse response) {
        // Both collections are emptied first, so a reload replaces the list instead of appending
        // to it.
        printerMap.clear();
        shops.clear();
        // The response detail is parsed as a JSON array of Printer objects.
        List<Printer> printerList = SimpleGson.getInstance().fromJson(response.getDetail(), new TypeToken<List<Printer>>() {
        }.getType());
        for (Printer printer :printerList) {
            long shopId = printer.getShop_id();
            // The first printer of a shop creates its list and its Shop, named after that
            // printer's shop_name. Example: shop ids 7, 3, 7 give printerMap {7: [a, c], 3: [b]}
            // and shops [7, 3].
            if (!printerMap.containsKey(shopId)) {
                List<Printer> list = new ArrayList<>();
                list.add(printer);
                printerMap.put(shopId, list);
                Shop shop = new Shop();
                shop.setId(shopId);
                shop.setName(printer.getShop_name());
                shops.add(shop);
            } else {
                printerMap.get(shopId).add(printer);
            }
        }
        // Sorting by id turns the example's [7, 3] into [3, 7], so section 0 is shop 3 whatever
        // order the server sent.
        Collections.sort(shops, new Comparator<Shop>() {
            @Override
            public int compare(Shop o1, Shop o2) {
                return Long.compare(o1.getId(), o2.getId());
            }
        });
        tabview.notifyDataSetChanged();
    }

    @Override
    public void userUnbindPrinterResult(Response response, GMIndexPath indexPath) {
        // Removes the row at the index path captured when the options dialog opened. The shop's
        // section stays even when its list becomes empty; its header then returns null.
        printerMap.get(shops.get(indexPath.section).getId()).remove(indexPath.row);
        tabview.notifyDataSetChanged();
    }

    public class DataSource extends GMTableViewDataSource {

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            // Every row shares one view type, so every cell uses item_printer.
            return 1;
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return printerMap.get(getShopId(section)).size();
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return shops.size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return new GMTableViewCell(getLayoutInflater().inflate(R.layout.item_printer, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            ImageView typeImage = cell.findViewById(R.id.type);
            TextView snText = cell.findViewById(R.id.sn);
            View defaultText = cell.findViewById(R.id.default_mark);
            TextView shopText = cell.findViewById(R.id.shop);
            TextView remarkText = cell.findViewById(R.id.remark);
            TextView stateText = cell.findViewById(R.id.status);
            mPrinter = getPrinter(indexPath);
            // Maps the type string to its icon. Any other type sets no image.
            switch (mPrinter.getType()) {
                case "tag":
                    typeImage.setImageResource(R.mipmap.printer_tag);
                    break;
                case "thermal80":
                    typeImage.setImageResource(R.mipmap.printer_80);
                    break;
                case "thermal110":
                    typeImage.setImageResource(R.mipmap.printer_110);
                    break;
                case "needle":
                    typeImage.setImageResource(R.mipmap.printer_needle);
                    break;
            }
            String sn = mPrinter.getSn();
            snText.setText(sn);
            //默认
            if (sn.equals(DataCenterManager.INSTANCE.getUserSettingObject().get("printer_sn"))) {
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
            }
            shopText.setText(mPrinter.getShop_name());
            remarkText.setText(mPrinter.getRemark());
            boolean online = false;
            // Only an online value of 1 counts as online: the status shows the online text in
            // green, and otherwise the offline text in grey.
            if (mPrinter.getOnline() == 1) {
                online = true;
            }
            stateText.setText(getString(online ? R.string.Option_onLine : R.string.Option_leaveLine));
            stateText.setTextColor(online ? Color.rgb(60, 214, 83) : Color.rgb(155, 155, 155));
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            // A shop whose printers have all been unbound gets no header.
            if (numberOfRowsInSection(tableView, section) == 0)
                return null;
            // The name comes from the first printer seen for that shop. If it is null, the
            // real-time printer label is used instead.
            if (getShop(section).getName() != null) {
                return getShop(section).getName();
            }
            return getString(R.string.Option_realTimePrinter);

        }

        private Printer getPrinter(GMIndexPath indexPath) {
            // Looks up the row's printer via the section's shop id.
            return printerMap.get(getShopId(indexPath.section)).get(indexPath.row);
        }
        private long getShopId(int section) {
            return shops.get(section).getId();
        }

        private Shop getShop(int section) {
            return shops.get(section);
        }
    }

    public class Delegate extends GMTableViewDelegate {
        private AlertDialog dialog;

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            // Stores the tapped printer in the activity field, so the option handlers and
            // onActivityResult act on it.
            printer = printerMap.get(shops.get(indexPath.section).getId()).get(indexPath.row);
            View view = View.inflate(PrinterMachineActivity.this, R.layout.dialog_printer, null);
            View viewLine = view.findViewById(R.id.view_line);
            TextView defaultPrinter = view.findViewById(R.id.tv_set_default_printer);
            TextView printerName = view.findViewById(R.id.tv_printer_name);
            TextView unbind = view.findViewById(R.id.tv_unbind);
            //如果是标签打印机或者默认打印机
            if (printer.getType().equals("tag") || printer.getSn().equals(DataCenterManager.INSTANCE.getUserSettingObject().get("printer_sn"))) {
                // Hides both the separator and the set-default option, so that option is offered
                // only for non-tag printers that are not already the default.
                viewLine.setVisibility(View.GONE);
                defaultPrinter.setVisibility(View.GONE);
            }
            // A new dialog is built on each tap. Each option dismisses it before running its action.
            dialog = new AlertDialog.Builder(PrinterMachineActivity.this).create();
            dialog.setView(view, 0, 0, 0, 0);
            dialog.show();
            // Each option is wired only if the dialog layout contains its view.
            if (defaultPrinter != null) {
                defaultPrinter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        setDefaultPrinterOnclick();
                    }
                });
            }
            if (printerName != null) {
                printerName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        setPrinterName();
                    }
                });
            }
            if (unbind != null) {
                unbind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Passes on the index path captured by this tap so the unbind result can
                        // remove the same row.
                        setUnbind(indexPath);
                    }
                });
            }

        }

        private void setDefaultPrinterOnclick() {
            String sn = printer.getSn();
            // Saves the serial as the default and redraws, so the default mark moves to this row.
            DataCenterManager.INSTANCE.getUserSettingObject().set("printer_sn", sn);
            tabview.notifyDataSetChanged();
        }

        private void setPrinterName() {
            Intent intent = new Intent(PrinterMachineActivity.this, PrinterNameActivity.class);
            intent.putExtra("id", printer.getId());
            intent.putExtra("name", printer.getRemark());
            // The result arrives in onActivityResult, matched by REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        }

        private void setUnbind(GMIndexPath indexPath) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PrinterMachineActivity.this);
            builder.setTitle(R.string.waring);
            builder.setMessage(R.string.sure_un_bind_print);
            builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The unbind request is sent only after the user confirms.
                    unbindPrinter(tabview, indexPath);
                }
            });
            // Cancel only closes the prompt.
            builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();
        }

        private void unbindPrinter(GMTableView tableView, GMIndexPath indexPath) {
            ParamsBuilder builder = new ParamsBuilder();
            // The request is keyed by serial, and indexPath is passed through untouched so
            // userUnbindPrinterResult knows which row to drop.
            builder.put("sn", printer.getSn());
            mPresenter.userUnbindPrinter(builder.build(), indexPath);
        }
    }

}
