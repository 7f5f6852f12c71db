/*
 * Drives the scan payment flow for a CameraView. It shows progress, asks PayService to create the
 * aggregate payment on an IO thread, and reports the outcome on the main thread. On success it
 * overwrites the amount and pay type on the returned AggregatePay from local values. Each
 * subscription is registered in getDisposable().
 */
package com.solriro.zennelia.pay.moudle.presenter;

import com.solriro.zennelia.pay.base.BasePresenter;
import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.PayType;
import com.solriro.zennelia.pay.moudle.ui.CameraView;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class CameraPresenter extends BasePresenter<CameraView> {

    /**
     * Assumes getView() returns the attached view, both here and in each callback.
     */
    public void onScanPay(final AggregatePayRequest request) {
        getView().showProgress(true);
        // subscribeOn moves the network call onto an IO thread wherever it sits in the chain,
        // while observeOn delivers the callbacks on the Android main thread so the view can be
        // updated.
        ApplicationServiceManager.getPayService().aggregatePay(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PayBaseResponse<AggregatePay>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(PayBaseResponse<AggregatePay> result) {
                        // Progress is hidden in both onNext and onError; onComplete does nothing
                        // because the single reply has already been handled.
                        getView().hideProgress();
                        if (result.isSuccess()) {
                            //处理成功补充其他字段
                            result.getResult().setPayMoney(Utils.stringToBigDecimal(request.getFee(), BigDecimal.ZERO));
                            result.getResult().setPayType(PayType.Scan);
                            getView().onSuccess(result);
                        } else {
                            getView().onFailed(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgress();
                        // Thrown errors are reported with CODE_FAILED (-1) and the exception's
                        // message, so the view gets the same callback signature as for a
                        // server-side failure.
                        getView().onFailed(PayBaseResponse.CODE_FAILED, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
