/*
 * LitePal-stored record for one classification entry, with public fields plus plain getters and
 * setters. Each entry carries its own num and a parentNum. Entries created without a parent keep
 * the default parentNum "root". position holds an ordering value. isChecked exists only in memory
 * because it is excluded from the table.
 */
package cn.valnetec.days.database.litepal;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ClassifyBean extends LitePalSupport {
    public int id;
    public String num = "";
    /**
     * Any entry whose parent is never set still reads "root", so code that groups entries by
     * parentNum puts these entries under that key.
     */
    public String parentNum = "root";
    public String name = "";
    public String icon = "";
    public String bg = "";
    public int aColor = -1;
    public String tNum = "";
    public int position = 0;
    public String extra = "";
    /**
     * An ignored column is never stored, so isChecked is back to 0 on every bean read from the
     * database, whatever it was when saved.
     */
    @Column(ignore = true)
    public int isChecked = 0;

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

    public String getParentNum() {
        return parentNum;
    }

    public void setParentNum(String parentNum) {
        this.parentNum = parentNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getaColor() {
        return aColor;
    }

    public void setaColor(int aColor) {
        this.aColor = aColor;
    }

    public String gettNum() {
        return tNum;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
