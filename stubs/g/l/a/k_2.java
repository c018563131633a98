// Stand-in for haibin CalendarView's CalendarViewDelegate, under its shrunk name g.l.a.k_2: the settings the
// calendar's views share. Shrunk colour fields as the app sets them: e = today's text, j = other-month text,
// k = this month's text, n = this month's lunar text, o = other-month lunar text, Q = scheme mark, l = scheme
// text, m = scheme lunar text. Also the week start (1 Sunday, 2 Monday, 7 Saturday), the selected day, the
// scheme map, the select listener and the month/week view classes; and the days of a month's grid with their
// lunar text, festivals and solar terms (computed with the app's app.calendar.lunar.LunarCalendar).
package g.l.a;

import android.content.Context;
import android.util.TypedValue;

import app.calendar.lunar.LunarCalendar;

import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class k_2 {

    public int e = 0xffff0000;
    public int j = 0xffcccccc;
    public int k = 0xff333333;
    public int n = 0xff999999;
    public int o = 0xffdddddd;
    public int Q = 0x50cfcfcf;
    public int l = 0xff333333;
    public int m = 0xff999999;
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

    public b selected;
    public Map<String, b> schemes;
    public CalendarView.e_2 listener;
    public String monthViewClass;
    public String weekViewClass;

    public k_2(Context context) {
        dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        lunarTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics());
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
    }

    public boolean inRange(b day) {
        return day.a_3 >= minYear && day.a_3 <= maxYear;
    }

    /** The 42 days (six weeks from the week start) of a month's grid. */
    public List<b> monthDays(int year, int month) {
        Calendar cursor = Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        cursor.add(Calendar.DAY_OF_MONTH, -offset);
        List<b> days = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            b day = make(cursor);
            day.d = day.a_3 == year && day.b == month;
            days.add(day);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the week that holds the given day. */
    public List<b> weekDays(b of) {
        Calendar cursor = Calendar.getInstance();
        cursor.clear();
        cursor.set(of.a_3, of.b - 1, of.c);
        int offset = (cursor.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        cursor.add(Calendar.DAY_OF_MONTH, -offset);
        List<b> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            b day = make(cursor);
            day.d = day.a_3 == of.a_3 && day.b == of.b;
            days.add(day);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public b day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        b day = make(calendar);
        day.d = true;
        return day;
    }

    private b make(Calendar calendar) {
        b day = new b();
        day.a_3 = calendar.get(Calendar.YEAR);
        day.b = calendar.get(Calendar.MONTH) + 1;
        day.c = calendar.get(Calendar.DAY_OF_MONTH);
        day.n = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        day.m = day.n == 0 || day.n == 6;
        Calendar today = Calendar.getInstance();
        day.e = day.a_3 == today.get(Calendar.YEAR) && day.b == today.get(Calendar.MONTH) + 1
                && day.c == today.get(Calendar.DAY_OF_MONTH);
        fillLunar(day);
        applyScheme(day);
        return day;
    }

    public void applyScheme(b day) {
        b scheme = schemes == null ? null : schemes.get(day.toString());
        day.schemed = scheme != null;
        day.j = scheme == null ? null : (scheme.j == null ? "" : scheme.j);
        day.k = scheme == null ? 0 : (scheme.k != 0 ? scheme.k : Q);
    }

    private static final String[] LUNAR_MONTHS = {"", "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"", "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private void fillLunar(b day) {
        day.g_4 = gregorianFestival(day.b, day.c);
        int[] terms = solarTerms(day.a_3);
        for (int term = 0; term < 24; term++) {
            if (terms[term] == day.b * 100 + day.c) {
                day.i = LunarCalendar.SOLAR_TERM_NAMES[term];
                break;
            }
        }
        String lunarText;
        try {
            int[] lunar = LunarCalendar.solarToLunar(day.a_3, day.b, day.c);
            boolean leap = lunar[3] == 1;
            if (!leap) {
                day.h = traditionalFestival(lunar[0], lunar[1], lunar[2]);
            }
            lunarText = lunar[2] == 1 ? (leap ? "闰" : "") + LUNAR_MONTHS[lunar[1]] : LUNAR_DAYS[lunar[2]];
        } catch (IllegalArgumentException outOfTable) {
            lunarText = "";
        }
        day.f = day.h != null ? day.h : day.g_4 != null ? day.g_4 : day.i != null ? day.i : lunarText;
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
