/*
 * Names one style and flags whether it is checked and whether it is marked VIP.
 */
package cn.valnetec.days.entity;

public class PullStyleEntity {

    public String styleName;
    public boolean isChecked;
    /**
     * isVip starts false explicitly; isChecked starts false by Java's default.
     */
    public boolean isVip = false;

    public String getStyleName() {
        return styleName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
