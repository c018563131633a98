/*
 * Holds endRepeatId, the three ints eYear, eMonth and eDay, a count eNum, an int isChecked flag
 * and a name string, each read and written directly through its getter and setter.
 */
package cn.valnetec.days.entity;

public class EndRepeatEntity {

    public int endRepeatId = 0;
    /**
     * eYear, eMonth and eDay start at fixed non-zero values, so an instance read before any setter
     * still carries a full year, month and day rather than zeros.
     */
    public int eYear = 2018;
    public int eMonth = 7;
    public int eDay = 22;
    public int eNum = 1;
    /**
     * isChecked starts at 0 and name stays null until set.
     */
    public int isChecked = 0;
    public String name;


    public int getEndRepeatId() {
        return endRepeatId;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public String getName() {
        return name;
    }

    public int geteDay() {
        return eDay;
    }

    public int geteMonth() {
        return eMonth;
    }

    public int geteNum() {
        return eNum;
    }

    public int geteYear() {
        return eYear;
    }

    public void setEndRepeatId(int endRepeatId) {
        this.endRepeatId = endRepeatId;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void seteDay(int eDay) {
        this.eDay = eDay;
    }

    public void seteMonth(int eMonth) {
        this.eMonth = eMonth;
    }

    public void seteNum(int eNum) {
        this.eNum = eNum;
    }

    public void seteYear(int eYear) {
        this.eYear = eYear;
    }
}
