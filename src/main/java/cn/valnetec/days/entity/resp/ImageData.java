package cn.valnetec.days.entity.resp;

import java.util.List;

/**
 * A list of pictures as the server returns it (the user's uploads or the system pictures).
 */
public class ImageData {

    public List<PageData> pageData;

    public List<PageData> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageData> pageData) {
        this.pageData = pageData;
    }
}
