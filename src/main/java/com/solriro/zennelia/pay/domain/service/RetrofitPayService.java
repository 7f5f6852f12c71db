/*
 * Retrofit declaration of the four payment HTTP endpoints. Each call posts the parameter map as a
 * form-encoded body to a path relative to the client's base URL and deserialises the reply into
 * PayBaseResponse. The method names match PayService, so PayServiceImpl forwards each call
 * directly.
 */
package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitPayService {

    /**
     * 后台生成聚合支付交易记录
     */
    @FormUrlEncoded
    @POST("payment/add_aggregate_payment")
    Observable<PayBaseResponse<AggregatePay>> aggregatePay(@FieldMap Map<String, Object> params);

    /**
     * 后台生成聚合支付二维码
     */
    @FormUrlEncoded
    @POST("payment/get_aggregate_pay_code")
    Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(@FieldMap Map<String, Object> params);

    /**
     * 扫二维码支付结果查询
     */
    @FormUrlEncoded
    @POST("payment/get_pay_result")
    Observable<PayBaseResponse> aggregatePayResult(@FieldMap Map<String, Object> params);

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("payment/refund")
    Observable<PayBaseResponse> refundPay(@FieldMap Map<String, Object> params);
}
