/*
 * Null-tolerant BigDecimal helpers: comparisons answer false when either side is null, add and
 * subtract treat null as zero, and multiply and divide return zero if either operand is null.
 */
package com.zennelia.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    public static final BigDecimal NegativeOne = BigDecimal.valueOf(-1);

    public static boolean equalZero(final BigDecimal arg) {
        // Null counts as zero, and compareTo ignores scale, so 0.00 matches where equals would
        // not.
        return arg == null || arg.compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean lessThan(final BigDecimal a, final BigDecimal b) {
        return a != null && b != null && a.compareTo(b) < 0;
    }

    public static boolean moreThan(final BigDecimal a, final BigDecimal b) {
        return a != null && b != null && a.compareTo(b) > 0;
    }

    public static BigDecimal safeAdd(final BigDecimal source, final BigDecimal adder) {
        return (source != null ? source : BigDecimal.ZERO)
                .add(adder != null ? adder : BigDecimal.ZERO);
    }

    public static BigDecimal safeSubtract(final BigDecimal source, final BigDecimal sub) {
        return (source != null ? source : BigDecimal.ZERO)
                .subtract(sub != null ? sub : BigDecimal.ZERO);
    }

    public static BigDecimal safeMultiply(final BigDecimal source, final BigDecimal multiplier) {
        if (source != null && multiplier != null) {
            return source.multiply(multiplier);
        }
        return BigDecimal.ZERO;
    }

    public static BigDecimal safeDivide(final BigDecimal source, final BigDecimal divisor) {
        if (source != null && divisor != null) {
            try {
                // Divide without a MathContext throws ArithmeticException for a zero divisor or a
                // non-terminating quotient such as 1/3; both return zero here.
                return source.divide(divisor);
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }
        }
        return BigDecimal.ZERO;
    }
}
