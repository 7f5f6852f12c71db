/*
 * Runs a PIN lock screen: digits from NumericKeyboard fill four password cells in order, and
 * filling the fourth checks the joined PIN against the stored app password. A match finishes the
 * screen, while a mismatch shakes the layout and clears the cells shortly after. The delete button
 * removes the last filled digit and is shown only while the first cell holds a digit. Forgot
 * password opens an AppLockDialog whose action logs out through the presenter, clears the app
 * password and opens LoginActivity; the presenter's onLogoutSuccess callback then finishes this
 * screen.
 */
package net.zennelia.admin.module.security;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.NumericKeyboard;

public class ValidateActivity extends MvpBaseActivity<ValidatePresenter> implements View.OnClickListener, ValidateView {

    @BindView(R.id.numeric_kb)
    public NumericKeyboard numericKb;
    @BindView(R.id.tv_pwd1)
    public MyPasswordTextView tvPwd1;
    @BindView(R.id.tv_pwd2)
    public MyPasswordTextView tvPwd2;
    @BindView(R.id.tv_pwd3)
    public MyPasswordTextView tvPwd3;
    @BindView(R.id.tv_pwd4)
    public MyPasswordTextView tvPwd4;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.tv_forget_pwd)
    public TextView tvForgetPwd;
    private AppLockDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait orientation is requested on every version except API 26 (Android 8.0), and the
        // request is made before super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initView();
        // "Forgot password" clears the app password and logs the user out
        dialog = new AppLockDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.logout();
                DataManager.getInstance().setAppPassword(null);
                DataManager.getInstance().onLogout(true);
                startActivity(new Intent(ValidateActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLogoutSuccess() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pin;
    }

    @Override
    public void onClick(View v) {
        // Shared by the delete and forgot-password views that initView registers; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteText();
                break;
            case R.id.tv_forget_pwd:
                dialog.show();
                break;
        }
    }

    private void initView() {
        numericKb.setOnNumberClick(new NumericKeyboard.OnNumberClick() {
            @Override
            public void onNumberReturn(int number) {
                // The digit becomes a one-character string, e.g. 7 becomes "7".
                setText(number + "");
            }
        });
        tvPwd1.setOnMyTextChangedListener(new MyPasswordTextView.OnMyTextChangedListener() {
            @Override
            public void textChanged(String text) {
                if (TextUtils.isEmpty(text)) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // The fourth digit completes the PIN, so validate then
        tvPwd4.setOnMyTextChangedListener(new MyPasswordTextView.OnMyTextChangedListener() {
            @Override
            public void textChanged(String text) {
                // Digits are joined in cell order, e.g. 1, 2, 3 and 4 give "1234".
                String pwd = tvPwd1.getTextContent() + tvPwd2.getTextContent() + tvPwd3.getTextContent() + tvPwd4.getTextContent();
                boolean success = DataManager.getInstance().validateAppPassword(pwd);
                if (success) {
                    finish();
                } else {
                    contentLayout.startAnimation(AnimationUtils.loadAnimation(mContext,
                            R.anim.shake));
                    // Clearing is posted to run 150 ms later instead of running inside tvPwd4's
                    // own change callback.
                    tvPwd4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearText();
                        }
                    }, 150);
                }
            }
        });
        tvDelete.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    /**
     * Fills the first empty cell; e.g. with the cells holding "3" and three blanks, a 5 goes to
     * tvPwd2. Once all four cells hold digits, further digits are dropped.
     */
    private void setText(String number) {
        if (TextUtils.isEmpty(tvPwd1.getTextContent())) {
            tvPwd1.setTextContent(number);
        } else if (TextUtils.isEmpty(tvPwd2.getTextContent())) {
            tvPwd2.setTextContent(number);
        } else if (TextUtils.isEmpty(tvPwd3.getTextContent())) {
            tvPwd3.setTextContent(number);
        } else if (TextUtils.isEmpty(tvPwd4.getTextContent())) {
            tvPwd4.setTextContent(number);
        }
    }

    /**
     * Clears the last filled cell, working back from the fourth; if every cell is empty it does
     * nothing.
     */
    private void deleteText() {
        if (!TextUtils.isEmpty(tvPwd4.getTextContent())) {
            tvPwd4.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd3.getTextContent())) {
            tvPwd3.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd2.getTextContent())) {
            tvPwd2.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd1.getTextContent())) {
            tvPwd1.setTextContent("");
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Used after a failed check so the next attempt starts again from the first cell.
     */
    private void clearText() {
        tvPwd1.setTextContent("");
        tvPwd2.setTextContent("");
        tvPwd3.setTextContent("");
        tvPwd4.setTextContent("");
        tvDelete.setVisibility(View.GONE);
    }

    // Back is ignored so the lock screen cannot be skipped
    @Override
    public void onBackPressed() {

    }
}
