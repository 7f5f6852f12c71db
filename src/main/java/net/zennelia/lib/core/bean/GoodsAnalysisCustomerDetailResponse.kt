/*
 * Models one page of a JSON customer list with buy and refund totals, where each ClientBean is one
 * row. Every constructor parameter has a default, so keys missing from the JSON keep those
 * defaults.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsAnalysisCustomerDetailResponse(
    @SerializedName("list_num") val listNum: Int = 0,
    @SerializedName("list") val list: List<ClientBean> = emptyList(),
    @SerializedName(value = "total_buy_num", alternate = ["total_sale_num"]) val totalBuyNum: String = "",
    @SerializedName("total_refund_num") val totalRefundNum: String = "",
    @SerializedName("is_last") val isLast: Int = 0
) : Response() {
    /**
     * True only when is_last is exactly 1. A value of 0, a missing key (default 0) or any other
     * number such as 2 gives false.
     */
    val isLastPage: Boolean
        get() = isLast == 1

    data class ClientBean(
        @SerializedName("client_dtime") val clientDtime: String = "0",
        @SerializedName("client_shop_id") val clientShopId: Long = 0L,
        @SerializedName("doc_type") val docType: Int = 0,
        @SerializedName("company_name") val companyName: String = "",
        @SerializedName("client_id") val clientId: Long = 0L,
        @SerializedName("goods_id") val goodsId: Long = 0L,
        @SerializedName("quantity_one") val quantityOne: String = "0",
        @SerializedName("id") val id: String = "",
        @SerializedName("shop_id") val shopId: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("quantity") val quantity: String = "",
        @SerializedName("ctime") val ctime: String = "",
        @SerializedName("status") val status: Int = 0
    )
}
