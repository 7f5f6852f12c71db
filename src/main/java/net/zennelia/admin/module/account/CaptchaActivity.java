/*
 * Lets the user enter an SMS captcha sent to the phone number passed in, with a 60-second resend
 * countdown. Next sends the number and code down one of three paths chosen by the intent. Action
 * "pay" asks the presenter for a software package, the "REGISTER_TYPE" flag forwards to password
 * setup, and otherwise the user logs in with the device id. onSuccess returns the phone number and
 * captcha to the caller with RESULT_OK.
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pellavo.lib.ui.widget.IconTextView;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.presenter.CaptchaPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.SystemUtils;

public class CaptchaActivity extends MvpBaseActivity<CaptchaPresenter> implements CaptchaPresenter.CaptchaView, TextWatcher {
    private static final int REGISTER_RESULT = 2000;

    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_clear)
    public IconTextView btnClear;
    @BindView(R.id.btn_resent)
    public TextView btnResent;

    private static final long COUNTDOWN_TIME = 60 * 1000L;
    private static final long COUNTDOWN_STEP = 1000L;

    /**
     * Counts down 60 s in 1 s ticks. Each tick keeps resend disabled and shows the whole seconds
     * left, so 45300 ms shows "45". btnResent is null-checked because the binding's unbind sets it
     * to null.
     */
    private CountDownTimer timer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_STEP) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (btnResent != null) {
                btnResent.setEnabled(false);
                btnResent.setText(String.format(getString(R.string.Login_again), String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (btnResent != null) {
                btnResent.setEnabled(true);
                btnResent.setText(getString(R.string.Login_againSend));
            }
        }
    };

    private String phone;
    private boolean registerType = false;

    private void setupToolBar(){

    }

    private void initView() {
        setupToolBar();
        tvNotice.setText(getString(R.string.Login_provingNumber) + phone);
        etCaptcha.addTextChangedListener(this);
        etCaptcha.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // init countdown timer
        timer.start();

        // show keyboard
        SystemUtils.showKeyBoard(etCaptcha);
    }

    /**
     * Clear and Next are available only while the field has text, so Next cannot be pressed with
     * an empty code.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        btnClear.setVisibility(len > 0 ? View.VISIBLE : View.INVISIBLE);
        btnNext.setEnabled(len > 0);
    }

    /**
     * Cancels the countdown and calls onFinish directly so that resend is re-enabled at once.
     */
    @Override
    public void getCaptchaFailed() {
        timer.cancel();
        timer.onFinish();
    }

    /**
     * Password setup finished in register mode, so success is passed up to this screen's caller
     * with an empty intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == REGISTER_RESULT) {
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onClearClick(View v) {
        etCaptcha.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone_number");
        registerType = getIntent().getBooleanExtra("REGISTER_TYPE",false);
        initView();
    }

    /**
     * Cancels the countdown so no ticks run after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    /**
     * Only the register branch rejects an empty code. That branch forwards the code to
     * InputPwdActivity and waits for REGISTER_RESULT.
     */
    public void onNextClick(View v) {
        String captcha = etCaptcha.getText().toString();
        if ("pay".equals(getIntent().getAction()))
            mPresenter.getSoftwarePackage(phone, captcha);
        else if (registerType){
            if(etCaptcha.getText().toString().isEmpty()){
                toast(R.string.Login_entryNumber);
                return;
            }
            Intent intent = new Intent(this,InputPwdActivity.class);
            intent.putExtra("TYPE",InputPwdActivity.SETTING_PWD);
            intent.putExtra("phone_number",phone);
            intent.putExtra("captcha",etCaptcha.getText().toString());
            startActivityForResult(intent,REGISTER_RESULT);
        }
        else
            mPresenter.login(phone, captcha, AndroidUtil.getDeviceID(App.getContext()));

        AndroidUtil.hideKeyBoard(etCaptcha);
    }

    /**
     * Restarts the countdown before asking for a new code, so resend is disabled again as soon as
     * it is pressed.
     */
    public void onResentClick(View v) {
        timer.start();
        mPresenter.getCaptcha(phone);
    }

    /**
     * Returns the number and the typed code, which AccountRequestActivity reads as phone_number
     * and captcha.
     */
    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("phone_number", phone);
        intent.putExtra("captcha", etCaptcha.getText().toString());

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_captcha_input;
    }
}
