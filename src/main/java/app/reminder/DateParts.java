/*
 * Holds a date as separate year, month and day numbers with a 1-based month, and formats it as a
 * dash-separated year-month-day string.
 */
package app.reminder;

import java.util.Calendar;

public class DateParts {
    public int year;
    public int month;
    public int day;

    public DateParts() {
    }

    /**
     * Converts the Calendar's 0-based month to 1-based. A null calendar leaves all three fields at
     * 0.
     */
    public DateParts(Calendar calendar) {
        if (calendar != null) {
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH) + 1;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    public int getDay() {
        return this.day;
    }

    public int getMonth() {
        return this.month;
    }

    /**
     * Only month and day get a leading zero, so year 5, month 3 and day 7 give "5-03-07".
     */
    public String toDateString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.year);
        if (this.month < 10) {
            stringBuffer.append("-0");
        } else {
            stringBuffer.append("-");
        }
        stringBuffer.append(this.month);
        if (this.day < 10) {
            stringBuffer.append("-0");
        } else {
            stringBuffer.append("-");
        }
        stringBuffer.append(this.day);
        return stringBuffer.toString();
    }

    public void setDay(int i) {
        this.day = i;
    }

    public void setMonth(int i) {
        this.month = i;
    }

    public void setYear(int i) {
        this.year = i;
    }
}
