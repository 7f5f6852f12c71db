/*
 * Lets the user pick how many print copies to make and open each copy's template settings. The
 * list of PrintTempSetting arrives through a sticky RxBus event and is shared with the adapter, so
 * the number picker resizes it in place. Tapping a row remembers its position, opens
 * PrintTempSettingActivity and posts the chosen setting as a sticky event; a returning event
 * replaces that entry. Going back returns the row texts as a JSON array and posts the whole list
 * on RxBus.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.customer.PrintTempSettingActivity;
import net.zennelia.admin.module.setting.adapter.PrintNumberSettingDataAdapter;
import net.zennelia.admin.util.AlertDialogHelper;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.NumberPickerDialog;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PrintTempSetting;

public class PrintNumberSettingActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.number)
    public TextView number;
    @BindView(R.id.list)
    public WithoutScrollListView listView;
    /**
     * Set only by the sticky EVENT_PRINT_TEMP_SETTING event and passed to the adapter by
     * reference, so resizes and replacements here are what the list shows.
     */
    private List<PrintTempSetting> printTempSettings;
    /**
     * Minus one means no row has been opened, so a returning template event is ignored.
     */
    private int optionPosition = -1;
    private PrintNumberSettingDataAdapter adapter;
    private boolean printerNumForbid;//是否禁止修改打印联数

    private void initViews() {
        setToolbar();
        // Shows the count from the intent; the picker later changes only this text, not printNum.
        number.setText(String.valueOf(printNum));
        adapter = new PrintNumberSettingDataAdapter(mContext, printTempSettings);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // optionPosition is set before the sticky event is posted, so a return event can find
            // the row to replace.
            PrintTempSetting tempSetting = printTempSettings.get(position);
            startActivity(new Intent(mContext, PrintTempSettingActivity.class));
            optionPosition = position;
            RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_PRINT_TEMP_INFO, tempSetting));
        });
    }


    private int printNum;//初始打印联数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing first lets the sticky template list arrive before initViews hands
        // printTempSettings to the adapter.
        receiveEvent();
        // With no extra the type defaults to 1, which hides the template list.
        int printerType = getIntent().getIntExtra("printer.type", 1);
        printNum = getIntent().getIntExtra("printer_num", 1);
        printerNumForbid =getIntent().getBooleanExtra("printer_num_forbid",false);
        if (printerType == 1) {
            // INVISIBLE keeps the list's space in the layout while hiding it.
            listView.setVisibility(View.INVISIBLE);
        }
        initViews();
    }

    private void setToolbar() {
        mDKToolbar.setLeftIconListener(view -> onBackClick());
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Reads the text of each child the list holds now, so the array has one string per
        // attached row in order.
        JsonArray array = new JsonArray();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            TextView text = child.findViewById(R.id.text);
            array.add(text.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtra("json", array.toString());
        setResult(RESULT_OK, intent);
        // The posted list carries any resizes and replacements made on this screen.
        BaseEvent<List<PrintTempSetting>> event = new BaseEvent<>(Event.EVENT_UPDATE_PRINT_TEMP_INFO, printTempSettings);
        RxBus.getDefault().post(event);
        // finish closes the screen without calling super.onBackPressed.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_number_setting;
    }

    @OnClick(R.id.layout_printer_num)
    public void onPrinterNumberClick() {
        // When the flag is set the user only sees an alert and the count cannot change.
        if(printerNumForbid){
            AlertDialogHelper.showAlertDialog(this,"",getString(R.string.sorry_sync_print_110_support_1_alliance),null,null);
            return;
        }
        NumberPickerDialog dialog = new NumberPickerDialog(this, (picker, oldVal, newVal) -> {
            // Picking the same value changes nothing.
            if (oldVal != newVal) {
                number.setText(String.valueOf(newVal));
                // Shrinking drops entries from the end, so earlier copies keep their settings.
                while (printTempSettings.size() > newVal) {
                    printTempSettings.remove(printTempSettings.size() - 1);
                }
                while (printTempSettings.size() < newVal) {
                    // Growth example from 1 to 4: index 1 gets the Option_shoperPage title, then
                    // indexes 2 and 3 get format_alliance titles with 3 and 4. From an empty list
                    // the first entry gets the numbered title with 1.
                    if (printTempSettings.size() == 1) {  //第二个
                        PrintTempSetting setting = new PrintTempSetting(getString(R.string.Option_shoperPage), 1, 1);
                        printTempSettings.add(setting);
                    } else {
                        String title = String.format(getString(R.string.format_alliance), String.valueOf(printTempSettings.size() + 1));
                        PrintTempSetting setting = new PrintTempSetting(title, 1, 1);
                        printTempSettings.add(setting);
                    }

                }
                listView.invalidate();
                adapter.notifyDataSetChanged();
            }
        }, 4, 1, printTempSettings.size());
        dialog.show();
    }

    @Override
    public void onReceiveEvent(int code, BaseEvent event) {
        super.onReceiveEvent(code, event);
        // Only the return of a template edit is handled; other codes go only to the base class.
        if (code == Event.EVENT_RETURN_PRINT_TEMP_INFO) {
            if (optionPosition == -1) {
                return;
            }
            PrintTempSetting tempSetting = (PrintTempSetting) event.getData();
            // The returned setting replaces the entry at the remembered position, keeping the list
            // size the same.
            if (printTempSettings != null) {
                printTempSettings.set(optionPosition, tempSetting);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReceiveStickyEvent(int code, BaseEventSticky sticky) {
        super.onReceiveStickyEvent(code, sticky);
        if(code==Event.EVENT_PRINT_TEMP_SETTING){
            // The list is stored by reference, not copied.
            List<PrintTempSetting> printTempSettings = (List<PrintTempSetting>) sticky.getData();
            this.printTempSettings = printTempSettings;
        }
    }

}
