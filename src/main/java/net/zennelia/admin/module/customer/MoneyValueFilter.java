/*
 * Input filter for money amounts. It accepts unsigned decimal input through DigitsKeyListener,
 * turns a leading "." into "0.", rejects further input after a lone "0", and caps the digits after
 * the decimal point at digits, which is 2 unless setDecimal changes it.
 */
package net.zennelia.admin.module.customer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";

    private int digits = 2;

    public MoneyValueFilter() {
        // Unsigned with decimals allowed: no minus sign, but "." is accepted.
        super(false, true);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // When the parent filter trims the input, its result becomes the text that all the later
        // checks examine.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }

        int len = end - start;
        // 没有新输入的字符（如删除），原样返回
        if (len == 0) {
            return source;
        }

        // A "." typed at the very start becomes "0.".
        if (source.toString().equals(".") && dstart == 0)
            return "0.";

        // While the field holds just "0", anything but "." typed after it is rejected, so "05" cannot be typed.
        if (!source.toString().equals(".") && dest.toString().equals("0") && dstart > 0) {
            return "";
        }

        int dlen = dest.length();
        // 查找小数点
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                // 光标位于小数点之后，限制小数位输入
                return dlen - (i + 1) + len <= digits ? new SpannableStringBuilder(source, start, end) : "";
            }
        }
        // 输入内容包含小数点，限制其后的小数位数
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                // Counts the dest characters after the insertion point plus the inserted
                // characters after the dot. Pasting ".456" at the end of "123" gives 0+3 = 3,
                // which is more than 2, so the paste is rejected.
                if ((dlen - dend) + (end - (i + 1)) > digits)
                    return "";
                else {
                    break;
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }

    /**
     * Returns this so calls can be chained on the constructor.
     */
    public MoneyValueFilter setDecimal(int digits) {
        this.digits = digits;
        return this;
    }
}
