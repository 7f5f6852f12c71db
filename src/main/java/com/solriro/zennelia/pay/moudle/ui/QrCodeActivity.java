/*
 * Shows a QR code that the customer scans to pay, then waits for the payment result. onCreate
 * reads the pay type and request from the intent, styles the screen, checks the config, callback
 * and request, and asks the presenter for a pay code. Each code that arrives is drawn as a bitmap
 * and its order id starts a result query. A 180-second timer also starts, and its finish requests
 * a fresh code. A successful payment or a failed code request goes to the configured listener and
 * closes the screen.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zennelia.camera.QrCodeUtils;
import com.google.zxing.WriterException;
import com.solriro.zennelia.pay.PayCommonConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.PayType;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.presenter.QrCodePresenter;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;
import com.solriro.zennelia.pay.utils.DensityUtils;
import com.solriro.zennelia.pay.utils.ToastUtils;
import com.orhanobut.logger.Logger;

/**
 * 生成二维码界面
 */
public class QrCodeActivity extends BaseMvpActivity<QrCodePresenter> implements QrCodeView {

    public static final String INTENT_AGGREGATEPAYCODE_KEY = "INTENT_AGGREGATEPAYCODE_KEY";
    public static final String INTENT_PAY_TYPE_KEY = "INTENT_PAY_TYPE_KEY";
    /**
     * Created in onCreate but started only from onPayCodeSuccess; release() cancels it and sets it
     * to null.
     */
    private CountDownTimer mPayCodeTimer;
    private QrCodeContentRequest request;
    public PayToolbarCompat toolbar;
    public TextView tvPaymentWay;
    public ImageView ivQrCode;
    public RelativeLayout centerLayout;
    private String orderId;
    private AggregatePayCodeResultListener aggregatePayCodeResultListener;
    @PayType
    private int payType;
    private int targetWidth, screenWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aggregatePayCodeResultListener = PayManager.getInstance().getPayCashConfig().getAggregatePayCodeResultListener();
        // Defaults to 0 when the extra is missing, and the check below rejects 0.
        payType = getIntent().getIntExtra(INTENT_PAY_TYPE_KEY, 0);
        request = getIntent().getParcelableExtra(INTENT_AGGREGATEPAYCODE_KEY);
        toolbar = findViewById(R.id.toolbar);
        tvPaymentWay = findViewById(R.id.tv_payment_way);
        ivQrCode = findViewById(R.id.qrcode);
        centerLayout = findViewById(R.id.center_layout);
        PayCommonConfig commonConfig = PayManager.getInstance().getPayCommonConfig();

        // A missing common config or pay type closes the screen before any view is styled or any
        // request is sent.
        if (commonConfig == null || payType == 0) {
            Toast.makeText(this, R.string.public_pay_setting_msg_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            toolbar.setLeftBackEnable(true);
            toolbar.setToolbarStyle(PayToolbarCompat.TOOLBAR_STYLE_COMMON);
            toolbar.setTitleTextColor(commonConfig.getToolBarTitleTextColor());
            ViewCompat.setBackground(toolbar, commonConfig.getToolBarDrawable());
            PayCommonConfig cashConfig = PayManager.getInstance().getPayCommonConfig();
            int backIconRes = R.mipmap.toolbar_ic_back_blue;
            // A custom back icon from the config wins when set; a resource id of 0 means none was
            // given, so the blue default is kept.
            if (cashConfig != null && cashConfig.getLeftBackIconRes() != 0) {
                backIconRes = cashConfig.getLeftBackIconRes();
            }
            toolbar.setLeftDrawable(ContextCompat.getDrawable(this, backIconRes));

            // Only AliPay picks the Alipay text and colour. Every other nonzero type shows WeChat.
            tvPaymentWay.setText(payType == PayType.AliPay ? R.string.public_Scan_Alipay : R.string.public_Scan_WXpay);
            centerLayout.setBackgroundColor(Color.parseColor(payType == PayType.AliPay ? "#1B82D2" : "#439057"));
            screenWidth = DensityUtils.getScreenW(this);
            // The QR view is made square, screen width minus 28 dp. For example, on a 1080 px
            // screen where 28 dp is 84 px it becomes 996 x 996. The bitmap is rendered at the same
            // targetWidth, so it fills the view.
            targetWidth = screenWidth - DensityUtils.dip2px(QrCodeActivity.this, 28);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
            layoutParams.width = layoutParams.height = targetWidth;
            ivQrCode.setLayoutParams(layoutParams);
        }

        // Without a callback there is nowhere to report the outcome, so the screen closes before
        // any request is sent.
        if (aggregatePayCodeResultListener == null) {
            ToastUtils.showShort(this, R.string.public_please_set_callback);
            finish();
            return;
        }

        if (request == null) {
            Toast.makeText(this, R.string.public_pay_request_msg_error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        mPresenter.aggregatePayCode(request);

        // Finishes 180 seconds after each start. onTick does nothing, so only onFinish matters.
        mPayCodeTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long arg0) {
            }

            @Override
            public void onFinish() {
                // Requests a new code for the same request. Its success restarts the timer and
                // starts a new result query, so the code renews every 180 seconds.
                mPresenter.aggregatePayCode(request);
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode;
    }


    private void release() {
        if (mPayCodeTimer != null) {
            mPayCodeTimer.cancel();
            mPayCodeTimer = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending timer from requesting a new code after the activity is
        // gone.
        release();
    }


    @Override
    public void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> payBaseResponse) {
        try {
            // If encoding throws WriterException, the trace is printed and the image is not
            // updated, but the result query and the timer still start.
            ivQrCode.setImageBitmap(QrCodeUtils.createCode(this, payBaseResponse.getResult().getCode_url(), targetWidth, targetWidth));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        orderId = String.valueOf(payBaseResponse.getResult().getId());
        mPresenter.aggregatePayResult(new QrCodePayRequest(orderId), request.getFee(), payType);
        mPayCodeTimer.start();
    }

    @Override
    public void onPayCodeFailed(int code, String msg) {
        aggregatePayCodeResultListener.onFailed(code, msg);
        finish();
    }

    @Override
    public void onPayResultSuccess(PayBaseResponse payBaseResponse) {
        aggregatePayCodeResultListener.onSuccess(payBaseResponse);
        // Cancels the timer so that no new code is requested once payment is done.
        release();
        finish();
    }

    @Override
    public void onPayResultFailed(int code, String msg) {
        // A failed result query only logs the code and message. The screen stays open and the
        // timer keeps renewing the code.
        Logger.e(code + msg);
    }

}
