/*
 * Holds a goods-analysis purchase row with the same ten JSON keys and String fields as
 * GoodsAnalysisInfoBean.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * The types do not link the two classes, so a key renamed in one must be changed in the other by
 * hand.
 */
data class GoodsAnalysisPurchaseInfoBean(
    @SerializedName("sku_id")
    val skuId: String,
    @SerializedName("doc_id")
    val docId: String,
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("doc_type")
    val docType: String,
    @SerializedName("color_name")
    val colorName: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("company_name")
    val companyName: String,
    @SerializedName("quantity")
    val quantity: String,
    @SerializedName("unit_number")
    val unitNumber: String,
    @SerializedName("ctime")
    val ctime: String,
)
