package com.solriro.zennelia.pay.utils;

public class StringUtil {

    /**
     * 把[start, end)之间的字符换成replacement, 越界时原样返回
     */
    public static String replaceRange(String source, int start, int end, String replacement) {
        if (source == null || start < 0 || end > source.length() || start > end) {
            return source;
        }
        return source.substring(0, start) + replacement + source.substring(end);
    }
}
