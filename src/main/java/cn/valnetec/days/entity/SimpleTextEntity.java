/*
 * Holds rNum together with a text colour, a text size and four boolean style switches, each with a
 * getter and setter. It is Serializable, so instances can go through Java object streams.
 */
package cn.valnetec.days.entity;

import java.io.Serializable;

public class SimpleTextEntity implements Serializable {

    /**
     * rNum starts as an empty string, not null.
     */
    public String rNum = "";
    /**
     * 0xFFFFFFFF is the int -1, which read as a packed ARGB colour is fully opaque white.
     */
    public int textColor = 0xFFFFFFFF;
    /**
     * textSize starts at 16 and is stored without any unit or range check.
     */
    public int textSize = 16;
    /**
     * 最多两行
     * */
    public boolean textTwoLine = false;
    /**
     *  蒙层
     * */
    public boolean useCover = true;
    /**
     * 圆角
     * */
    public boolean useRound = true;
    /**
     * 边框
     * */
    public boolean useBorder = false;

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getrNum() {
        return rNum;
    }

    public boolean isTextTwoLine() {
        return textTwoLine;
    }

    public boolean isUseBorder() {
        return useBorder;
    }

    public boolean isUseCover() {
        return useCover;
    }

    public boolean isUseRound() {
        return useRound;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextTwoLine(boolean textTwoLine) {
        this.textTwoLine = textTwoLine;
    }

    public void setUseBorder(boolean useBorder) {
        this.useBorder = useBorder;
    }

    public void setUseCover(boolean useCover) {
        this.useCover = useCover;
    }

    public void setUseRound(boolean useRound) {
        this.useRound = useRound;
    }

    public void setrNum(String rNum) {
        this.rNum = rNum;
    }
}
