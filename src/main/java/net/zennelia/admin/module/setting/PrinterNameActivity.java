/*
 * Edits a printer's remark. The text field is prefilled from the "name" extra, and the toolbar's
 * right text sends the "id" extra plus the typed text to the presenter. On success it returns the
 * text as "printerName" with RESULT_OK and closes. On failure it shows a warning whose confirm
 * button closes the screen without a result.
 */
package net.zennelia.admin.module.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.PrinterNamePresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class PrinterNameActivity extends MvpBaseActivity<PrinterNamePresenter> implements PrinterNamePresenter.PrinterNameView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.et_printer_name)
    public EditText  etPrinterName;
    /**
     * Holds the text that was sent, so the success callback returns exactly what was submitted
     * even if the field changed since.
     */
    private String printerName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_name;
    }

    private void initView() {
        String name = getIntent().getStringExtra("name");
        // A missing name extra shows an empty field.
        etPrinterName.setText(name == null ? "" : name);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePrinterName();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void savePrinterName() {
        showProgress(false);
        printerName = etPrinterName.getText().toString();
        // The id is read as a string extra.
        String id = getIntent().getStringExtra("id");
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id",id);
        builder.put("remark",printerName);
        mPresenter.userEditPrinterInfo(builder.build());
    }


    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.waring);
        builder.setMessage(R.string.modify_failed_try);
        builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Finishing without setResult leaves the caller's result as cancelled, so
                // PrinterMachineActivity ignores it.
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void userEditPrinterInfoSuccess(Response response) {
        Intent intent = new Intent();
        // The caller reads this extra under the same key in onActivityResult.
        intent.putExtra("printerName", printerName);
        setResult(RESULT_OK, intent);
        toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_new_modifySuccess));
        finish();
    }
}
