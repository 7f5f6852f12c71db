/*
 * Turns stored setting codes into localized labels for display. A price-basis code becomes a
 * price-tier name and a price-range code becomes an order-type name, each read from string
 * resources through the given Context.
 */
package net.zennelia.admin.helper

import android.content.Context

import net.zennelia.admin.R

object AnalysisHelper {
    /**
     * 获取价格类型
     * @param priceBasis 价格
     * price_1 default price
     * price_2 price B
     * price_3 price C
     * price_4 price D
     * price_in purchase price
     */
    fun getPriceType(context: Context, priceBasis: String): String {
        var price = ""
        // Any code outside the five listed, including an empty string, falls back to the price A
        // label.
        when (priceBasis) {
            "price_1" -> price = context.getString(R.string.Option_staff_PriceA)
            "price_2" -> price = context.getString(R.string.Option_staff_PriceB)
            "price_3" -> price = context.getString(R.string.Option_staff_PriceC)
            "price_4" -> price = context.getString(R.string.Option_staff_PriceD)
            "price_in" -> price = context.getString(R.string.purchase_price)
            else -> price = context.getString(R.string.Option_staff_PriceA)
        }
        return price
    }

    /**
     * 获取订单类型
     */
    fun getOrderType(context: Context, priceRange: String): String {
        var orderType = ""
        // Only the exact strings "1" and "0,1" match; "0" or "1,0" falls through to the retail
        // label.
        when (priceRange) {
            "1" -> orderType = context.getString(R.string.Order_retailOrder)//零售订单
            "0,1" -> orderType = context.getString(R.string.Option_staff_saleAndRetailOrder) //零售&批发订单
            else -> orderType = context.getString(R.string.Order_retailOrder)
        }
        return orderType
    }
}
