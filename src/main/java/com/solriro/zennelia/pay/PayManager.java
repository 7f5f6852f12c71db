/*
 * Process-wide singleton that drives the payment and refund flows. init stores the context and app
 * type and registers a logger adapter that rejects every message. setPayCommonConfig then
 * initialises ApplicationServiceManager with that context, and setPayCashConfig stores the flow
 * settings and resets the service base URL. startPay shows a PayDialog whose choices lead to
 * QrCodeActivity or CameraActivity. startRefund calls the refund service off the main thread and
 * reports results on it. When a verification code is needed, it shows the shared verifyDialog,
 * whose confirm and resend actions call startRefund again with the same request until success or
 * cancel.
 */
package com.solriro.zennelia.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.ui.CameraActivity;
import com.solriro.zennelia.pay.moudle.ui.PayDialog;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;
import com.solriro.zennelia.pay.moudle.ui.VerifyDialog;
import com.solriro.zennelia.pay.utils.ProgressDialogHelper;
import com.solriro.zennelia.pay.utils.StringUtil;
import com.solriro.zennelia.pay.utils.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PayManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PayManager instance = null;
    private PayCommonConfig mPayCommonConfig;
    private PayCashConfig mPayCashConfig;
    private Context mContext;
    private VerifyDialog verifyDialog;
    private int appType;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before setPayCommonConfig, which passes mContext to
     * ApplicationServiceManager.initialize. Each call also registers another logger adapter.
     */
    public PayManager init(Context context, int appType) {
        initLogger();
        this.mContext = context;
        this.appType = appType;
        return this;
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(5)
                .logStrategy(new LogcatLogStrategy())
                .tag("zenneliaPay")
                .build();
        // isLoggable returns false for every priority and tag, so this adapter never prints
        // anything.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // 日志输出已关闭
                return false;
            }
        });
    }

    public int getAppType() {
        return appType;
    }

    /**
     * 支付相关配置
     *
     * @param payCashConfig
     */
    public PayManager setPayCashConfig(PayCashConfig payCashConfig) {
        // Replacing the config also clears the cached base URL, so the next service call can pick
        // up the new url value.
        this.mPayCashConfig = payCashConfig;
        //每次更新支付配置项后需要将baseUrl置空
        ApplicationServiceManager.resetUrl();
        return this;
    }

    /**
     * 样式配置
     *
     * @param payCommonConfig
     */
    public PayManager setPayCommonConfig(PayCommonConfig payCommonConfig) {
        this.mPayCommonConfig = payCommonConfig;
        //每次更新配置后都需要初始化
        ApplicationServiceManager.initialize(mContext);
        return this;
    }

    /**
     * Clears only the cash config and the dialog reference; the common config, context and app
     * type stay set. startRefund reads the listener from getPayCashConfig(), so a new cash config
     * is needed after release.
     */
    public void release() {
        verifyDialog = null;
        mPayCashConfig = null;
    }

    public PayCashConfig getPayCashConfig() {
        return mPayCashConfig;
    }

    public PayCommonConfig getPayCommonConfig() {
        return mPayCommonConfig;
    }


    /**
     * An empty fee is shown as an empty string. The same qrCodeContentRequest and
     * aggregatePayRequest objects are changed in place by whichever button is pressed.
     */
    public void startPay(Activity activity, AggregatePayRequest aggregatePayRequest, QrCodeContentRequest qrCodeContentRequest) {
        final PayDialog dialog = new PayDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setAmount(TextUtils.isEmpty(aggregatePayRequest.getFee()) ? "" : aggregatePayRequest.getFee())
                .setAlipayListener(new PayDialog.OnAlipayListener() {
                    @Override
                    public void onAlipay() {
                        Double money = dialog.getMoney();
                        // A zero amount leaves the dialog open and starts nothing; for example,
                        // pressing Alipay with 0 entered does nothing.
                        if (money == 0) return;
                        dialog.dismiss();
                        // Type and fee are written before startQrCodeActivity, which reads the
                        // type to pick the pay type extra.
                        qrCodeContentRequest.setType(QrCodeContentRequest.ALIPAY);
                        qrCodeContentRequest.setFee(String.valueOf(money));
                        startQrCodeActivity(activity, qrCodeContentRequest);
                    }
                })
                .setWechatListener(new PayDialog.OnWechatListener() {
                    @Override
                    public void onWechat() {
                        Double money = dialog.getMoney();
                        if (money == 0) return;
                        dialog.dismiss();
                        qrCodeContentRequest.setType(QrCodeContentRequest.WECHAT);
                        qrCodeContentRequest.setFee(String.valueOf(money));
                        startQrCodeActivity(activity, qrCodeContentRequest);
                    }
                })
                .setScanListener(new PayDialog.OnScanListener() {
                    @Override
                    public void onScan() {
                        // Scanning also needs a non-zero amount, but it stores the dialog's amount
                        // string via getAmount rather than the numeric money value.
                        if (dialog.getMoney() == 0) return;
                        dialog.dismiss();
                        aggregatePayRequest.setFee(dialog.getAmount());
                        Intent intent = new Intent(activity, CameraActivity.class);
                        intent.putExtra(CameraActivity.AggregateNum, aggregatePayRequest);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    private void startQrCodeActivity(Activity activity, QrCodeContentRequest qrCodeContentRequest) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        // The ALIPAY type maps to PayCashConfig.ALIPAY (2), and any other type maps to
        // WECHATPAY_AND_ALIPAY (3), not WECHATPAY (1). For example, a WECHAT request sends 3.
        intent.putExtra(QrCodeActivity.INTENT_PAY_TYPE_KEY, qrCodeContentRequest.getType().equals(QrCodeContentRequest.ALIPAY) ? PayCashConfig.ALIPAY : PayCashConfig.WECHATPAY_AND_ALIPAY);
        intent.putExtra(QrCodeActivity.INTENT_AGGREGATEPAYCODE_KEY, qrCodeContentRequest);
        activity.startActivity(intent);
    }

    public void startRefund(Activity activity, RefundPayRequest request) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // The progress dialog is shown before the request and hidden first thing in both onNext
        // and onError.
        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper(weakReference.get());
        progressDialogHelper.showProgress();
        // The listener is read once here, so a config replaced during the request does not change
        // who is notified.
        final RefundResultListener refundResultListener = getPayCashConfig().getRefundResultListener();
        // The network call runs on the io scheduler and its results come back on the Android main
        // thread, where dialogs and listeners are used.
        ApplicationServiceManager.getPayService()
                .refundPay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PayBaseResponse response) {
                        progressDialogHelper.hideProgress();
                        if (response.isSuccess()) {
                            if (refundResultListener != null) {
                                // The verification dialog is closed and its reference dropped only
                                // inside the listener check, so with no listener it stays open
                                // after success.
                                if (verifyDialog != null && verifyDialog.isShowing()) {
                                    verifyDialog.dismiss();
                                    verifyDialog = null;
                                }
                                refundResultListener.onSuccess(response);
                            }
                        } else {
                            int code = response.getCode();
                            switch (code) {
                                // 需要短信验证码
                                case PayBaseResponse.REFUND_NEED_VERIFY_CODE:
                                    // The phone must be non-null and exactly 11 characters. For
                                    // example, "1380000" has length 7, so only a toast is shown
                                    // and no listener is called.
                                    if (request.getPhone() == null || request.getPhone().length() != 11) {
                                        ToastUtils.showShort(mContext, R.string.public_not_right_phone_num);
                                        return;
                                    }
                                    // Activity comes from the weak reference at response time.
                                    // Returning here skips onFailed, because the flow continues in
                                    // the dialog.
                                    refundDialog(weakReference.get(), request);
                                    return;
                                // These grouped codes behave the same as the default branch: both
                                // forward the code and message to onFailed.
                                case PayBaseResponse.REFUND_TYPE_INVALID:
                                case PayBaseResponse.REFUND_TYPE_MISTAKE:
                                case PayBaseResponse.REFUND_TYPE_FAULT:
                                case PayBaseResponse.REFUND_TIME_OUT:
                                case PayBaseResponse.REFUND_ALREADY_AGAIN:
                                case PayBaseResponse.REFUND_TYPE_ERROR:
                                    if (refundResultListener != null) {
                                        refundResultListener.onFailed(response.getCode(), response.getMessage());
                                    }
                                    break;
                                default:
                                    if (refundResultListener != null) {
                                        refundResultListener.onFailed(response.getCode(), response.getMessage());
                                    }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors are reported as CODE_FAILED with the
                        // exception message.
                        progressDialogHelper.hideProgress();
                        if (refundResultListener != null) {
                            refundResultListener.onFailed(PayBaseResponse.CODE_FAILED, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void refundDialog(Activity activity, RefundPayRequest request) {
        // An existing dialog is reused, so later verify-code responses show it again instead of
        // stacking new ones. Its title and content are built only the first time.
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog.Builder()
                    .setTitle(activity.getResources().getString(R.string.order_refund))
                    .setTheme(R.style.VerifyDialog)
                    .setContent(String.format(activity.getResources().getString(R.string.public_phone_code), StringUtil.replaceRange(request.getPhone(), 3, 7, "****")))
                    .setOnVerifyListener(new VerifyDialog.OnVerifyListener() {
                        @Override
                        public void cancelClicked() {
                            // Clearing the field lets the next refundDialog call build a fresh
                            // dialog.
                            verifyDialog.dismiss();
                            verifyDialog = null;
                        }

                        @Override
                        public void confirmClicked(String s) {
                            // Retries with the entered code; the dialog stays open until a
                            // successful response or a cancel closes it.
                            request.setVcode(s);
                            startRefund(activity, request);
                        }

                        @Override
                        public void resendMsg() {
                            // Resubmits the same request with an empty vcode through the full
                            // startRefund flow.
                            request.setVcode("");
                            startRefund(activity, request);
                        }
                    }).builder(activity);
        }
        // Shown on every call, including when the existing dialog is already visible.
        verifyDialog.show();
    }
}
