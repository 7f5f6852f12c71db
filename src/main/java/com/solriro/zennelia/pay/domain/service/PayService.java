/*
 * Domain-level contract for the four payment operations. Each one takes a SuperRequest and returns
 * an RxJava Observable of the server envelope. The result query and the refund return a raw
 * PayBaseResponse with no typed payload.
 */
package com.solriro.zennelia.pay.domain.service;

import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import io.reactivex.Observable;

public interface PayService {

    /**
     * 生成聚合支付交易记录
     */
    Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest request);

    /**
     * 生成聚合支付二维码
     */
    Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest request);

    /**
     * 扫二维码支付结果查询
     */
    Observable<PayBaseResponse> aggregatePayResult(SuperRequest request);

    /**
     * 退款
     */
    Observable<PayBaseResponse> refundPay(SuperRequest request);
}
