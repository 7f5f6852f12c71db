/*
 * Screen for binding a printer number to a shop. onCreate reads the shop name and id from the
 * launching intent, shows the name as the toolbar title and opens the soft keyboard on the number
 * field after a short delay. A tap on the bind button sends a non-empty number and the shop id to
 * the presenter. The result returns through userBindPrinter: on success it opens
 * PrinterMachineActivity, and on failure it shows a dialog with the response message.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.BindPrinterPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class BindPrinterActivity extends MvpBaseActivity<BindPrinterPresenter> implements BindPrinterPresenter.BindPrinterView {


    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.et_printer_num)
    public EditText et_PrinterNum;
    @BindView(R.id.tv_bind)
    public TextView tv_Bind;
    /**
     * Set from the intent in initView; it is null if the extra is absent, and it goes to the
     * presenter unchanged.
     */
    private String shopId;


    private void initView() {
        Intent intent = getIntent();
        String shopName = intent.getStringExtra("shopName");
        shopId = intent.getStringExtra("shopId");
        mDKToolbar.setTitle(shopName);
    }

    @OnClick(R.id.tv_bind)
    public void onBindClicked() {
        String printerNum = et_PrinterNum.getText().toString();
        // An empty field only shows a toast and sends nothing; text made only of spaces is not
        // empty and is sent.
        if (TextUtils.isEmpty(printerNum)) {
            Toast.makeText(this, R.string.print_tip_for_number, Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.onBindClick(printerNum, shopId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Posting to the field with a 100 ms delay runs the keyboard call after onCreate has
        // returned.
        et_PrinterNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.showKeyBoard(et_PrinterNum, 1);
            }
        }, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binde_printer;
    }

    @Override
    public void userBindPrinter(Response response) {
        // hideProgress runs on both branches before the outcome is shown.
        if (response.isSuccess()) {
            hideProgress();
            startActivity(new Intent(BindPrinterActivity.this, PrinterMachineActivity.class));
        } else {
            hideProgress();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Option_bindFailTips));
            builder.setMessage(response.getMessage());
            // The button's listener does nothing, so tapping it just closes the dialog.
            builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }
}
