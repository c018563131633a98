/*
 * Holds a year, month and day as ints with two int flags, isY and isN, and can format the three
 * parts as a year-month-day string. It is Serializable, so instances can go through Java object
 * streams.
 */
package cn.valnetec.days.entity;

import java.io.Serializable;

public class GlcTimeEntity implements Serializable {


    public int timeY = 0;
    public int timeM = 0;
    public int timeD = 0;
    public String timeStr;
    /**
     * With the defaults isY 1 and isN 0, getTimeString formats the date parts; any other pair of
     * values makes it return an empty string.
     */
    public int isY = 1;
    public int isN = 0;

    public int getIsN() {
        return isN;
    }

    public int getIsY() {
        return isY;
    }

    public int getTimeD() {
        return timeD;
    }

    public int getTimeM() {
        return timeM;
    }

    public String getTimeStr() {
        return timeStr;
    }

    /**
     * Appends the year unpadded and pads month and day with a leading zero only when below 10. For
     * example, timeY 123, timeM 4 and timeD 9 give "123-04-09". timeStr is never read here.
     */
    public String getTimeString() {
        StringBuffer timeString = new StringBuffer();
        if (isN == 0 && 1 == isY) {
            timeString.append(timeY);
            if (timeM < 10) {
                timeString.append("-0");
            } else {
                timeString.append("-");
            }
            timeString.append(timeM);
            if (timeD < 10) {
                timeString.append("-0");
            } else {
                timeString.append("-");
            }
            timeString.append(timeD);
        }
        return timeString.toString();
    }

    public int getTimeY() {
        return timeY;
    }

    public void setIsN(int isN) {
        this.isN = isN;
    }

    public void setIsY(int isY) {
        this.isY = isY;
    }

    public void setTimeD(int timeD) {
        this.timeD = timeD;
    }

    public void setTimeM(int timeM) {
        this.timeM = timeM;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }
}
