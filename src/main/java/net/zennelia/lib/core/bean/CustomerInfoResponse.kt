package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * 客户详情
 */
data class CustomerInfoResponse(
        @SerializedName(value = "info", alternate = arrayOf("client")) var info: CustomerInfoBean? = null,
        var debt: BigDecimal? = null,
        var negative_cashier: BigDecimal? = BigDecimal.ZERO,
        /**累计充值金额*/
        @SerializedName("recharge_amount")
        var rechargeAmount: String = "0",
        /**余额*/
        @SerializedName("balance_amount")
        var balanceAmount: String = "0"
) : Response()
