/*
 * Keeps disabled payment channels as bits in one integer; assigning aggregatePayEnable adds bits
 * and recomputes payType, and the enable checks test those bits.
 */
package net.zennelia.admin.widget.aggregatepay

class AggregatePayA {
    companion object {
        //聚合支付关闭标记
        @JvmStatic
        val FLAG_AGGREGATE_PAY_DISABLE = 0
        //按位取值：0000 0001  代表 禁用支付宝
        @JvmStatic
        val FLAG_AGGREGATE_PAY_ALI = 0x1 shl 0
        //按位取值：0001 0000  代表 禁用微信
        @JvmStatic
        val FLAG_AGGREGATE_PAY_WECHAT = 0x1 shl 4
    }

    var aggregatePayEnable = 0
        set(value) {
            // Bits are ORed in and never cleared here; e.g. assigning 1 then 16 gives 17, so
            // payType becomes 3.
            field = field or value
            payType = when (field) {
                FLAG_AGGREGATE_PAY_ALI -> 2
                FLAG_AGGREGATE_PAY_WECHAT -> 1
                FLAG_AGGREGATE_PAY_ALI or FLAG_AGGREGATE_PAY_WECHAT -> 3
                else -> 0
            }
        }
    /**
     * 支付类型 1微信2支付宝3同时显示
     */
    var payType = 0

    /**
     * 支付宝和微信是否可用
     */
    fun aliAndWechatPayEnable(): Boolean {
        return aliPayEnable() && wechatPayEnable()
    }

    fun aliPayEnable(): Boolean {
        // Reads as (aggregatePayEnable and flag) == 0: true while the bit is clear.
        return aggregatePayEnable and FLAG_AGGREGATE_PAY_ALI == 0
    }

    fun wechatPayEnable(): Boolean {
        return aggregatePayEnable and FLAG_AGGREGATE_PAY_WECHAT == 0
    }
}
