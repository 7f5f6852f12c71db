package com.solriro.zennelia.pay.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 金额输入限制: 只能有一个小数点, 小数位数不超过decimalDigits, negative为true时允许以负号开头
 */
public class AmountInputFilter implements InputFilter {

    private final EditText editText;
    private final boolean negative;
    private final int decimalDigits;

    public AmountInputFilter(EditText editText, boolean negative, int decimalDigits) {
        this.editText = editText;
        this.negative = negative;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        String body = negative && result.startsWith("-") ? result.substring(1) : result;
        int dot = body.indexOf('.');
        if (dot != body.lastIndexOf('.')) return "";
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) return "";
        }
        if (dot >= 0 && body.length() - dot - 1 > decimalDigits) return "";
        return null;
    }
}
