/*
 * Pairs one color with one size, carrying cargo number and stock.
 */
package com.zennelia.domain.response

/**
 * Stock and prices stay nullable strings, empty by default.
 */
data class ColorSizeValue(
    var colorId:Long,
    var colorName:String?,
    var sizeId:Long,
    var sizeName:String?,
    var cargoNumber:String?,
    var amountOnSale: String? = "",//该款式在此规格的数量

    @Transient
    var isChoose:Boolean = false,


    @Transient
    var flag:Int = FlagInt.Empty,

    var price: String? = "",
    var retailPrice: String? = ""
)
