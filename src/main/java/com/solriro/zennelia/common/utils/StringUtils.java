package com.solriro.zennelia.common.utils;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
