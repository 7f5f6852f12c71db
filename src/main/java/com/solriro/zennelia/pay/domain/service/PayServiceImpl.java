/*
 * Implements PayService by flattening each request into a form parameter map, merging in the
 * configured default parameters, and passing the map to the Retrofit interface from
 * RetrofitManager. All four operations go through dealParams, so the same merging rules apply to
 * every call.
 */
package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.RetrofitManager;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;

public class PayServiceImpl implements PayService{

    /**
     * Converts the request with Utils.objectToMap and then overlays the defaults from the pay cash
     * config. Because putAll runs last, a default key overwrites a request field of the same name.
     */
    private HashMap dealParams(SuperRequest request) {
        HashMap params = Utils.objectToMap(request);
        if(request instanceof RefundPayRequest) {
            params.remove("phone");//退款请求不带phone参数
        }
        // The put below writes into whatever map getDefParams returns, so the refreshed api_time
        // is stored there as well as being sent.
        HashMap defaultParamMap = (HashMap) PayManager.getInstance().getPayCashConfig().getDefParams();

        // When no defaults are configured, only the request's own fields are sent.
        if(defaultParamMap!=null) {
            // The timestamp is refreshed only when the defaults already contain an api_time key;
            // otherwise no api_time is added.
            if(defaultParamMap.containsKey("api_time")) {
                defaultParamMap.put("api_time",String.valueOf(System.currentTimeMillis()));//新的时间戳
            }
            params.putAll(defaultParamMap);
        }

        return params;
    }

    @Override
    public Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest request) {
        return RetrofitManager.payService().aggregatePay(dealParams(request));
    }

    @Override
    public Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest request) {
        return RetrofitManager.payService().aggregatePayCode(dealParams(request));
    }

    @Override
    public Observable<PayBaseResponse> aggregatePayResult(SuperRequest request) {
        return RetrofitManager.payService().aggregatePayResult(dealParams(request));
    }

    @Override
    public Observable<PayBaseResponse> refundPay(SuperRequest request) {
        return RetrofitManager.payService().refundPay(dealParams(request));
    }
}
