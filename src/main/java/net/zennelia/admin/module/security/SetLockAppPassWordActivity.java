package net.zennelia.admin.module.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * App-lock PIN screen of SecurityActivity's switch. Type 1 sets a new four-digit PIN, typed twice;
 * type 2 asks for the current PIN and removes it, which turns the lock off. Digits come from the
 * hidden edit text and show in the four slots. RESULT_OK only when the PIN was changed.
 */
public class SetLockAppPassWordActivity extends BaseActivity {

    @BindView(R.id.dk_toolbar)
    public DKToolbar toolbar;
    @BindView(R.id.tips)
    public TextView tvTips;
    @BindView(R.id.tv_pwd1)
    public MyPasswordTextView tvPwd1;
    @BindView(R.id.tv_pwd2)
    public MyPasswordTextView tvPwd2;
    @BindView(R.id.tv_pwd3)
    public MyPasswordTextView tvPwd3;
    @BindView(R.id.tv_pwd4)
    public MyPasswordTextView tvPwd4;
    @BindView(R.id.edit_text)
    public EditText editText;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.content_layout)
    public LinearLayout content;

    private static final int PIN_LENGTH = 4;

    private int type;
    /**
     * The first entry of a new PIN, waiting for the second; null while the first is typed.
     */
    private String firstPin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_lock_app_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        toolbar.setLeftIconListener(v -> finish());
        tvTips.setText(type == 1 ? R.string.Option_setPsw_enterPsw : R.string.Option_setPsw_oldEnterPsw);
        tvError.setVisibility(View.INVISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s.toString());
                if (s.length() == PIN_LENGTH) {
                    onPinEntered(s.toString());
                }
            }
        });
        editText.requestFocus();
        SystemUtils.showKeyBoard(editText);
    }

    private void showDigits(String pin) {
        MyPasswordTextView[] slots = {tvPwd1, tvPwd2, tvPwd3, tvPwd4};
        for (int i = 0; i < slots.length; i++) {
            slots[i].setTextContent(i < pin.length() ? String.valueOf(pin.charAt(i)) : "");
        }
    }

    private void onPinEntered(String pin) {
        if (type != 1) {
            if (DataManager.getInstance().validateAppPassword(pin)) {
                DataManager.getInstance().setAppPassword(null);
                setResult(RESULT_OK);
                finish();
            } else {
                showError(R.string.Option_setPsw_pswIsError);
            }
        } else if (firstPin == null) {
            firstPin = pin;
            tvError.setVisibility(View.INVISIBLE);
            tvTips.setText(R.string.Option_setPsw_againEnterPsw);
            editText.setText("");
        } else if (firstPin.equals(pin)) {
            DataManager.getInstance().setAppPassword(pin);
            setResult(RESULT_OK);
            finish();
        } else {
            // Both entries start over
            firstPin = null;
            tvTips.setText(R.string.Option_setPsw_enterPsw);
            showError(R.string.Option_enterNoConfirmat);
        }
    }

    private void showError(int message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        content.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
        editText.setText("");
    }
}
