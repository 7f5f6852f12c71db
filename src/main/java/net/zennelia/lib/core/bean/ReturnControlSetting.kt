/*
 * Carries return and ordering restriction settings that Gson reads from snake_case JSON keys, and
 * its predicates turn integer codes into booleans.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Flags count as on only when exactly 1, so 2 is off; returnDays and goodsWarehouseNum are on at
 * zero or above, so -1 turns them off.
 */
data class ReturnControlSetting(
    @SerializedName("return_control")
    var returnControl: Int,
    @SerializedName("forbid_order")
    var forbidOrder: Int,
    @SerializedName("return_number")
    var returnNumber: Int,
    @SerializedName("return_days")
    var returnDays: Int,
    @SerializedName("replenish_goods")
    var replenishGoods: Int,
    @SerializedName("goods_warehouse_num")
    var goodsWarehouseNum: BigDecimal
) {
    //是否开启限制订货
    fun isForbidOrder():Boolean = forbidOrder == 1

    //是否订货时自动补足
    fun isReplenishGoods():Boolean = replenishGoods == 1

    //是否开启退货限制
    fun isReturnControl():Boolean = returnControl == 1

    //是否限制退货期限内
    fun isReturnDays():Boolean = returnDays>=0

    //是否限制退货数量
    fun isReturnNumber():Boolean = returnNumber == 1

    //是否限制可订数量
    fun isStockNumber():Boolean = goodsWarehouseNum.compareTo(BigDecimal.ZERO)>=0
}
