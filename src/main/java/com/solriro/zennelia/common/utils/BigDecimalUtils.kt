/*
 * Null-tolerant BigDecimal helpers: comparisons against zero or against another value, arithmetic
 * that treats missing operands as zero, and conversions between strings, primitives and BigDecimal
 * with fallback defaults. The zero checks differ on null: lessEqualZero, lessThanZero, equalZero
 * and moreEqualZero answer true for null, while moreThanZero and the two-operand comparisons
 * answer false. The string parsers share one shape: start from the default, return it for null or
 * empty input, and keep it when parsing throws NumberFormatException. The top-level extensions at
 * the end forward to four of these methods so Kotlin callers can use receiver syntax.
 */
package com.solriro.zennelia.common.utils

import java.math.BigDecimal

/**
 * BigDecimal 常用方法
 */
object BigDecimalUtils {

    /**
     * Minus one with scale 0, built once as a shared instance.
     */
    val negativeOne = BigDecimal.valueOf(-1L)


    /**
     * b1 是否小于等于0
     */
    @JvmStatic
    fun lessEqualZero(b1: BigDecimal?): Boolean {
        // compareTo ignores scale, so 0.00 counts as zero here even though BigDecimal.equals would
        // not match it against ZERO.
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == -1 || b1.compareTo(BigDecimal.ZERO) == 0
    }

    /**
     * b1 是否小于0
     */
    @JvmStatic
    fun lessThanZero(b1: BigDecimal?): Boolean {
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == -1
    }

    /**
     * b1 是否等于0
     */
    @JvmStatic
    fun equalZero(b1: BigDecimal?): Boolean {
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == 0
    }


    /**
     * b1 是否大于等于0
     */
    @JvmStatic
    fun moreEqualZero(b1: BigDecimal?): Boolean {
        // A null b1 yields true, so a missing value passes as non-negative.
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == 1
                || b1.compareTo(BigDecimal.ZERO) == 0
    }


    /**
     * b1 是否大于0
     */
    @JvmStatic
    fun moreThanZero(b1: BigDecimal?): Boolean {
        // A null b1 yields false.
        return b1 != null && b1.compareTo(BigDecimal.ZERO) == 1
    }

    /**
     * b1 是否大于b2
     */
    @JvmStatic
    fun moreThan(b1: BigDecimal?, b2: BigDecimal?): Boolean {
        // Both operands must be non-null; any null gives false rather than an exception.
        return b1 != null && b2 != null && b1.compareTo(b2) == 1
    }

    /**
     * b1 是否等于b2
     */
    @JvmStatic
    fun equals(b1: BigDecimal?, b2: BigDecimal?): Boolean {
        // Uses compareTo rather than equals, so 2.0 and 2.00 match even though their scales
        // differ.
        return b1 != null && b2 != null && b1.compareTo(b2) == 0
    }

    /**
     * b1 是否小于b2
     */
    @JvmStatic
    fun lessThan(b1: BigDecimal?, b2: BigDecimal?): Boolean {
        return b1 != null && b2 != null && b1.compareTo(b2) == -1
    }

    /**
     * b1 是否小于等于b2
     */
    @JvmStatic
    fun lessThanEquals(b1: BigDecimal?, b2: BigDecimal?): Boolean {
        return b1 != null && b2 != null
                && (b1.compareTo(b2) == -1 || b1.compareTo(b2) == 0)
    }

    /**
     * b1 是否大于等于b2
     */
    @JvmStatic
    fun moreThanEquals(b1: BigDecimal?, b2: BigDecimal?): Boolean {
        return b1 != null && b2 != null
                && (b1.compareTo(b2) == 1 || b1.compareTo(b2) == 0)
    }

    /**
     *  Int 转 BigDecimal
     */
    @JvmStatic
    @JvmOverloads
    fun intToBigDecimal(integer: Int?, defaultValue: Int = 0): BigDecimal {
        // The return inside let exits the function at once; the elvis branch runs only when
        // integer is null and converts defaultValue instead.
        return integer?.let { return BigDecimal.valueOf(integer.toLong()) }
                ?: BigDecimal.valueOf(defaultValue.toLong())
    }


    /**
     *  Double 转 BigDecimal
     */
    @JvmStatic
    @JvmOverloads
    fun doubleToBigDecimal(double: Double?, defaultValue: Double = 0.0): BigDecimal {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than the long
        // binary expansion the BigDecimal(Double) constructor would give.
        return double?.let { return BigDecimal.valueOf(double) }
                ?: BigDecimal.valueOf(defaultValue)
    }

    /**
     * String 转 BigDecimal
     * @param defaultValue 失败时候的默认值
     *
     */
    @JvmStatic
    @JvmOverloads
    fun stringToBigdecimal(number: String?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
        var result = defaultValue
        // Null or empty input returns the default without parsing or logging.
        if (number == null || number?.length == 0) return result
        try {
            // The BigDecimal(String) constructor accepts forms such as "1.5" or "1E3", but "1,000"
            // or text with surrounding spaces throws, which leaves the default in place.
            result = BigDecimal(number)
        } catch (e: NumberFormatException) {
            L.e("$number is not legal double string")
            e.printStackTrace()
        }
        return result
    }


    /**
     * BigDecimal 减
     */
    @JvmStatic
    fun safeSubtract(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        // A null operand counts as zero, so safeSubtract(null, 3) gives -3.
        return (b1 ?: BigDecimal.ZERO).subtract(b2 ?: BigDecimal.ZERO)
    }


    /**
     * BigDecimal 除
     */
    @JvmStatic
    fun safeDivide(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        var result = BigDecimal.ZERO
        if (b1 == null || b2 == null) {
            return result
        }
        try {
            // The quotient is fixed at two decimal places with half-up rounding: 10 / 3 gives 3.33
            // and 2 / 3 gives 0.67.
            result = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP)
        } catch (e: Exception) {
            // 除法失败（如除数为0）时返回0
        }
        return result
    }


    /**
     * BigDecimal 乘
     */
    @JvmStatic
    fun safeMultiply(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        if (b1 == null || b2 == null) return BigDecimal.ZERO
        // The product's scale is the sum of the operand scales, so 1.5 × 0.25 gives 0.375 with no
        // rounding.
        return b1.multiply(b2)
    }






    /**
     * b1 % b2，有空值时返回0
     */
    @JvmStatic
    fun safeRem(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        if (b1 == null || b2 == null) {
            L.e("b1 or b2 have null")
            return BigDecimal.ZERO
        }

        // The remainder takes the sign of b1, so -7 % 3 gives -1; a zero b2 throws
        // ArithmeticException, which this method does not catch.
        return b1.remainder(b2)
    }

    /**
     * BigDecimal 加
     */
    @JvmStatic
    fun safeAdd(b1: BigDecimal?, b2: BigDecimal?): BigDecimal {
        // Nulls count as zero, so two nulls sum to 0.
        return (b1 ?: BigDecimal.ZERO).add(b2 ?: BigDecimal.ZERO)
    }





    /**
     * String 转 Float
     * @param defaultValue 失败时候的默认值
     */
    @JvmStatic
    @JvmOverloads
    fun stringToFloat(numbers: String?, defaultValue: Float = 0f): Float {
        var result = defaultValue
        if (numbers == null || numbers.length == 0) return result
        try {
            // toFloat rejects text such as "1,5", and the default is kept.
            result = numbers.toFloat()
        } catch (e: NumberFormatException) {
            L.e("$numbers is not legal double string")
            e.printStackTrace()
        }
        return result
    }

    /**
     * String 转 Double
     * @param defaultValue 失败时候的默认值
     */
    @JvmStatic
    @JvmOverloads
    fun stringToDoubleNoLimit(number: String?, defaultValue: Double = 0.0): Double {
        var result = defaultValue
        if (number == null || number?.length == 0) return result
        try {
            // Any text Double.parseDouble accepts passes, including "NaN" and "Infinity".
            result = number.toDouble()
        } catch (e: NumberFormatException) {
            L.e("$number is not legal double string")
            e.printStackTrace()
        }
        return result
    }

    /**
     * String 转 Int
     * @param defaultValue 失败时候的默认值
     */
    @JvmStatic
    @JvmOverloads
    fun stringToInt(number: String?, defaultValue: Int = 0): Int {
        var result = defaultValue
        if (number == null || number?.length == 0) return result
        try {
            // toInt accepts only whole numbers within Int range, so "1.5" or "3000000000" fall
            // back to the default.
            result = number.toInt()
        } catch (e: NumberFormatException) {
            L.e("$number is not legal double string")
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToDouble(bigDecimal: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): Double {
        return bigDecimal?.toDouble() ?: defaultValue.toDouble()
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToInt(bigDecimal: BigDecimal?, defaultValue: Int = 0): Int {
        // toInt drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2.
        return bigDecimal?.toInt() ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalCheckNull(bigDecimal: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
        return bigDecimal ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToBigDecimalAbs(bigDecimal: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
        return bigDecimal?.abs() ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToBigDecimalNegate(bigDecimal: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
        return bigDecimal?.negate() ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToBigDecimalWithRoundHalfUp(b: BigDecimal?, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
        // Rounds to two places half-up: 1.005 gives 1.01 and 1.004 gives 1.00; a null input yields
        // the default as given, without rescaling.
        return b?.setScale(2, BigDecimal.ROUND_HALF_UP) ?: defaultValue
    }

    @JvmStatic
    @JvmOverloads
    fun bigDecimalToDoubleMaybeNull(bigDecimal: BigDecimal?): Double? {
        return bigDecimal?.toDouble()
    }

    @JvmStatic
    @JvmOverloads
    fun doubleScale(db: Double, scale: Int = 2): Double {
        // Going through BigDecimal.valueOf keeps the Double's decimal text, so 2.345 rounds to
        // 2.35 at scale 2; the 0.0 default never applies because db is non-null.
        return bigDecimalToDouble(BigDecimalUtils.doubleToBigDecimal(db, 0.0).setScale(scale, BigDecimal.ROUND_HALF_UP))
    }


}

/**
 * Extension forms on nullable receivers, so Kotlin code can write value.stringToBigdecimal(); each
 * forwards its receiver as the first argument.
 */
fun String?.stringToBigdecimal(defaultValue: BigDecimal = BigDecimal.ZERO) = BigDecimalUtils.stringToBigdecimal(this, defaultValue)
fun String?.stringToDoubleNoLimit(defaultValue: Double = 0.0) = BigDecimalUtils.stringToDoubleNoLimit(this, defaultValue)
fun BigDecimal?.safeDivide(b2: BigDecimal?) = BigDecimalUtils.safeDivide(this, b2)
fun BigDecimal?.moreThanZero() = BigDecimalUtils.moreThanZero(this)
