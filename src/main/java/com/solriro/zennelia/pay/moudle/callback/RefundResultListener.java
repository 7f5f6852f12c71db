/*
 * Callback for a refund: it receives the untyped envelope on success, or a code and message on
 * failure.
 */
package com.solriro.zennelia.pay.moudle.callback;

import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface RefundResultListener {

    void onSuccess(PayBaseResponse result);
    void onFailed(int code, String message);
}
