/*
 * Rescales BigDecimal amounts and renders them as display strings under a precision type and a
 * rounding strategy taken from PrecisionAndStrategy. String input first goes through
 * stringToBigDecimal, which falls back to a caller-supplied default. The value is then rescaled by
 * updateByPrecisionAndStrategy, except for the quantity type, which only has trailing zeros
 * stripped. bigDecimalToString builds a format pattern from the scale of that result, so the
 * number of printed decimals follows the rescaled value. The object holds no state, and each call
 * stands alone.
 */
package net.zennelia.admin.module.helper

import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.L
import com.solriro.zennelia.common.utils.NumberFormatUtils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 保留小数位 - 助手
 */
object PrecisionStrategyHelper {

    /**
     * Runs the same rescaling as bigDecimalToString but without the quantity special case. The
     * defaults are HALF_UP rounding at the common precision.
     */
    @JvmOverloads
    @JvmStatic
    fun bigDecimalToBigDecimal(value: BigDecimal, precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_COMMON), grouping: Boolean = true): BigDecimal {
        return updateByPrecisionAndStrategy(value, precisionAndStrategy)
    }

    @JvmOverloads
    @JvmStatic
    fun bigDecimalToString(value: BigDecimal, precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_COMMON), grouping: Boolean = true, isPrrintShare: Boolean = false): String {
        val curBigDecimal: BigDecimal
        when (precisionAndStrategy.type) {
            // 品质数量单独处理 精度获取方法不同
            PrecisionAndStrategy.PRECISION_QUANTITY -> {
                // Quantity ignores the strategy and the configured scale, so 12.500 comes out as
                // 12.5 with one decimal.
                curBigDecimal = updateByPrecisionAndStrategyForQuantity(value)
            }
            else -> {
                curBigDecimal = updateByPrecisionAndStrategy(value, precisionAndStrategy)
            }
        }
        //根据小数点位数动态变更pattern
        val pattern = NumberFormatUtils.getPattern(curBigDecimal.scale(), grouping)
        // The scale picks the pattern: 1.5 at a needed scale of 2 becomes 1.50, and that scale of
        // 2 produces a two-decimal pattern.
        return NumberFormatUtils.format(curBigDecimal, pattern, isPrrintShare)
    }

    /**
     * 字符串精度转BigDecimal精度
     * @param value 要转换的字符串
     */
    @JvmOverloads
    @JvmStatic
    fun stringToBigDecimal(value: String?, defaultValue: BigDecimal): BigDecimal {
        // A whitespace-only string passes this check, fails parsing below and still yields
        // defaultValue.
        if (value == null || value.isEmpty()) return defaultValue
        try {
            // The parsed scale is kept, so "1.20" has scale 2. Exponent forms such as "1E3" also
            // parse.
            return BigDecimal(value)
        } catch (e: NumberFormatException) {
            // Parse errors are logged and swallowed, so callers never see the exception.
            L.e(e.toString())
            return defaultValue
        }
    }

    /**
     * 字符串精度转BigDecimal精度
     * @param grouping 是否添加字符串格式化时的分割符
     */
    @JvmOverloads
    @JvmStatic
    fun stringToString(value: String?, defaultValue: BigDecimal, precisionAndStrategy: PrecisionAndStrategy = PrecisionAndStrategy(PrecisionAndStrategy.STRATEGY_ROUNDING, PrecisionAndStrategy.PRECISION_COMMON), grouping: Boolean = true, isPrrintShare: Boolean = false): String {
        val bigDecimalValue = stringToBigDecimal(value, defaultValue)
        return bigDecimalToString(bigDecimalValue, precisionAndStrategy, grouping, isPrrintShare)
    }

    /**
     * 根据精度 截取或作others处理
     */
    private fun updateByPrecisionAndStrategy(value: BigDecimal, precisionAndStrategy: PrecisionAndStrategy): BigDecimal {
        // Only the lower bound comes from PrecisionHelper. Values with more decimals are rounded
        // down to it, and values with fewer are padded with zeros up to it.
        var needScale = PrecisionHelper.getCommonPrecision(precisionAndStrategy.type)
        val roundingMode = precisionAndStrategy.strategy
        var curBigDecimal: BigDecimal
        val valueScale = value.scale()
        // PRICE_SELF keeps the value's own scale untouched, whatever needScale is.
        if (PrecisionAndStrategy.PRECISION_PRICE_SELF == precisionAndStrategy.type) {
            curBigDecimal = value.setScale(valueScale)
        } else {
            if (valueScale < needScale) {
                // Raising the scale only appends zeros, so no rounding mode is needed: 1.5 becomes
                // 1.50 at scale 2.
                curBigDecimal = value.setScale(needScale)
            } else if (value.scale() > needScale) {
                if (PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL == precisionAndStrategy.type) {
                    // For PRICE_ORIGINAL the extra decimals are kept, so setScale below never
                    // rounds: 1.23456 stays as it is, while 1.2 is still padded to 1.20.
                    needScale = valueScale
                }
                // At scale 2, 1.235 gives 1.24 under HALF_UP and UP and 1.23 under DOWN. UP and
                // DOWN act relative to zero, so -1.235 becomes -1.24 or -1.23. An unknown strategy
                // throws only here, when rounding is actually needed.
                when (roundingMode) {
                //四舍五入
                    PrecisionAndStrategy.STRATEGY_ROUNDING -> curBigDecimal = value.setScale(needScale, RoundingMode.HALF_UP)
                //向上取整
                    PrecisionAndStrategy.STRATEGY_UP -> curBigDecimal = value.setScale(needScale, RoundingMode.UP)
                //向下取整
                    PrecisionAndStrategy.STRATEGY_DOWN -> curBigDecimal = value.setScale(needScale, RoundingMode.DOWN)
                    else -> throw IllegalArgumentException("Num Format Exception")
                }
            } else {
                curBigDecimal = value
            }
        }
        return curBigDecimal
    }

    /**
     * 根据特殊精度 进行处理
     * @param value 数量参数
     */
    private fun updateByPrecisionAndStrategyForQuantity(value: BigDecimal): BigDecimal {
        if (BigDecimalUtils.equalZero(value)) { // 等于0的情况下 直接赋值 0
            // Every zero, whatever its scale (for example 0.00), maps to the text of a plain zero.
            return BigDecimalUtils.stringToBigdecimal(BigDecimal.ZERO.stripTrailingZeros().toPlainString())
        }
        // toPlainString avoids exponent text: 1200 stripped is 1.2E+3, but its plain string is
        // "1200".
        return BigDecimalUtils.stringToBigdecimal(value.stripTrailingZeros().toPlainString())
    }
}
