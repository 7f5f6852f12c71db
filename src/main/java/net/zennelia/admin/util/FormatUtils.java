package net.zennelia.admin.util;

import android.text.TextUtils;

/**
 * 显示格式
 */
public class FormatUtils {

    /**
     * 隐藏手机号中间四位：13812345678 → 138****5678；不足 7 位原样返回
     */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
