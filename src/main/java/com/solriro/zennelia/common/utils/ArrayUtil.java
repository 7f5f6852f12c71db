/*
 * Converts between delimited strings and lists or arrays, and can parse alternating values into
 * maps keyed "X" and "Y".
 */
package com.solriro.zennelia.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数组的公共处理类
 */
public class ArrayUtil {
    /**
     * arrayList转换成字符串
     *
     * @param arrayList 数组
     * @param split     分隔符
     */
    public static String listToString(List<String> arrayList, String split){
        if (arrayList == null || arrayList.size() <= 0) return "";
        StringBuffer sb = new StringBuffer();
        for (String s : arrayList) {
            sb.append(s + split);
        }
        // Cuts off the trailing separator: ["a","b"] with "," builds "a,b," and returns "a,b".
        return sb.substring(0, sb.length() - split.length());
    }

    /**
     * 字符串转换成数组
     *
     * @param str   目标字符串
     * @param split 分隔符
     */
    public static String[] strToArray(String str, String split) {
        if(str.indexOf(split)<0)
            return new String[]{str};
        // split() treats the separator as a regular expression and drops trailing empty pieces, so
        // "a,b," gives ["a","b"].
        return str.split(split);
    }

    public static List<Map> strToMapList(String str, String split){
        List<Map> list = new ArrayList<>();
        // Input with no separator gives an empty list, even when it holds a single value.
        if(str.indexOf(split)<0)
            return list;
        String [] strs = str.split(split);
        // An odd number of pieces rejects the whole input rather than dropping the last value.
        if(strs.length %2 != 0)
            return list;

        // Pairs the pieces in order: "1,2,3,4" gives [{X=1,Y=2},{X=3,Y=4}].
        for(int i=0;i<strs.length/2;i++){
            Map map = new HashMap();
            map.put("X",strs[i*2]);
            map.put("Y",strs[i*2+1]);
            list.add(map);
        }
        return list;
    }
}
