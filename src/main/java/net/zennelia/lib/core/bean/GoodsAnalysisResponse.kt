/*
 * Groups one goods-analysis reply: the goods, the info and purchase_info rows (both read as
 * GoodsAnalysisInfoBean), the customer rows and two Int counters, under the shared Response base
 * type.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class GoodsAnalysisResponse(
    @SerializedName("goods")
    val goods: GoodsBean,
    @SerializedName("info")
    val info: List<GoodsAnalysisInfoBean>,
    @SerializedName("purchase_info")
    val purchaseInfo: List<GoodsAnalysisInfoBean>,
    @SerializedName("customer")
    val customer: List<GoodsAnalysisCustomerBean>,
    @SerializedName("list_num")
    val listNum: Int,
    @SerializedName("isLast")
    val isLast: Int,
) : Response()
