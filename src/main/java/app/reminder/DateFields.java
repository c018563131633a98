/*
 * Holds a year, month and day with an enabled flag that starts false; the no-argument constructor
 * leaves all three numbers at zero.
 */
package app.reminder;

public class DateFields {

    public boolean enabled = false;
    public int year;
    public int month;
    public int day;

    public DateFields() {
    }

    public DateFields(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
