/*
 * Turns numbers into display strings with java.text.DecimalFormat. getPattern maps a count of
 * decimals and a grouping flag to a pattern string, taking fixed constants for small counts and
 * building one with getDecimal for larger ones. That string is the kind format(Number, String,
 * Boolean) takes, and that method creates a new formatter on each call. format(Any?) instead
 * reuses a single shared two-decimal formatter.
 */
package com.solriro.zennelia.common.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * DecimalFormat 常用方法
 */
object NumberFormatUtils {

    private const val ONE = 1// 小数位数
    private const val TWO = 2 // 小数位数
    private const val Three = 3 // 小数位数
    private const val Four = 4 // 小数位数
    private const val Five = 4 // 小数位数
    private const val ZeroDecimal = "#"
    private const val OneDecimal = "#0.0"
    private const val TwoDecimal = "#0.00"
    private const val ThreeDecimal = "#0.000"
    private const val FourDecimal = "#0.0000"

    private const val ZeroThousandDecimal = "###,###"
    private const val OneThousandDecimal = "###,##0.0"
    private const val TwoThousandDecimal = "###,##0.00"
    private const val ThreeThousandDecimal = "###,##0.000"
    private const val FourThousandDecimal = "###,##0.0000"

    /**
     * Appends "###,##0." or "#0." followed by length zeros, so length 5 with grouping gives
     * "###,##0.00000".
     */
    private fun getDecimal(length: Int, isOneEqualThousand: Boolean): String {
        val pattern = StringBuilder()
        if (isOneEqualThousand) {
            if (length == 0) {
                pattern.append("#")
            } else {
                pattern.append("###,##0.")
                for (i in 0 until length) {
                    pattern.append("0")
                }
            }

        } else {
            if (length == 0) {
                pattern.append("###,###")
            } else {
                pattern.append("#0.")
                for (i in 0 until length) {
                    pattern.append("0")
                }
            }
        }
        return pattern.toString()
    }

    fun getPattern(scale: Int, isOneEqualThousand: Boolean): String {
        when {
            // Scales of 4 or more, the value of Five, are built by getDecimal; smaller scales pick
            // a constant, and zero or negative scales get a pattern with no fraction part.
            scale >= Five -> return getDecimal(scale, isOneEqualThousand)
            scale >= Four -> return if (isOneEqualThousand) FourThousandDecimal else FourDecimal
            scale >= Three -> return if (isOneEqualThousand) ThreeThousandDecimal else ThreeDecimal
            scale >= TWO -> return if (isOneEqualThousand) TwoThousandDecimal else TwoDecimal
            scale >= ONE -> return if (isOneEqualThousand) OneThousandDecimal else OneDecimal
            else -> return if (isOneEqualThousand) ZeroThousandDecimal else ZeroDecimal
        }
    }


    /**
     * 默认保留2位
     */
    private val format2 = DecimalFormat("#0.00")

    /**
     * 格式化num，保留2位小数
     */
    fun format(num: Any?): String {
        if (num == null) {
            // if it is null, return string type directly
            return "0.00"
        }
        return if (num is String) {
            format2.format(num.replace(",".toRegex(), ".").toDouble())
        } else format2.format(num)
    }

    /**
     * @param pattern DecimalFormat 格式
     * @param separator 是否固定使用 '.' 作为小数点
     */
    fun format(number: Number, pattern: String, separator: Boolean = false): String {
        val decimalFormat = DecimalFormat(pattern)
        if (separator) {
            val decimalFormatSymbols = DecimalFormatSymbols()
            // Only the decimal separator is forced; the other symbols come from the default
            // locale, so the grouping character in "1,234.50" can still vary.
            decimalFormatSymbols.decimalSeparator = '.'
            decimalFormat.decimalFormatSymbols = decimalFormatSymbols

        }
        return decimalFormat.format(number)
    }
}
