/*
 * Names the sexagenary stem-branch pairs of a Gregorian date. setDate stores the date in fields of
 * the shared instance, which getHeavenlyStem, getMonthGanzhi and getDayGanzhi then read, so it
 * must be called first; getEarthlyBranch takes its own date. Year names come from the lunar year,
 * month names from a month count since January 1900, and day names from a day count since
 * 1900-01-01.
 */
package app.reminder;

import app.calendar.lunar.LunarCalendar;

/**
 * 干支纪年、纪月、纪日。年按农历年（正月初一换年），月按节气（每月的"节"换月，立春起寅月），日按六十甲子循环。
 */
public class GanzhiCalendar {

    public static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    public static GanzhiCalendar instance;

    public int year;
    public int month;
    public int day;

    public static GanzhiCalendar getInstance() {
        if (instance == null) {
            instance = new GanzhiCalendar();
        }
        return instance;
    }

    /**
     * 设置公历日期，月份 1 起。
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * 所设日期农历年的天干。
     */
    public String getHeavenlyStem() {
        // The lunar year is used, so a January date before the lunar new year still gets the
        // previous year's stem.
        return STEMS[yearIndex(LunarCalendar.solarToLunar(year, month, day)[0]) % 10];
    }

    /**
     * 某公历日期所在农历年的地支。
     */
    public String getEarthlyBranch(DateParts date) {
        return BRANCHES[yearIndex(LunarCalendar.solarToLunar(date.year, date.month, date.day)[0]) % 12];
    }

    public String getYearGan() {
        return getHeavenlyStem();
    }

    public String getYearZhi(DateParts date) {
        return getEarthlyBranch(date);
    }

    /**
     * 月干支：1900 年小寒起为丁丑月（序号 13），此后每过一个"节"进一位。
     */
    public String getMonthGanzhi() {
        int index = 13 + (year - 1900) * 12 + (month - 1);
        int[] jie = LunarCalendar.solarTerm(year, (month - 1) * 2);
        // Solar term (month-1)*2 starts the ganzhi month, so days before its day belong to the
        // month before; early January 1900 gives 12, 丙子.
        if (day < jie[1]) {
            index--;
        }
        return name(index);
    }

    /**
     * 日干支：1900-01-01 为甲戌日（序号 10）。
     */
    public String getDayGanzhi() {
        return name(LunarCalendar.dayNumber(year, month, day) - LunarCalendar.dayNumber(1900, 1, 1) + 10);
    }

    /**
     * The result stays in 0..59 before 1984 too: 1983 gives (-1 % 60 + 60) % 60 = 59, 癸亥, and 2024
     * gives 40, 甲辰.
     */
    public static int yearIndex(int lunarYear) {
        // 1984 is 甲子, index 0.
        return ((lunarYear - 1984) % 60 + 60) % 60;
    }

    private static String name(int index) {
        // Java's % keeps the sign, so a negative index is shifted into 0..59 before index % 10
        // picks the stem and index % 12 picks the branch.
        int i = (index % 60 + 60) % 60;
        return STEMS[i % 10] + BRANCHES[i % 12];
    }
}
