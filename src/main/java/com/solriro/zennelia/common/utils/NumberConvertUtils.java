/*
 * Parses decimal text into boxed numbers, returning 0 for null or empty text and also when parsing
 * fails.
 */
package com.solriro.zennelia.common.utils;

import android.text.TextUtils;

/**
 * Desc: 数字转换工具
 */
public class NumberConvertUtils {
    /**
     * 字符串转int
     */
    public static Integer stringToInt(String intString) {
        if (TextUtils.isEmpty(intString)) {
            return 0;
        }
        Integer integer = 0;
        // Text that does not parse, such as "abc", or that overflows int, such as "99999999999",
        // leaves the result at 0.
        try {
            integer = Integer.valueOf(intString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return integer;
    }

    /**
     * 字符串转long
     */
    public static Long stringToLong(String longString) {
        if (TextUtils.isEmpty(longString)) {
            return 0L;
        }
        Long longValue = 0L;
        try {
            longValue = Long.valueOf(longString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return longValue;
    }

}
