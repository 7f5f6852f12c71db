/*
 * Mutable record joining one color and one size, with a selection state, a flag and price strings.
 */
package com.zennelia.domain.response

data class SizeValueBuilder(
    var colorId : Long,
    var colorName: String,
    var sizeId: Long,
    var sizeName: String,
    var isChoose: Boolean = false,//尺码属性组合选中时的选中状态
    var flag: Int = FlagInt.Empty,
    var cargoNumber: String?,
    var amountOnSale : String = "0",
    var price: String? = "0",
    var retailPrice: String = "0"
)
