package udesk.sdk.demo;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class JPushUtil {

    /**
     * 别名和标签：字母、数字、下划线、汉字和 @!#$&*+=.| 组成，例如 "shop_12" 或 "店铺A"
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * 手机号：3 到 20 位数字，可以 "+" 开头
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^\\+?[0-9]{3,20}$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isValidMobileNumber(String s) {
        return !TextUtils.isEmpty(s) && MOBILE_NUMBER.matcher(s).matches();
    }
}
