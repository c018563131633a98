// Stand-in for haibin CalendarView's com.haibin.calendarview.Calendar (no registry serves the library): one day
// of the calendar grid. year, month (1-12), day; isCurrentMonth = in the shown month; isCurrentDay = today;
// lunar = the text under the day number (festival, solar term or lunar day); gregorianFestival = Gregorian
// festival, traditionFestival = traditional (lunar) festival, solarTerm = solar term; scheme/schemeColor =
// scheme text and colour; isWeekend = Saturday or Sunday; week = day of the week (0 = Sunday). toString()
// (yyyyMMdd) is the key of CalendarView.setSchemeDate's map; getTimeInMillis() is the day's start in milliseconds.
package com.haibin.calendarview;

public class Calendar {

    public int year;
    public int month;
    public int day;
    public boolean isCurrentMonth;
    public boolean isCurrentDay;
    public String lunar = "";
    public String gregorianFestival;
    public String traditionFestival;
    public String solarTerm;
    public String scheme;
    public int schemeColor;
    public boolean isWeekend;
    public int week;
    /** Set when the day is in the scheme map CalendarView.setSchemeDate was given. */
    public boolean schemed;

    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public boolean sameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && sameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
