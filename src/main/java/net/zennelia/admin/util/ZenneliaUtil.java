package net.zennelia.admin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.BuildConfig;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;

public class ZenneliaUtil {
    private static Object tempObj;

    private static DecimalFormat decimalFormat;

    /**
     * Created on the first call and then shared by all callers; "#,##0.00" turns 1234.5 into
     * "1,234.50".
     */
    public static DecimalFormat decimalFormat() {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("#,##0.00");
        }
        return decimalFormat;
    }

    /**
     * Counts calendar days in the default time zone and ignores time of day. Across years it adds
     * the length of each year from the earlier year up to the later year - 1, negated when year1
     * is later. For example, day 365 of a common year to
     * day 1 of the next gives 365 + (1 - 365) = 1.
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) //不同年
        {
            int timeDistance = 0;
            for (int i = Math.min(year1, year2); i < Math.max(year1, year2); i++) {
                // Leap year: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) //闰年
                {
                    timeDistance += 366;
                } else //不是闰年
                {
                    timeDistance += 365;
                }
            }

            return (year1 < year2 ? timeDistance : -timeDistance) + (day2 - day1);
        } else //同一年
        {
            return day2 - day1;
        }
    }


    /**
     * 国外版折扣取 1 - value，国内版原样返回
     */
    public static BigDecimal dispatchDiscountBigDecimal(BigDecimal value) {

        // For example, 0.8 becomes 0.2 in the foreign edition.
        if (AppTypeUtils.isForeign()) { //折扣相反，国外折扣是出来之后的，国内是*出来之后的
            return BigDecimal.ONE.subtract(value);
        }

        return value;
    }

    /**
     * Empty input gives zero. Foreign input is a percentage: "20" → 1 - 0.20 = 0.80. Domestic
     * input is scaled by the length of its whole part: "8" → 0.8, "85" → 0.85, "8.5" → 0.85.
     */
    public static BigDecimal dispatchDiscountDivide(String inputContent) {
        if (inputContent.isEmpty()) {
            return BigDecimal.ZERO;
        }
        //折后价，减少展示小数0数量展示，保证数据美观 100处理 100
        BigDecimal discountBigDecimal = new BigDecimal(inputContent);
        if (AppTypeUtils.isForeign()) {//1-
            return BigDecimal.ONE.subtract(discountBigDecimal.divide(BigDecimal.valueOf(100)));
        }

        // The divisor is always a power of ten, so divide without a MathContext terminates.
        return discountBigDecimal.divide(BigDecimal.valueOf(Math.pow(10, inputContent.split("\\.")[0].length())));
    }


    public static String dispatchDiscountString(BigDecimal value) {

        if (value == null) {
            return "";
        }

        if (AppTypeUtils.isForeign()){ //折扣相反，国外折扣是出来之后的，国内是*出来之后的
            // toPlainString keeps the result out of exponent notation.
            return BigDecimal.ONE.subtract(value).toPlainString();
        }

        return value.toPlainString();
    }


    /**
     * Unlike dispatchDiscountDivide, an empty string is not mapped to zero. Like any non-numeric
     * text, it makes the BigDecimal constructor throw NumberFormatException.
     */
    public static String dispatchDiscountString(String valueString) {

        if (valueString == null) {
            return "";
        }

        //折后价，减少展示小数0数量展示，保证数据美观 100处理 100
        BigDecimal discountBigDecimal = new BigDecimal(valueString);
        if (AppTypeUtils.isForeign()) { //折扣相反，国外折扣是出来之后的，国内是*出来之后的
            return BigDecimal.ONE.subtract(discountBigDecimal.divide(BigDecimal.valueOf(100))).toPlainString();
        }

        return discountBigDecimal.divide(BigDecimal.valueOf(Math.pow(10, valueString.split("\\.")[0].length()))).toPlainString();
    }



    /**
     * Builds the image-processing resize query: fit within width × height ("m_lfit"), followed by
     * the configured format suffix.
     */
    private static String getCropString(int width, int height) {
        return "?x-oss-process=image/resize,m_lfit," + "h_" + height + ",w_" + width + DataManager.getInstance().getImageFormatSuffix();
    }


    /**************************************************************************
     ************************************折扣************************************
     **************************************************************************/
    //在传入的文字后追加折扣描述
    public static String getDiscountDesc(BigDecimal discountValue, String discountText) {
        // Only discountText and a suffix are written; the number itself is never appended.
        // compareTo ignores scale, so 1.00 also counts as one.
        StringBuffer buffer = new StringBuffer(discountText);
        if (discountValue == null) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount)).toString();
        }
        if (discountValue.compareTo(BigDecimal.ONE) == 0) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount)).toString();
        }
        if (discountValue.compareTo(BigDecimal.ZERO) == 0) {
            return buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.zero_discount)).toString();
        }
        if (AppTypeUtils.isForeign()) {
            buffer.append("%");
        } else {
            buffer.append(ConstantKeyManager.INSTANCE.getKeyText(R.string.product_discount_abbr));
        }
        return buffer.toString();
    }

    //获取折扣标签 传入的折扣值依然是展示出来的折扣
    public static String getDiscountTitle(BigDecimal discountValue) {//0.8 89
        if (AppTypeUtils.isForeign()) {
            // compareTo ignores scale, so 1.00 or 0.0 is also matched as one or zero.
            if (discountValue != null && discountValue.compareTo(BigDecimal.ONE) != 0) {
                if (discountValue.compareTo(BigDecimal.ZERO) == 0) {//不、无折扣
                    return "";
                } else {
                    // For example, 0.8 is multiplied to 80 before formatting, and trailing zeros
                    // are then trimmed.
                    return trimZero(NumberFormatUtils.formatDiscount(discountValue.multiply(BigDecimal.valueOf(100))));
                }
            } else {
                return "";
            }
        } else {
            // On the domestic side, null or one gives "" and zero gives "0", whereas the foreign
            // side gives "" for zero.
            if (discountValue == null || BigDecimal.ONE.compareTo(discountValue) == 0) {
                return "";
            } else if (BigDecimal.ZERO.compareTo(discountValue) == 0) {//不、无折扣
                return "0";
            } else {
                return trimZero(NumberFormatUtils.formatDiscount(discountValue.multiply(BigDecimal.valueOf(100))));
            }
        }
    }

    //获取折扣标签 传入的折扣值依然是展示出来的折扣
    public static String getDiscountTitleHasDrsc(BigDecimal discountValue) {//0.8 89
        if (discountValue == null) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount);
        } else  {
            if (discountValue.compareTo(BigDecimal.ONE) == 0) {
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_noDiscount);
            } else if (discountValue.compareTo(BigDecimal.ZERO) == 0) {
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.zero_discount);
            } else {
                if (AppTypeUtils.isForeign()) {
                    // Foreign shows the percentage off with grouping commas removed, e.g. 0.8 → (1
                    // - 0.8) × 100 = 20 → "20%".
                    return (trimZero(NumberFormatUtils.format(BigDecimal.ONE.subtract(discountValue).multiply(BigDecimal.valueOf(100)))) + "%").replaceAll(",", "");
                } else {
                    // Domestic shows tenths with the decimal point stripped, e.g. 0.85 → 8.5 →
                    // "85" plus the abbreviation.
                    return (trimZero(NumberFormatUtils.format(discountValue.multiply(BigDecimal.TEN))) + ConstantKeyManager.INSTANCE.getKeyText(R.string.product_discount_abbr)).replaceAll("\\.", "");
                }

            }
        }
    }

    //获取折扣标签 传入的折扣值依然是展示出来的折扣
    public static String getDiscountTitleNoDesc(BigDecimal discountValue) {

        // Only values passing both moreThan checks are formatted; anything else gives "". Values
        // are first rounded half-up to four places, e.g. 0.85 → "15" foreign, "8.5" domestic.
        if (BigDecimalUtils.moreThan(BigDecimal.ONE, discountValue) && BigDecimalUtils.moreThan(discountValue, BigDecimal.ZERO)) {
            BigDecimal normalDis = discountValue.setScale(4, BigDecimal.ROUND_HALF_UP);
            if (AppTypeUtils.isForeign()) {
                return trimZero(NumberFormatUtils.formatDiscount(BigDecimal.ONE.subtract(normalDis).multiply(BigDecimal.valueOf(100))));
            } else {
                return trimZero(NumberFormatUtils.formatDiscount(normalDis.multiply(BigDecimal.valueOf(10))));
            }
        } else {
            return "";
        }
    }

    /**
     * 折扣值在 0 与 1 之间时，国外版 *100，国内版 *10 后去掉多余的 0
     *
     * @param discountValue
     * @return
     */
    public static String getFormatForeignDiscount(BigDecimal discountValue) {
        // Same range and rounding as getDiscountTitleNoDesc, but the foreign edition shows the
        // value itself, not its complement: 0.85 → "85".
        if (BigDecimalUtils.moreThan(BigDecimal.ONE, discountValue) && BigDecimalUtils.moreThan(discountValue, BigDecimal.ZERO)) {
            BigDecimal normalDis = discountValue.setScale(4, BigDecimal.ROUND_HALF_UP);
            if (AppTypeUtils.isForeign()) {
                return trimZero(NumberFormatUtils.formatDiscount(normalDis.multiply(BigDecimal.valueOf(100))));
            } else {
                return trimZero(NumberFormatUtils.formatDiscount(normalDis.multiply(BigDecimal.valueOf(10))));
            }
        } else {
            return "";
        }
    }

    /**
     * Values 1 to 15 select a tag background; any other value, including 0 and negatives, gives
     * bg_tag_no.
     */
    public static int getTagColor(long dispatchContent) {
        int color = R.drawable.bg_tag_no;

        if (dispatchContent == 1) {
            color = R.drawable.bg_tag_1;
        } else if (dispatchContent == 2) {
            color = R.drawable.bg_tag_2;
        } else if (dispatchContent == 3) {
            color = R.drawable.bg_tag_3;
        } else if (dispatchContent == 4) {
            color = R.drawable.bg_tag_4;
        } else if (dispatchContent == 5) {
            color = R.drawable.bg_tag_5;
        } else if (dispatchContent == 6) {
            color = R.drawable.bg_tag_6;
        } else if (dispatchContent == 7) {
            color = R.drawable.bg_tag_7;
        } else if (dispatchContent == 8) {
            color = R.drawable.bg_tag_8;
        } else if (dispatchContent == 9) {
            color = R.drawable.bg_tag_9;
        } else if (dispatchContent == 10) {
            color = R.drawable.bg_tag_10;
        } else if (dispatchContent == 11) {
            color = R.drawable.bg_tag_11;
        } else if (dispatchContent == 12) {
            color = R.drawable.bg_tag_12;
        } else if (dispatchContent == 13) {
            color = R.drawable.bg_tag_13;
        } else if (dispatchContent == 14) {
            color = R.drawable.bg_tag_14;
        } else if (dispatchContent == 15) {
            color = R.drawable.bg_tag_15;
        }

        return color;

    }

    //计算折扣 最多保留2位小数
    public static BigDecimal getNormalDiscount(String inputContent) {
        // Null, blank, zero and unparsable input all fall back to the edition default: zero for
        // foreign, one for domestic.
        if (inputContent != null && !inputContent.trim().isEmpty()) {
            try {
                inputContent = NumberFormatUtils.douToStr(inputContent);
                BigDecimal discountBigDecimal = new BigDecimal(inputContent);
                if (discountBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                    return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
                }

                // Rounded half-up to four places before dividing, so "8.55555" becomes 8.5556.
                discountBigDecimal = discountBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
                //根据新规则会存在 11.2% => 0.112 托管的逻辑，这里统一计算
                int intDiscount = discountBigDecimal.intValue();
                BigDecimal valueSplit = BigDecimal.valueOf(100.0);
                // Domestic input with a one-digit integer part is read as tenths, larger input as
                // hundredths: "8" → 0.8, "8.5" → 0.85, "85" → 0.85. Foreign input is always
                // hundredths: "11.2" → 0.112.
                if (!AppTypeUtils.isForeign() && String.valueOf(intDiscount).length() < 2) {
                    valueSplit = BigDecimal.valueOf(10.0);
                }
                // The divisor is 10 or 100, so the quotient is exact.
                return discountBigDecimal.divide(valueSplit);

            } catch (NumberFormatException e) {
                return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
            }
        }

        return AppTypeUtils.isForeign() ? BigDecimal.ZERO : BigDecimal.ONE;
    }

    /**
     * Removes trailing zeros, then one trailing '.' or ',': "12.50" → "12.5", "8.00" → "8".
     */
    public static String trimZero(String cash) {//去除多余的0
        String result = cash.replaceAll("0+$", "");
        if (result.endsWith(".") || result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Accepts digits only. The empty string matches; signs and decimal points do not.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * Unlike getNormalDiscount, null, blank, zero and unparsable input give one in both editions.
     */
    public static BigDecimal parseDiscount(String inputContent) {
        if (inputContent != null && !inputContent.trim().isEmpty()) {
            try {
                //先将字符串转化为BigDecimal，如果是折扣值为0，有特殊处理
                BigDecimal discountBigDecimal = new BigDecimal(inputContent);
                if (discountBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                    return BigDecimal.ONE;
                }

                discountBigDecimal = discountBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
                //根据新规则会存在 11.2% => 0.112 托管的逻辑，这里统一计算
                int intDiscount = discountBigDecimal.intValue();
                BigDecimal valueSplit = BigDecimal.valueOf(100.0);
                if (!AppTypeUtils.isForeign() && String.valueOf(intDiscount).length() < 2) {
                    valueSplit = BigDecimal.valueOf(10.0);
                }
                //根据国外版和国内版折扣特性，计算
                if (AppTypeUtils.isForeign()){//90% => 0.1  10% => 0.9
                    // Foreign input is the percentage off: "90" → (100 - 90) / 100 = 0.1, and "10"
                    // → 0.9.
                    return BigDecimalUtils.safeSubtract(valueSplit, discountBigDecimal).divide(valueSplit);//1 - x/100
                }

                return discountBigDecimal.divide(valueSplit);//x/10 ; x/100
            } catch (NumberFormatException e) {
                return BigDecimal.ONE;
            }
        }
        return BigDecimal.ONE;
    }

    /**
     * True only when strictly newer than 2.65.8; an equal version gives false.
     */
    public static boolean isNewVersion(String serverVersion) {
        return versionCompare(serverVersion, BuildConfig.VERSION_NAME) > 0;
    }

    public static int versionCompare(String version, String otherVersion) {
        if (version != null && otherVersion != null) {
            int result = 0;

            try {
                String[] vals1 = version.split("\\.");
                String[] vals2 = otherVersion.split("\\.");

                int i;
                for(i = 0; i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i]); ++i) {
                    ;
                }

                if (i < vals1.length && i < vals2.length) {
                    result = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
                    result = Integer.signum(result);
                } else {
                    result = vals1.length - vals2.length;
                    result = Integer.signum(result);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return result;
        } else {
            return 0;
        }
    }

    /**
     * One slot shared across the app: each set replaces the previous object, which stays
     * referenced until then.
     */
    public static Object getTempObject() {
        return tempObj;
    }

    public static void setTempObject(Object obj) {
        tempObj = obj;
    }



    /**
     * Compares in the default time zone, reusing one Calendar for both dates.
     */
    private static boolean sameYear(Date d1, Date d2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        int year1 = calendar.get(Calendar.YEAR);
        calendar.setTime(d2);
        int year2 = calendar.get(Calendar.YEAR);
        return year1 == year2;
    }

    private static boolean sameDay(Date d1, Date d2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTime(d2);
        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        return year == year2 && month == month2 && day == day2;
    }

    /**
     * An empty path gives an empty Uri. Paths starting with "http" are used as they are; others
     * are prefixed with the picture domain and "/". Only isLarge adds the 300 × 300 resize suffix.
     */
    public static Uri getFixedImageUri(String photo, boolean isLarge) {
        if (TextUtils.isEmpty(photo))
            return Uri.parse("");

        String suffix = getCropString(300, 300);
        if (photo.startsWith("http")) {
            return isLarge ? Uri.parse(photo + suffix) : Uri.parse(photo);
        } else {
            return isLarge ? Uri.parse(DataManager.getInstance().getEnvironment().getPicDomain() + "/" + photo + suffix) : Uri.parse(DataManager.getInstance().getEnvironment().getPicDomain() + "/" + photo);
        }
    }
}
