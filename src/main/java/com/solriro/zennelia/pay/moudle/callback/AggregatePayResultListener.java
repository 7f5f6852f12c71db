/*
 * Callback for an aggregate payment outcome: it reports either the typed success envelope or a
 * status code with its message.
 */
package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface AggregatePayResultListener {

    void onSuccess(PayBaseResponse<AggregatePay> result);
    void onFailed(int code, String message);
}
