/*
 * Shared base for aggregate payment results, holding the pay type and the amount; CameraPresenter
 * and QrCodePresenter set both locally after a successful reply.
 */
package com.solriro.zennelia.pay.domain.response;

import com.solriro.zennelia.pay.moudle.PayType;

import java.math.BigDecimal;

public class BaseAggregatePay {

    /**
     * 支付方式，取值见 PayType：1 扫码，2 支付宝，3 微信
     */
    @PayType
    private int payType;

    /**
     * 支付金额
     */
    private BigDecimal payMoney=BigDecimal.ZERO;

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
