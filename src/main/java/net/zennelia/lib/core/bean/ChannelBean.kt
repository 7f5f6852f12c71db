/*
 * Carries one optional payment channel value as a FilterBean subclass.
 */
package net.zennelia.lib.core.bean

data class ChannelBean(
    var pay_channel: String? = null  //支付渠道
) : FilterBean()
