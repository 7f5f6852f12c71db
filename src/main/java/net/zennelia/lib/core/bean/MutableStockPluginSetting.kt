/*
 * Gson-mapped plugin settings stored as integers, where only the value 1 counts as enabled.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class MutableStockPluginSetting(
    @SerializedName("pre_sell_doc") val preSellDoc: Int = 0,
    @SerializedName("pre_buy_doc") val preBuyDoc: Int = 0,
    @SerializedName("part_shipping") val partShipping: Int = 0
) {

    fun isPartShippingEanble() = partShipping == 1

    fun isPreBuyDocEnable() = preBuyDoc == 1

    fun isPreSellDocEnable() = preSellDoc == 1

    fun isEditOder(order: OrderBean): Boolean {
        return true
    }

}
