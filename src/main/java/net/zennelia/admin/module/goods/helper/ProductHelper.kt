package net.zennelia.admin.module.goods.helper

import android.net.Uri
import com.google.gson.JsonArray
import net.zennelia.lib.core.bean.GoodsBean

/**
 * 货品【新建/编辑】时 Flutter 页面与原生之间共用的数据
 */
object ProductHelper {

    /** 打开编辑页时的货品 */
    var originGoodsBean: GoodsBean? = null

    /** 正在整理 SKU 的货品 */
    var tempGoodsBean: GoodsBean? = null

    /** 整理后的 SKU */
    var sku: JsonArray = JsonArray()

    /** 颜色 id -> 该颜色选中的图片 */
    val skuMap: HashMap<String, List<Uri>> = HashMap()

    /**
     * 清掉上一次整理的结果，originGoodsBean 保留
     */
    fun reset() {
        tempGoodsBean = null
        sku = JsonArray()
        skuMap.clear()
    }
}
