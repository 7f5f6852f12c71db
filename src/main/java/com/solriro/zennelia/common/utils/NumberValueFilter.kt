package com.solriro.zennelia.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class NumberValueFilter
/**
 * Constructor which allows you to create a KeyListener containing
 * only digits or digits plus symbols depending on the configuration
 * parameters you use.
 *
 * @param sign    If true, a plus or minus sign may be included at the
 * beginning.
 * @param decimal If true, a decimal point may be included in the
 * number.
 */
    (sign: Boolean = true, decimal: Boolean = true) : DigitsKeyListener(sign, decimal) {
    private var digits = 2

    /**
     * 입력값을 연산기호와 소수점 자리수 제한에 맞게 거른다
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val count = end - start
        // Empty input, as on deletion, passes unchanged.
        if (count == 0) return source
        // 기호 뒤에 기호를 연속으로 입력할수 없다
        if (dest.endsWith('+') || dest.endsWith('-') || dest.endsWith(".") || dest.endsWith("×") || dest.endsWith("，")) {
            if ("+" == source.toString() || "-" == source.toString() || "." == source.toString() || "，" == source.toString() || "×" == source.toString()) {
                return ""
            }
        }
        if ("+" == source.toString() || "-" == source.toString() || "×" == source.toString()) {
            return SpannableStringBuilder(source, start, end)
        }
        // Operators, and whatever is typed right after one, skip every check below.
        if (dest.endsWith('+') || dest.endsWith('-') || dest.endsWith('×')) {
            return SpannableStringBuilder(source, start, end)
        }

        // 소수점이 아닌경우(digit이 0인경우)에는 소수점을 입력할수 없다.
        if (digits == 0) {
            if (source.toString() == "." || source.toString() == "，") {
                return ""
            }
        }

        if (source.toString() == "." && dstart == 0) {
            return "0."
        }
        if (source.toString() == "," && dstart == 0) {
            return "0,"
        }
        // replacesAll is true when the input replaces the whole text. Only then may a lone "0" be
        // followed by something other than ".".
        val replacesAll = dstart == 0 && dend == dest.length
        if (source.toString() != "." && dest.toString() == "0" && !replacesAll) {
            return ""
        }
        val dlen = dest.length
        var dotPos = -1
        val indexRange = 0 until dstart
        var maxIndex = 0
        // Only a dot after the first "+" or first "-", whichever is later, belongs to the number
        // being edited.
        if (dest.contains("+") || dest.contains("-")) {
            maxIndex = if (dest.indexOf("+") > dest.indexOf("-")) {
                dest.indexOf("+")
            } else {
                dest.indexOf("-")
            }
        }
        // Scans back from the cursor for that dot.
        for (i in indexRange.reversed()) {
            val c = dest[i]
            if (c == '.' && i > maxIndex) {
                dotPos = i
                break
            }
        }
        if (dotPos >= 0) {
            //이미 소수점이 들어있는 경우 소수점을 더 입력할수 없고 소수점 자리수를 검사한다
            if (source.toString() == ".") {
                return ""
            }
            var numEnd = dlen
            for (k in dotPos + 1 until dlen) {
                if (dest[k] == '+' || dest[k] == '-' || dest[k] == '×' || dest[k] == '，') {
                    numEnd = k
                    break
                }
            }
            if (numEnd - (dotPos + 1) - (dend - dstart) + count > digits) {
                return ""
            }
            return SpannableStringBuilder(source, start, end)
        } else {
            //새로 추가한 문자렬에 하나의 소수점이 들어있는경우 길이가 허용되는한 추가한다
            for (j in start until end) {
                if (source[j] == '.') {
                    // Counts the digits that would follow the new dot. Dest "12" with the cursor
                    // at the end plus "3.456" gives 0 + 3 > 2, so it is rejected.
                    if (dlen - dend + (end - (j + 1)) > digits) {
                        return ""
                    } else {
                        break
                    }
                }
            }
            return SpannableStringBuilder(source, start, end)
        }
    }

    fun setDigits(digits: Int): NumberValueFilter {
        this.digits = digits
        return this
    }
}
