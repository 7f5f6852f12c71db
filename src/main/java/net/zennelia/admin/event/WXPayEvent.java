package net.zennelia.admin.event;

import net.zennelia.admin.util.rxBus.Event;

/**
 * 微信支付结果，code 为 BaseResp.errCode：0 成功，-1 错误，-2 用户取消
 */
public class WXPayEvent implements Event {
    private final int code;
    private final String msg;

    public WXPayEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
