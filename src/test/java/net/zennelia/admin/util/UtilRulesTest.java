package net.zennelia.admin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * The day count of an analysis range (shown as "N days" on the charts) and the masked main account
 * on the company card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    private static Calendar day(int year, int month, int date, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, date, hour, 0);
        return calendar;
    }

    @Test
    public void rangeCountsBothEndDays() {
        // Time of day does not matter, and a range of one day counts 1
        assertEquals(1, AndroidUtil.subtract(day(2026, Calendar.MARCH, 5, 23), day(2026, Calendar.MARCH, 5, 1)));
        assertEquals(7, AndroidUtil.subtract(day(2026, Calendar.MARCH, 7, 0), day(2026, Calendar.MARCH, 1, 12)));
        // Across a month end and a year end
        assertEquals(3, AndroidUtil.subtract(day(2027, Calendar.JANUARY, 1, 8), day(2026, Calendar.DECEMBER, 30, 20)));
        assertEquals(31, AndroidUtil.subtract(day(2024, Calendar.MARCH, 1, 0), day(2024, Calendar.JANUARY, 31, 0)));
    }

    @Test
    public void phoneKeepsFirstThreeAndLastFourDigits() {
        assertEquals("138****5678", FormatUtils.hidePhone("13812345678"));
        assertEquals("123****4567", FormatUtils.hidePhone("1234567"));
        // Too short to mask, or empty: unchanged
        assertEquals("123456", FormatUtils.hidePhone("123456"));
        assertEquals("", FormatUtils.hidePhone(""));
    }
}
