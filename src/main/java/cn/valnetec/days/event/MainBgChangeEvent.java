/*
 * Carries settings for a main background: an isMainBg flag, type and url strings, and trans, cover
 * and blur integers. Defaults are empty strings, cover 30 and zero for the rest, so no getter
 * returns null unless a setter is passed null.
 */
package cn.valnetec.days.event;

public class MainBgChangeEvent {
    public int isMainBg = 0;
    public String type = "";
    public String url = "";
    public int trans = 0;
    /**
     * Only cover has a nonzero default; values passed to the setters are stored without checks.
     */
    public int cover = 30;
    public int blur = 0;

    public int getBlur() {
        return blur;
    }

    public int getCover() {
        return cover;
    }

    public int getIsMainBg() {
        return isMainBg;
    }

    public int getTrans() {
        return trans;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public void setIsMainBg(int isMainBg) {
        this.isMainBg = isMainBg;
    }

    public void setTrans(int trans) {
        this.trans = trans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
