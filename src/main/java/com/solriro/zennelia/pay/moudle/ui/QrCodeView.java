/*
 * Callbacks through which QrCodeActivity receives the outcome of creating a pay code and of
 * querying that code's payment result, with one success and one failure method for each.
 */
package com.solriro.zennelia.pay.moudle.ui;

import com.solriro.zennelia.pay.base.BaseView;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface QrCodeView extends BaseView {
    /**
     * 生成二维码成功
     */
    void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> payBaseResponse);

    /**
     * 生成二维码失败
     */
    void onPayCodeFailed(int code, String msg);

    /**
     * 支付结果成功
     */
    void onPayResultSuccess(PayBaseResponse payBaseResponse);

    /**
     * 支付结果失败
     */
    void onPayResultFailed(int code, String msg);
}
