/*
 * Holds one SKU's stock record as Gson decodes it from JSON, with identity and display fields,
 * whole-store counts as strings, and nullable maps that break those counts down per numeric key.
 * Each JSON key is bound to its field through @SerializedName, so the JSON names and the Kotlin
 * names can differ. The many fields ending in "Str" are @Transient and are never read from or
 * written to JSON by Gson's default exclusion. They start empty or as "0" and hold CharSequence
 * text that other code fills in after decoding, for the whole SKU or for the current colour.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor; Gson then uses it,
 * and a key missing from the JSON keeps its default, for example "0" for a count or null for a
 * map. JSON object keys are strings, and Gson turns them into the Int or Long key each map
 * declares, so {"12":"3"} becomes 12 to "3". Counts stay as String and must be parsed by callers.
 * The transient vars sit in the primary constructor, so equals, hashCode and copy include them,
 * and copy passes the same HashMap instances to the new object.
 */
data class SixStockSku(
    @SerializedName("id") val id: String = "",
    @SerializedName("goods_sn") val goodsSn: String = "",
    @SerializedName("size_name") val sizeName: String = "",
    @SerializedName("name_not_size") val nameNotSize: String = "",
    @SerializedName("color_name") val colorName: String = "",
    @SerializedName("img") val img: String = "",
    @SerializedName("imgs") val imgs: List<String> = listOf(),

    @SerializedName("warehouse") val warehouse: String = "",
    @SerializedName("warehouse_one") val warehouseOne: String = "0",

    @SerializedName("shop_pre_sell") val shopPreSell: Map<Long, String>? = null,      // 在零售订单（预订单）锁定中的库存，直接调用获取数量
    @SerializedName("shop_pre_sell_one") val shopPreSellOne: Map<Long, String>? = null,      // 在零售订单（预订单）锁定中的库存，直接调用获取数量
    @SerializedName("shop_pre_buy") val shopPreBuy: Map<Long, String>? = null,       // 在零售进货（预进货）锁定中的库存，直接调用获取数量
    @SerializedName("shop_pre_buy_one") val shopPreBuyOne: Map<Long, String>? = null,       // 在零售进货（预进货）锁定中的库存，直接调用获取数量

    @SerializedName("pre_sell") val preSell: String = "0",
    @SerializedName("pre_sell_one") val preSellOne: String = "0",
    @SerializedName("pre_buy") val preBuy: String = "0",
    @SerializedName("pre_buy_one") val preBuyOne: String = "0",

    @SerializedName("shop_store_stock") val shopStoreStock: Map<Int, String>? = null,    // 在零售订单（已完成）中的库存，直接调用获取数量
    @SerializedName("shop_store_stock_one") val shopStoreStockOne: Map<Long, String>? = null,    // 在零售订单（已完成）中的库存，直接调用获取数量
    @SerializedName("stock_sales") val stockSales: String = "0",      // 零售订单(已完成)的总数
    @SerializedName("shop_stock_sales") val shopStockSales: Map<Long, String>? = null,      // 零售订单(已完成)，各店铺数量
    @SerializedName("stock_purchase") val stockPurchase: String = "0",    // 零售进货(已完成)的总数
    @SerializedName("shop_stock_purchase") val shopStockPurchase: Map<Long, String>? = null,    // 零售进货(已完成)，各店铺数量

    @SerializedName("store_stock") val storeStock: String = "0",
    @SerializedName("store_stock_one") val storeStockOne: String = "0",

    @SerializedName("shop_sold_stock") val shopSoldStock: Map<Int, String>? = null,    // 在零售订单（已完成）中也没有退出来的库存，直接调用获取数量
    @SerializedName("shop_sold_stock_one") val shopSoldStockOne: Map<Long, String>? = null,    // 在零售订单（已完成）中也没有退出来的库存，直接调用获取数量
    @SerializedName("shop_onway_stock") val shopOnwayStock: Map<Int, String>? = null,    // 在库存调拨中（未到达）的库存，可以直接获取数量
    @SerializedName("shop_onway_stock_one") val shopOnwayStockOne: Map<Long, String>? = null,    // 在库存调拨中（未到达）的库存，可以直接获取数量

    @SerializedName("sold_stock") val soldStock: String = "0",
    @SerializedName("sold_stock_one") val soldStockOne: String = "0",
    @SerializedName("onway_stock") val onwayStock: String = "0",
    @SerializedName("onway_stock_one") val onwayStockOne: String = "0",

    //价格字段
    @SerializedName("shop_price") val shopPrice: Map<Int, String>? = null,

    //分店铺的仓库字段
    @SerializedName("shop_warehouse") val shopWarehouse: Map<Int, String>? = null,
    @SerializedName("shop_warehouse_one") val shopWarehouseOne: Map<Long, String>? = null,

    @SerializedName("sales") val sales: String = "0",
    @SerializedName("shop_sales") val shopSales: Map<Long, String>? = null,
    @SerializedName("purchase") val purchase: String = "0",
    @SerializedName("shop_purchase") val shopPurchase: Map<Long, String>? = null,

    @SerializedName("transfer_in") val transferIn: String = "0",
    @SerializedName("transfer_out") val transferOut: String = "0",
    @SerializedName("shop_transfer_in") val shopTransferIn: Map<Long, String>? = null,
    @SerializedName("shop_transfer_out") val shopTransferOut: Map<Long, String>? = null,

    @Transient var salesStr: CharSequence = "0",//零售订单(已完成锁定)
    @Transient var purchaseStr: CharSequence = "0",//零售进货(已完成)
    @Transient var shopSalesStr: HashMap<Long, CharSequence> = hashMapOf(),
    @Transient var shopPurchaseStr: HashMap<Long, CharSequence> = hashMapOf(),
    @Transient var currentColorSkuSalesStr: HashMap<Long, CharSequence> = hashMapOf(),
    @Transient var currentColorSkuPurchaseStr: HashMap<Long, CharSequence> = hashMapOf(),

    @Transient var shopPreSellStockStr: HashMap<Long, CharSequence> = hashMapOf(),//零售订单（预锁库存）
    @Transient var shopPreBuyStockStr: HashMap<Long, CharSequence> = hashMapOf(),//零售进货（预加库存）
    @Transient var shopOnwayStockStr: HashMap<Long, CharSequence> = hashMapOf(),//门店调入(在途)
    @Transient var shopSoldStockStr: HashMap<Long, CharSequence> = hashMapOf(),//门店调出(在途)
    @Transient var shopStoreStockStr: HashMap<Long, CharSequence> = hashMapOf(),//实际库存=预锁库存+现有库存
    @Transient var shopSealableStockStr: HashMap<Long, CharSequence> = hashMapOf(),//当前可售=实际库存-调出(在途)
    //零售订单(已完成)
    @Transient var shopStockSalesStr: HashMap<Long, CharSequence> = hashMapOf(),
    //零售进货(已完成)
    @Transient var shopStockPurchaseStr: HashMap<Long, CharSequence> = hashMapOf(),

    /**
     * 当前颜色的6个库存
     */
    //零售订单（预锁库存）
    @Transient var currentColorSkuPreSellStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //零售进货（预加库存）
    @Transient var currentColorSkuPreBuyStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //门店调入(在途)
    @Transient var currentColorSkuOnwayStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //门店调出(在途)
    @Transient var currentColorSkuSoldStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //实际库存=预锁库存+现有库存
    @Transient var currentColorSkuStoreStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //当前可售=实际库存-调出(在途)
    @Transient var currentColorSkuSealableStockStr: HashMap<Long, CharSequence> = hashMapOf(),
    //零售订单(已完成)
    @Transient var currentColorSkuStockSalesStr: HashMap<Long, CharSequence> = hashMapOf(),
    //零售进货(已完成)
    @Transient var currentColorSkuStockPurchaseStr: HashMap<Long, CharSequence> = hashMapOf(),

    //门店调拨（调入）
    @Transient var currentColorSkuTransferInStr: HashMap<Long, CharSequence> = hashMapOf(),
    //门店调拨（调出）
    @Transient var currentColorSkuTransferOutStr: HashMap<Long, CharSequence> = hashMapOf(),
)
