/*
 * Holds one LitePal row made of an id, two string keys, a date split into year, month, day and two
 * further int parts, and an extra string. distanceDay is excluded from the table, so it only
 * carries a value on the in-memory instance.
 */
package cn.valnetec.days.database.litepal;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Unlike RemindBean, this class does not implement Serializable.
 */
public class RemindTimeBean extends LitePalSupport {

    public int id;
    public String num = "";
    public String rNum = "";
    /**
     * Not a column, so after a row is loaded this field holds no stored data.
     */
    @Column(ignore = true)
    public String distanceDay = "";//具体几天
    /**
     * Five int time parts, each defaulting to 0.
     */
    public int timeY = 0;
    public int timeM = 0;
    public int timeD = 0;
    public int timeH = 0;
    public int timeF = 0;

    public String extra = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Lowercase r after get keeps the JavaBeans property name as rNum.
     */
    public String getrNum() {
        return rNum;
    }

    public void setrNum(String rNum) {
        this.rNum = rNum;
    }

    public String getDistanceDay() {
        return distanceDay;
    }

    public void setDistanceDay(String distanceDay) {
        this.distanceDay = distanceDay;
    }

    public int getTimeY() {
        return timeY;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public int getTimeM() {
        return timeM;
    }

    public void setTimeM(int timeM) {
        this.timeM = timeM;
    }

    public int getTimeD() {
        return timeD;
    }

    public void setTimeD(int timeD) {
        this.timeD = timeD;
    }

    public int getTimeH() {
        return timeH;
    }

    public void setTimeH(int timeH) {
        this.timeH = timeH;
    }

    public int getTimeF() {
        return timeF;
    }

    public void setTimeF(int timeF) {
        this.timeF = timeF;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
