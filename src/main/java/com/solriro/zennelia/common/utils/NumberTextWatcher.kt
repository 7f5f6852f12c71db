/*
 * Edits a number in an EditText as it is typed. On each change it cuts the digits after the
 * decimal point down to digits places, which is 2 unless setDigits changes it. A lone "." becomes
 * "0.", and a leading 0 not followed by "." is cut back to just "0".
 */
package com.solriro.zennelia.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class NumberTextWatcher(private val editText: EditText) : TextWatcher {
    private var digits = 2
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var s = s
        // 소수점 이하 자리수를 digits 로 제한한다
        if (s.toString().contains(".")) {
            // The count of characters after the point is the length minus 1 minus its index. With
            // digits 2, "1.234" gives 5-1-1=3, so it is cut at index 4 to "1.23".
            if (s.length - 1 - s.toString().indexOf(".") > digits) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + digits + 1)
                editText.setText(s)
                editText.setSelection(s.length)
            }
        }
        // "." 만 입력하면 앞에 0 을 붙인다
        if (s.toString().trim().substring(0) == ".") {
            s = "0$s"
            editText.setText(s)
            editText.setSelection(2)
        }
        // 0 다음이 소수점이 아니면 0 만 남긴다
        if (s.toString().startsWith("0")) {
            if (s.toString().trim().length > 1) {
                val secondChar = s.toString().substring(1, 2)
                if (secondChar == ".") {
                } else {
                    editText.setText(s.subSequence(0, 1))
                    editText.setSelection(1)
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    fun setDigits(digits: Int): NumberTextWatcher {
        this.digits = digits
        return this
    }
}
