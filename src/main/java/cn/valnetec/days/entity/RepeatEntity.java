/*
 * Holds a repeatId, spaceNum, an end setting given as an id, a year-month-day triple and a count,
 * an int isChecked flag, and start and end names, each read and written directly through its
 * getter and setter.
 */
package cn.valnetec.days.entity;

public class RepeatEntity {

    public int repeatId = 0;
    /**
     * spaceNum starts at 1 rather than Java's default of 0.
     */
    public int spaceNum = 1;
    public int endRepId = 0;
    /**
     * endRepY, endRepM and endRepD start at the same fixed values as eYear, eMonth and eDay in
     * EndRepeatEntity, so both types begin with the same end date when unset.
     */
    public int endRepY = 2018;
    public int endRepM = 7;
    public int endRepD = 22;
    /**
     * endRepN starts at -1, while RepeatDayEntity.endRepN and EndRepeatEntity.eNum start at 1.
     * startName and endName stay null until set.
     */
    public int endRepN = -1;
    public int isChecked = 0;
    public String startName;
    public String endName;

    public String getEndName() {
        return endName;
    }

    public int getEndRepD() {
        return endRepD;
    }

    public int getEndRepId() {
        return endRepId;
    }

    public int getEndRepM() {
        return endRepM;
    }

    public int getEndRepN() {
        return endRepN;
    }

    public int getEndRepY() {
        return endRepY;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getRepeatId() {
        return repeatId;
    }

    public int getSpaceNum() {
        return spaceNum;
    }

    public String getStartName() {
        return startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndRepD(int endRepD) {
        this.endRepD = endRepD;
    }

    public void setEndRepId(int endRepId) {
        this.endRepId = endRepId;
    }

    public void setEndRepM(int endRepM) {
        this.endRepM = endRepM;
    }

    public void setEndRepN(int endRepN) {
        this.endRepN = endRepN;
    }

    public void setEndRepY(int endRepY) {
        this.endRepY = endRepY;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setRepeatId(int repeatId) {
        this.repeatId = repeatId;
    }

    public void setSpaceNum(int spaceNum) {
        this.spaceNum = spaceNum;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }
}
