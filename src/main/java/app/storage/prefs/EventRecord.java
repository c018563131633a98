package app.storage.prefs;

import java.io.Serializable;
import java.util.Date;

public class EventRecord implements Serializable {
    public String title;
    public String content;
    public String remark;
    public String tag;
    public String category;
    public Date date;

    /**
     * Date comes first and category comes before tag, unlike the field order; match this order
     * when calling.
     */
    public EventRecord(Date date,String title, String content, String remark, String category, String tag) {
        this.title = title;
        this.content = content;
        this.remark = remark;
        this.tag = tag;
        this.category = category;
        this.date = date;
    }
}
