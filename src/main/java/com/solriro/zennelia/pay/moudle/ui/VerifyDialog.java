/*
 * Shows a non-cancelable dialog that collects a numeric verification code and runs a 60-second
 * resend countdown. Builder gathers the title, content, theme and an OnVerifyListener and hands
 * them to the private constructor. onCreate then inflates the layout, and init wires up the views.
 * show raises the keyboard and starts the countdown. Tapping the resend text restarts the
 * countdown and asks the listener to resend; confirm passes the trimmed code to the listener;
 * cancel or window detach stops the timer and dismisses the dialog.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.solriro.zennelia.pay.R;

/**
 * 发送验证码
 */
public final class VerifyDialog extends Dialog {

    /**
     * These view references stay null until onCreate has run init, which Dialog does on the first
     * show or create; clearEditText checks for this.
     */
    public EditText mEtVerifyNum;
    public Button mBtnConfirm;
    public Button mBtnCancel;
    private String mTitle;
    private String mContent;
    /**
     * May be null; every callback site checks it before use.
     */
    private OnVerifyListener mOnVerifyListener;
    public TextView mResendMsg;
    /**
     * Set by resetSendedView and cleared only by releaseCountDown, so a finished timer stays
     * referenced until the next reset or cancel.
     */
    private CountDownTimer countDownTimer;

    private VerifyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the constructor Builder uses. It copies title, content and listener here so that
     * init can read them once onCreate runs. A theme id of 0 gives the context's default dialog
     * theme.
     */
    private VerifyDialog(@NonNull Context context, int themeResId, Builder builder) {
        this(context, themeResId);
        this.mContent = builder.mContent;
        this.mOnVerifyListener = builder.mOnVerifyListener;
        this.mTitle = builder.mTitle;
    }

    private VerifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private VerifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Shared by the cancel button and window detach. releaseCountDown is harmless to repeat
     * because it nulls the timer after cancelling it.
     */
    private void cancelClicked() {
        releaseCountDown();
        dismiss();
    }

    private void confirmClicked() {

    }

    public void clearEditText() {
        if (mEtVerifyNum != null) {
            mEtVerifyNum.setText("");
        }
    }

    /**
     * Enables confirm only for non-empty input. The length is checked before trimming, while the
     * confirm handler sends the trimmed text.
     */
    private void changedContent(Editable editable) {
        if (editable != null) {
            mBtnConfirm.setEnabled(editable.toString().length() > 0);
        }
    }

    public String getKeyText(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Besides hiding the dialog, puts the resend text back into the clickable state, with the same
     * colour and label that onFinish uses.
     */
    @Override
    public void hide() {
        super.hide();
        mResendMsg.setClickable(true);
        mResendMsg.setTextColor(Color.parseColor("#0179FE"));
        mResendMsg.setText(R.string.Login_againSend);
    }

    private void init() {
        // The back key and outside taps cannot cancel the dialog, so it closes only through code
        // such as cancelClicked.
        setCancelable(false);
        mEtVerifyNum = findViewById(R.id.et_verify_num);
        // A raw input type asks for the numeric keyboard without changing the field's key
        // listener.
        mEtVerifyNum.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mResendMsg = findViewById(R.id.resend_msg);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);
        TextView viewTitle = findViewById(R.id.title);
        TextView viewContent = findViewById(R.id.content);
        viewTitle.setText(this.mTitle);
        viewContent.setText(this.mContent);
        // The timer restarts before the listener is asked, so the resend text is disabled at once
        // and cannot be tapped twice within one countdown.
        mResendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSendedView();
                requestVerifyMsg();
            }
        });
        mEtVerifyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changedContent(s);
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the trimmed code first; the local hook runs after it.
                if (mOnVerifyListener != null) {
                    mOnVerifyListener.confirmClicked(mEtVerifyNum.getText().toString().trim());
                }
                confirmClicked();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVerifyListener != null) {
                    mOnVerifyListener.cancelClicked();
                }
                cancelClicked();
            }
        });
        // Starts disabled because the field is empty until the TextWatcher sees input.
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This has to come before setContentView, because window features cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_money);
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Stops the countdown when the window goes away, so its ticks stop updating a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelClicked();
    }

    private void releaseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void requestVerifyMsg() {
        if (mOnVerifyListener != null) {
            mOnVerifyListener.resendMsg();
        }
    }

    /**
     * Cancels any running timer before starting another, so only one countdown updates the label
     * at a time.
     */
    private void resetSendedView() {
        releaseCountDown();
        mResendMsg.setClickable(false);
        mResendMsg.setTextColor(Color.parseColor("#CECECE"));
        // 总共60秒，每隔1秒更新一次时间
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mResendMsg.setText(String.format(mResendMsg.getContext().getString(R.string.Login_again), String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mResendMsg.setClickable(true);
                mResendMsg.setTextColor(Color.parseColor("#0179FE"));
                mResendMsg.setText(R.string.Login_againSend);
            }
        }.start();
    }

    /**
     * The keyboard request is delayed by 100 ms so the dialog window has time to take focus first.
     * Each show also starts a fresh countdown.
     */
    @Override
    public void show() {
        super.show();
        mEtVerifyNum.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) mEtVerifyNum.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    inputMgr.showSoftInput(mEtVerifyNum, 0);
                }
            }
        }, 100);
        resetSendedView();
    }

    /**
     * Callbacks to the host: cancel, confirm with the trimmed code, and a request to resend the
     * code.
     */
    public interface OnVerifyListener {

        void cancelClicked();

        void confirmClicked(String pwd);

        void resendMsg();
    }

    /**
     * Defaults are an empty title and content, no listener and theme 0. Setters chain, and builder
     * creates a new dialog on every call.
     */
    public static class Builder {

        private String mTitle = "";
        private String mContent = "";
        private OnVerifyListener mOnVerifyListener = null;
        private int mThemeResd = 0;

        public VerifyDialog builder(@NonNull Context context) {
            return new VerifyDialog(context, this.mThemeResd, this);
        }

        public Builder setContent(@NonNull String content) {
            this.mContent = content;
            return this;
        }

        public Builder setOnVerifyListener(@Nullable OnVerifyListener onVerifyListener) {
            this.mOnVerifyListener = onVerifyListener;
            return this;
        }


        public Builder setTheme(@StyleRes int resId) {
            this.mThemeResd = resId;
            return this;
        }

        public Builder setTitle(@NonNull String title) {
            this.mTitle = title;
            return this;
        }
    }
}
