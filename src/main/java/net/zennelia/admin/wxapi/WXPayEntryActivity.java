/*
 * Handles WeChat result callbacks, mainly for payments. onCreate builds its own API object and
 * hands it the launching intent, and the API calls back onResp. onResp sorts the response by its
 * type. Payment responses, and any type other than a mini-program launch, are broadcast on RxBus.
 * Mini-program results are cast but not forwarded. The activity finishes after every response.
 */
package net.zennelia.admin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.solriro.zennelia.common.utils.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        String content = req.toString();
    }

    @Override
    public void onResp(BaseResp resp) {
        L.i("WXPayEntryActivity 支付结果", "type：" + resp.getType() + " errorCode:" + resp.errCode + " msg:" + resp.errStr);
        // Any type that is neither payment nor mini-program launch also reaches sendPayResult, so
        // subscribers must check the type if they care about it.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付返回
            sendPayResult(resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            //小程序
            WXLaunchMiniProgram.Resp resp1 = (WXLaunchMiniProgram.Resp) resp;
        } else {
            sendPayResult(resp);
        }
        finish();
    }

    /**
     * Posts each response twice, so listeners of either event type receive it. One is a generic
     * BaseEvent tagged EVENT_WECHAT_PAY_RESULT that carries the whole response. The other is a
     * WXPayEvent that keeps only the error code and message.
     */
    private void sendPayResult(BaseResp baseResp) {
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_WECHAT_PAY_RESULT, baseResp));
        RxBus.getDefault().post(new WXPayEvent(baseResp.errCode, baseResp.errStr));
    }
}
