/*
 * Lets the user replace a customer's initial debt after confirming a warning dialog. onCreate
 * reads the customer ID and the previous debt from the intent, installs an input filter and
 * toolbar handlers, and shows the previous debt as the field's hint. The toolbar's right text
 * opens the confirmation; accepting it hands the customer ID and the raw field text to the
 * presenter, and the presenter's result callback closes the screen. The left icon closes the
 * screen without saving.
 */
package net.zennelia.admin.module.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.presenter.UpdateInitialDebtPresenter;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

public class UpdateInitialDebtActivity extends MvpBaseActivity<UpdateInitialDebtPresenter> implements UpdateInitialDebtPresenter.UpdateInitialDebtView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.et_initial_debt)
    public EditText etInitialDebt;

    /**
     * Shown only as a hint, so it is not part of the field's text and is not what gets saved if
     * the field is left empty.
     */
    private String preDebt;
    /**
     * -1 when the intent carries no customer_id extra.
     */
    private long customerId;

    private void initToolBar() {
        // Builds the text as it would be after this edit. Only input that makes the text start with "."
        // is dropped, for example a dot typed into an empty field.
        etInitialDebt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning source keeps the edit as typed, and returning "" replaces the typed
                // text with nothing; for example, typing "." at the front of "5" gives ".5", so it
                // is dropped.
                String verifyString = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (verifyString.startsWith(".")) {
                    return "";
                } else {
                    return source;
                }
            }
        }});
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });
    }

    private void initViews() {
        // A null or empty value leaves the hint unchanged.
        if (!TextUtils.isEmpty(preDebt)) {
            etInitialDebt.setHint(preDebt);
        }
    }

    private void saveInitialDebt() {
        // The text is sent as typed, possibly empty or ending in a point; no parsing or checking
        // happens here.
        mPresenter.saveInitialDebt(customerId, etInitialDebt.getText().toString());
    }

    private void showTipDialog() {
        SystemUtils.hideKeyBoard(etInitialDebt);
        new AlertDialog.Builder(UpdateInitialDebtActivity.this)
                .setTitle(getString(R.string.client_sureChanged))
                .setMessage(getString(R.string.client_changedArrearsWillDelegateRelatedRecord))
                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.Login_Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving happens only on this button; an AlertDialog button closes the
                        // dialog on either choice.
                        saveInitialDebt();
                    }
                }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_initial_debt;
    }

    @Override
    public void customerUpdateInitialDebtResult(Response response) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is absent; initViews checks for that.
        preDebt = getIntent().getStringExtra("pre_debt");
        customerId = getIntent().getLongExtra("customer_id", -1);
        initToolBar();
        initViews();
    }
}
