/*
 * Converts between Gregorian DateParts and lunar DateFields through LunarCalendar; the last four
 * methods only forward to toLunar or toSolar.
 */
package app.reminder;

import app.calendar.lunar.LunarCalendar;

/**
 * 公历与农历互换。DateParts 是公历日期，DateFields 是农历日期（enabled 为闰月；月份为负数也当闰月）。
 */
public class LunarConverter {

    /**
     * 公历转农历：月份为正数，闰月时 enabled 为 true。
     */
    public static DateFields toLunar(DateParts solar) {
        int[] lunar = LunarCalendar.solarToLunar(solar.year, solar.month, solar.day);
        DateFields fields = new DateFields(lunar[0], lunar[1], lunar[2]);
        // The fourth element of the array is the leap flag, and only a value of exactly 1 marks a
        // leap month.
        fields.enabled = lunar[3] == 1;
        return fields;
    }

    /**
     * 农历转公历。
     */
    public static DateParts toSolar(DateFields lunar) {
        // A leap month may be marked either way, so both are checked and the sign is dropped:
        // month -4, and month 4 with enabled true, both ask for the leap fourth month.
        boolean leap = lunar.enabled || lunar.month < 0;
        int[] solar = LunarCalendar.lunarToSolar(lunar.year, Math.abs(lunar.month), lunar.day, leap);
        DateParts parts = new DateParts();
        parts.year = solar[0];
        parts.month = solar[1];
        parts.day = solar[2];
        return parts;
    }

    public static DateFields solarToLunar(DateParts solar) {
        return toLunar(solar);
    }

    public static DateFields convert(DateParts solar) {
        return toLunar(solar);
    }

    public static DateParts lunarToSolar(DateFields lunar) {
        return toSolar(lunar);
    }

    public static DateParts toSolarDate(DateFields lunar) {
        return toSolar(lunar);
    }
}
