// Stand-in for haibin CalendarView's com.haibin.calendarview.CalendarViewDelegate: the settings the calendar's
// views share. Colour fields as the app sets them: mCurDayTextColor = today's text, mOtherMonthTextColor =
// other-month text, mCurrentMonthTextColor = this month's text, mCurMonthLunarTextColor = this month's lunar
// text, mOtherMonthLunarTextColor = other-month lunar text, mSchemeThemeColor = scheme mark, mSchemeTextColor =
// scheme text, mSchemeLunarTextColor = scheme lunar text. Also the week start (1 Sunday, 2 Monday, 7 Saturday),
// the selected day, the scheme map, the select listener and the month/week view classes; and the days of a
// month's grid with their lunar text, festivals and solar terms (computed with the app's
// app.calendar.lunar.LunarCalendar).
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;

import app.calendar.lunar.LunarCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarViewDelegate {

    public int mCurDayTextColor = 0xffff0000;
    public int mOtherMonthTextColor = 0xffcccccc;
    public int mCurrentMonthTextColor = 0xff333333;
    public int mCurMonthLunarTextColor = 0xff999999;
    public int mOtherMonthLunarTextColor = 0xffdddddd;
    public int mSchemeThemeColor = 0x50cfcfcf;
    public int mSchemeTextColor = 0xff333333;
    public int mSchemeLunarTextColor = 0xff999999;
    public int selectedThemeColor = 0x50cfcfcf;
    public int selectedTextColor = 0xff111111;
    public int selectedLunarTextColor = 0xff111111;
    public int curDayLunarTextColor = 0xffff0000;

    public float dayTextSize;
    public float lunarTextSize;
    public int itemHeight;

    public int minYear = 1901;
    public int maxYear = 2099;
    public int weekStart = 1;

    public Calendar selected;
    public Map<String, Calendar> schemes;
    public CalendarView.OnCalendarSelectListener listener;
    public String monthViewClass;
    public String weekViewClass;

    /**
     * Unlike the library's delegate, which is built from the calendar's XML attributes, this
     * stub's delegate reads no attributes. It starts from the fixed colours above and sizes of
     * 16sp day text, 10sp lunar text and 56dp rows.
     */
    public CalendarViewDelegate(Context context) {
        dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        lunarTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
    }

    public boolean inRange(Calendar day) {
        return day.year >= minYear && day.year <= maxYear;
    }

    /** The 42 days (six weeks from the week start) of a month's grid. */
    public List<Calendar> monthDays(int year, int month) {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        int offset = (cursor.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            Calendar day = make(cursor);
            day.isCurrentMonth = day.year == year && day.month == month;
            days.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the week that holds the given day. */
    public List<Calendar> weekDays(Calendar of) {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(of.year, of.month - 1, of.day);
        int offset = (cursor.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar day = make(cursor);
            day.isCurrentMonth = day.year == of.year && day.month == of.month;
            days.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public Calendar day(int year, int month, int dayOfMonth) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        Calendar day = make(calendar);
        day.isCurrentMonth = true;
        return day;
    }

    private Calendar make(java.util.Calendar calendar) {
        Calendar day = new Calendar();
        day.year = calendar.get(java.util.Calendar.YEAR);
        day.month = calendar.get(java.util.Calendar.MONTH) + 1;
        day.day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        day.week = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        day.isWeekend = day.week == 0 || day.week == 6;
        java.util.Calendar today = java.util.Calendar.getInstance();
        day.isCurrentDay = day.year == today.get(java.util.Calendar.YEAR) && day.month == today.get(java.util.Calendar.MONTH) + 1
                && day.day == today.get(java.util.Calendar.DAY_OF_MONTH);
        fillLunar(day);
        applyScheme(day);
        return day;
    }

    public void applyScheme(Calendar day) {
        Calendar scheme = schemes == null ? null : schemes.get(day.toString());
        day.schemed = scheme != null;
        day.scheme = scheme == null ? null : (scheme.scheme == null ? "" : scheme.scheme);
        day.schemeColor = scheme == null ? 0 : (scheme.schemeColor != 0 ? scheme.schemeColor : mSchemeThemeColor);
    }

    private static final String[] LUNAR_MONTHS = {"", "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"", "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private void fillLunar(Calendar day) {
        day.gregorianFestival = gregorianFestival(day.month, day.day);
        int[] terms = solarTerms(day.year);
        for (int term = 0; term < 24; term++) {
            if (terms[term] == day.month * 100 + day.day) {
                day.solarTerm = LunarCalendar.SOLAR_TERM_NAMES[term];
                break;
            }
        }
        String lunarText;
        try {
            int[] lunar = LunarCalendar.solarToLunar(day.year, day.month, day.day);
            boolean leap = lunar[3] == 1;
            if (!leap) {
                day.traditionFestival = traditionalFestival(lunar[0], lunar[1], lunar[2]);
            }
            lunarText = lunar[2] == 1 ? (leap ? "闰" : "") + LUNAR_MONTHS[lunar[1]] : LUNAR_DAYS[lunar[2]];
        } catch (IllegalArgumentException outOfTable) {
            lunarText = "";
        }
        day.lunar = day.traditionFestival != null ? day.traditionFestival : day.gregorianFestival != null ? day.gregorianFestival : day.solarTerm != null ? day.solarTerm : lunarText;
    }

    private final Map<Integer, int[]> termCache = new HashMap<>();

    /** The 24 solar terms of a year, each as month * 100 + day. */
    private int[] solarTerms(int year) {
        int[] terms = termCache.get(year);
        if (terms == null) {
            terms = new int[24];
            for (int term = 0; term < 24; term++) {
                int[] date = LunarCalendar.solarTerm(year, term);
                terms[term] = date[0] * 100 + date[1];
            }
            termCache.put(year, terms);
        }
        return terms;
    }

    private static String gregorianFestival(int month, int dayOfMonth) {
        int key = month * 100 + dayOfMonth;
        switch (key) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return null;
        }
    }

    private static String traditionalFestival(int lunarYear, int month, int dayOfMonth) {
        int key = month * 100 + dayOfMonth;
        switch (key) {
            case 101: return "春节";
            case 115: return "元宵节";
            case 505: return "端午节";
            case 707: return "七夕";
            case 815: return "中秋节";
            case 909: return "重阳节";
            case 1208: return "腊八节";
            default:
                // the last day of the twelfth month is New Year's Eve
                if (month == 12 && dayOfMonth == LunarCalendar.monthDays(lunarYear, 12)) {
                    return "除夕";
                }
                return null;
        }
    }
}
