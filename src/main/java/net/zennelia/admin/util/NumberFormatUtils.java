/*
 * Parses number text into double, int and long values with fallbacks, and formats numbers as
 * fixed-decimal strings. Every parser first swaps commas for dots so that comma-decimal text
 * parses. Empty or null input returns the default. On a parse error the parser prints the error,
 * reports it through CrashReportUtil and returns the default. The formatters share static
 * DecimalFormat instances: two decimals for amounts and four for discounts.
 */
package net.zennelia.admin.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Keeps at least one integer digit and exactly two decimals, using the default locale's
     * symbols, so the separator may come out as a comma.
     */
    private static DecimalFormat format = new DecimalFormat("#0.00");
    private static DecimalFormat formatDiscount = new DecimalFormat("#0.0000");

    public static String douToStr(double text) {
        return String.valueOf(text);
    }

    /**
     * Unparseable text falls back to 0, so "abc" gives "0.0"; "1,5" gives "1.5".
     */
    public static String douToStr(String text) {
        if (text.isEmpty()) {
            return "";
        }
        double d = 0;
        try {
            d = Double.parseDouble(text.replaceAll(",", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
        return douToStr(d);
    }

    public static double strToDou(String text) {
        return strToDou(text, 0);
    }

    /**
     * "2,75" becomes 2.75, while "abc" returns def after the error is reported.
     */
    public static double strToDou(String text, double def) {
        if (TextUtils.isEmpty(text)) return def;
        double d = def;
        try {
            d = Double.valueOf(text.replaceAll(",", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
        return d;
    }

    public static int strToInt(String text) {
        return strToInt(text, 0);
    }

    /**
     * Because of the comma swap, text such as "1,5" or "1,000" becomes a dotted string that
     * Integer rejects, so def is returned.
     */
    public static int strToInt(String text, int def) {
        if (TextUtils.isEmpty(text)) return def;
        int i = def;
        try {
            i = Integer.valueOf(text.replaceAll(",", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
        return i;
    }


    public static long strToLong(String text) {
        return strToLong(text, 0);
    }

    /**
     * Same rules as strToInt, but the value can go beyond the int range.
     */
    public static long strToLong(String text, long def) {
        if (TextUtils.isEmpty(text)) return def;
        long i = def;
        try {
            i = Long.valueOf(text.replaceAll(",", "."));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
        }
        return i;
    }

    /**
     * Null gives "0.00", and unparseable text also ends as "0.00" through the 0 fallback; "7,5"
     * gives "7.50". Unlike formatDiscount, the result keeps the locale's separator.
     */
    public static String format(Object object) {
        if (object == null) return "0.00";
        if (object instanceof String) {
            // DecimalFormat only formats numbers, so the text is parsed first
            return format.format(strToDou(((String) object).replaceAll(",", ".")));
        } else {
            return format.format(object);
        }
    }

    public static String formatCommon2Dot(String sth) {
        return sth.replace(",", ".");
    }

    /**
     * "0,125" becomes 0.125 and is shown as "0.1250"; commas in the output are swapped for dots,
     * so the result does not depend on the locale.
     */
    public static String formatDiscount(Object object) {
        if (object == null) return "0.00";
        if (object instanceof String) {
            // DecimalFormat only formats numbers, so the text is parsed first
            return formatDiscount.format(strToDou(((String) object).replaceAll(",", "."))).replaceAll(",", ".");
        } else {
            return formatDiscount.format(object).replaceAll(",", ".");
        }
    }


    /**
     * The value goes straight to DecimalFormat, so it must be a Number: 12.5 gives "12.50%", while
     * a String or null throws IllegalArgumentException.
     */
    public static String formatWithPercent(Object object) {
        return format.format(object) + "%";
    }
}
