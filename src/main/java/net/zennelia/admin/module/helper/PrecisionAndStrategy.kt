/*
 * Pairs a rounding strategy with a precision type and provides ready-made pairs for the common
 * field kinds. The precision type is only a key; PrecisionHelper turns it into a decimal-place
 * count, and the strategy code names one of the rounding modes listed below.
 */
package net.zennelia.admin.module.helper

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Arguments go strategy first, then type; both are Int, so swapped arguments still compile, though
 * the STRATEGY codes 1 to 3 and PRECISION codes 10 to 18 never overlap.
 */
class PrecisionAndStrategy @JvmOverloads constructor(val strategy: Int = STRATEGY_ROUNDING, val type: Int = PRECISION_COMMON) {
    /**
     * Prints type before strategy, the reverse of the constructor order.
     */
    override fun toString(): String {
        return "PrecisionAndStrategy{" +
                "type=" + type +
                ", strategy=" + strategy +
                '}'
    }

    /**
     * SOURCE retention leaves no trace in the compiled class; it only marks which Int parameters
     * expect a PRECISION_ constant and checks nothing.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PRECISION_TYPE

    companion object {
        const val PRECISION_COMMON = 10
        const val PRECISION_INTEGER = 11
        const val PRECISION_QUANTITY = 12
        const val PRECISION_PRICE = 13
        const val PRECISION_UNIT_QUANTITY = 14
        const val PRECISION_PRICE_ORIGINAL = 15
        const val PRECISION_PRICE_AFTER_DISCOUNT = 16
        const val PRECISION_PRICE_SKU_SUB = 17
        const val PRECISION_PRICE_SELF = 18


        /**
         * 小数进位类型 ROUNDING(四舍五入),UP(向上取整),DOWN(向下取整)
         */
        const val STRATEGY_ROUNDING = 1
        const val STRATEGY_UP = 2
        const val STRATEGY_DOWN = 3

        // 通用的配置
        @JvmStatic
        val COMMON = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_COMMON)

        // 整数
        @JvmStatic
        val INTEGER = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_INTEGER)

        // 通用的产品数量相关的 ， 根据产品设置
        @JvmStatic
        val QUANTITY = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_QUANTITY)

        //通用的价格相关的,统一使用两位
        @JvmStatic
        val PRICE = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE)

        //原始价格
        @JvmStatic
        val PRICE_ORIGINAL = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_ORIGINAL)
        //自身颗粒度
        @JvmStatic
        val PRICE_SELF = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_SELF)

        // 单位数量，不保留小数
        @JvmStatic
        val UNIT_QUANTITY = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_UNIT_QUANTITY)

        /**
         * PrecisionHelper resolves this type to the environment's discountPricePrecision.
         */
        @JvmStatic
        val PRICE_AFTER_DISCOUNT = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_AFTER_DISCOUNT)

        /**
         * PrecisionHelper resolves this type to the environment's skuSubPricePrecision.
         */
        @JvmStatic
        val PRICE_SKU_SUB = PrecisionAndStrategy(STRATEGY_ROUNDING, PRECISION_PRICE_SKU_SUB)
    }
}
