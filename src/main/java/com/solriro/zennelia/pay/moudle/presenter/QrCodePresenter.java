/*
 * Runs the QR code payment flow for a QrCodeView in two independent steps: aggregatePayCode asks
 * the server for a pay code, and aggregatePayResult asks whether that payment has completed. Both
 * run the network call on an IO thread, deliver results on the main thread, and register the
 * subscription in getDisposable(). The result query builds its AggregatePay from the caller's
 * arguments, because that endpoint returns an untyped envelope.
 */
package com.solriro.zennelia.pay.moudle.presenter;

import com.solriro.zennelia.pay.base.BasePresenter;
import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.PayType;
import com.solriro.zennelia.pay.moudle.ui.QrCodeView;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class QrCodePresenter extends BasePresenter<QrCodeView>{


    /**
     * Shows progress before the request and hides it in both onNext and onError. Success goes to
     * onPayCodeSuccess, and any non-zero code goes to onPayCodeFailed with the server's code and
     * message.
     */
    public void aggregatePayCode(SuperRequest request) {
        getView().showProgress(true);
       ApplicationServiceManager.getPayService().aggregatePayCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBaseResponse<AggregatePayCode>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(PayBaseResponse<AggregatePayCode> result) {
                        getView().hideProgress();
                        if(result.isSuccess()) {
                            getView().onPayCodeSuccess(result);
                        }else {
                            getView().onPayCodeFailed(result.getCode(),result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgress();
                        // A thrown error, such as a network failure, is mapped to CODE_FAILED (-1)
                        // with the exception's message.
                        getView().onPayCodeFailed(PayBaseResponse.CODE_FAILED,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike aggregatePayCode, this query never shows or hides progress. money is the amount as a
     * string and payClass is one of the PayType codes; both only fill in the result and are not
     * sent to the server.
     */
    public void aggregatePayResult(final QrCodePayRequest request, final String money, @PayType final int payClass) {

        ApplicationServiceManager.getPayService().aggregatePayResult(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(PayBaseResponse result) {
                        // On success, the untyped envelope's result is replaced with an
                        // AggregatePay built here, so the view receives the same shape as in the
                        // scan flow.
                        if(result.isSuccess()) {
                            AggregatePay resultPay= new AggregatePay();
                            resultPay.setPayType(payClass);
                            // Uses Utils.stringToBigDecimal with BigDecimal.ZERO as the second
                            // argument, the same conversion as the scan flow.
                            resultPay.setPayMoney(Utils.stringToBigDecimal(money, BigDecimal.ZERO));
                            // request.getPayId() must hold a decimal long: for example, "1024"
                            // becomes id 1024, while a non-numeric value makes Long.parseLong
                            // throw NumberFormatException inside onNext.
                            resultPay.setId(Long.parseLong(request.getPayId()));
                            result.setResult(resultPay);
                            getView().onPayResultSuccess(result);
                        }else {
                            getView().onPayResultFailed(result.getCode(),result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported with CODE_FAILED (-1) and the exception's message,
                        // through the same onPayResultFailed callback used for server failures.
                        getView().onPayResultFailed(PayBaseResponse.CODE_FAILED,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
