/*
 * Describes one theme entry: an int id, an int themeColor, a name, and two int flags, isClick and
 * isVip.
 */
package cn.valnetec.days.entity;

public class ThemeEntity {

    public int id;
    public int themeColor;
    public String themeName;
    /**
     * isClick and isVip start at 0 explicitly; id and themeColor start at 0 by Java's default, and
     * themeName is null until set.
     */
    public int isClick = 0;
    public int isVip = 0;

    public int getId() {
        return id;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
