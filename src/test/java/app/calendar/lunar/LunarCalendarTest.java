/*
 * Plain JVM tests, with no Robolectric, for the lunar converter, leap months, solar terms and
 * ganzhi. Each test checks known calendar dates against the conversion helpers, and several tests
 * convert in both directions to confirm a round trip.
 */
package app.calendar.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.calendar.cell.LunarDate;
import app.reminder.DateFields;
import app.reminder.DateParts;
import app.reminder.GanzhiCalendar;
import app.reminder.LunarConverter;
import app.storage.prefs.HolidayLoader;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;

public class LunarCalendarTest {

    /**
     * The months of these solar dates are 1-based: solar(2024, 2, 10) is February 10.
     */
    private static DateParts solar(int year, int month, int day) {
        DateParts parts = new DateParts();
        parts.year = year;
        parts.month = month;
        parts.day = day;
        return parts;
    }

    @Test
    public void lunarNewYear2024IsFebruary10() {
        DateFields lunar = LunarConverter.toLunar(solar(2024, 2, 10));
        assertEquals(2024, lunar.year);
        assertEquals(1, lunar.month);
        assertEquals(1, lunar.day);
        // For the lunar results here, enabled is false on an ordinary month and true on a leap
        // month, as the leap-month test shows.
        assertFalse(lunar.enabled);
        // The day before is the last day of lunar 2023.
        assertEquals(2023, LunarConverter.toLunar(solar(2024, 2, 9)).year);
        // Converting back from lunar 2024-1-1 gives the same solar day, closing the round trip.
        assertEquals("2024-02-10", LunarConverter.toSolar(new DateFields(2024, 1, 1)).toDateString());
    }

    @Test
    public void leapMonthsConvertBothWays() {
        assertEquals(2, LunarCalendar.leapMonthOf(2023));
        assertEquals(4, LunarCalendar.leapMonthOf(2020));
        // A year with no leap month reports 0.
        assertEquals(0, LunarCalendar.leapMonthOf(2024));

        DateFields leapSecond = LunarConverter.toLunar(solar(2023, 3, 22));
        assertEquals(2, leapSecond.month);
        assertEquals(1, leapSecond.day);
        assertTrue(leapSecond.enabled);

        // The same lunar month number gives two solar dates a month apart: 2020-05-23 with the
        // leap flag set, and 2020-04-23 without it.
        DateFields leapFourth = new DateFields(2020, 4, 1);
        leapFourth.enabled = true;
        assertEquals("2020-05-23", LunarConverter.toSolar(leapFourth).toDateString());
        assertEquals("2020-04-23", LunarConverter.toSolar(new DateFields(2020, 4, 1)).toDateString());
        // A negative month also marks the leap month, as the stored days keep it.
        assertEquals("2020-05-23", LunarConverter.toSolar(new DateFields(2020, -4, 1)).toDateString());

        LunarDate date = new LunarDate(true, 2023, -2, 1);
        // Calendar.MONTH is 0-based, so 2 and 22 mean 2023-03-22, the same day the converter gave
        // above.
        assertEquals(2, date.get(Calendar.MONTH));
        assertEquals(22, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(-2, date.get(802));
        assertEquals(29, LunarDate.daysInMonth(2023, -2));
        // The month -3 is not a leap month in 2023, so it has 0 days.
        assertEquals(0, LunarDate.daysInMonth(2023, -3));
        assertEquals("闰二月初一", date.toString());
    }

    @Test
    public void solarTermsFallOnTheirDays() {
        Map<String, String> terms = HolidayLoader.getSolarTerms(2024);
        // The map is keyed by the "yyyy-MM-dd" date and holds all 24 terms of the year.
        assertEquals(24, terms.size());
        assertEquals("立春", terms.get("2024-02-04"));
        assertEquals("清明", terms.get("2024-04-04"));
        assertEquals("冬至", terms.get("2024-12-21"));
        int[] qingming2023 = LunarCalendar.solarTerm(2023, 6);
        // The pair is read as month 4, day 5, which is April 5, 2023.
        assertEquals(4, qingming2023[0]);
        assertEquals(5, qingming2023[1]);
    }

    @Test
    public void ganzhiOfKnownDays() {
        // getInstance returns a shared object whose date setDate replaces, so every getter reads
        // the most recent setDate. The order of these calls matters.
        GanzhiCalendar ganzhi = GanzhiCalendar.getInstance();
        ganzhi.setDate(1949, 10, 1);
        assertEquals("甲子", ganzhi.getDayGanzhi());
        ganzhi.setDate(2024, 2, 10);
        assertEquals("甲", ganzhi.getHeavenlyStem());
        // Unlike the other getters here, getEarthlyBranch takes the date as an argument.
        assertEquals("辰", ganzhi.getEarthlyBranch(solar(2024, 2, 10)));
        assertEquals("丙寅", ganzhi.getMonthGanzhi());
        // Before 立春 the month is still 乙丑.
        ganzhi.setDate(2024, 2, 3);
        assertEquals("乙丑", ganzhi.getMonthGanzhi());
    }
}
