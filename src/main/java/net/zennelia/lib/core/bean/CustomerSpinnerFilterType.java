/*
 * Sort and filter choices for the customer list, each carrying a fixed int code.
 */
package net.zennelia.lib.core.bean;

/**
 * description 客户列表筛选数据
 */
public enum CustomerSpinnerFilterType {
    /**
     * 最后创建
     */
    LAST_CREATE(0),
    /**
     * 最后更新
     */
    LAST_UPDATE(1),
    /**
     * 交易金额最多
     */
    TRADE_MONEY_MOST(2),
    /**
     * 交易时间最多
     */
    TRADE_TIME_MOST(3),
    /**
     * 余额最多
     */
    BALANCE_MOST(4),
    /**
     * 积分最多
     */
    POINT_MOST(5),
    /**
     * 欠款最多
     */
    DEBT_MOST(6),
    /**
     * 欠款最少
     */
    DEBT_LEAST(7),
    /**
     * 未消费天数最多
     */
    UN_CONSUME_DAY_MOST(8),
    /**
     * 优惠券最多
     */
    PROMOTION_COUPON_MOST(9),
    /**
     * 余额最少
     */
    BALANCE_LEAST(10),
    /**
     * 欠款最多天数
     */
    DEBT_MOST_DAYS(11),
    /**
     * 最近生日
     */
    RECENT_BIRTHDAY(12);

    /**
     * Set explicitly in each constant. It currently equals the ordinal, 0 to 12, but getType
     * returns this stored value, so reordering the constants changes no code.
     */
    private final int type;

    CustomerSpinnerFilterType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
