/*
 * Works out which printer serial number to give back to the calling screen, as a transparent
 * activity with no title bar. onCreate reads the choose-type bitmask, print type and long-click
 * flag from the launching intent. It then either returns the saved serial at once or asks the
 * presenter for the shop's printers. The success callback filters that list by printer type and
 * print purpose: one match is returned directly, and several are offered in a dialog. The result
 * paths end in returnSn, which either puts the serial on the launching intent with RESULT_OK or
 * shows a no-printer alert and finishes.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.lib.core.bean.Printer;
import net.zennelia.lib.core.bean.PrinterListResponse;

public class PrinterActivity extends MvpBaseActivity<PrinterPresenter> implements PrinterPresenter.PrinterView {

    /**
     * Bit flags for chooseType; ALL is 1|2 = 3, so both bit tests in
     * choosePrinter(PrinterListResponse) pass.
     */
    public static final int CHOOSE_TYPE_THERMAL = 1;
    public static final int CHOOSE_TYPE_NEEDLE = 1 << 1;
    public static final int CHOOSE_TYPE_ALL = CHOOSE_TYPE_THERMAL | CHOOSE_TYPE_NEEDLE;
    /**
     * These print_type values make ignoreSnType true, so the saved printer_sn is neither read nor
     * overwritten for them.
     */
    public static final String TYPE_LOGISTICS = "type_logistics";
    public static final String PRINT_SHIPPING_ORDER = "print_shipping_order";
    public static final String PRINT_GOODS_BARCODE = "print_goods_barcode"; //打印商品条码
    public static final String PRINT_TAG_BY_ORDER = "print_tag_by_order"; //开单界面跳转打印吊牌
    public static final String PRINT_TYPE = "print_type";
    public static final String PRINT_TYPE_FLOW_BATCH = "print_type_flow_batch";
    public static final String LONG_CLICK = "long_click";

    /**
     * Filled from the CHOOSE_PRINTER_TYPE extra in onCreate; a caller passing 2 gets only needle
     * printers.
     */
    public int chooseType = CHOOSE_TYPE_ALL;
    private String printType;
    /**
     * When true the saved printer_sn is skipped, so the list is always fetched, but a dialog
     * choice is still saved unless ignoreSnType holds.
     */
    private boolean longClick = false;

    @Override
    public boolean useBindView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Admins query with shop_id 0 and everyone else with their environment's shop id; the
     * presenter answers through userPrintersSuccess or userPrintersFailed.
     */
    private void choosePrinter() {
        ParamsBuilder builder = new ParamsBuilder();
        if (DataManager.getInstance().getEnvironment().isAdmin()) {
            builder.put("shop_id", 0);
        } else {
            builder.put("shop_id", DataManager.getInstance().getEnvironment().getShopId());
        }
        mPresenter.userPrinters(builder.build());
    }

    /**
     * A null serial means no usable printer: the alert's dismissal, by button or otherwise,
     * finishes without a result. Any non-null serial, including an empty one, is returned with
     * RESULT_OK.
     */
    private void returnSn(String printSn) {
        if (printSn == null) {
            new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.Option_noPrint))
                    .setMessage(getString(R.string.Option_noPrintAleart))
                    .setPositiveButton(R.string.Login_Yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PrinterActivity.this.finish();
                        }
                    }).show();
        }
        else {
            // Reusing the launching intent sends its original extras back together with
            // printer_sn, and print_type when one was given.
            Intent resultIntent = getIntent();
            resultIntent.putExtra("printer_sn", printSn);
            if (!TextUtils.isEmpty(printType)) {
                resultIntent.putExtra(PRINT_TYPE, printType);
            }

            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the closing animation is turned off on every finish path.
        overridePendingTransition(0, 0);
    }

    /**
     * True only for the five special print purposes; a null printType matches none of them.
     */
    public boolean ignoreSnType() {
        return TYPE_LOGISTICS.equals(printType) || PRINT_SHIPPING_ORDER.equals(printType)
                || PRINT_GOODS_BARCODE.equals(printType)
                || PRINT_TAG_BY_ORDER.equals(printType)
                || PRINT_TYPE_FLOW_BATCH.equals(printType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Portrait is forced on every API level except exactly O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        chooseType = getIntent().getIntExtra("CHOOSE_PRINTER_TYPE", CHOOSE_TYPE_ALL);
        printType = getIntent().getStringExtra(PRINT_TYPE);
        longClick = getIntent().getBooleanExtra(LONG_CLICK, false);
        // When isEfolix is true no lookup happens; returnSn gets an empty, non-null serial and
        // returns it with RESULT_OK.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
            returnSn("");
            return;
        }
        String printSn = null;
        if (!ignoreSnType() && !longClick) {
            printSn = DataCenterManager.INSTANCE.getUserSettingObject().get("printer_sn");
        }

        // A missing or empty saved serial, or one that was skipped above, falls back to fetching
        // the list.
        if (TextUtils.isEmpty(printSn)) {
            choosePrinter();
        } else {
            returnSn(printSn);
        }
    }

    @Override
    public void userPrintersFailed(String msg) {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        finish();
    }

    @Override
    public void userPrintersSuccess(PrinterListResponse printers) {
        choosePrinter(printers);
    }

    private void choosePrinter(PrinterListResponse printers) {
        if (printers == null) {
            returnSn(null);
            return;
        }

        // The response's detail text is a JSON array parsed into Printer beans.
        List<Printer> printersData = SimpleGson.getInstance().fromJson(printers.getDetail(), new TypeToken<List<Printer>>() {
        }.getType());

        final List<String> thermalTitle = new ArrayList<>();
        List<String> needleTitle = new ArrayList<>();
        List<String> tagPrinterTitle = new ArrayList<>();
        // Each printer goes into at most one list by its type string; types other than thermal110,
        // thermal80, needle and tag are dropped. Entries read label:sn, and a localized default
        // label is used when remark is empty.
        for (Printer printer : printersData) {
            if (TextUtils.equals(printer.getType(), "thermal110") || TextUtils.equals(printer.getType(), "thermal80")) {
                String sn = printer.getSn();
                String remark = printer.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    thermalTitle.add(String.format("%s:%s", getString(R.string.thermal), sn));
                } else {
                    thermalTitle.add(String.format("%s:%s", remark, sn));
                }
            }
            if (TextUtils.equals(printer.getType(), "needle")) {
                String sn = printer.getSn();
                String remark = printer.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    needleTitle.add(String.format("%s:%s", getString(R.string.needle), sn));
                } else {
                    needleTitle.add(String.format("%s:%s", remark, sn));
                }
            }
            if (TextUtils.equals(printer.getType(), "tag")) {
                String sn = printer.getSn();
                String remark = printer.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    tagPrinterTitle.add(String.format("%s:%s", getString(R.string.public_tab), sn));
                } else {
                    tagPrinterTitle.add(String.format("%s:%s", remark, sn));
                }
            }
        }
        final List<String> title = new ArrayList<>();
        // 打印商品条码、吊牌：只显示吊牌打印机
        if (PRINT_GOODS_BARCODE.equals(printType) ||
                PRINT_TAG_BY_ORDER.equals(printType)) {
            title.addAll(tagPrinterTitle);
        } else {
            // Example: chooseType 3 gives 3&1 = 1 and 3&2 = 2, so thermal entries are listed first
            // and needle entries after them.
            if ((chooseType & CHOOSE_TYPE_THERMAL) == CHOOSE_TYPE_THERMAL) {
                title.addAll(thermalTitle);
            }
            if ((chooseType & CHOOSE_TYPE_NEEDLE) == CHOOSE_TYPE_NEEDLE) {
                title.addAll(needleTitle);
            }
        }

        // No matching printer takes the alert path in returnSn.
        if (title.isEmpty()) {
            returnSn(null);
        } else if (title.size() == 1) {
            String printTitle = title.get(0);
            // The serial is the text after the last colon, e.g. "Counter:SN01" gives "SN01". A
            // single match is returned without being saved as printer_sn.
            String printSn = printTitle.substring(printTitle.lastIndexOf(":") + 1);
            returnSn(printSn);
        } else {
            // Picking an item saves it as printer_sn unless ignoreSnType holds, then returns it.
            // The dismiss listener finishes on any close, and Cancel ends with no result.
            new AlertDialog.Builder(this).setItems(title.toArray(new String[title.size()]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String item = title.get(which);
                    String printSn = item.substring(item.lastIndexOf(":") + 1);
                    if (!ignoreSnType()) {
                        DataCenterManager.INSTANCE.getUserSettingObject().set("printer_sn", printSn);
                    }
                    dialog.dismiss();
                    returnSn(printSn);
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PrinterActivity.this.finish();
                }
            })
                    .setNegativeButton(R.string.Option_pay_cancel, null)
                    .show();
        }
    }
}
