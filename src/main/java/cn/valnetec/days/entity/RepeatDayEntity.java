/*
 * Holds an event title and remark, five int time parts from timeY to timeF, and repeat-related
 * fields: rNum, rName, rType, the end and count fields, the special-day settings and rIsN. Each is
 * read and written directly through its getter and setter.
 */
package cn.valnetec.days.entity;

public class RepeatDayEntity {

    /**
     * eventTitle and remark are the only fields that start null; every other string here starts as
     * "", "zdsr" or "start".
     */
    public String eventTitle;
    public String remark;

    /**
     * All five time parts start at 0, and 0 is not a valid day of the month, so a fresh instance
     * has no usable date until the setters run.
     */
    public int timeY = 0;
    public int timeM = 0;
    public int timeD = 0;
    public int timeH = 0;
    public int timeF = 0;

    public String rNum = "";
    public String rName = "";
    public String rType = "zdsr";
    /**
     * endRepN starts at 1 here, while RepeatEntity's field of the same name starts at -1, so the
     * two types disagree on the unset value.
     */
    public int endRepId = 0;
    public int endRepN = 1;
    /**
     * maxRepN and nowRepN both start at 0, and nothing here keeps nowRepN within maxRepN; the
     * setters store any value.
     */
    public int maxRepN = 0;
    public int nowRepN = 0;
    /**
     * isSpecial, specialDay and rIsN start at 0 and specialType at "start"; no setter here checks
     * their range.
     */
    public int isSpecial = 0;
    public int specialDay = 0;
    public String specialType = "start";
    public int rIsN = 0;


    public int getEndRepId() {
        return endRepId;
    }

    public int getEndRepN() {
        return endRepN;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public int getIsSpecial() {
        return isSpecial;
    }

    public int getMaxRepN() {
        return maxRepN;
    }

    public int getNowRepN() {
        return nowRepN;
    }

    public String getRemark() {
        return remark;
    }

    public int getSpecialDay() {
        return specialDay;
    }

    public String getSpecialType() {
        return specialType;
    }

    public int getTimeD() {
        return timeD;
    }

    public int getTimeF() {
        return timeF;
    }

    public int getTimeH() {
        return timeH;
    }

    public int getTimeM() {
        return timeM;
    }

    public int getTimeY() {
        return timeY;
    }

    public int getrIsN() {
        return rIsN;
    }

    public String getrName() {
        return rName;
    }

    public String getrNum() {
        return rNum;
    }

    public String getrType() {
        return rType;
    }

    public void setEndRepId(int endRepId) {
        this.endRepId = endRepId;
    }

    public void setEndRepN(int endRepN) {
        this.endRepN = endRepN;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setMaxRepN(int maxRepN) {
        this.maxRepN = maxRepN;
    }

    public void setNowRepN(int nowRepN) {
        this.nowRepN = nowRepN;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecialDay(int specialDay) {
        this.specialDay = specialDay;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setTimeD(int timeD) {
        this.timeD = timeD;
    }

    public void setTimeF(int timeF) {
        this.timeF = timeF;
    }

    public void setTimeH(int timeH) {
        this.timeH = timeH;
    }

    public void setTimeM(int timeM) {
        this.timeM = timeM;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public void setrIsN(int rIsN) {
        this.rIsN = rIsN;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

    public void setrNum(String rNum) {
        this.rNum = rNum;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }
}
