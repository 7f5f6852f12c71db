/*
 * Restricts an EditText to unsigned decimals with limited digits before and after the point. The
 * parent DigitsKeyListener first drops characters other than digits and the point. The edit is
 * then applied to a copy of the current text and checked against the regex. A failing insertion is
 * dropped; a failing deletion goes ahead unless it would remove the point. Setting discountMode
 * also accepts one fewer integer digit with one more decimal.
 */
package net.zennelia.admin.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.DigitsKeyListener

import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) :
    DigitsKeyListener(false, true) {
    var mPattern: Pattern
    var mDiscountPattern: Pattern
    var discountMode = false

    init {
        mPattern = Pattern.compile(
            String.format(
                "[0-9]{0,%d}+(\\.[0-9]{0,%d})?",
                digitsBeforeZero,
                digitsAfterZero
            )
        )
        // Example with 3 and 2: the normal pattern allows "123.45", while this one allows
        // "12.345".
        mDiscountPattern = Pattern.compile(
            String.format(
                "[0-9]{0,%d}+(\\.[0-9]{0,%d})?",
                digitsBeforeZero - 1,
                digitsAfterZero + 1
            )
        )
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var src: CharSequence = source
        var start = start
        var end = end
        // super.filter returns null when it kept the input unchanged, so only non-null output
        // replaces the source and its bounds.
        val sourceText = super.filter(source, start, end, dest, dstart, dend)
        if (sourceText != null) {
            src = sourceText
            start = 0
            end = sourceText.length
        }
        val length = end - start

        //开头输入小数点时补0
        if ("." == src.toString() && dstart == 0) {
            return "0."
        }
        val getall = dstart == 0 && dend == dest.length
        //原内容为0时只允许输入小数点
        if ("." != src.toString() && dest.toString() == "0" && !getall) {
            return ""
        }
        // 将新输入的数字加入到原字符串中
        val sb = StringBuilder(dest)
        if ("" == src) { // 如果是删除，则删除指定位置的字符
            sb.replace(dstart, dend, "")
        } else { // 如果是添加，则在指定位置插入字符串
            sb.replace(dstart, dend, src.toString())
        }
        val s = sb.toString()

        //折扣输入，多加一位小数
        return if (discountMode) {
            val matcher = mPattern.matcher(s)
            val discountMatcher = mDiscountPattern.matcher(s)
            if (!matcher.matches() && !discountMatcher.matches()) {
                checkCanDelete(length, dest, s)
            } else {
                SpannableStringBuilder(src, start, end)
            }
        } else {
            if (!mPattern.matcher(s).matches()) {
                checkCanDelete(length, dest, s)
            } else {
                SpannableStringBuilder(src, start, end)
            }
        }
    }


    /**
     * Receives the inserted length, so only deletions reach the inner checks. Example with 3
     * digits before the point: deleting the point from "123.4" gives "1234", which fails the
     * pattern. "." is then returned as the replacement, so the point stays.
     */
    private fun checkCanDelete(dstart: Int, dest: Spanned, s: String): String {
        var result = ""
        try {
            val position = 0
            if (dstart == position && !TextUtils.isEmpty(dest)) {
                if (dest.contains(".") && !TextUtils.isEmpty(s)) {
                    if (!s.contains(".")) {
                        result = "."
                    }
                }
            }
        } catch (e: Exception) {
        }
        return result
    }
}
