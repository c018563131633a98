/*
 * Plain JVM tests of day counts, the year/month/day difference and lunar yearly repeats.
 * DateCalculator keeps the generated occurrences in its repeatDays list, which the lunar test
 * reads after the generating call.
 */
package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.calendar.cell.LunarDate;
import cn.valnetec.days.entity.RepeatDayEntity;
import common.date.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateCalculatorLunarTest {

    /**
     * The month and day are not zero-padded, so 2023-09-29 reads "2023-9-29".
     */
    private static String text(RepeatDayEntity day) {
        return day.getTimeY() + "-" + day.getTimeM() + "-" + day.getTimeD();
    }

    @Test
    public void dayDifferenceAcrossYearEnd() {
        Calendar newYearsEve = new GregorianCalendar(2023, Calendar.DECEMBER, 31);
        Calendar newYear = new GregorianCalendar(2024, Calendar.JANUARY, 1);
        assertEquals(1, new DateCalculator().daysBetweenCalendars(newYear, newYearsEve));
        // In leap year 2024, January 1 to December 31 is 365 days apart, since the year has 366
        // days.
        assertEquals(365, new DateCalculator().daysBetweenCalendars(
                new GregorianCalendar(2024, Calendar.DECEMBER, 31), new GregorianCalendar(2024, Calendar.JANUARY, 1)));
        // The inputs to yearMonthDayDiff may come in either order: here the earlier date is first,
        // and in the next check it comes second.
        assertArrayEquals(new int[]{0, 0, 1}, DateUtils.yearMonthDayDiff(newYearsEve, newYear));
        // November 30 plus 13 months is 2024-12-30, and three more days reach 2025-01-02, giving
        // {1, 1, 3}.
        assertArrayEquals(new int[]{1, 1, 3}, DateUtils.yearMonthDayDiff(
                new GregorianCalendar(2025, Calendar.JANUARY, 2), new GregorianCalendar(2023, Calendar.NOVEMBER, 30)));
    }

    @Test
    public void lunarYearlyRepeatKeepsTheLunarDay() {
        // 2023-09-29 is lunar 八月十五; the next two fall on 2024-09-17 and 2025-10-06.
        LunarDate midAutumn = new LunarDate(new GregorianCalendar(2023, Calendar.SEPTEMBER, 29));
        assertEquals(2023, midAutumn.get(801));
        assertEquals(8, midAutumn.get(802));
        assertEquals(15, midAutumn.get(803));

        DateCalculator calculator = new DateCalculator();
        // Three occurrences are generated, the start day being the first, and the last one is
        // returned.
        LunarDate last = calculator.generateLunarCountRepeats(midAutumn, 1, 3);
        assertEquals(3, calculator.repeatDays.size());
        assertEquals("2023-9-29", text(calculator.repeatDays.get(0)));
        assertEquals("2024-9-17", text(calculator.repeatDays.get(1)));
        assertEquals("2025-10-6", text(calculator.repeatDays.get(2)));
        // The returned date is the third occurrence, in 2025.
        assertEquals(2025, last.get(Calendar.YEAR));

        // The next occurrence on or after 2024-06-01 is that year's 八月十五.
        LunarDate next = calculator.findNextLunarOccurrence(new GregorianCalendar(2024, Calendar.JUNE, 1), midAutumn, 1);
        // Calendar.MONTH is 0-based, hence the comparison with the SEPTEMBER constant rather than
        // 9.
        assertEquals(Calendar.SEPTEMBER, next.get(Calendar.MONTH));
        assertEquals(17, next.get(Calendar.DAY_OF_MONTH));
    }
}
