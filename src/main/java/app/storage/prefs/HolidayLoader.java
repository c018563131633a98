/*
 * Builds one Gregorian year's solar-term table from LunarCalendar, keyed by formatted date.
 */
package app.storage.prefs;

import app.calendar.lunar.LunarCalendar;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 二十四节气的日期表。
 */
public class HolidayLoader {

    /**
     * 某公历年的 24 个节气，按日期先后：键为 PreferenceMapStore.dateFormat 格式的日期，值为节气名。
     */
    public static Map<String, String> getSolarTerms(int year) {
        Map<String, String> terms = new LinkedHashMap<>();
        for (int n = 0; n < 24; n++) {
            int[] monthDay = LunarCalendar.solarTerm(year, n);
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time of day, so each key is built from midnight of its date.
            calendar.clear();
            // solarTerm gives {month, day} with months counted from 1, hence the -1 for Calendar's
            // 0-based months.
            calendar.set(year, monthDay[0] - 1, monthDay[1]);
            terms.put(PreferenceMapStore.dateFormat.format(calendar.getTime()), LunarCalendar.SOLAR_TERM_NAMES[n]);
        }
        return terms;
    }
}
