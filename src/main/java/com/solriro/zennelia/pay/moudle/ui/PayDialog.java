/*
 * Shows a dialog for entering a payment amount, with WeChat, Alipay and scan entries shown or
 * hidden according to the PayManager cash config. The caller sets the starting amount and the
 * click listeners through the chained setters and then shows the dialog. The first show runs
 * onCreate, which builds the views in initView and fills them in initData, so setAmount has to
 * come before that. Button clicks only call the matching listener. The caller reads the typed
 * amount back with getAmount or getMoney.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.moudle.widget.PayAlphaStateImageView;
import com.solriro.zennelia.pay.utils.AmountInputFilter;
import com.solriro.zennelia.pay.utils.DensityUtils;

public class PayDialog extends Dialog {

    private PayAlphaStateImageView ivCancel;
    /**
     * Starting text for the amount field, copied into it once in initData. Changes made after the
     * dialog has been created are not shown.
     */
    private String amount;
    private RelativeLayout rlAlipay, rlWechat, llScan;
    private GradientDrawable alipayDrawable, wechatDrawable;
    private EditText tvAmount;
    /**
     * Listeners are read at click time, so they may be set before or after showing; a null
     * listener makes that button do nothing.
     */
    public OnAlipayListener alipayListener;
    public OnWechatListener wechatListener;
    public OnScanListener scanListener;

    public PayDialog(@NonNull Activity activity) {
        super(activity, R.style.PayDialog);
    }

    private void setCornerRadii(GradientDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // GradientDrawable expects eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left, so each argument is written twice.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pay_dialog);
        initView();
        initData();
    }

    public String getAmount() {
        // Trimmed text of the amount field; this works only after onCreate has found the view.
        return tvAmount.getText().toString().trim();
    }

    public double getMoney() {
        // Text that does not parse as a number counts as zero, so "12.50" gives 12.5 and "" gives
        // 0.
        return parseDouble(getAmount());
    }

    public double parseDouble(String amount) {
        double doubleAmount;
        try {
            doubleAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            doubleAmount = 0;
        }
        return doubleAmount;
    }

    public PayDialog setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    @SuppressLint("NewApi")
    public void initView() {

        rlAlipay = findViewById(R.id.rl_alipay);
        rlWechat = findViewById(R.id.rl_wechat);
        tvAmount = findViewById(R.id.amount);
        llScan = findViewById(R.id.ll_scan);
        ivCancel = findViewById(R.id.iv_cancel);
        wechatDrawable = new GradientDrawable();
        alipayDrawable = new GradientDrawable();
        //支持扫码
        if (PayManager.getInstance().getPayCashConfig().isEnableScan()) {
            llScan.setVisibility(View.VISIBLE);
        } else {
            llScan.setVisibility(View.GONE);
        }

        // The pay type must be one of the SupportPayType values. Any other value throws from
        // onCreate, so showing the dialog fails. A single tile rounds both bottom corners. With
        // both tiles, WeChat takes bottom-left and Alipay bottom-right.
        switch (PayManager.getInstance().getPayCashConfig().getPayType()) {
            //只支持微信
            case PayCashConfig.WECHATPAY:
                setCornerRadii(wechatDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 12));
                wechatDrawable.setColor(Color.parseColor("#02C643"));
                rlWechat.setBackground(wechatDrawable);
                rlWechat.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.GONE);
                break;
            //只支持支付宝
            case PayCashConfig.ALIPAY:
                setCornerRadii(alipayDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 12));
                alipayDrawable.setColor(Color.parseColor("#1DACEB"));
                rlAlipay.setBackground(alipayDrawable);
                rlWechat.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.VISIBLE);
                break;
            //都支持
            case PayCashConfig.WECHATPAY_AND_ALIPAY:
                setCornerRadii(wechatDrawable, 0, 0, 0, DensityUtils.dip2px(getContext(), 12));
                wechatDrawable.setColor(Color.parseColor("#02C643"));
                rlWechat.setBackground(wechatDrawable);

                setCornerRadii(alipayDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), 0);
                alipayDrawable.setColor(Color.parseColor("#1DACEB"));
                rlAlipay.setBackground(alipayDrawable);
                rlWechat.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Within this class only the cancel icon dismisses the dialog; the payment buttons leave
        // dismissing to their listeners.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // An empty field is left-aligned and any entered amount is centred. Because the
                // watcher is added before initData, the setText there is handled too.
                tvAmount.setGravity(TextUtils.isEmpty(amount) ? Gravity.LEFT : Gravity.CENTER);
            }
        });

    }

    public void initData() {
        // The filter is installed before setText, so the starting amount also passes through it.
        tvAmount.setFilters(new InputFilter[]{new AmountInputFilter(tvAmount, false, 2)});
        // With editing disabled the field still shows the preset amount, but the user cannot
        // change it.
        tvAmount.setEnabled(PayManager.getInstance().getPayCashConfig().isEnableEdit());
        tvAmount.setText(amount);
        // Selecting the whole preset amount lets the first keystroke replace it rather than append
        // to it.
        tvAmount.setSelection(0, tvAmount.getText().toString().length());
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.onAlipay();
                }
            }
        });
        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatListener != null) {
                    wechatListener.onWechat();
                }
            }
        });
        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanListener != null) {
                    scanListener.onScan();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request runs 100 ms later, after the dialog window is showing; a missing
        // InputMethodManager just skips it.
        tvAmount.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) tvAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(tvAmount, 0);
                }
            }
        }, 100L);
    }

    public interface OnAlipayListener {
        void onAlipay();
    }

    public interface OnWechatListener {
        void onWechat();
    }

    public interface OnScanListener {
        void onScan();
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * PayDialog(activity).setAmount("10").setWechatListener(l).show().
     */
    public PayDialog setAlipayListener(OnAlipayListener alipayListener) {
        this.alipayListener = alipayListener;
        return this;
    }

    public PayDialog setWechatListener(OnWechatListener wechatListener) {
        this.wechatListener = wechatListener;
        return this;
    }

    public PayDialog setScanListener(OnScanListener scanListener) {
        this.scanListener = scanListener;
        return this;
    }


}
