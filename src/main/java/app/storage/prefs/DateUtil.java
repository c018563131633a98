/*
 * Date helpers for the calendar widget: weekday names, and one-day steps forward or back, using
 * Calendar in the default time zone.
 */
package app.storage.prefs;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历小部件用的日期工具。
 */
public class DateUtil {

    public static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * "星期日" 到 "星期六"。
     */
    public static String weekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKDAY_NAMES
        // from Sunday.
        return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static Date nextDay(Date date) {
        return addDays(date, 1);
    }

    public static Date previousDay(Date date) {
        return addDays(date, -1);
    }

    private static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add rolls over into the next month and year, so 31 December plus one day gives 1
        // January.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
