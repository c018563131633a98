/*
 * Checks the holiday data the app reads: a year's statutory table, kept as JSON text keyed by
 * date, and the reminder beans built for a festival and for a solar term. Dates are compared as
 * day numbers from LunarCalendar, so a lunar date and its solar equivalent can be matched as plain
 * integers. The helper gives today's day number the same way.
 */
package cn.valnetec.days.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calendar.lunar.LunarCalendar;
import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Calendar;

import org.junit.Test;

public class HolidayDbTest {

    private static int today() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to give dayNumber a month from 1 to 12.
        return LunarCalendar.dayNumber(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void statutoryTableHoldsRestAndWorkDays() {
        // The table is looked up by the year as a string, and each entry is matched as an exact
        // substring, so key order and quoting in the stored text matter. The wage field is 3 on
        // the first holiday, 2 on a later rest day and 1 on the make-up workday.
        String year2024 = HolidayDb.getInstance().faDingValueMap.get("2024");
        assertTrue(year2024.contains("\"2024-02-10\":{\"name\":\"春节\",\"date\":\"2024-02-10\",\"holiday\":\"true\",\"wage\":3}"));
        assertTrue(year2024.contains("\"2024-02-17\":{\"name\":\"春节\",\"date\":\"2024-02-17\",\"holiday\":\"true\",\"wage\":2}"));
        assertTrue(year2024.contains("\"2024-02-04\":{\"name\":\"春节补班\",\"date\":\"2024-02-04\",\"holiday\":\"false\",\"wage\":1}"));
    }

    @Test
    public void nextSpringFestivalAndSolarTerm() {
        RemindBean spring = HolidayDb.getHolidayByNum("jr2");
        assertEquals("春节", spring.getName());
        assertEquals("rmjr", spring.getrType());
        assertEquals(1, spring.getIsN());
        assertEquals(1, spring.getTimeM());
        assertEquals(1, spring.getTimeD());
        // The next date must equal the solar date of lunar month 1, day 1 in the bean's year. It
        // must also fall between today and 400 days ahead, which is more than one lunar year.
        int next = LunarCalendar.dayNumber(spring.getNextY(), spring.getNextM(), spring.getNextD());
        int[] newYear = LunarCalendar.lunarToSolar(spring.getTimeY(), 1, 1, false);
        assertEquals(LunarCalendar.dayNumber(newYear[0], newYear[1], newYear[2]), next);
        assertTrue(next >= today() && next < today() + 400);

        RemindBean winter = HolidayDb.getJieQiByNum("jq24");
        assertEquals("冬至", winter.getName());
        assertEquals("24jq", winter.getrType());
        // The term table is zero-based, so the 24th term (jq24) is at index 23; the result holds
        // month, then day.
        int[] term = LunarCalendar.solarTerm(winter.getTimeY(), 23);
        assertEquals(term[0], winter.getTimeM());
        assertEquals(term[1], winter.getTimeD());
    }
}
