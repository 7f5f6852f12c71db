/*
 * Holds one transfer-order product row as Gson reads it; the quantities and stock come as strings,
 * not numbers.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class TransferOrderProductBean {
    var goods_id: String = ""
    var img: String = ""       // 商品图片
    var item_ref: String = "" // 规格 ref
    var name: String = ""
    var quantity: String = ""     // 总转换数量
    var shipped_num: String = ""  // 已发货数量
    var stock_num: String = ""    // 调出库位库存
    var unit_number: String = "" // 单位换算
    var unshipped_num: String = "" // 未发货数量
    var type: Int = 0
    /**
     * This is the only field whose JSON key differs from its Kotlin name.
     */
    @SerializedName("goods_dtime")
    var goodsDTime: Long = 0
}
