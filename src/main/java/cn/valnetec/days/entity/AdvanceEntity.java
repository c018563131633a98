/*
 * Holds one record as plain public fields (a long dayTime, the ints remH and remM, and the strings
 * remDays and rNum), each also read and written directly through its getter and setter.
 */
package cn.valnetec.days.entity;

public class AdvanceEntity {

    /**
     * dayTime is a long, so it can hold values beyond int range; it starts at 0, and both strings
     * start null.
     */
    public long dayTime;
    public String remDays;
    public int remH;
    public int remM;
    public String rNum;

    public long getDayTime() {
        return dayTime;
    }

    public String getRemDays() {
        return remDays;
    }

    public int getRemH() {
        return remH;
    }

    public int getRemM() {
        return remM;
    }

    public String getrNum() {
        return rNum;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setRemDays(String remDays) {
        this.remDays = remDays;
    }

    public void setRemH(int remH) {
        this.remH = remH;
    }

    public void setRemM(int remM) {
        this.remM = remM;
    }

    public void setrNum(String rNum) {
        this.rNum = rNum;
    }

}
