/*
 * Computes a calendar difference in years, months and days. Both inputs are first reduced to bare
 * dates. The code then adds whole months to the earlier date with Calendar.add, and counts the
 * remaining days one by one.
 */
package common.date;

import java.util.Calendar;

/**
 * 日期差。
 */
public class DateUtils {

    /**
     * 两个日期相差的 {年, 月, 日}，与先后无关：从较早的日期起先加满整月（月底按该月天数截取），余下的为天数。
     * 例如 2023-12-31 到 2025-03-01 为 1 年 2 个月 1 天；只看年月日，不看时刻。
     */
    public static int[] yearMonthDayDiff(Calendar first, Calendar second) {
        Calendar start = dateOf(first);
        Calendar end = dateOf(second);
        if (start.after(end)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        // This counts month boundaries, not whole months, so it overshoots by one when the end's
        // day is before the start's. For example, 2023-11-30 to 2025-01-02 gives 24 + 0 - 10 = 14.
        int months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        Calendar mark = shifted(start, months);
        // In that example, start + 14 months is 2025-01-30, which is after the end. So months
        // drops to 13 and the mark becomes 2024-12-30.
        if (mark.after(end)) {
            months--;
            mark = shifted(start, months);
        }
        int days = 0;
        // The mark then steps 2024-12-30 to 2025-01-02, giving days = 3 and a result of {1, 1, 3}.
        // The loop runs fewer times than the days in one month.
        while (mark.before(end)) {
            mark.add(Calendar.DATE, 1);
            days++;
        }
        return new int[]{months / 12, months % 12, days};
    }

    /**
     * clear() drops the hour, minute and millisecond fields, so after() and before() compare whole
     * days only. The new instance uses the default time zone.
     */
    private static Calendar dateOf(Calendar calendar) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return date;
    }

    private static Calendar shifted(Calendar start, int months) {
        Calendar mark = (Calendar) start.clone();
        mark.add(Calendar.MONTH, months);
        return mark;
    }
}
