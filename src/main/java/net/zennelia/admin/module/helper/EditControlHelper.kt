/*
 * Installs numeric input filters on EditText fields: a two-place decimal filter for discount
 * entry, and a NumberValueFilter whose sign, zero and decimal-place rules come from the caller.
 * The decimal-place count defaults to PrecisionHelper's common precision. Each method assigns a
 * fresh one-element filter array, so any filters already on the field are replaced rather than
 * added to.
 */
package net.zennelia.admin.module.helper

import android.text.InputFilter
import android.widget.EditText
import com.solriro.zennelia.common.utils.NumberValueFilter
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.helper.DecimalDigitsInputFilter

object EditControlHelper {

    /**
     * 为 EditText 设置输入过滤, 主要用于限制输入折扣类的 EditText
     *
     * @param editText the EditText
     * @return EditText
     */
    @JvmStatic
    @JvmOverloads
    fun discountEditTextFilter(editText: EditText): EditText {
        val decimalDigitsInputFilter = DecimalDigitsInputFilter(2, 2)
        // Discount mode is enabled for non-foreign app types only; foreign builds get the plain
        // two-by-two decimal filter.
        if (!AppTypeUtils.isForeign()) {
            decimalDigitsInputFilter.discountMode = true
        }
        editText.filters = arrayOf(decimalDigitsInputFilter)
        return editText
    }

    /**
     * 返回数值过滤器
     *
     * @param isPositive 是否为正数
     * @param isZeroValid 是否零有效
     * @param digits 小数位数
     * @return InputFilter 数组
     */
    @JvmStatic
    @JvmOverloads
    fun editTextFilter(
        isPositive: Boolean = true,
        isZeroValid: Boolean = true,
        digits: Int = PrecisionHelper.getCommonPrecision()
    ): Array<InputFilter> {
        // The digits default is evaluated on every call, so it reflects PrecisionHelper's answer
        // for PRECISION_COMMON, which is always 2.
        return arrayOf(
            NumberValueFilter(
                isPositive,
                isZeroValid
            ).setDigits(digits)
        )
    }

    /**
     * 数值型的 editText 包装方法
     *
     * @return EditText
     */
    @JvmStatic
    @JvmOverloads
    fun editTextWrapper(
        isPositive: Boolean = true,
        isZeroValid: Boolean = true,
        editText: EditText,
        digits: Int = PrecisionHelper.getCommonPrecision()
    ): EditText {
        // Through JvmOverloads, Java callers can pass only the EditText and get a positive,
        // zero-allowed filter with the common precision.
        editText.filters = arrayOf(
            NumberValueFilter(
                isPositive,
                isZeroValid
            ).setDigits(digits)
        )
        return editText
    }
}
