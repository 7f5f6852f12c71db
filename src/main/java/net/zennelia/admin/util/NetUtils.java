package net.zennelia.admin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网络相关，isConnected 继承自公共库
 */
public class NetUtils extends com.solriro.zennelia.common.utils.NetUtils {

    /**
     * UTF-8 解码；null 返回空字符串，格式不对时原样返回
     */
    public static String getURLDecoderString(String str) {
        if (str == null) return "";
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return str;
        }
    }
}
