package com.zennelia.domain.response

/**
 * 阶梯价格
 */
data class PriceRangeValue(
    var operation: String = "",// 操作类型
    var detail: String = "",// 详细描述
    var startQuantity: String = "",// 起始数量
    var price: String = ""// 价格
)
