package net.zennelia.lib.core.bean

/**
 * 商品分类
 */
data class CateInfoBean(
    var id: String? = null,
    var name: String? = null,
    var desc: String? = null,
)
