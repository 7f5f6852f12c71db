package net.zennelia.lib.core.bean

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A goods item as the goods list, goods detail, goods edit and goods analysis read it. Prices and
 * quantities stay strings as the server sends them. The @Transient fields are worked out on the
 * phone and are never sent.
 */
data class GoodsBean(
    var id: String = "",
    var goods_id: String? = null,
    var sku_id: String? = null,
    @SerializedName("item_ref")
    var itemRef: String? = null,
    var name: String? = null,
    @SerializedName("factory_tag")
    var factoryTag: String = "",
    @SerializedName("pic_url")
    var picUrl: String? = null,
    var img: String? = null,
    @SerializedName("imgs")
    var goodsAllImgs: List<String> = listOf(),
    var color: String? = null,
    @SerializedName("color_name")
    var colorName: String? = null,
    @SerializedName("size_name")
    var sizeName: String? = null,
    @SerializedName("goods_shop_id")
    var goodsShopId: JsonElement? = null,

    var price: String? = null,
    var price_1: String? = null,
    var price_2: String? = null,
    var price_3: String? = null,
    var price_4: String? = null,
    var price_5: String? = null,
    var price_in: String? = null,
    var price_sell_min: String? = null,
    var sale: String? = null,
    var sale_1: String? = null,
    var sale_2: String? = null,
    var sale_3: String? = null,
    var sale_4: String? = null,
    var sale_5: String? = null,
    var profit: String? = null,

    var num_per_pack: String? = null,
    var showX1: Boolean = false,
    @SerializedName("unit_number")
    var unitNumber: String? = null,
    @SerializedName("pack_num")
    var packNum: String? = null,
    @SerializedName("one_num")
    var oneNum: String? = null,
    var quantity: String? = null,
    var total_quantity: String? = null,
    var total_one_quantity: String? = null,
    @SerializedName("sales_num")
    var salesNum: String? = null,
    @SerializedName("sales_price")
    var salesPrice: String? = null,
    @SerializedName("return_num")
    var returnNum: String? = null,
    @SerializedName("purchase_num")
    var purchaseNum: String? = null,

    /** 1 on the shelf, 2 off the shelf. */
    var status: String? = null,
    /** 1 recommended. */
    var hot: String? = null,
    /** 1 stopped. */
    var disable: String? = null,
    var dtime: String = "0",
    @SerializedName("ctime")
    var createTime: Long = 0,

    var desc: String? = null,
    var cat_id: String? = null,
    @SerializedName("cat_info")
    var catInfo: CatInfoBean? = null,
    @SerializedName("brand_id")
    var brandId: String? = "",
    var brand: BrandBean? = null,
    @SerializedName("year_id")
    var yearId: String? = "",
    var year: YearBean? = null,
    var season_id: String? = "",
    var season: SeasonBean? = null,
    @SerializedName("m_cat_id")
    var mCatId: String? = null,
    @SerializedName("m_category")
    var mCategory: MCategoryBean? = null,
    @SerializedName("client_cat5")
    var clientCat5: List<Category>? = null,
    var remark_package: String? = null,
    var remark_material: String? = null,
    var box1: String? = null,
    var box2: String? = null,
    var box3: String? = null,
    @SerializedName("supplier_id")
    var supplierId: String? = null,
    @SerializedName("supplier_name")
    var supplierName: String? = null,
    @SerializedName("specification_piece_name")
    var pieceName: String? = "",
    @SerializedName("specification_pack_name")
    var packName: String? = "",
    var weight: String? = null,
    var position_name: String? = null,
    @SerializedName("goods_from")
    var goodsFrom: Int = 0,
    @SerializedName("stc_recogniseID")
    var stcRecogniseId: String? = null,
    @SerializedName("tex_info")
    var texInfo: TexInfo? = null,
    @SerializedName("is_goods_from_mask")
    var isGoodsFromTheMask: Boolean = false,
    @SerializedName("is_mixed_color")
    var mixedColor: Int = 0,
    @SerializedName("has_delete_sku")
    var deleteSku: Int = 0,

    var sku: JsonArray? = null,
    @SerializedName("size_list")
    var sizeList: List<JsonElement> = listOf(),
    var del_id: MutableList<String>? = null,
    /** Per shop id: operation "1" when on, goods_cordon and sku_cordon. */
    val stock_warn: JsonElement? = null,

    @SerializedName("six_stock_skus")
    var sixStockSkus: List<SixStockSku>? = null,
    @SerializedName("six_stock_switch")
    val sixStockSwitch: SixStockSwitch? = null,
    @SerializedName("client_chart_list")
    var clientChartList: Map<Long, Map<String, String>>? = null,
    @SerializedName("supplier_chart_list")
    var supplierChartList: Map<Long, ShopSupplier>? = null,
    @SerializedName("staff_chart_list")
    var staffChartList: Map<Long, ShopStaff>? = null,
    @SerializedName("color_chart_list")
    var colorChartList: JsonElement? = null,
    @SerializedName("purchase_color_chart_list")
    var purchaseColorChartList: JsonElement? = null,
    @SerializedName("size_chart_list")
    var sizeChartListBean: JsonElement? = null,
    @SerializedName("purchase_size_chart_list")
    var purchaseSizeChartList: JsonElement? = null,
    @SerializedName("color_chart_show")
    var isColorChartShow: Boolean = false,
    @SerializedName("size_chart_show")
    var isSizeChartShow: Boolean = false,
) : ISearch {

    /** The edit screen's item_ref check result. */
    @Transient
    var isRepeatItemRef: Boolean = false

    /** Images picked on the phone, by upload name. */
    @Transient
    var tempImgMap: HashMap<String, String> = HashMap()

    /** Colour (name_not_size) to its skus, filled by GoodsAnalysisDataProcess. */
    @Transient
    var items: HashMap<String, MutableList<SixStockSku>> = HashMap()

    /** Per shop id totals of the analysis, filled by GoodsAnalysisDataProcess. */
    @Transient
    var shopSalesAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopPurchaseAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopPreSellStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopPreBuyStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopOnwayStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopSoldStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopStoreStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopSealableStockAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopStockSalesAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopStockPurchaseAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopTransferInAll: HashMap<Long, CharSequence> = HashMap()
    @Transient
    var shopTransferOutAll: HashMap<Long, CharSequence> = HashMap()

    /** The colours of items, in the order of the skus. */
    val colorList: List<String>
        get() = (sixStockSkus ?: listOf()).map { it.nameNotSize }.distinct().filter { items.containsKey(it) }

    fun showHot(): Boolean = hot == "1"

    fun showUnshelf(): Boolean = status == "2"

    fun showDisable(): Boolean = disable == "1"

    fun changeDisable() {
        disable = if (showDisable()) "0" else "1"
    }

    fun hasSize(): Boolean = sizeList.isNotEmpty()

    fun hasDeleteSku(): Boolean = deleteSku == 1

    fun showNewStockView(): Boolean = sixStockSwitch != null

    fun isMixedColor(): Boolean = mixedColor == 1

    /**
     * True when every sku is of the mixed colour (color_id -1); without skus the server's flag
     * decides.
     */
    fun isOnlyMixedColor(): Boolean {
        val skus = sku
        if (skus == null || skus.size() == 0) return isMixedColor()
        return skus.all { it.isJsonObject && it.asJsonObject.get("color_id")?.asLong == -1L }
    }

    fun colorNameNotNull(): Boolean = !colorName.isNullOrEmpty()

    fun salesNumNotNull(): Boolean = !salesNum.isNullOrEmpty()

    fun salesPriceNotNull(): Boolean = !salesPrice.isNullOrEmpty()

    fun returnUnmNotNulll(): Boolean = !returnNum.isNullOrEmpty()

    /** Numbers the skus in their current order, so two sku lists compare position by position. */
    fun addOrderBy() {
        sku?.forEachIndexed { index, element ->
            if (element.isJsonObject) element.asJsonObject.addProperty("order_by", index)
        }
    }

    fun removeOrderBy() {
        sku?.forEach { if (it.isJsonObject) it.asJsonObject.remove("order_by") }
    }

    override fun toString(): String = Gson().toJson(this)
}
