/*
 * Pairs a day string with an int isChecked flag that starts at 0; day is null until set.
 */
package cn.valnetec.days.entity;

public class RemindSpecialEntity {

    public String day;
    public int isChecked = 0;

    public String getDay() {
        return day;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
