/*
 * Pairs an int day with an int isChecked flag; both start at 0, and unlike RemindSpecialEntity the
 * day is numeric.
 */
package cn.valnetec.days.entity;

public class RemindTimeEntity {


    public int day;
    public int isChecked = 0;

    public int getDay() {
        return day;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
