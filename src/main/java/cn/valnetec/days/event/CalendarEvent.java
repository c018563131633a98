package cn.valnetec.days.event;

/**
 * The day picked on the calendar tab; month counts from 1.
 */
public class CalendarEvent {

    public int year;
    public int month;
    public int day;

    public CalendarEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
