/*
 * Holds one sale line of a staff detail record, read from snake_case JSON keys through Gson's
 * @SerializedName. Price, quantity, time and ids all stay as strings.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Each field is declared non-null, but Gson fills fields by reflection, so a missing key can still
 * leave a null here.
 */
data class StaffDetailBean(
    @SerializedName("doc_id")
    val docId: String,
    @SerializedName("doc_number")
    val docNumber: String,
    @SerializedName("sale_price")
    val salePrice: String,
    @SerializedName("sale_quantity")
    val saleQuantity: String,
    @SerializedName("ctime")
    val ctime: String,
    @SerializedName("sku_id")
    val skuId: String,
    @SerializedName("size_name")
    val sizeName: String,
    @SerializedName("color_id")
    val colorId: String,
    @SerializedName("color_name")
    val colorName: String
)
