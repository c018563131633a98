// Stand-in for haibin CalendarView's com.haibin.calendarview.Calendar, under its shrunk name g.l.a.b (no
// registry serves the library): one day of the calendar grid. a_3/b/c = year, month (1-12), day; d = in the
// shown month; e = today; f = the text under the day number (festival, solar term or lunar day); g_4 =
// Gregorian festival, h = traditional (lunar) festival, i = solar term; j/k = scheme text and colour;
// m = Saturday or Sunday; n = day of the week (0 = Sunday). toString() (yyyyMMdd) is the key of
// CalendarView.setSchemeDate's map; b() is the day's start in milliseconds.
package g.l.a;

import java.util.Calendar;

public class b {

    public int a_3;
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    public String f = "";
    public String g_4;
    public String h;
    public String i;
    public String j;
    public int k;
    public boolean m;
    public int n;
    /** Set when the day is in the scheme map CalendarView.setSchemeDate was given. */
    public boolean schemed;

    public long b() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(a_3, b - 1, c);
        return calendar.getTimeInMillis();
    }

    public boolean sameDay(b other) {
        return other != null && other.a_3 == a_3 && other.b == b && other.c == c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && sameDay((b) o);
    }

    @Override
    public int hashCode() {
        return (a_3 * 100 + b) * 100 + c;
    }

    @Override
    public String toString() {
        return a_3 + (b < 10 ? "0" : "") + b + (c < 10 ? "0" : "") + c;
    }
}
