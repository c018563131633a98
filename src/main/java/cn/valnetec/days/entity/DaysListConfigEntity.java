/*
 * Keeps a string tag filter that starts at "all" and a set of widget ids, each read and written
 * through plain getters and setters.
 */
package cn.valnetec.days.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * 日期列表小空间的类
 */

public class DaysListConfigEntity {


    /**
     * 可见的tag
     */
    public String showTag = "all";
    /**
     * 存有正在使用的widgetId
     */
    public Set widgetIds = new HashSet<>();

    public String getShowTag() {
        return showTag;
    }

    public Set getWidgetIds() {
        return widgetIds;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    /**
     * Stores the given set itself, not a copy.
     */
    public void setWidgetIds(Set widgetIds) {
        this.widgetIds = widgetIds;
    }
}
