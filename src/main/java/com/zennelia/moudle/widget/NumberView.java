/*
 * Wraps one EditText inflated from widget_number and turns its text into a number whose kind
 * depends on the input type. setInputType sets the keyboard class and the input filters for that
 * type and chooses which parser parseInternal runs. Every public getter goes through
 * parseInternal, so the getter called must match the type that was set. Each parser reads the
 * field's text, falls back to the hint when the text is empty and hintValueEnable is on, and
 * returns a type-specific default when parsing fails.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.zennelia.moudle.product.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

/**
 * 数字输入控件，可设置类型，特殊控制等
 */
public class NumberView extends LinearLayout {
    private static final int DEFAULT_PRECISION = -1;
    public static final int TYPE_NUMBER = 1; // 标识数字，例如：采购，退货，盘点等数量输入
    public static final int TYPE_DISCOUNT = 2; // 标识折扣，通常是百分之几十
    public static final int TYPE_PRICE = 3; // 标识金额
    public static final int TYPE_DECIMAL_NUMBER = 5; // 标识小数点数字，例如：转入转出分销
    public static final int TYPE_DISCOUNT_ADJUST = 4; // 标识折扣，通常是百分之几, 到100%以内
    public EditText etNumber;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TYPE_NUMBER,
            TYPE_DISCOUNT,
            TYPE_PRICE,
            TYPE_DECIMAL_NUMBER, // 标识小数点数字，例如：转入转出分销数量
            TYPE_DISCOUNT_ADJUST // 调价折扣
    })
    public @interface INPUT_TYPE {
    }

    private boolean negativeEnable;
    private int precision = DEFAULT_PRECISION; // 精度
    private boolean hintValueEnable;
    /**
     * Zero until setInputType is called; with zero, or any value other than the five constants,
     * parseInternal returns null.
     */
    private int inputType;
    /**
     * Read only inside setInputType, so it has to be set before that call to take effect.
     */
    private InputFilter customInputFilter;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * 解析输入的值，并根据输入类型转换并返回对应的数值对象
     *
     * @param <T> 泛型
     * @return 具体类型的数值对象
     */
    private <T extends Number> T parseInternal() {
        String text = etNumber.getText().toString();
        // A missing hint becomes "", which the hint fallback then fails to parse, so the parser
        // returns its default.
        String hint = etNumber.getHint() == null ? "" : etNumber.getHint().toString();
        // The unchecked cast is checked at the caller: getNumber expects Integer and the other
        // getters expect BigDecimal, so a mismatched type fails there with ClassCastException, and
        // getNumber unboxing a null throws NullPointerException.
        if (inputType == TYPE_NUMBER)
            return (T) parseTypeNumber(text, hint);
        else if (inputType == TYPE_DISCOUNT)
            return (T) parseTypeDiscount(text, hint);
        else if (inputType == TYPE_PRICE)
            return (T) parseTypePrice(text, hint);
        else if (inputType == TYPE_DECIMAL_NUMBER)
            return (T) parseTypeDecimalNumber(text, hint);
        else if (inputType == TYPE_DISCOUNT_ADJUST)
            return (T) parseTypeDiscountAdjust(text, hint);
        return null;
    }

    /**
     * Decimal,添加输入范围判断
     *
     * @param text 文本内容
     * @param hint 提示信息
     * @return {@link BigDecimal}
     */
    private BigDecimal parseTypeDecimalNumber(String text, String hint) {
        // Defaults to zero when neither the text nor the hint parses. Parsing goes through Double,
        // and BigDecimal.valueOf then uses that double's canonical string, so "1.50" becomes 1.5
        // and "1e3" is accepted as 1000.0.
        BigDecimal num = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(text)) {
            try {
                Double tempNum = Double.valueOf(text);
                num = BigDecimal.valueOf(tempNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable)
            try {
                Double tempNum = Double.valueOf(hint);
                num = BigDecimal.valueOf(tempNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        return num;
    }

    /**
     * 解析输入的折扣，例如30，返回0.3
     *
     * @param text 文本内容
     * @param hint 提示信息
     * @return 折扣
     */
    private BigDecimal parseTypeDiscount(String text, String hint) {
        double discount;
        BigDecimal num = BigDecimal.ONE;
        if (!TextUtils.isEmpty(text)) {
            try {
                Double discountValue = Double.valueOf(text);
                // Divides by 10 raised to the character count, so one digit gives tenths and two
                // digits give hundredths: "8" gives 0.8, "30" gives 0.3 and "85" gives 0.85. One
                // is returned when nothing parses.
                discountValue = discountValue / Math.pow(10, text.length());
                discount = discountValue;
                num = BigDecimal.valueOf(discount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if (hintValueEnable)
                try {
                    Double discountValue = Double.valueOf(hint);
                    discountValue = discountValue / Math.pow(10, hint.length());
                    discount = discountValue;
                    num = BigDecimal.valueOf(discount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

        }
        return num;
    }

    /**
     * 解析输入的折扣，例如30，返回0.3
     *
     * @param text 文本内容
     * @param hint 提示信息
     * @return 折扣
     */
    private BigDecimal parseTypeDiscountAdjust(String text, String hint) {
        double discount;
        BigDecimal num = BigDecimal.ONE;
        if (!TextUtils.isEmpty(text)) {
            try {
                Double discountValue = Double.valueOf(text);
                // Always divides by 100 and caps the result at 1: "85" gives 0.85, "5" gives 0.05
                // and "120" gives 1.0. Empty or unparsable input leaves the default of one.
                discountValue = discountValue / 100;
                // 超过100%时按1处理
                if (discountValue > 1) {
                    discountValue = Double.valueOf(1.0);
                }
                discount = discountValue;
                num = BigDecimal.valueOf(discount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if (hintValueEnable)
                try {
                    Double discountValue = Double.valueOf(hint);
                    discountValue = discountValue / 100;
                    // 超过100%时按1处理
                    if (discountValue > 1) {
                        discountValue = Double.valueOf(1.0);
                    }
                    discount = discountValue;
                    num = BigDecimal.valueOf(discount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
        }
        return num;
    }

    /**
     * 解析输入的数值类型的数据
     *
     * @param text 文本内容
     * @param hint 提示信息
     * @return Integer类型的值
     */
    private Integer parseTypeNumber(String text, String hint) {
        Integer value = 0;
        // Minus signs are removed only for the digit check. So "-12" passes and parses to −12,
        // while "1-2" passes the check, fails in Integer.valueOf and leaves 0, as do values
        // outside the int range. Unlike the other parsers, text that fails the digit check falls
        // back to the hint just as empty text does.
        String digits = text.replace("-", "");
        if (!text.isEmpty() && TextUtils.isDigitsOnly(digits)) {
            try {
                value = Integer.valueOf(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (hintValueEnable)
            try {
                value = Integer.valueOf(hint);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        return value;
    }

    /**
     * 解析输入的金额
     *
     * @param text 文本内容
     * @param hint 提示信息
     * @return 金额
     */
    private BigDecimal parseTypePrice(String text, String hint) {
        // Follows the same path through Double to BigDecimal as the decimal parser, with zero as
        // the default.
        BigDecimal num = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(text)) {
            try {
                Double price = Double.valueOf(text);
                num = BigDecimal.valueOf(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            if (hintValueEnable)
                try {
                    Double price = Double.valueOf(hint);
                    num = BigDecimal.valueOf(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
        }
        return num;
    }

    /**
     * 设置控件视图
     */
    private void setup() {
        // Inflates with this view as the parent, so et_number is found among this view's own
        // children.
        inflate(getContext(), R.layout.widget_number, this);
        etNumber = findViewById(R.id.et_number);
    }

    /**
     * 获取折扣类型数据，如：0.5，0.8。
     *
     * @return 折扣类型数据
     */
    public BigDecimal getDiscount() {
        return parseInternal();
    }

    /**
     * 获取调价折扣类型，输入0-100，返回0-1
     *
     * @return 折扣调价折扣类型
     */
    public BigDecimal getDiscountAdjust() {
        return parseInternal();
    }

    public EditText getEditText() {
        return etNumber;
    }

    /**
     * 获取整形数字
     *
     * @return 整形数字。
     */
    public int getNumber() {
        return (Integer) parseInternal();
    }

    /**
     * 获取精度
     *
     * @return 精度
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * 获取小数类型的数字
     *
     * @return 小数类型的数字
     */
    public BigDecimal getPrecisionNumber() {
        return parseInternal();
    }

    /**
     * 获取金额数据，如：0.5，0.8 等浮点数。
     *
     * @return 金额数据
     */
    public BigDecimal getPrice() {
        return parseInternal();
    }

    /**
     * 当前hintvalue是否有效
     *
     * @return true是可用，否则false
     */
    public boolean isHintValueEnable() {
        return hintValueEnable;
    }

    /**
     * 是否可输入负数
     *
     * @return true是可输入负数，否则false
     */
    public boolean isNegativeEnable() {
        return negativeEnable;
    }

    public void setCustomInputFilter(InputFilter filter) {
        customInputFilter = filter;
    }

    /**
     * 设置提示信息
     *
     * @param hint 提示信息
     */
    public void setHint(CharSequence hint) {
        etNumber.setHint(hint);
    }

    /**
     * 设置hintValue有效性
     *
     * @param hintValueEnable 是否有效，true有效否则false
     */
    public void setHintValueEnable(boolean hintValueEnable) {
        this.hintValueEnable = hintValueEnable;
    }

    /**
     * 设置输出类型
     *
     * @param inputType 输入类型@see {@link #TYPE_DISCOUNT ,#TYPE_NUMBER, #TYPE_DECIMAL_NUMBER, #TYPE_DISCOUNT_ADJUST, #TYPE_PRICE,}
     */
    public void setInputType(@INPUT_TYPE int inputType) {

        this.inputType = inputType;
        // TYPE_NUMBER and TYPE_DECIMAL_NUMBER set no filters here, so filters left by an earlier
        // type or by a custom filter remain. TYPE_DECIMAL_NUMBER does not change the keyboard
        // class either.
        if (inputType == TYPE_NUMBER) {
            // 数字数量
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);


        } else if (inputType == TYPE_DISCOUNT) {
            // 折扣，最多两位。如8代表8折。
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // At most two characters, which parseTypeDiscount reads as tenths or hundredths.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        } else if (inputType == TYPE_DISCOUNT_ADJUST) {
            // 调价折扣，最多三位。
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Three characters allow values above 100; parseTypeDiscountAdjust caps the result at
            // 1.
            etNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        } else if (inputType == TYPE_PRICE) {
            // 金额
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etNumber.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Builds the candidate by appending source to the current text, whatever the
                    // cursor position, so only the field's first character decides. Example: an
                    // empty field rejects "." and, unless negatives are enabled, "-", while "5"
                    // followed by "-" gives "5-" and is kept. Returning "" drops the whole
                    // inserted text.
                    String origin = etNumber.getText().toString() + source;
                    // 如果禁用负数，则不允许以负号开头
                    if (origin.startsWith("-") && !negativeEnable) {
                        return "";
                    }

                    // 如果origin以点号开头，则也不允许输入
                    if (origin.startsWith(".")) {
                        return "";
                    }

                    return source;
                }
            }});
        }

        // A custom filter replaces every filter set above instead of being added to them.
        if (customInputFilter != null)
            etNumber.setFilters(new InputFilter[]{customInputFilter});
    }

    /**
     * 设置是否可输入负数
     *
     * @param negativeEnable true是可输入负数，否则false
     */
    public void setNegativeEnable(boolean negativeEnable) {
        this.negativeEnable = negativeEnable;
    }


    /**
     * 设置精度
     *
     * @param precision 精度
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * 设置编辑框的后续文本内容。
     *
     * @param text 文本内容
     */
    public void setText(CharSequence text) {
        etNumber.setText(text);
        // The cursor is placed after the text the field holds once filtered, or at 0 when it is empty.
        etNumber.setSelection(etNumber.getText().length());
    }

}
