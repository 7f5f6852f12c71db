/*
 * Static helpers that convert between java.util.Date, epoch milliseconds and text, and build
 * relative labels such as today, yesterday or minutes ago. They use a set of shared
 * SimpleDateFormat constants, formatters built per call, and Joda-Time DateTime for calendar-day
 * comparisons against the current clock in the default time zone. Several methods reassign the
 * shared static calendar, dateFormat and date fields, so those fields hold whatever the most
 * recent call left in them. A static isForeign flag, set through setForeign, switches
 * formatDate(long) between dd/MM/yyyy and yyyy-MM-dd. Failed parses end differently by method:
 * null, 0L, the current time, an empty string, or the previously parsed date.
 */
package com.solriro.zennelia.common.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

/**
 * 时间日期工具类
 */

@SuppressWarnings("unused")
public class DateUtils {
    /** 是否为外文 */
    private static boolean isForeign = false;
    /** 日期格式转换 yyyy-MM-dd HH:mm:ss */
    public final static SimpleDateFormat DATE_FORMAT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 日期格式转换 yyyy-MM-dd */
    public final static SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /** 日期格式转换 dd/MM/yyyy */
    public final static SimpleDateFormat DATE_FORMAT_DATE_FOREIGN = new SimpleDateFormat("dd/MM/yyyy");
    /** 日期格式转换 HH:mm:ss */
    public final static SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");
    /** 日期格式转换 yyyy/MM/dd */
    public final static SimpleDateFormat DATE_FORMAT_DATE_SLASH = new SimpleDateFormat("yyyy/MM/dd");
    /** 日期格式转换 dd/MM/yyyy */
    public final static SimpleDateFormat DATE_FORMAT_DATE_SLASH_FOREIGN = new SimpleDateFormat("dd/MM/yyyy");
    /** 日期格式转换 MM-dd HH:mm */
    public final static SimpleDateFormat DATE_FORMAT_DATE_SLASH2 = new SimpleDateFormat("MM-dd HH:mm");
    /** 日期格式转换 yyyy年MM月dd日 */
    public final static SimpleDateFormat DATE_FORMAT_DAY_CHINESE = new SimpleDateFormat("yyyy年MM月dd日");
    /** 日期格式转换 yyyy年MM月dd日 HH:mm */
    public final static SimpleDateFormat DATE_FORMAT_TIME_CHINESE = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /** 日期格式转换 yyyy-MM-dd */
    public final static SimpleDateFormat DATE_FORMAT_DAY_ENGLISH = new SimpleDateFormat("yyyy-MM-dd");
    /** 日期格式转换 yyyy年MM月 */
    public final static SimpleDateFormat DATE_FORMAT_MONTH_CHINESE = new SimpleDateFormat("yyyy年MM月");
    /** 日期格式转换 yyyy-MM */
    public final static SimpleDateFormat DATE_FORMAT_MONTH_ENGLISH = new SimpleDateFormat("yyyy-MM");
    /** 日期格式转换 yyyyMMdd */
    public final static SimpleDateFormat DATE_FORMAT_MONTH_DAY = new SimpleDateFormat("yyyyMMdd");
    /** 日期格式转换 MM-dd */
    public final static SimpleDateFormat DATE_FORMAT_ONLY_MONTH_DAY = new SimpleDateFormat("MM-dd");
    /** 日期格式转换 dd/MM */
    public final static SimpleDateFormat DATE_FORMAT_ONLY_MONTH_DAY_FOREIGN = new SimpleDateFormat("dd/MM");
    /**日期格式转换 HH:mm dd/MM/yyyy*/
    public final static SimpleDateFormat DATE_DETAIL_TIME_FOREIGN = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    /**日期格式转换 yyyy-MM-dd HH:mm*/
    public final static SimpleDateFormat DATE_DETAIL_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**日期格式转换 HH:mm*/
    public final static SimpleDateFormat DATE_TODAY_TIME = new SimpleDateFormat("HH:mm");
    /**日期格式转换 MM-dd HH:mm*/
    public final static SimpleDateFormat DATE_MONTH_MINUTE_TIME = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Replaced with a fresh Calendar.getInstance() by addDate, getMillis, getDay, getHour,
     * getMinute, getSecond, getMonth, getYear, getMonthEnd and the next/prev helpers before each
     * use, so its contents reflect only the latest such call.
     */
    public static Calendar calendar;
    /**
     * Written by parseDate(String, String) after each successful parse and by getMonthBegin and
     * getMonthEnd. parseDate returns this field, so a failed parse hands back whatever an earlier
     * call stored, or null if nothing has been stored yet.
     */
    public static Date date = null;
    /**
     * Replaced by format, formatString and parseDate(String, String) with a formatter for the
     * pattern requested in that call.
     */
    public static DateFormat dateFormat = null;

    static {
        calendar = Calendar.getInstance();
    }

    /**
     * 在指定时间基础上，往后加N天时间
     *
     * @param date
     *            开始时间
     * @param n
     *            增加的天数
     */
    static public Date addDate(Date date, int n) {
        // Works in raw milliseconds, so each day adds exactly 86,400,000 ms, and a negative n
        // moves backwards; for example, n = -2 subtracts 172,800,000 ms. Unlike Calendar.add, the
        // wall-clock time of the result can differ by the daylight-saving shift when the span
        // crosses one.
        calendar = Calendar.getInstance();
        long millis = getMillis(date);
        // The long cast makes the product and the later c * n 64-bit, so large n such as 25 days
        // (2,160,000,000 ms) does not overflow int.
        long c = (long) 24 * 3600 * 1000;
        millis += c * n;
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    /**
     * Left-pads value with zeros up to count characters; a value already that wide is appended as
     * is. For example, count 2 with value 5 gives "05", and count 2 with value 123 gives "123".
     */
    static private void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }

    /**
     * Moves the date one calendar day forward when isNext is true, otherwise one day back, keeping
     * the time of day. Calendar.add carries into month and year, so the first of a month minus one
     * day is the last day of the previous month.
     */
    public static Date checkDateDay(boolean isNext, Date menuPickDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(menuPickDate);
        if (isNext) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTime();
    }

    /**
     * Calendar.add clamps the day to the target month's length, so the 31st plus one month lands
     * on the 30th, or on February's last day.
     */
    public static Date checkDateMonth(boolean isNext, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (isNext) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }
        return calendar.getTime();
    }

    /**
     * 改变选择的日期
     */
    public static String checkDay(boolean flag, String dateArgs) {
        // Round-trips through the same yyyy年MM月dd日 pattern: parse, shift one day with
        // Calendar.add, then format back, so the result has the same shape as the input.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            date = formatter.parse(dateArgs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (flag) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return formatter.format(calendar.getTime());
    }

    /**
     * 改变月份
     *
     * @param isNext
     *            是否 追加月数
     * @param dateArgs
     *            日期
     * @return 计算月加减1后的日期值
     */
    public static String checkMonth(boolean isNext, String dateArgs) {
        // Parsing yyyy年MM月 yields the first of that month, so adding or subtracting one month
        // never clamps, and a December value advances to January of the next year.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        try {
            date = formatter.parse(dateArgs);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (isNext) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }
        return formatter.format(calendar.getTime());
    }

    /**
     * 获取当前时间是否为过去 最近 （昨天 今天）
     * date 返回类型
     */
    public static String checkReturnDay(Date date) {
        // Compares calendar fields rather than elapsed time. Any instant on the current local day
        // gives "today", and any instant on the day given by minusDays(1) gives "yesterday"; every
        // other day, future days included, gives an empty string.
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);

        // Year, month and day must all match; comparing the day of month alone would treat the
        // same day number in other months as today.
        if (dRef.getYear() == dOld.getYear() && dRef.getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.getDayOfMonth() == dOld.getDayOfMonth()) {
            return "today";
        } else if (dRef.minusDays(1).getYear() == dOld.getYear()
                && dRef.minusDays(1).getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.minusDays(1).getDayOfMonth() == dOld.getDayOfMonth()) {
            return "yesterday";
        } else {
            return "";
        }
    }

    /**
     * 获取当前时间是否为当月
     * date 返回类型
     */
    public static String checkReturnMonth(Date date) {
        // Returns "month" whenever year and month equal the current ones, regardless of day or
        // time; otherwise it returns an empty string.
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);
        if (dRef.getYear() == dOld.getYear()
                && dRef.getMonthOfYear() == dOld.getMonthOfYear()) {
            return "month";
        } else {
            return "";
        }
    }

    /** 生成时区偏移字符串，如 GMT+08:00 */
    public static String createGmtOffsetString(boolean useUtc, boolean includeGmt,
                                               boolean includeMinuteSeparator, int offsetMillis) {

        // Integer division drops any sub-minute part. For example, 28,800,000 ms becomes 480
        // minutes, which prints as +08:00, and -19,800,000 ms becomes -330 minutes, which prints
        // as -05:30.
        int offsetMinutes = offsetMillis / 60000;
        int offsetHours;
        char sign = '+';
        // The sign is taken off first so that both the hour and minute parts below are
        // non-negative and print as two digits.
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // Capacity 9 fits the longest output, "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append(useUtc ? "UTC" : "GMT");
        }
        builder.append(sign);
        // The assignment inside the argument keeps offsetHours for the minute remainder computed
        // two steps later; for example, 330 minutes gives 5 hours and 30 minutes.
        appendNumber(builder, 2, offsetHours = offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes - (offsetHours * 60));
        return builder.toString();
    }

    // 只显示时分
    // 1.今日 12:30
    // 2.昨日 12:30
    // 3.今年 09月24日 12:30
    // 4.10年09月24日 12:30
    public static String customerFormatDate(Date date) {
        // Checks run from narrowest to widest, so today wins over yesterday and yesterday over
        // same year. A future instant later in the current year falls into the third branch.
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);

        if (dRef.getYear() == dOld.getYear() && dRef.getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.getDayOfMonth() == dOld.getDayOfMonth()) {
            return "今日 " + dOld.toString("HH:mm");
        } else if (dRef.minusDays(1).getYear() == dOld.getYear()
                && dRef.minusDays(1).getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.minusDays(1).getDayOfMonth() == dOld.getDayOfMonth()) {
            return "昨日 " + dOld.toString("HH:mm");
        } else if (dRef.getYear() == dOld.getYear()) {
            return dOld.toString("MM月dd日 HH:mm");
        } else {
            return dOld.toString("yy年MM月dd日 HH:mm");
        }
    }

    /**
     * Both sides are fixed-width yyyyMMdd strings, so lexical order equals calendar order. Any
     * instant on today's date or later returns true, and the time of day is ignored.
     */
    public static boolean dateBeyondToday(Date date) {
        return formatDateTime(DATE_FORMAT_MONTH_DAY, date).compareTo(getDate()) >= 0;
    }

    /**
     * Null or empty text returns null, as does text that does not start with a yyyy-MM-dd HH:mm:ss
     * value. Any characters after a full match are ignored by parse(String).
     */
    public static Date dateStringToDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        } else {
            try {
                return DATE_FORMAT_DATETIME.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /**
     * Same contract as dateStringToDate, but with the caller's formatter; the argument order is
     * the reverse of dateStringToDate(SimpleDateFormat, String).
     */
    public static Date dateStringToDateWithFromat(String dateString, SimpleDateFormat sdf) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        } else {
            try {
                return sdf.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /**
     * Yields epoch milliseconds. A missing element, JSON null, an empty string or unparseable text
     * all yield 0L, so callers cannot tell these apart from the epoch itself.
     */
    public static Long dateStringToLong(JsonElement dateString) {
        if (dateString == null || dateString.isJsonNull()) {
            return 0L;
        } else {
            String datestr = dateString.getAsString();
            if (TextUtils.isEmpty(datestr)) {
                return 0L;
            } else {
                try {
                    return DATE_FORMAT_DATETIME.parse(datestr).getTime();
                } catch (ParseException e) {
                    return 0L;
                }
            }
        }
    }

    /**
     * Uses the same full yyyy-MM-dd HH:mm:ss constant as dateStringToDate, so text holding only a
     * year and month does not parse and yields null.
     */
    public static Date dateStringToYearMonth(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        } else {
            try {
                return DATE_FORMAT_DATETIME.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /** compute days */
    static public int diffDate(Date date1, Date date2) {
        // Counts whole 24-hour blocks, truncated toward zero, so 47 hours gives 1 and -47 hours
        // gives -1. The result is positive when date1 is later, and calendar-day boundaries are
        // not considered.
        long diff = getMillis(date1) - getMillis(date2);
        return (int) (diff / (1000 * 60 * 60 * 24));
    }

    /**
     * SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds. An invalid pattern
     * throws inside the try, and the error is swallowed so the result is an empty string; a null
     * date or pattern returns an empty string at once.
     */
    static public String format(Long date, String pattern) {
        String sz = "";
        if (date == null || pattern == null)
            return sz;

        try {
            dateFormat = new SimpleDateFormat(pattern);
            sz = dateFormat.format(date);
        } catch (Exception e) {
        }

        return sz;
    }

    /** 将 yyyy-MM-dd 转换为 dd/MM/yyyy */
    static public String formatConversion(String date) {
        // Locale.CHINA is fixed for both steps instead of the device default. Only the field order
        // changes, for example 2000-03-05 becomes 05/03/2000, and an input that fails to parse
        // gives an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date parse = sdf.parse(date);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.CHINA);
            return sdf.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatDataForeign(long date) {
        return DATE_FORMAT_DATE_SLASH_FOREIGN.format(new Date(date));
    }

    public static String formatDataMonthEnglish(Date date) {
        return DATE_FORMAT_MONTH_ENGLISH.format(date);
    }

    public static String formatDataOnlyMonthDay(long date) {
        return DATE_FORMAT_ONLY_MONTH_DAY.format(new Date(date));
    }

    public static String formatDataTime(long datatime) {
        return DATE_FORMAT_DATETIME.format(new Date(datatime));
    }

    /**
     * Reads the static isForeign flag that setForeign sets; the overload taking a boolean uses its
     * argument instead.
     */
    public static String formatDate(long date) {
        if (isForeign) {
            return formatDataForeign(date);
        }
        return DATE_FORMAT_DATE.format(new Date(date));
    }

    /** formatter Date to String "yyyy-mm-dd" */
    public static String formatDate(Date date) {
        // Delegates to formatDateByFormat, so a null date gives an empty string rather than an
        // exception.
        return formatDateByFormat(date, "yyyy-MM-dd");
    }

    /**
     * 按指定格式格式化日期，date 为空或格式错误时返回空串
     */
    public static String formatDateByFormat(Date date, String format) {
        // A null date is checked before the formatter is built. An invalid pattern makes the
        // SimpleDateFormat constructor throw, which is caught and turned into an empty string.
        if (date == null)
            return "";
        try {
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 根据自定义格式转换时间 */
    public static String formatDateCustom(String date, String format) {
        // The string must be decimal epoch milliseconds; Long.parseLong throws
        // NumberFormatException for null or non-numeric text.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(date)));
    }

    public static String formatDateSlash(long date) {
        return DATE_FORMAT_DATE_SLASH.format(new Date(date));
    }

    public static String formatDateSlash2(long date) {
        return DATE_FORMAT_DATE_SLASH2.format(new Date(date));
    }

    /**
     * Performs no null handling; the formatter and date go straight to SimpleDateFormat.format.
     */
    public static String formatDateTime(SimpleDateFormat sdf, Date date) {
        return sdf.format(date);
    }

    public static String formatDateTimeMonthMinutes(long date) {
        return DATE_MONTH_MINUTE_TIME.format(new Date(date));
    }

    // 显示日期
    // 1.今日
    // 2.昨日
    // 3.2010年09月24日
    public static String formatDateWithDate(Date date) {
        // Uses the same today and yesterday test as checkReturnDay; any other day, future days
        // included, shows the full Chinese date.
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);

        if (dRef.getYear() == dOld.getYear() && dRef.getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.getDayOfMonth() == dOld.getDayOfMonth()) {
            return "今日";
        } else if (dRef.minusDays(1).getYear() == dOld.getYear()
                && dRef.minusDays(1).getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.minusDays(1).getDayOfMonth() == dOld.getDayOfMonth()) {
            return "昨日";
        } else {
            return dOld.toString("yyyy年MM月dd日");
        }
    }

    // 显示带月份的日期
    // 1.本月
    // 2.2010年10月
    public static String formatDateWithMonth(Date date) {
        // Matches on year and month only, so every instant in the current month shows 本月.
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);

        if (dRef.getYear() == dOld.getYear() && dRef.getMonthOfYear() == dOld.getMonthOfYear()) {
            return "本月";
        } else {
            return dOld.toString("yyyy年MM月");
        }
    }

    // 显示带月日的日期
    // 1.今日 09月24日
    // 2.昨日 09月23日
    // 3.2010年09月24日
    public static String formatDateWithTime(Date date) {
        DateTime dRef = new DateTime();
        DateTime dOld = new DateTime(date);

        if (dRef.getYear() == dOld.getYear() && dRef.getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.getDayOfMonth() == dOld.getDayOfMonth()) {
            return "今日 " + dOld.toString("MM月dd日");
        } else if (dRef.minusDays(1).getYear() == dOld.getYear()
                && dRef.minusDays(1).getMonthOfYear() == dOld.getMonthOfYear()
                && dRef.minusDays(1).getDayOfMonth() == dOld.getDayOfMonth()) {
            return "昨日 " + dOld.toString("MM月dd日");
        } else {
            return dOld.toString("yyyy年MM月dd日");
        }
    }

    /**
     * The year is dropped only when both endpoints fall in the current year. If either one
     * differs, both sides carry the year, for example a range running into next year.
     */
    public static String formatDateWithYear(Date from, Date to) {
        DateTime dRef = new DateTime();
        DateTime dOldFrom = new DateTime(from);
        DateTime dOldTo = new DateTime(to);

        if (dRef.getYear() == dOldFrom.getYear() && dRef.getYear() == dOldTo.getYear()) {
            return dOldFrom.toString("MM月dd日") + "-"
                    + dOldTo.toString("MM月dd日");

        } else {
            return dOldFrom.toString("yyyy年MM月dd日") + "-"
                    + dOldTo.toString("yyyy年MM月dd日");
        }
    }

    public static String formatDayTime(long datatime) {
        return DATE_FORMAT_TIME_CHINESE.format(new Date(datatime));
    }

    /**
     * The parameter shadows the static isForeign field, so setForeign has no effect here.
     */
    public static String formatMouthDay(long date, boolean isForeign) {
        if (isForeign) {
            return DATE_FORMAT_ONLY_MONTH_DAY_FOREIGN.format(new Date(date));
        }
        return DATE_FORMAT_ONLY_MONTH_DAY.format(new Date(date));
    }

    /**
     * Parses through parseDate(String), which turns dashes into slashes, then reformats with the
     * pattern. If that parse fails, it returns the previously parsed static date, or null. A null
     * makes format throw, and the exception is caught here, so the result is an empty string.
     */
    static public String formatString(String date, String pattern) {
        String sz = "";
        if (date == null || pattern == null)
            return sz;
        try {
            Date d = parseDate(date);
            dateFormat = new SimpleDateFormat(pattern);
            sz = dateFormat.format(d);

        } catch (Exception e) {
        }
        return sz;
    }

    /**
     * 格式化字符串时间为date
     */
    public static Date formatStringByFormat(String strDate, String pattern) {
        // Returns null when the text does not match the pattern; the stack trace is printed and
        // not rethrown.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTime(long date) {
        return DATE_FORMAT_TIME.format(new Date(date));
    }

    /**
     * getRawOffset excludes daylight saving, so the zone's standard offset is shown all year. For
     * example, a raw offset of 8 hours gives "GMT+08:00", or "UTC+08:00" when useUtc is true.
     */
    public static String getCurrentTimeZone(boolean useUtc) {
        long offsetGmtTime = TimeZone.getDefault().getRawOffset();
        // Zone offsets are at most hours, far inside int range, so the cast keeps the value.
        return createGmtOffsetString(useUtc, true, true, (int) offsetGmtTime);
    }

    /**
     * Produces the eight-digit local date of the current moment, which dateBeyondToday compares
     * against.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
    }

    /**
     * Calendar is lenient by default, so a day number past the month's end rolls forward. For
     * example, day 30 plus 5 in a 31-day month becomes the 4th of the next month.
     */
    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    public static String getDateTime() {
        return DATE_FORMAT_DATETIME.format(System.currentTimeMillis());
    }

    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern).format(System.currentTimeMillis());
    }

    static public int getDay(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7; this maps Monday to 1 and Sunday to 7,
     * so MONDAY (2) returns 1 and SUNDAY (1) returns 7.
     */
    public static int getDayOfWeek() {
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SUNDAY) {
            weekday = 7;
        } else {
            weekday = weekday - 1;
        }
        return weekday;
    }

    /**
     * 获取月份有多少天
     */
    public static int getDaysByYearMonth(int year, int month) {
        // The month argument is 1-based, hence month - 1.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Setting the day to 1 first keeps today's day of month from overflowing a shorter target
        // month; the 31st combined with April would otherwise normalize into May. roll(DATE, -1)
        // then wraps within the month from day 1 to its last day, for example 29 for a leap-year
        // February.
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        return cal.get(Calendar.DATE);
    }

    /**
     * HOUR_OF_DAY gives the 24-hour value, 0 to 23.
     */
    static public int getHour(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** 获取月份最大可用天数时间 */
    public static Date getMaxDayOfMonth(Date datetime) {
        // The year and month come from the argument, but the hour, minute and second come from the
        // moment of this call, because cal starts as the current time.
        int year = getYear(datetime);
        int month = getMonth(datetime);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The day is set to 1 before the month so that a current day such as the 31st cannot push
        // a 30-day target month into the next month before getActualMaximum runs.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTime();
    }

    /**
     * Returns the same instant as date.getTime(); the round trip through Calendar reassigns the
     * shared calendar field as a side effect.
     */
    static public long getMillis(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    static public int getMinute(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Calendar months run from 0 to 11, so the + 1 gives 1 for January through 12 for December.
     */
    static public int getMonth(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Accepts dash or slash input because parseDate(String) converts dashes to slashes. The year
     * and month are kept and the day is forced to 01, so a date on the 15th of July gives that
     * year's July 1st as yyyy-07-01.
     */
    static public String getMonthBegin(String date) {
        DateUtils.date = parseDate(date); // 判断指定日期的有效性
        return format(DateUtils.date, "yyyy-MM") + "-01";
    }

    /**
     * Month and day are not zero-padded, so the output looks like 9月4日(周三). The switch covers all
     * seven DAY_OF_WEEK values.
     */
    public static String getMonthDayWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        String week = null;
        switch (dayOfWeek) {
        case Calendar.SUNDAY:
            week = "周日";
            break;
        case Calendar.MONDAY:
            week = "周一";
            break;
        case Calendar.TUESDAY:
            week = "周二";
            break;
        case Calendar.WEDNESDAY:
            week = "周三";
            break;
        case Calendar.THURSDAY:
            week = "周四";
            break;
        case Calendar.FRIDAY:
            week = "周五";
            break;
        case Calendar.SATURDAY:
            week = "周六";
            break;
        }

        return month + "月" + day + "日" + "(" + week + ")";
    }

    /**
     * Goes from the first of the month to the first of the next month, then back one day, to reach
     * the last day. Leap years and December need no special case: December moves to January 1st,
     * and the step back returns to December 31st. The result is yyyy-MM-dd.
     */
    static public String getMonthEnd(String date) {
        DateUtils.date = parseDate(getMonthBegin(date)); // 借助getMonthBegin()验证日期有效性
        calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.date);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // formatDate(Date) gives yyyy-MM-dd, unlike getMonthBegin's input, which may use slashes.
        return formatDate(calendar.getTime());
    }

    /** get next day */
    static public Date getNextDay(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** get next month */
    static public Date getNextMonth(Date date) {
        // Clamps like checkDateMonth: the 31st moves to the last day of a shorter next month.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    /** get next year */
    static public Date getNextYear(Date date) {
        // February 29th plus one year clamps to February 28th.
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime();
    }

    /** get previous day */
    static public Date getPrevDay(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /** get previous month */
    static public Date getPrevMonth(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /** get previous year */
    static public Date getPrevYear(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTime();
    }

    static public int getSecond(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.SECOND);
    }

    /**
     * 获取当前时间 时:分:秒
     */
    public static String getTime() {
        // The fields are not zero-padded, so five seconds past nine oh five prints as 9:5:5.
        long currentTime = System.currentTimeMillis();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(currentTime);

        return date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE) + ":"
                + date.get(Calendar.SECOND);
    }

    /** format time interval */
    public static String getTimeInterval(String date) {
        // If the text does not parse, dd is null and cOld falls back to the current moment, so the
        // fields normally match now and the result is 刚刚.
        Date dd = formatStringByFormat(date, "yyyy-MM-dd HH:mm:ss");
        // 获取当前时间
        Calendar cNew = Calendar.getInstance();
        cNew.setTime(new Date());
        int cNewY = cNew.get(Calendar.YEAR);
        int cNewM = cNew.get(Calendar.MONTH);
        int cNewW = cNew.get(Calendar.WEEK_OF_MONTH);
        int cNewD = cNew.get(Calendar.DAY_OF_WEEK);
        int cNewH = cNew.get(Calendar.HOUR_OF_DAY);
        int cNewMin = cNew.get(Calendar.MINUTE);
        // 判断
        Calendar cOld = Calendar.getInstance();
        if (dd != null) {
            cOld.setTime(dd);
        } else {
            cOld.setTime(new Date());
        }
        int cOldY = cOld.get(Calendar.YEAR);
        int cOldM = cOld.get(Calendar.MONTH);
        int cOldW = cOld.get(Calendar.WEEK_OF_MONTH);
        int cOldD = cOld.get(Calendar.DAY_OF_WEEK);
        int cOldH = cOld.get(Calendar.HOUR_OF_DAY);
        int cOldMin = cOld.get(Calendar.MINUTE);
        // Compares calendar fields level by level. A different year gives yyyy-MM-dd and a
        // different month gives M月dd日. Within the same WEEK_OF_MONTH and weekday, the result is in
        // minutes or hours; within the same week on a different weekday, it is 昨天 or 前天.
        if (cOldY != cNewY) {
            // 以前年份
            return new SimpleDateFormat("yyyy-MM-dd").format(dd);
        } else {
            if (cOldM != cNewM) {
                return new SimpleDateFormat("M月dd日").format(dd);
            } else {
                if (cOldW == cNewW) {
                    if (cOldD == cNewD) {
                        // Only the minute fields are subtracted when the hour matches; for
                        // example, 10:15 viewed at 10:47 gives 32分钟前. A same-hour future time
                        // gives a negative difference and therefore 刚刚.
                        if (cNewH - cOldH == 0) {
                            if (cNewMin - cOldMin < 1) {
                                return "刚刚";
                            } else {
                                return (cNewMin - cOldMin) + "分钟前";
                            }
                        } else if ((cNewH - cOldH >= 1) && (cNewH - cOldH <= 12)) {
                            return cNewH - cOldH + "小时前";
                        } else {
                            // A gap of more than 12 hours, or a later hour, shows the clock time.
                            // The Chinese characters are not pattern letters, so SimpleDateFormat
                            // copies them literally.
                            return new SimpleDateFormat("今天 HH:mm").format(dd);
                        }
                    } else {
                        // Uses the DAY_OF_WEEK index difference within the same week row, so it is
                        // reached only when both instants share WEEK_OF_MONTH.
                        if (cOldD + 1 == cNewD) {
                            return "昨天" + formatDateByFormat(dd, "HH:mm");
                        } else if ((cOldD + 2) == cNewD) {
                            return "前天" + formatDateByFormat(dd, "HH:mm");
                        } else {
                            return new SimpleDateFormat("M月dd日").format(dd);
                        }
                    }
                } else {
                    return new SimpleDateFormat("M月dd日").format(dd);
                }
            }
        }
    }

    public static String getTodayInterval(long time) {
        return getTodayInterval(time, false);
    }

    public static String getTodayInterval(long msec, boolean isForeign) {
        return getTodayInterval(msec, isForeign, false);
    }

    /**
     * isDetailTime overrides all else and always includes the full date and time. Otherwise, today
     * shows HH:mm, another year shows a full date, and the rest of the current year, future days
     * included, shows MM-dd HH:mm or dd/MM.
     */
    public static String getTodayInterval(long msec, boolean isForeign, boolean isDetailTime) {
        Date msgDate = new Date(msec);
        // 判断 msec,是否为今天
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(new Date());
        int cNowY = cNow.get(Calendar.YEAR);
        int cNowM = cNow.get(Calendar.MONTH);
        int cNowD = cNow.get(Calendar.DATE);

        Calendar cMsg = Calendar.getInstance();
        cMsg.setTime(msgDate);
        int cMsgY = cMsg.get(Calendar.YEAR);
        int cMsgM = cMsg.get(Calendar.MONTH);
        int cMsgD = cMsg.get(Calendar.DATE);
        if (isDetailTime) {
            if (isForeign) {
                return DATE_DETAIL_TIME_FOREIGN.format(msgDate);
            } else {
                return DATE_DETAIL_TIME.format(msgDate);
            }
        } else {
            if (cMsgY == cNowY && cMsgM == cNowM && cMsgD == cNowD) {
                // 当天 only 时分
                return DATE_TODAY_TIME.format(msgDate);
            } else if (cMsgY != cNowY) {
                // 非当年
                if (isForeign) {
                    // 外文为 dd/MM/yyyy
                    return DATE_FORMAT_DATE_FOREIGN.format(msgDate);
                } else {
                    // 一般为 yyyy-MM-dd
                    return DATE_FORMAT_DATE.format(msgDate);
                }
            } else {
                // 当年
                if (isForeign) {
                    return DATE_FORMAT_ONLY_MONTH_DAY_FOREIGN.format(msgDate);
                } else {
                    return DATE_FORMAT_DATE_SLASH2.format(msgDate);
                }
            }
        }
    }

    /**
     * Calendar's WEEK_OF_MONTH starts at 1 for the first week, so the - 1 makes the first week
     * read as 0.
     */
    static public int getWeekOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    static public int getYear(Date date) {
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取时间，解析失败时返回上一次解析的结果
     */
    public static Date parseDate(String dateString, String pattern) {
        // Every '-' is replaced by '/' before parsing. When the text is shorter than the pattern,
        // the pattern's remaining characters are appended with the letters YyMmDdHhSs replaced by
        // '0'. For example, a 10-character date against yyyy/MM/dd HH:mm:ss gets " 00:00:00"
        // appended. Empty text skips the padding and fails to parse.
        try {
            dateFormat = new SimpleDateFormat(pattern);

            dateString = dateString.replaceAll("-", "/");
            if (!dateString.equals("") && dateString.length() < pattern.length()) {
                dateString += pattern.substring(dateString.length()).replaceAll("[YyMmDdHhSs]",
                        "0");
            }
            // The static field is updated only when parse succeeds; any exception, such as null
            // input, leaves the earlier value in place.
            date = dateFormat.parse(dateString);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 转化时间，pattern 为空时使用 yyyy-MM-dd HH:mm:ss，解析失败时返回当前时间
     */
    public static Date parseToDate(String source, String pattern) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. A ParseException yields the
        // current time, so the caller cannot tell a failure from a real parse of now.
        SimpleDateFormat sdf = null;
        if (pattern == null || "".equals(pattern)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        }

        try {
            return sdf.parse(source);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Because of the dash-to-slash step, both yyyy-MM-dd and yyyy/MM/dd input parse with this
     * single pattern.
     */
    public static Date parseDate(String date) {
        return parseDate(date, "yyyy/MM/dd");
    }

    /**
     * Unlike parseDate(String, String), a failure returns null here instead of an earlier result.
     * The shared constants are used directly, with no new formatter built.
     */
    public static Date parseDate(String date, boolean isForeign) {
        SimpleDateFormat sdf = null;
        if (isForeign) {
            sdf = DATE_FORMAT_DATE_FOREIGN;
        } else {
            sdf = DATE_FORMAT_DATE;
        }
        Date parse = null;
        try {
            parse = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    /**
     * parse date
     *
     * @return pattern match date string
     */
    public static String reformatStringDate(String sourceDate, String sourcePattern,
                                            String resultPattern) {
        // Inherits parseToDate's fallbacks, so unparseable source text is rendered as the current
        // time, and a null or empty sourcePattern means yyyy-MM-dd HH:mm:ss. A null or invalid
        // resultPattern gives an empty string through formatDateByFormat.
        return formatDateByFormat(parseToDate(sourceDate, sourcePattern), resultPattern);
    }

    /** 转化时间 */
    public static String reformatTime(String time, String expectFormat) {
        // Input that does not match yyyy-MM-dd HH:mm:ss is formatted as the current time, because
        // parseToDate returns new Date() on failure.
        return new SimpleDateFormat(expectFormat).format(parseToDate(time, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 设置是否为外国
     */
    public static void setForeign(boolean isForeign) {
        // Affects only the static flag read by formatDate(long); the overloads taking an isForeign
        // argument ignore it.
        DateUtils.isForeign = isForeign;
    }

    /**
     * Null input, or input shorter than 6 characters, skips parsing and returns null, as does a
     * parse failure.
     */
    static public Date string2Date(String strDate, String format) {
        Date d = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        simpleDateFormat.applyPattern(format);
        if (strDate != null && strDate.length() >= 6) {
            try {
                d = simpleDateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    /**
     * String 转 Date，解析失败时返回当前时间
     */
    public static Date stringToDate(String time) {
        // The pattern is chosen from the text's shape. An ISO form with 'T' and '+' longer than 26
        // characters is taken to carry milliseconds, as in a 28-character value ending .SSS+0800,
        // while the 24-character form without milliseconds uses ssZ. Text with 'T' and no '+' has
        // no zone, and anything else uses the space-separated form.
        SimpleDateFormat sdf;
        if (time.contains("T") && time.contains("+")) {
            if (time.length() > 26) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            }
        } else if (time.contains("T")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        Date date;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            // Failure yields the current time rather than null, matching the method's contract.
            date = new Date();
        }
        return date;
    }

    /**
     * 计算两个日期之间的毫秒数
     *
     * @param beginDate
     *            开始日期
     * @param endDate
     *            结束日期
     * @return 两日期间的毫秒数
     */
    static public long subtractDate(Date beginDate, Date endDate) {
        // Returns a positive value when endDate is after beginDate and a negative value otherwise.
        return endDate.getTime() - beginDate.getTime();
    }

    /**
     * 将yyyy-MM-dd转换为MM-dd
     */
    public static String translateDateYMD2MD(String timeYMD) {
        // Both formatters use the device default locale. If parsing fails, the message goes to L.e
        // and the result stays an empty string.
        SimpleDateFormat dateYMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dateMD = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String temp = "";
        try {
            temp = dateMD.format(dateYMD.parse(timeYMD));
        } catch (ParseException e) {
            L.e("转换出错" + e.getMessage());
        }
        return temp;
    }

    public static String formatDataTime(Date date) {
        return DATE_FORMAT_DATETIME.format(date);
    }

    public static String formatDateCustom(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Returns yyyy/MM/dd through format(Date, String), so a null date gives an empty string.
     */
    public static String getDate(Date date) {
        return DateUtils.format(date, "yyyy/MM/dd");
    }

    /**
     * A null date returns an empty string at once. A null or invalid pattern throws inside the
     * try, and the exception is swallowed, so it also gives an empty string.
     */
    static public String format(Date date, String pattern) {
        String sz = "";
        if (date == null)
            return sz;

        try {
            dateFormat = new SimpleDateFormat(pattern);
            sz = dateFormat.format(date);
        } catch (Exception e) {
        }

        return sz;
    }

    public static String getDateTime(Date date) {
        return DateUtils.format(date, "yyyy/MM/dd HH:mm:ss");
    }

    public static String getTime(Date date) {
        return DateUtils.format(date, "HH:mm:ss");
    }

    public static String format(Date date) {
        return DateUtils.format(date, "yyyy/MM/dd");
    }

    /**
     * Uses the explicit flag instead of the static isForeign field.
     */
    public static String formatDate(long date, boolean isForeign) {
        if (isForeign) {
            return DATE_FORMAT_DATE_FOREIGN.format(new Date(date));
        }
        return DATE_FORMAT_DATE.format(new Date(date));
    }

    /**
     * Uses the explicit flag instead of the static field. A null date is not checked and is passed
     * straight to the formatter.
     */
    public static String formatDate(Date date, boolean isForeign) {
        if (isForeign) {
            return DATE_FORMAT_DATE_FOREIGN.format(date);
        }
        return DATE_FORMAT_DATE.format(date);
    }

    /**
     * Same contract as dateStringToDateWithFromat, with the formatter as the first argument.
     */
    public static Date dateStringToDate(SimpleDateFormat sdf, String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        } else {
            try {
                return sdf.parse(dateString);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    public static String getTimeInterval(Date date) {
        // The date goes through yyyy-MM-dd HH:mm:ss text and back, so milliseconds are dropped
        // before the comparison.
        return getTimeInterval(format(date, "yyyy-MM-dd HH:mm:ss"));
    }

    public static String getTimeInterval(long time) {
        // Converts epoch milliseconds to a Date and uses the same text round trip as the Date
        // overload.
        return getTimeInterval(new Date(time));
    }
}
