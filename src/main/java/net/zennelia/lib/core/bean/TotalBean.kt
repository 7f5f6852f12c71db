/*
 * Gson model of a row of totals for sales, purchases, packs and returns, with each total kept as a
 * string that defaults to "0". The fields are var, so callers can change the totals after parsing.
 * totalMarkType holds a mark code, and each predicate method below compares it against one fixed
 * code.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class TotalBean(
        @SerializedName("sales_num_total") var salesNumTotal: String = "0",
        @SerializedName("sales_one_num_total") var salesOneNumTotal: String = "0",
        @SerializedName("purchase_num_total") var purchaseNumTotal: String = "0",
        @SerializedName("purchase_one_num_total") var purchaseOneNumTotal: String = "0",
        @SerializedName("pack_num_total") var packNumTotal: String = "0",
        @SerializedName("one_num_total") var oneNumTotal: String = "0",
        @SerializedName("total_mark")
        var totalMark: Boolean = false,
        @SerializedName("total_mark_type")
        var totalMarkType: Int = 0,
        @SerializedName("sales_price_total") var salasPriceTotal: String = "0",
        @SerializedName("return_num_total") var returnNumTotal: String = "0",
        @SerializedName("return_one_num_total") var returnOneNumTotal: String = "0"
){
    fun totalMarkTypeIsSaleNumBest(): Boolean = totalMarkType == 4 //销售数量最多
    fun totalMarkTypeIsSaleMoneyBest(): Boolean = totalMarkType == 5 //销售金额最多
    /**
     * Codes 6 and 7 are checked the same way as 4 and 5. With the default 0, all four predicates
     * return false, so an unset mark matches none of them.
     */
    fun totalMarkTypeIsPurchaseSaleStockSale(): Boolean = totalMarkType == 6
    fun totalMarkTypeIsPurchaseSaleStockPurchase(): Boolean = totalMarkType == 7
}
