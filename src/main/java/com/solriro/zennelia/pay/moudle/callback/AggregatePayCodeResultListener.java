/*
 * Callback for a pay code request: onSuccess receives the envelope typed with AggregatePay, and
 * onFailed receives a status code and message.
 */
package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface AggregatePayCodeResultListener {
    void onSuccess(PayBaseResponse<AggregatePay> result);
    void onFailed(int code, String message);
}
