/*
 * Groups the fields that describe one background, each read and written directly through its
 * getter and setter. Every field has a starting value, so a fresh instance describes a complete
 * solid-colour background with no image.
 */
package cn.valnetec.days.entity;

public class ImageBgEntity {

    /**
     * 0 - 纯色  1 - 图片
     * */
    public int isImageBg = 0;
    /**
     * 图片来源 - native online
     * */
    public String type = "";
    /**
     * type为online时，图片的url或本地名字
     * */
    public String url = "";
    /**
     * 透明度
     * */
    public int trans = 0;
    /**
     * 玻璃遮罩
     * */
    public int cover = 30;
    /**
     * 毛玻璃效果
     * */
    public int blur = 0;

    public int getBlur() {
        return blur;
    }

    public int getCover() {
        return cover;
    }

    public int getIsImageBg() {
        return isImageBg;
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

    public void setIsImageBg(int isImageBg) {
        this.isImageBg = isImageBg;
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
