package cn.valnetec.days.entity.resp;

/**
 * One picture: a file in the image folder (imageUrl is its bare name) or one stored on the server
 * (picId, imageUrl relative to the image host, sort). used and useNums tell which days and
 * backgrounds use it.
 */
public class PageData {

    public String picId;
    public String imageUrl;
    public int sort;
    public boolean used;
    public String useNums;

    public String getPicId() {
        return picId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSort() {
        return sort;
    }

    public boolean isUsed() {
        return used;
    }

    public String getUseNums() {
        return useNums;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setUseNums(String useNums) {
        this.useNums = useNums;
    }
}
