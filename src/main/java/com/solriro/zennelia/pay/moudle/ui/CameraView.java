/*
 * Callbacks that CameraActivity implements to receive the scan-pay outcome: the successful
 * response, or an error code with its message.
 */
package com.solriro.zennelia.pay.moudle.ui;

import com.solriro.zennelia.pay.base.BaseView;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface CameraView extends BaseView {

    void onSuccess(PayBaseResponse<AggregatePay> pay);

    void onFailed(int code,String msg);
}
