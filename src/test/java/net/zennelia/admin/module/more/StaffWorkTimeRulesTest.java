package net.zennelia.admin.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.module.more.modle.StaffWorkTimeBean;
import net.zennelia.admin.module.more.modle.WeekDayBean;
import net.zennelia.lib.core.bean.Weekday;
import net.zennelia.lib.core.bean.WorkTimeBean;

/**
 * Staff work hours: the days and times the screen starts from, and the WorkTimeBean it sends back
 * to user/set_staff_work_time.
 */
public class StaffWorkTimeRulesTest {

    private static List<Integer> selectedDays(StaffWorkTimeBean bean) {
        List<Integer> days = new ArrayList<>();
        for (WeekDayBean day : bean.getDefaultWorkdayList()) {
            if (day.isSelected()) {
                days.add(day.getId());
            }
        }
        return days;
    }

    @Test
    public void storedDaysAndTimesComeBackAsSent() {
        WorkTimeBean stored = new WorkTimeBean();
        stored.setStatus(true);
        stored.setWeekday1(new Weekday(1, "9:00", "18:00"));
        stored.setWeekday3(new Weekday(1, "9:00", "18:00"));

        StaffWorkTimeBean bean = new StaffWorkTimeBean(stored);
        assertEquals(List.of(1, 3), selectedDays(bean));

        WorkTimeBean sent = bean.getLastWorkTimeBean();
        assertTrue(sent.isEnable());
        assertEquals("9:00", sent.getWeekday1().getBegin());
        assertEquals("18:00", sent.getWeekday3().getEnd());
        assertNull(sent.getWeekday2());
    }

    @Test
    public void switchedOffSendsNoDaysAndShowsMondayToFriday() {
        WorkTimeBean stored = new WorkTimeBean();
        stored.setWeekday6(new Weekday(1, "9:00", "18:00"));

        StaffWorkTimeBean bean = new StaffWorkTimeBean(stored);
        assertEquals(List.of(1, 2, 3, 4, 5), selectedDays(bean));

        WorkTimeBean sent = bean.getLastWorkTimeBean();
        assertFalse(sent.isEnable());
        assertNull(sent.getWeekday1());
        assertNull(sent.getWeekday6());
    }

    @Test
    public void closingTimeMayNotEqualWorkingTime() {
        WorkTimeBean stored = new WorkTimeBean();
        stored.setStatus(true);
        StaffWorkTimeBean bean = new StaffWorkTimeBean(stored);

        assertFalse(bean.setDefaultClosingTime("08:00"));
        assertFalse(bean.setDefaultWorkingTime("17:00"));
        assertTrue(bean.setDefaultClosingTime("20:30"));

        WorkTimeBean sent = bean.getLastWorkTimeBean();
        assertEquals("8:00", sent.getWeekday5().getBegin());
        assertEquals("20:30", sent.getWeekday5().getEnd());
    }
}
