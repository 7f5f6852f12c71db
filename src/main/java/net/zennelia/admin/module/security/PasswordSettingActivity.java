/*
 * Creates or changes the local security password and can ask the server for a reset. onCreate
 * picks create or change mode by whether a password is stored, and the toolbar's right icon
 * triggers saving. Input is checked for length, then for a matching confirmation, then in change
 * mode against the current password, before DataManager stores it. The forgot button asks for
 * confirmation and then calls the presenter. The presenter's callback stores the password it
 * receives and shows a message formatted with the account's phone number.
 */
package net.zennelia.admin.module.security;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.PasswordResponse;

public class PasswordSettingActivity extends MvpBaseActivity<PasswordSettingPresenter> implements PasswordSettingPresenter.PasswordSettingView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    @BindView(R.id.password1)
    public EditText password1;
    @BindView(R.id.password2)
    public EditText password2;
    @BindView(R.id.password3)
    public EditText password3;

    @BindView(R.id.btn_forgot)
    public TextView btnForgot;

    /**
     * Decided once in onCreate and read by onSaveClick to pick the save path.
     */
    private boolean actionCreate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create mode applies when no password is stored. The current-password field and the
        // forgot button are hidden, and currentPassword is then ignored.
        actionCreate = DataManager.getInstance().isSecurityPasswordEmpty();
        if (actionCreate) {
            mDKToolbar.setTitle(getString(R.string.Option_setPsw_setPsw));
            password1.setVisibility(View.GONE);
            btnForgot.setVisibility(View.GONE);
        } else {
            mDKToolbar.setTitle(getString(R.string.change_password));
        }
        initToolbar();
    }


    private void initToolbar() {
        // The toolbar's right icon is the only trigger for saving.
        mDKToolbar.setRightIconListener(v -> onSaveClick());
    }


    @OnClick(R.id.btn_forgot)
    public void onForgotClick() {
        new AlertDialog.Builder(this).
                setMessage(R.string.Option_loginSafeAleartPsw).
                setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the request; Cancel just closes the
                        // dialog.
                        findPassword();
                    }
                }).setNegativeButton(R.string.Cancel, null).
                show();
    }

    private void findPassword() {
        mPresenter.findPassword();
    }


    public void onSaveClick() {
        String currentPassword = password1.getText().toString();
        String newPassword = password2.getText().toString();
        String confirmPassword = password3.getText().toString();

        // Length is checked first: "12345" is rejected whatever the confirmation says. "123456"
        // against "123457" passes the length check but fails the match check.
        if (newPassword.length() < 6) {
            new AlertDialog.Builder(this).setMessage(R.string.Option_pswAtLeast6).
                    setPositiveButton(R.string.Option_QR_sure, null).
                    show();
        } else if (!newPassword.equals(confirmPassword)) {
            new AlertDialog.Builder(this).setMessage(R.string.Option_enterNoConfirmat).
                    setPositiveButton(R.string.Option_QR_sure, null).
                    show();
        } else {
            if (!actionCreate) {
                // In change mode nothing is stored unless currentPassword matches the stored password.
                boolean validate = DataManager.getInstance().validateSecurityPassword(currentPassword);
                if (validate) {
                    DataManager.getInstance().setSecurityPassword(newPassword);
                    Toast.makeText(this, R.string.setting_password_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    new AlertDialog.Builder(this).setMessage(R.string.current_password_error).
                            setPositiveButton(R.string.Option_QR_sure, null).
                            show();
                }


            } else {
                // In create mode the hidden current-password field is never read, so the new
                // password is stored straight away.
                DataManager.getInstance().setSecurityPassword(newPassword);
                Toast.makeText(this, R.string.setting_password_success, Toast.LENGTH_SHORT).show();
                finish();
            }


        }
    }

    /**
     * Replaces the stored security password with the one in the server response, then tells the
     * user.
     */
    @Override
    public void onSendSuccess(PasswordResponse passwordResponse) {
        DataManager.getInstance().setSecurityPassword(passwordResponse.getPassword());
        onSendSuccess();

    }

    /**
     * Formats the account's phone number into the notice; the screen stays open after it.
     */
    private void onSendSuccess() {
        ZenneliaAccount zenneliaAccount = DataManager.getInstance().getZenneliaAccount();
        new AlertDialog.Builder(this)
                .setMessage(String.format(getString(R.string.Option_newPsw), zenneliaAccount.getPhone()))
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including back, slides the screen down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish() instead of super.onBackPressed(), so the same exit animation
        // plays.
        finish();
    }
}
