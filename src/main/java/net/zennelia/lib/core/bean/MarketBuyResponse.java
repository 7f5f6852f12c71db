package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

public class MarketBuyResponse extends Response {
    /**
     * "success" when the purchase is complete without a payment step; otherwise info holds what
     * the payment app needs (order_str for Alipay, the WeChat request otherwise).
     */
    public String status;
    public JsonObject info;

    public String getStatus() {
        return status;
    }

    public JsonObject getInfo() {
        return info;
    }
}
