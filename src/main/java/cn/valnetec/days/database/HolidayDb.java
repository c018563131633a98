/*
 * Turns two fixed tables into dates measured in LunarCalendar day numbers. HOLIDAYS rows are
 * resolved on each call into their next occurrence. STATUTORY rows are expanded once, by the
 * constructor, into one JSON text per year in faDingValueMap. Both lookups compare each candidate
 * with today(): a date equal to today is kept, and an earlier one moves on a year. Both fill their
 * result through bean(). The lookups are static, but faDingValueMap is only filled by constructing
 * an instance, which getInstance does on its first call.
 */
package cn.valnetec.days.database;

import app.calendar.lunar.LunarCalendar;
import app.constant.LunarNames;

import cn.valnetec.days.database.litepal.RemindBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 节日、二十四节气与法定节假日的数据。
 * getHolidayByNum / getJieQiByNum give the day as a RemindBean dated on its next occurrence
 * (today included): "rmjr" for a festival, "24jq" for a solar term.
 */
public class HolidayDb {

    /**
     * 节日：编号、名称、规则、月、日。规则 S 为公历日期，L 为农历日期，E 为农历腊月最后一天，
     * W 为公历某月第几个星期日（日一栏为第几个）。
     */
    public static final String[][] HOLIDAYS = {
            {"jr1", "元旦", "S", "1", "1"},
            {"jr2", "春节", "L", "1", "1"},
            {"jr3", "元宵节", "L", "1", "15"},
            {"jr4", "龙抬头", "L", "2", "2"},
            {"jr5", "情人节", "S", "2", "14"},
            {"jr6", "妇女节", "S", "3", "8"},
            {"jr7", "植树节", "S", "3", "12"},
            {"jr8", "愚人节", "S", "4", "1"},
            {"jr9", "劳动节", "S", "5", "1"},
            {"jr10", "青年节", "S", "5", "4"},
            {"jr11", "母亲节", "W", "5", "2"},
            {"jr12", "儿童节", "S", "6", "1"},
            {"jr13", "端午节", "L", "5", "5"},
            {"jr14", "父亲节", "W", "6", "3"},
            {"jr15", "建党节", "S", "7", "1"},
            {"jr16", "七夕节", "L", "7", "7"},
            {"jr17", "中元节", "L", "7", "15"},
            {"jr18", "建军节", "S", "8", "1"},
            {"jr19", "中秋节", "L", "8", "15"},
            {"jr20", "教师节", "S", "9", "10"},
            {"jr21", "国庆节", "S", "10", "1"},
            {"jr22", "重阳节", "L", "9", "9"},
            {"jr23", "腊八节", "L", "12", "8"},
            {"jr24", "小年", "L", "12", "23"},
            {"jr25", "除夕", "E", "12", "0"},
            {"jr26", "平安夜", "S", "12", "24"},
            {"jr27", "圣诞节", "S", "12", "25"},
    };

    /**
     * 法定节假日（国务院办公厅每年的放假安排）：年份、名称、放假首日、放假末日、法定假日（三倍工资）、调休上班日。
     */
    public static final String[][] STATUTORY = {
            {"2022", "元旦", "2022-01-01", "2022-01-03", "2022-01-01", ""},
            {"2022", "春节", "2022-01-31", "2022-02-06", "2022-02-01,2022-02-02,2022-02-03", "2022-01-29,2022-01-30"},
            {"2022", "清明节", "2022-04-03", "2022-04-05", "2022-04-05", "2022-04-02"},
            {"2022", "劳动节", "2022-04-30", "2022-05-04", "2022-05-01", "2022-04-24,2022-05-07"},
            {"2022", "端午节", "2022-06-03", "2022-06-05", "2022-06-03", ""},
            {"2022", "中秋节", "2022-09-10", "2022-09-12", "2022-09-10", ""},
            {"2022", "国庆节", "2022-10-01", "2022-10-07", "2022-10-01,2022-10-02,2022-10-03", "2022-10-08,2022-10-09"},
            {"2023", "元旦", "2022-12-31", "2023-01-02", "2023-01-01", ""},
            {"2023", "春节", "2023-01-21", "2023-01-27", "2023-01-22,2023-01-23,2023-01-24", "2023-01-28,2023-01-29"},
            {"2023", "清明节", "2023-04-05", "2023-04-05", "2023-04-05", ""},
            {"2023", "劳动节", "2023-04-29", "2023-05-03", "2023-05-01", "2023-04-23,2023-05-06"},
            {"2023", "端午节", "2023-06-22", "2023-06-24", "2023-06-22", "2023-06-25"},
            {"2023", "中秋节、国庆节", "2023-09-29", "2023-10-06", "2023-09-29,2023-10-01,2023-10-02,2023-10-03", "2023-10-07,2023-10-08"},
            {"2024", "元旦", "2023-12-30", "2024-01-01", "2024-01-01", ""},
            {"2024", "春节", "2024-02-10", "2024-02-17", "2024-02-10,2024-02-11,2024-02-12", "2024-02-04,2024-02-18"},
            {"2024", "清明节", "2024-04-04", "2024-04-06", "2024-04-04", "2024-04-07"},
            {"2024", "劳动节", "2024-05-01", "2024-05-05", "2024-05-01", "2024-04-28,2024-05-11"},
            {"2024", "端午节", "2024-06-08", "2024-06-10", "2024-06-10", ""},
            {"2024", "中秋节", "2024-09-15", "2024-09-17", "2024-09-17", "2024-09-14"},
            {"2024", "国庆节", "2024-10-01", "2024-10-07", "2024-10-01,2024-10-02,2024-10-03", "2024-09-29,2024-10-12"},
            {"2025", "元旦", "2025-01-01", "2025-01-01", "2025-01-01", ""},
            {"2025", "春节", "2025-01-28", "2025-02-04", "2025-01-28,2025-01-29,2025-01-30,2025-01-31", "2025-01-26,2025-02-08"},
            {"2025", "清明节", "2025-04-04", "2025-04-06", "2025-04-04", ""},
            {"2025", "劳动节", "2025-05-01", "2025-05-05", "2025-05-01,2025-05-02", "2025-04-27"},
            {"2025", "端午节", "2025-05-31", "2025-06-02", "2025-05-31", ""},
            {"2025", "国庆节、中秋节", "2025-10-01", "2025-10-08", "2025-10-01,2025-10-02,2025-10-03,2025-10-06", "2025-09-28,2025-10-11"},
            {"2026", "元旦", "2026-01-01", "2026-01-03", "2026-01-01", "2026-01-04"},
            {"2026", "春节", "2026-02-15", "2026-02-23", "2026-02-16,2026-02-17,2026-02-18,2026-02-19", "2026-02-14,2026-02-28"},
            {"2026", "清明节", "2026-04-04", "2026-04-06", "2026-04-05", ""},
            {"2026", "劳动节", "2026-05-01", "2026-05-05", "2026-05-01,2026-05-02", "2026-05-09"},
            {"2026", "端午节", "2026-06-19", "2026-06-21", "2026-06-19", ""},
            {"2026", "中秋节", "2026-09-25", "2026-09-27", "2026-09-25", ""},
            {"2026", "国庆节", "2026-10-01", "2026-10-07", "2026-10-01,2026-10-02,2026-10-03", "2026-09-20,2026-10-10"},
    };

    /**
     * Null until getInstance's first call, then the shared instance.
     */
    public static HolidayDb instance;

    /**
     * 年份 → 当年法定节假日的 JSON：{"holiday":{日期:{"name","date","holiday"("true" 放假 / "false" 上班),"wage"}}}。
     */
    public Map<String, String> faDingValueMap = new HashMap<>();

    /**
     * Creates the instance on first use and returns the same one afterwards, so the STATUTORY
     * table is expanded into JSON only once.
     */
    public static HolidayDb getInstance() {
        if (instance == null) {
            instance = new HolidayDb();
        }
        return instance;
    }

    /**
     * Groups entries by each row's year column, not by each date's own year: the 2023 元旦 row
     * starts on 2022-12-31, yet that day lands in the "2023" text. Rows are appended in table
     * order.
     */
    public HolidayDb() {
        Map<String, StringBuilder> years = new HashMap<>();
        for (String[] row : STATUTORY) {
            StringBuilder json = years.get(row[0]);
            if (json == null) {
                json = new StringBuilder();
                years.put(row[0], json);
            }
            int last = dayNumber(row[3]);
            // Walks every day from the first to the last day off inclusive, using day numbers so
            // month and year ends roll over. A one-day row such as 2023 清明节 gives a single entry.
            for (int day = dayNumber(row[2]); day <= last; day++) {
                String date = dateText(day);
                // A day off found in the statutory column gets wage 3, and any other day off gets
                // 2. For 2022 春节 (01-31 to 02-06), 02-01 to 02-03 get 3 and the other four days
                // get 2. The test is a text search in the comma list, which matches because
                // dateText produces the same padded yyyy-MM-dd form.
                appendDay(json, row[1], date, true, row[4].contains(date) ? 3 : 2);
            }
            // An empty make-up column is skipped, because splitting "" still yields one empty date
            // and would add an entry for it.
            if (!row[5].isEmpty()) {
                for (String date : row[5].split(",")) {
                    // A make-up working day takes the row's name plus 补班, is marked as not a day
                    // off and gets wage 1: 2022-01-29 becomes "春节补班".
                    appendDay(json, row[1] + "补班", date, false, 1);
                }
            }
        }
        for (Map.Entry<String, StringBuilder> entry : years.entrySet()) {
            // Gives text such as
            // {"holiday":{"2022-01-01":{"name":"元旦","date":"2022-01-01","holiday":"true","wage":3},...}}.
            // A year with no rows has no key, so looking it up returns null.
            faDingValueMap.put(entry.getKey(), "{\"holiday\":{" + entry.getValue() + "}}");
        }
    }

    /**
     * 某节日下一次的日子（含今天）；编号不存在时为 null。
     */
    public static RemindBean getHolidayByNum(String num) {
        // Linear search on the exact number text, so the first matching row wins. A null num
        // matches nothing and gives null.
        for (String[] row : HOLIDAYS) {
            if (row[0].equals(num)) {
                return holiday(row);
            }
        }
        return null;
    }

    /**
     * 某节气下一次的日子（含今天），编号 jq1（小寒）到 jq24（冬至）；编号不存在时为 null。
     */
    public static RemindBean getJieQiByNum(String num) {
        // Index n answers to "jq" plus n + 1. Any other text, null included, matches no index and
        // falls through to null.
        for (int n = 0; n < 24; n++) {
            if (("jq" + (n + 1)).equals(num)) {
                int today = today();
                int year = LunarCalendar.civil(today)[0];
                // Moves to the next civil year when this year's term day is already past; a term
                // falling today is kept.
                if (LunarCalendar.solarTermDay(year, n) < today) {
                    year++;
                }
                // Computed again because year may have just changed, then turned back into year,
                // month and day.
                int[] date = LunarCalendar.civil(LunarCalendar.solarTermDay(year, n));
                RemindBean bean = bean(num, LunarCalendar.SOLAR_TERM_NAMES[n], "24jq", 0, date, date);
                // The longitude starts at 285° for index 0 and rises 15° per term, wrapping at
                // 360: jq1 gives 285°, jq6 gives (285+75)%360 = 0° and jq24 gives 630%360 = 270°.
                bean.setRemark("太阳到达黄经" + (285 + 15 * n) % 360 + "°");
                return bean;
            }
        }
        return null;
    }

    /**
     * S and W rows search civil years, while L and E rows search lunar years. Each rule tries the
     * current year first, and the following year when that date is already past.
     */
    private static RemindBean holiday(String[] row) {
        String rule = row[2];
        int month = Integer.parseInt(row[3]);
        int day = Integer.parseInt(row[4]);
        int today = today();
        if ("S".equals(rule) || "W".equals(rule)) {
            int year = LunarCalendar.civil(today)[0];
            int dayNumber = solarDay(rule, year, month, day);
            if (dayNumber < today) {
                // For 母亲节 (W, 5, 2), once this year's second May Sunday is past, the next year's
                // second May Sunday is used.
                dayNumber = solarDay(rule, year + 1, month, day);
            }
            int[] date = LunarCalendar.civil(dayNumber);
            RemindBean bean = bean(row[0], row[1], "rmjr", 0, date, date);
            bean.setRemark("S".equals(rule) ? "每年公历" + month + "月" + day + "日"
                    : "每年公历" + month + "月的第" + day + "个星期日");
            return bean;
        }
        int[] todayDate = LunarCalendar.civil(today);
        // The lunar year comes from today's date. On a January day before 春节 it is therefore still
        // the previous lunar year, whose 腊八, 小年 and 除夕 may lie ahead.
        int lunarYear = LunarCalendar.solarToLunar(todayDate[0], todayDate[1], todayDate[2])[0];
        int[] solar = lunarDate(rule, lunarYear, month, day);
        // The candidate solar date is turned back into a day number to compare it with today. If
        // it is past, the same lunar month and day of the next lunar year is taken.
        if (LunarCalendar.dayNumber(solar[0], solar[1], solar[2]) < today) {
            lunarYear++;
            solar = lunarDate(rule, lunarYear, month, day);
        }
        // For E, the day shown is the length of 腊月 in the year finally chosen, so it agrees with
        // solar; the row's "0" is never used as a day.
        int lunarDay = "E".equals(rule) ? LunarCalendar.monthDays(lunarYear, month) : day;
        RemindBean bean = bean(row[0], row[1], "rmjr", 1, new int[]{lunarYear, month, lunarDay}, solar);
        // E rows take fixed text, which keeps DAY_NAMES from being indexed with the row's 0. Other
        // rows index by lunar month and day: 中秋节 uses MONTH_NAMES[8] and DAY_NAMES[15].
        bean.setRemark("E".equals(rule) ? "每年农历腊月的最后一天"
                : "每年农历" + LunarNames.MONTH_NAMES[month] + "月" + LunarNames.DAY_NAMES[day]);
        return bean;
    }

    private static int solarDay(String rule, int year, int month, int day) {
        if ("S".equals(rule)) {
            return LunarCalendar.dayNumber(year, month, day);
        }
        // Moves the first of the month forward to the first Sunday; the outer % 7 keeps the offset
        // at 0, not 7, when the month starts on a Sunday. May 2024 starts on a Wednesday:
        // (first+4)%7 is 3, the offset is 4, and the first Sunday is May 5.
        int first = LunarCalendar.dayNumber(year, month, 1);
        // 1970-01-01 was a Thursday, so (dayNumber + 4) % 7 is 0 on Sundays.
        int firstSunday = first + (7 - (first + 4) % 7) % 7;
        // Each further ordinal adds a week: ordinal 2 in May 2024 gives May 12.
        return firstSunday + (day - 1) * 7;
    }

    private static int[] lunarDate(String rule, int lunarYear, int month, int day) {
        // The last day of the month is its length from monthDays.
        if ("E".equals(rule)) {
            day = LunarCalendar.monthDays(lunarYear, month);
        }
        return LunarCalendar.lunarToSolar(lunarYear, month, day, false);
    }

    /**
     * Both date triples hold the same solar date except for L and E rows, where date is the lunar
     * date and solar is its civil equivalent. isY is always 1, and the repeat and display fields
     * are all 0.
     */
    private static RemindBean bean(String num, String name, String type, int isN, int[] date, int[] solar) {
        RemindBean bean = new RemindBean();
        bean.setNum(num);
        bean.setName(name);
        bean.setrType(type);
        bean.setIsY(1);
        bean.setIsN(isN);
        bean.setTimeY(date[0]);
        bean.setTimeM(date[1]);
        bean.setTimeD(date[2]);
        bean.setNextY(solar[0]);
        bean.setNextM(solar[1]);
        bean.setNextD(solar[2]);
        bean.setRepId(0);
        bean.setEndRepId(0);
        bean.setIsGD(0);
        bean.setShowNL(0);
        bean.setShowSX(0);
        bean.setShowXZ(0);
        bean.setShowZN(0);
        return bean;
    }

    private static int today() {
        Calendar now = Calendar.getInstance();
        // Uses the default time zone; Calendar.MONTH counts from 0, hence the + 1. Every lookup
        // calls this again, so its results move on at midnight.
        return LunarCalendar.dayNumber(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Puts a comma before every entry except a builder's first. rest is written as quoted "true"
     * or "false", and wage as a bare number.
     */
    private static void appendDay(StringBuilder json, String name, String date, boolean rest, int wage) {
        if (json.length() > 0) {
            json.append(',');
        }
        json.append('"').append(date).append("\":{\"name\":\"").append(name).append("\",\"date\":\"").append(date)
                .append("\",\"holiday\":\"").append(rest).append("\",\"wage\":").append(wage).append('}');
    }

    private static int dayNumber(String date) {
        // Text with fewer than two hyphens throws ArrayIndexOutOfBoundsException, and non-digit
        // parts throw NumberFormatException.
        String[] parts = date.split("-");
        return LunarCalendar.dayNumber(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static String dateText(int dayNumber) {
        int[] date = LunarCalendar.civil(dayNumber);
        // Pads month and day to two digits, so 2022, 2, 1 becomes 2022-02-01, the same form as the
        // STATUTORY text.
        return date[0] + (date[1] < 10 ? "-0" : "-") + date[1] + (date[2] < 10 ? "-0" : "-") + date[2];
    }
}
