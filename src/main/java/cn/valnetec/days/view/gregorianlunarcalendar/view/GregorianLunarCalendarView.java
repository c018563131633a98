/*
 * Keeps three picker columns in step: fill sets the year column, fillMonths rebuilds the month
 * list for that year, and fillDays sizes the day column for that month, each step reading the
 * column above it through year() and month(). The months list and the month column's index must
 * always change together, because month() looks the value up in the list by that index. show turns
 * a Gregorian day into the current calendar before filling, and solarDate turns the columns back
 * into a Gregorian day, so a calendar switch passes through the Gregorian date. onValueChange
 * refills the columns below the one the user turned, then reports the new day.
 */
package cn.valnetec.days.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.base.StoragePaths;
import app.calendar.cell.CalendarCell;
import app.calendar.lunar.LunarCalendar;
import app.reminder.DateHelper2;
import cn.valnetec.days.entity.GlcTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A year / month / day picker that shows either the Gregorian or the lunar calendar. Switching keeps the
 * same day (converted through app.calendar.lunar.LunarCalendar); in the lunar calendar a leap month follows
 * its month and is marked 闰, and its month number is negative in GlcTimeEntity. Every change the user makes
 * goes to the OnDateChangedListener.
 */
public class GregorianLunarCalendarView extends LinearLayout implements PickerColumn.OnValueChangeListener {

    public interface OnDateChangedListener {
        void onDateChanged(CalendarCell calendarCell);
    }

    /**
     * These bound the Gregorian year column; the lunar year column starts at
     * LunarCalendar.MIN_YEAR but ends at the same MAX_YEAR.
     */
    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    public int themeColorGregorian = 0xff3d8ce8;
    public int themeColorLunar = 0xffff6633;
    public int normalColor = 0xff999999;
    public int themeColor = themeColorGregorian;
    public boolean gregorian = true;

    public final PickerColumn yearColumn;
    public final PickerColumn monthColumn;
    public final PickerColumn dayColumn;
    /** The months the month column shows: 1-12, and for a lunar leap month its negative number. */
    public List<Integer> months = new ArrayList<>();
    public OnDateChangedListener listener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearColumn = new PickerColumn(context);
        monthColumn = new PickerColumn(context);
        dayColumn = new PickerColumn(context);
        for (PickerColumn column : new PickerColumn[]{yearColumn, monthColumn, dayColumn}) {
            column.listener = this;
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The columns are filled with today before any caller sets a date, so year(), month() and
        // day() always have values to read.
        Calendar today = Calendar.getInstance();
        show(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        applyColors();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setThemeColor(int color) {
        themeColor = color;
        applyColors();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        applyColors();
    }

    public void applyColors() {
        for (PickerColumn column : new PickerColumn[]{yearColumn, monthColumn, dayColumn}) {
            column.setColors(themeColor, normalColor);
        }
    }

    public void initCalendar(Calendar calendar, boolean isGregorian, boolean anim) {
        // The calendar is set first so that show converts the given Gregorian day into it.
        gregorian = isGregorian;
        show(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Switches between the calendars, keeping the chosen day. */
    public void setGregorian(boolean isGregorian, boolean anim) {
        if (isGregorian == gregorian) {
            return;
        }
        // The Gregorian day is read before gregorian changes, because year() and solarDate read
        // the columns in the calendar they were filled for.
        int[] solar = solarDate();
        gregorian = isGregorian;
        show(solar[0], solar[1], solar[2]);
    }

    public int year() {
        // The year is the first year of the current calendar plus the column index; in the
        // Gregorian calendar, index 24 gives 1925.
        return (gregorian ? MIN_YEAR : LunarCalendar.MIN_YEAR) + yearColumn.getIndex();
    }

    public int month() {
        return months.get(monthColumn.getIndex());
    }

    public int day() {
        return dayColumn.getIndex() + 1;
    }

    /** The chosen day in the Gregorian calendar: {year, month, day}. */
    public int[] solarDate() {
        if (gregorian) {
            return new int[]{year(), month(), day()};
        }
        // A negative month is the leap month: its absolute value and a leap flag go to the
        // conversion.
        return LunarCalendar.lunarToSolar(year(), Math.abs(month()), day(), month() < 0);
    }

    /** Shows a Gregorian day in the current calendar. */
    public void show(int year, int month, int day) {
        // Only the year is clamped here; month and day pass on as they are.
        year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        if (gregorian) {
            fill(year, month, day);
        } else {
            int[] lunar = LunarCalendar.solarToLunar(year, month, day);
            // The converted date is read as year, month, day and a leap flag; a flag of 1 makes
            // the month negative, which is how the months list stores a leap month.
            fill(lunar[0], lunar[3] == 1 ? -lunar[1] : lunar[1], lunar[2]);
        }
    }

    /** Fills the three columns for a day of the current calendar (a negative month is a leap month). */
    public void fill(int year, int month, int day) {
        int firstYear = gregorian ? MIN_YEAR : LunarCalendar.MIN_YEAR;
        String[] years = new String[MAX_YEAR - firstYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (firstYear + i) + "年";
        }
        // The year is clamped to the column's range before it becomes an index, so a year below
        // the first one selects index 0.
        yearColumn.setValues(years, Math.max(firstYear, Math.min(MAX_YEAR, year)) - firstYear);
        fillMonths(month, day);
    }

    public void fillMonths(int month, int day) {
        // The year comes from the year column, so fill must set that column before this runs.
        int year = year();
        months = new ArrayList<>();
        // For a lunar year whose leap month is 4 the list becomes 1, 2, 3, 4, -4, 5 … 12, thirteen
        // entries; in the Gregorian calendar leap is 0 and the list stays 1 to 12.
        int leap = gregorian ? 0 : LunarCalendar.leapMonthOf(year);
        for (int m = 1; m <= 12; m++) {
            months.add(m);
            if (m == leap) {
                months.add(-m);
            }
        }
        int position = months.indexOf(month);
        // A leap month the new year does not have falls back to its plain month; if neither is
        // found, the first month is chosen.
        if (position < 0) {
            position = months.indexOf(Math.abs(month));
        }
        String[] labels = new String[months.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = gregorian ? months.get(i) + "月" : DateHelper2.getInstance().getSignedLabel(months.get(i)) + "月";
        }
        monthColumn.setValues(labels, Math.max(0, position));
        fillDays(day);
    }

    public void fillDays(int day) {
        int count = daysInMonth();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = gregorian ? (i + 1) + "日" : StoragePaths.lunarDayNames[i + 1];
        }
        // The day is capped to the month's length, so day 31 in a 30-day month selects index 29; a
        // day below 1 gives a negative index, which setValues raises to 0.
        dayColumn.setValues(labels, Math.min(day, count) - 1);
    }

    public int daysInMonth() {
        int month = month();
        if (gregorian) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year(), month - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A leap month takes the year's leap-month length; any other month takes monthDays with
        // its plain number.
        return month < 0 ? LunarCalendar.leapMonthDays(year()) : LunarCalendar.monthDays(year(), month);
    }

    @Override
    public void onValueChange(PickerColumn column, int oldIndex, int newIndex) {
        if (column == yearColumn) {
            // Turning the year rebuilds the month list, since the leap month can move; the month
            // value rather than its index is passed, so the same month is found in the new list.
            fillMonths(months.get(monthColumn.getIndex()), day());
        } else if (column == monthColumn) {
            // Turning the month only resizes the day column; the year and the month list stay as
            // they are.
            fillDays(day());
        }
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    /** The chosen day: year, month column (1 based) and day, and which calendar they are in. */
    public CalendarCell getCalendarData() {
        // The month here is the column index plus one, not the value in months: in a lunar year
        // with leap month 4, month 5 sits at index 5 and is passed as 6.
        return new CalendarCell(year(), monthColumn.getIndex() + 1, day(), gregorian);
    }

    public GlcTimeEntity getGlcTimeData() {
        GlcTimeEntity entity = new GlcTimeEntity();
        entity.setIsY(1);
        // isN records the calendar, and the month keeps its sign, so a lunar leap month is stored
        // negative.
        entity.setIsN(gregorian ? 0 : 1);
        entity.setTimeY(year());
        entity.setTimeM(month());
        entity.setTimeD(day());
        return entity;
    }

    /** Shows the day an entity holds (Gregorian, or lunar when isN is 1) in the current calendar. */
    public void setGlcTime(GlcTimeEntity entity) {
        int year = entity.getTimeY();
        // A year outside the supported range is replaced with the current year.
        if (year < MIN_YEAR || year > MAX_YEAR) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        // A month of 0 becomes January and a day below 1 becomes 1.
        int month = entity.getTimeM() == 0 ? 1 : entity.getTimeM();
        int day = Math.max(1, entity.getTimeD());
        if (entity.getIsN() == 1) {
            int[] solar = LunarCalendar.lunarToSolar(year, Math.abs(month), day, month < 0);
            show(solar[0], solar[1], solar[2]);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The Gregorian month is clamped to 1–12 and the day to that month's last day, so 31
            // February of a common year shows as the 28th.
            calendar.set(year, Math.max(1, Math.min(12, month)) - 1, 1);
            show(year, Math.max(1, Math.min(12, month)), Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }
}
