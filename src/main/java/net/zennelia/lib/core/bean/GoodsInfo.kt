/*
 * Holds one goods line item, mapped from snake_case JSON keys. Every field is a String that
 * defaults to empty, so quantities, prices and subtotals arrive as text and must be parsed before
 * any arithmetic.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * missing from the JSON keeps its empty-string default.
 */
data class GoodsInfo(
    @SerializedName("sku_id")
    val skuId: String = "",
    @SerializedName("item_ref")
    val itemRef: String = "",
    @SerializedName("color")
    val color: String = "",
    @SerializedName("category")
    val category: String = "",
    @SerializedName("num_per_pack")
    val numPerPack: String = "",
    @SerializedName("quantity")
    val quantity: String = "",
    @SerializedName("price_change")
    val priceChange: String = "",
    @SerializedName("price")
    val price: String = "",
    @SerializedName("pre_price")
    val prePrice: String = "",
    @SerializedName("sale")
    val sale: String = "",
    @SerializedName("warehouse_id")
    val warehouseId: String = "",
    @SerializedName("shipped_quantity")
    val shippedQuantity: String = "",
    @SerializedName("subtotal")
    val subtotal: String = ""
)
