package net.zennelia.lib.core.bean

/**
 * 订单类型：拿货、记录、退货
 */
data class OrderTypeBean(
    var type: Int? = null,
    /**
     * 来源：
     *  0 = 其它，
     *  1 = 关注公众号，
     *  2 = 微商城，
     *  3 = 公众号授权拿货
    */
    var from: Int? = null,
    /**
     * 客户类型：
     *
     * 1：线上（默认）
     * 2：线下
    */
    var clientType: Int = 1
) : FilterBean()
