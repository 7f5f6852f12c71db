package com.zennelia.moudle.product.create.session

import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.convert.ProductColorSize

/**
 * A process-wide holder, so its state outlives any one screen until it is cleared or reassigned.
 */
object AttributeSession {

    /**
     * These codes must stay distinct so each result reaches the right attribute.
     */
    const val RequestCodeForAttr = 0
    const val RequestCodeForAddr = 1
    const val RequestCodeForUnit = 2
    const val RequestCodeForNumber = 3
    const val RequestCodeForShipFee = 4

    /**
     * Keys for intent extras.
     */
    const val SecondAttrCode = "SecondAttrCode"
    const val SecondAttrTitle = "SecondAttrTitle"
    const val SecondAttrType = "SecondAttrType"

    private var secondAttr: Map<Long, MutableList<SecondAttr<*>>>? = null

    private var addressAttr: Map<Long, MutableList<SecondAttr<*>>>? = null

    private var unitAttr: Map<Long, MutableList<SecondAttr<*>>>? = null

    private var shipFeeAttr: Map<Long, MutableList<SecondAttr<*>>>? = null

    @JvmStatic
    var allColorAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var selectColorAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var allSizeAttr: MutableList<ProductColorSize>? = mutableListOf()
    @JvmStatic
    var selectSizeAttr: MutableList<ProductColorSize>? = mutableListOf()

    /**
     * True if either list is null or empty, because both color and size are needed.
     */
    fun isColorOrSizeEmpty(): Boolean = selectColorAttr.isNullOrEmpty() || selectSizeAttr.isNullOrEmpty()

    /**
     * shipFeeAttr and the color and size lists keep their values.
     */
    fun clear() {
        secondAttr = null
        addressAttr = null
        unitAttr = null
    }

    fun setSecondAttr(second: Map<Long, MutableList<SecondAttr<*>>>?) {
        secondAttr = second
    }

    fun getSecondAttr(): Map<Long, MutableList<SecondAttr<*>>>? {
        return secondAttr
    }

    fun setAddressAttr(addr: Map<Long, MutableList<SecondAttr<*>>>?) {
        addressAttr = addr
    }

    fun getAddressAttr(): Map<Long, MutableList<SecondAttr<*>>>? {
        return addressAttr
    }

    fun setUnitAttr(unit: Map<Long, MutableList<SecondAttr<*>>>?) {
        unitAttr = unit
    }

    fun getUnitAttr(): Map<Long, MutableList<SecondAttr<*>>>? {
        return unitAttr
    }

    fun setShipFeeAttr(fee: Map<Long, MutableList<SecondAttr<*>>>?) {
        shipFeeAttr = fee
    }

    fun getShipFeeAttr(): Map<Long, MutableList<SecondAttr<*>>>? {
        return shipFeeAttr
    }
}
