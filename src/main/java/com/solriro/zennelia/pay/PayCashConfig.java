/*
 * Holds the settings for one payment or refund flow: whether the amount may be edited, whether
 * scanning opens at once, the flow type, the supported pay type, the service base URL, extra
 * default parameters and four result or statistics callbacks. Values are gathered on the nested
 * Builder and copied into a new instance by create(). The outer class exposes only getters, so the
 * fields of a built config cannot be reassigned from outside. The pay type and flow type are plain
 * ints, and their IntDef annotations have SOURCE retention, so they are checked only by lint and
 * never at runtime.
 */
package com.solriro.zennelia.pay;

import androidx.annotation.IntDef;

import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * Description  支付参数配置类
 */
@SuppressWarnings("all")
public class PayCashConfig {

    /*
     * 支付方式
     * 支付宝
     */
    public static final int ALIPAY = 2;
    /*
     * 支付方式
     * 微信
     */
    public static final int WECHATPAY = 1;
    /*
     * 支付方式
     * 微信和支付宝
     */
    public static final int WECHATPAY_AND_ALIPAY = 3;

    /**
     * 支持的支付方式
     */
    @IntDef({ALIPAY, WECHATPAY, WECHATPAY_AND_ALIPAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportPayType {
    }

    /*
     * 入口方式类型
     * 退款
     */
    public static final int REFUNDPAY = 11;
    /*
     * 入口方式类型
     * 聚合支付
     */
    public static final int CASHPAY = 12;

    /**
     * 入口方式类型
     */
    @IntDef({REFUNDPAY, CASHPAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlowType {
    }

    /**
     * 是否可以修改支付金额
     */
    private boolean enableEdit;

    /**
     * 是否直接进入扫一扫
     */
    private boolean enableScan;

    /**
     * 流程类型,退款/聚合
     */
    private int flowType;

    /**
     * 所支持的支付方式
     */
    private int payType;

    /**
     * 服务器baseUrl
     */
    private String url;

    /**
     * 默认参数值
     */
    private Map defParams;

    /**
     * 聚合支付结果回调
     */
    private AggregatePayResultListener aggregatePayResultListener;
    /**
     * 退款回调
     */
    private RefundResultListener refundResultListener;

    /**
     * 统计回调
     */
    private StatisticsListener statisticsListener;

    /**
     * 生成二维码回调
     */
    private AggregatePayCodeResultListener aggregatePayCodeResultListener;

    /**
     * Returns null when the builder never set this listener, so callers must check before use.
     */
    public AggregatePayCodeResultListener getAggregatePayCodeResultListener() {
        return aggregatePayCodeResultListener;
    }

    public AggregatePayResultListener getAggregatePayResultListener() {
        return aggregatePayResultListener;
    }

    /**
     * Returns the same Map reference given to Builder.setDefParams, not a copy, so later changes
     * made through that map show up here.
     */
    public Map getDefParams() {
        return defParams;
    }

    /**
     * Is 0 when setFlowType was never called, and 0 matches neither REFUNDPAY (11) nor CASHPAY
     * (12).
     */
    public int getFlowType() {
        return flowType;
    }

    /**
     * Is 0 when setPayType was never called, and 0 matches none of WECHATPAY (1), ALIPAY (2) or
     * WECHATPAY_AND_ALIPAY (3).
     */
    public int getPayType() {
        return payType;
    }

    /**
     * Null when unset; PayManager.startRefund checks it for null before each callback.
     */
    public RefundResultListener getRefundResultListener() {
        return refundResultListener;
    }

    public StatisticsListener getStatisticsListener() {
        return statisticsListener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Defaults to true, because the builder field starts as true while every other flag starts
     * false.
     */
    public boolean isEnableEdit() {
        return enableEdit;
    }

    public boolean isEnableScan() {
        return enableScan;
    }

    /**
     * Mutable collector for PayCashConfig values; each setter returns the builder so calls can be
     * chained before create().
     */
    public static class Builder {

        /**
         * 是否可以修改支付金额
         */
        private boolean enableEdit=true;

        /**
         * 是否直接进入扫一扫
         */
        private boolean enableScan;

        /**
         * 流程类型,退款/聚合
         */
        private int flowType;

        /**
         * 所支持的支付方式
         */
        private int payType;

        /**
         * 服务器baseUrl
         */
        private String url;

        /**
         * 默认参数值
         */
        private Map defParams;

        /**
         * 聚合支付结果回调
         */
        private AggregatePayResultListener aggregatePayResultListener;
        /**
         * 退款回调
         */
        private RefundResultListener refundResultListener;

        /**
         * 统计点击回调
         */
        private StatisticsListener statisticsListener;

        /**
         * 聚合支付生成二维码回调
         */
        private AggregatePayCodeResultListener aggregatePayCodeResultListener;


        /**
         * Builds a new config on every call, so one builder can produce several configs; listeners
         * and the map are shared by reference between all configs made from it.
         */
        public PayCashConfig create(){
            PayCashConfig payCashConfig = new PayCashConfig();
            payCashConfig.enableEdit = enableEdit;
            payCashConfig.enableScan = enableScan;
            payCashConfig.flowType = flowType;
            payCashConfig.payType = payType;
            payCashConfig.url = url;
            payCashConfig.defParams = defParams;
            payCashConfig.aggregatePayResultListener = aggregatePayResultListener;
            payCashConfig.refundResultListener = refundResultListener;
            payCashConfig.aggregatePayCodeResultListener = aggregatePayCodeResultListener;
            payCashConfig.statisticsListener = statisticsListener;
            return payCashConfig;
        }

        public Builder setAggregatePayCodeResultListener(AggregatePayCodeResultListener aggregatePayCodeResultListener) {
            this.aggregatePayCodeResultListener = aggregatePayCodeResultListener;
            return this;
        }

        public Builder setAggregatePayResultListener(AggregatePayResultListener aggregatePayResultListener) {
            this.aggregatePayResultListener = aggregatePayResultListener;
            return this;
        }

        /**
         * 额外参数传递
         * @param defParams 首次扫码要向服务器传递的额外参数
         */
        public Builder setDefParams(Map defParams) {
            // Stores the raw Map reference with no copy or null check, so null gives a config
            // whose getDefParams returns null.
            this.defParams = defParams;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableScan(boolean enableScan) {
            this.enableScan = enableScan;
            return this;
        }

        /**
         * Any int is accepted at runtime; only lint warns when a value outside FlowType is passed.
         */
        public Builder setFlowType(@FlowType int flowType) {
            this.flowType = flowType;
            return this;
        }

        /**
         * As with flowType, the SupportPayType check happens only at source level, so an
         * out-of-range int is stored unchanged.
         */
        public Builder setPayType(@SupportPayType int payType) {
            this.payType = payType;
            return this;
        }

        public Builder setRefundResultListener(RefundResultListener refundResultListener) {
            this.refundResultListener = refundResultListener;
            return this;
        }

        public Builder setStatisticsListener(StatisticsListener statisticsListener) {
            this.statisticsListener = statisticsListener;
            return this;
        }

        /**
         * @param url 聚合/退款服务的baseUrl
         */
        public Builder setUrl(String url) {
            // Stored as given, with no validation or trailing-slash handling.
            this.url = url;
            return this;
        }
    }
}
