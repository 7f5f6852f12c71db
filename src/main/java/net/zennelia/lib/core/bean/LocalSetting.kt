/*
 * Holds locally stored settings whose JSON keys come from the Gson @SerializedName annotations.
 * Most switches are Int flags that the is* methods turn into Booleans by comparing with ONE. The
 * inventory filter is kept as a JSON string: getInventoryFilterBean parses it into InventoryFilter
 * through JsonUtils, and setInventoryFilter or setInventoryFilterMap serialize it back, so callers
 * work with the typed object while the field stays a string.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import com.solriro.zennelia.common.utils.JsonUtils

data class LocalSetting(
        //是否显示打印标记
        @SerializedName("show_print_mark")
        var showPrintMark: Int = ZERO,

        //是否显示打印标记图片
        @SerializedName("show_print_mark_pic")
        var showPrintMarkPic: Int = ZERO,

        //是否开启采购
        @SerializedName("show_purchase")
        var showPurchase: Int = ZERO,

        //新建商品配码
        @SerializedName("new_product_packet")
        var productPacket: Int = ONE,

        //打印机sn
        @SerializedName("printer_sn")
        var printerSn: String? = "",

        //图片选项,默认ONE
        @SerializedName("good_pic_option")
        var goodPicOption: Int = 1,

        //物流单是否需要显示选择列表 0不需要，1需要
        @SerializedName("allow_logistic_num")
        var allowLogisticNum: Int = ZERO,

        //各个尺码组的 size_ratio
        @SerializedName("size_group_size_ratio")
        var sizeGroupSizeRatio: Map<String, Any> = mapOf(),

        //是否记住查询条件，默认ONE记住
        @SerializedName("search_filter_condition")
        var searchFilterCondition: Int = ONE,

        //盘点筛选条件(json)
        @SerializedName("inventory_filter")
        var inventoryFilter: String = "{\n    \"inventory_sku\" :\"1\",\n    \"un_inventory_sku\" :\"0\",\n    \"inventory_profit\" :\"1\",\n    \"inventory_losses\" :\"1\",\n    \"inventory_confirm\" :\"1\",\n    \"origin_num_equal_0\" :\"1\",\n    \"origin_num_over_0\" :\"1\",\n    \"origin_num_less_0\" :\"1\",\n    \"inventory_num_equal_0\" :\"1\",\n    \"inventory_num_over_0\" :\"1\",\n    \"inventory_num_less_0\" :\"1\"\n}",

        @SerializedName("product_color_sort")
        var productColorSort: Int = 0, //商品颜色排序：0正序，1逆序

        @SerializedName("product_size_sort")
        var productSizeSort: Int = 0//商品尺码排序：0正序，1逆序
) {

    /**
     * A flag reads true only when it is exactly ONE, so a stored 2 or NEGATIVE_ONE reads false.
     */
    fun isAllowLogisticPrintChooseNum(): Boolean = allowLogisticNum == ONE

    fun isRememberSearchFilter(): Boolean = searchFilterCondition == ONE

    fun isShowPrintMark(): Boolean = showPrintMark == ONE

    fun isShowPrintMarkPic(): Boolean = showPrintMarkPic == ONE

    fun isShowPurchase(): Boolean = showPurchase == ONE

    /**
     * Stores ONE or ZERO, so a value written here reads back unchanged through
     * isAllowLogisticPrintChooseNum.
     */
    fun setAllowLogisticPrintChooseNum(allowLogisticNum: Boolean) {
        this.allowLogisticNum = if (allowLogisticNum) ONE else ZERO
    }

    /**
     * Parses the string again on each call, so changes to the returned object are lost until they
     * are passed to setInventoryFilter.
     */
    fun getInventoryFilterBean(): InventoryFilter {
        return JsonUtils.fromJson(inventoryFilter, InventoryFilter::class.java)
    }

    fun setInventoryFilter(inventoryFilter: InventoryFilter) {
        this.inventoryFilter = JsonUtils.objectToJson(inventoryFilter)
    }

    /**
     * Converts the map to an InventoryFilter before storing it, so the saved string comes from
     * objectToJson and is never the raw map.
     */
    fun setInventoryFilterMap(map: Map<String, String>) {
        this.setInventoryFilter(JsonUtils.mapToBean(map, InventoryFilter::class.java))
    }


    companion object {
        const val NEGATIVE_ONE = -1
        const val ZERO = 0
        const val ONE = 1
    }
}
