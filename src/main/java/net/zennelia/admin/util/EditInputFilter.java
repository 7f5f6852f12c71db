package net.zennelia.admin.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    private int maxValue = 10000;//设置能输入的最大值，需要其他的值可构造函数传递
    private int pointLength = 2;
    private Pattern pattern;
    /**
     * 小数位集位
     *
     * @param maxPrice         最大价格
     * @param pointDecimalSize 小数位数
     */
    public EditInputFilter(int maxPrice, int pointDecimalSize) {
        this.maxValue = maxPrice;
        this.pointLength = pointDecimalSize;
        pattern = Pattern.compile("[0-9]*");
    }

    /**
     * Returning dest.subSequence(dstart, dend) keeps the replaced text, so the keystroke is
     * dropped. The limit check assumes the input is appended at the end of price.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String price = dest.toString();
        if ("".equals(source.toString())) {
            return null;
        }
        Matcher matcher = pattern.matcher(source);
        if (price.contains(".")) {
            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches() && !source.equals(".")) {
                return dest.subSequence(dstart, dend);
            }
        }
        if (!source.toString().equals("")) {
            double inputdouble = ".".equals(price + source.toString()) ? 0 : Double.parseDouble(price + source.toString());
            if (inputdouble > maxValue) {
                return dest.subSequence(dstart, dend);
            } else if (inputdouble == maxValue) {
                // At exactly maxValue a point is refused, so "10000" cannot become "10000.".
                if (source.toString().equals(".")) {
                    return dest.subSequence(dstart, dend);
                }
            }
        }

        // With pointLength 2 and "1.2", 3 - 1 = 2 still allows a digit; at "1.23", 4 - 1 = 3
        // blocks further input.
        if (price.contains(".") && dend - price.indexOf(".") > pointLength) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + source.toString();
    }
}
