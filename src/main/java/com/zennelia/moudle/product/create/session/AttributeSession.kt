/*
 * Process-wide singleton that keeps attribute choices shared between screens. It holds request
 * codes and extra keys for launching pickers, option maps keyed by nullable id, and color and size
 * lists.
 */
package com.zennelia.moudle.product.create.session

import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.convert.ProductColorSize

object AttributeSession {

    /**
     * Distinct codes, one per picker, so returned results can be told apart.
     */
    const val RequestCodeForAttr = 0
    const val RequestCodeForAddr = 1
    const val RequestCodeForUnit = 2
    const val RequestCodeForNumber = 3
    const val RequestCodeForShipFee = 4

    const val SecondAttrCode = "SecondAttrCode"
    const val SecondAttrTitle = "SecondAttrTitle"
    const val SecondAttrType = "SecondAttrType"

    var secondAttr: Map<Long?, MutableList<out SecondAttr<*>>>? = null

    var addressAttr: Map<Long?, MutableList<out SecondAttr<*>>>? = null

    var unitAttr: Map<Long?, MutableList<out SecondAttr<*>>>? = null

    var shipFeeAttr: Map<Long?, MutableList<out SecondAttr<*>>>? = null

    @JvmStatic
    var allColorAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var selectColorAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var allSizeAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var selectSizeAttr: MutableList<ProductColorSize>? = mutableListOf()

    /**
     * True when either selected list is null or empty, for example colors chosen but no sizes.
     */
    fun isColorOrSizeEmpty(): Boolean = selectColorAttr.isNullOrEmpty() || selectSizeAttr.isNullOrEmpty()

    /**
     * Resets only three maps, so shipFeeAttr and the color and size lists keep their values.
     */
    fun clear() {
        secondAttr = null
        addressAttr = null
        unitAttr = null
    }
}
