package app.calendar.cell;

import app.calendar.lunar.LunarCalendar;
import app.constant.LunarNames;
import app.reminder.DateCalculator;
import app.reminder.GanzhiCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历日历：公历 Calendar 上多出三个农历字段，801 农历年、802 农历月（闰月为负数）、803 农历日。
 * The lunar fields are always read from the solar date the calendar holds. Setting one of them
 * moves the solar date to the lunar date it names; a day past the end of that lunar month is cut
 * to the month's last day, and a leap month the year lacks stands for the regular month.
 */
public class LunarDate extends GregorianCalendar {

    public LunarDate() {
        super();
    }

    public LunarDate(Calendar calendar) {
        super(calendar.getTimeZone());
        setTimeInMillis(calendar.getTimeInMillis());
    }

    /**
     * 公历年、月（0 起）、日。
     */
    public LunarDate(int year, int month, int day) {
        super(year, month, day);
    }

    /**
     * 农历年、月（闰月为负数）、日。
     */
    public LunarDate(boolean lunar, int year, int month, int day) {
        super();
        setLunar(year, month, day);
    }

    @Override
    public int get(int field) {
        if (field >= 801 && field <= 803) {
            return lunarFields()[field - 801];
        }
        return super.get(field);
    }

    @Override
    public void set(int field, int value) {
        if (field >= 801 && field <= 803) {
            int[] lunar = lunarFields();
            lunar[field - 801] = value;
            setLunar(lunar[0], lunar[1], lunar[2]);
            return;
        }
        super.set(field, value);
    }

    /**
     * 农历字段的中文：801 年干支（"甲辰"）、802 月名（"一"、"闰四"）、803 日名（"初一"）、808 生肖（"龙"）。
     */
    public String getChinese(int field) {
        int[] lunar = lunarFields();
        switch (field) {
            case 801:
                int index = GanzhiCalendar.yearIndex(lunar[0]);
                return GanzhiCalendar.STEMS[index % 10] + GanzhiCalendar.BRANCHES[index % 12];
            case 802:
                return (lunar[1] < 0 ? "闰" : "") + LunarNames.MONTH_NAMES[Math.abs(lunar[1])];
            case 803:
                return LunarNames.DAY_NAMES[lunar[2]];
            case 808:
                return new DateCalculator().getChineseZodiac(lunar[0]);
        }
        return String.valueOf(get(field));
    }

    /**
     * 农历月的天数；月份为负数时是该年闰月的天数，该年没有这个闰月时为 0。
     */
    public static int daysInMonth(int year, int month) {
        if (month < 0) {
            return LunarCalendar.leapMonthOf(year) == -month ? LunarCalendar.leapMonthDays(year) : 0;
        }
        return LunarCalendar.monthDays(year, month);
    }

    public static int daysInLunarMonth(int year, int month) {
        return daysInMonth(year, month);
    }

    /**
     * 农历月日，例如"一月初一"、"闰四月十五"、"腊月除夕"：月名与日名各两个字，闰月前加"闰"。
     */
    @Override
    public String toString() {
        int[] lunar = lunarFields();
        int month = Math.abs(lunar[1]);
        String day = LunarNames.DAY_NAMES[lunar[2]];
        if (lunar[1] == 12 && lunar[2] == LunarCalendar.monthDays(lunar[0], 12)) {
            day = "除夕";
        }
        return (lunar[1] < 0 ? "闰" : "") + LunarNames.MONTH_NAMES[month] + "月" + day;
    }

    /**
     * With keySuffix, the solar date as yyyy-MM-dd: the key of this day in the holiday tables.
     */
    public String keyPrefix() {
        return super.get(YEAR) + "-" + twoDigits(super.get(MONTH) + 1);
    }

    public String keySuffix() {
        return "-" + twoDigits(super.get(DAY_OF_MONTH));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private int[] lunarFields() {
        int[] lunar = LunarCalendar.solarToLunar(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH));
        return new int[]{lunar[0], lunar[3] == 1 ? -lunar[1] : lunar[1], lunar[2]};
    }

    private void setLunar(int year, int month, int day) {
        boolean leap = month < 0 && LunarCalendar.leapMonthOf(year) == -month;
        int monthDays = leap ? LunarCalendar.leapMonthDays(year) : LunarCalendar.monthDays(year, Math.abs(month));
        int[] solar = LunarCalendar.lunarToSolar(year, Math.abs(month), Math.min(day, monthDays), leap);
        super.set(YEAR, solar[0]);
        super.set(MONTH, solar[1] - 1);
        super.set(DAY_OF_MONTH, solar[2]);
    }
}
