/*
 * Keeps an int showTitle that starts at 0 and a set of widget ids, both with plain getters and
 * setters.
 */
package cn.valnetec.days.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * 人生进度小空间的类
 */

public class LifeProgressConfigEntity {

    /**
     * 是否显示标题
     */
    public int showTitle = 0;
    /**
     * 存有正在使用的widgetId
     */
    public Set widgetIds = new HashSet<>();

    public int getShowTitle() {
        return showTitle;
    }

    public Set getWidgetIds() {
        return widgetIds;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Stores the given set itself, not a copy.
     */
    public void setWidgetIds(Set widgetIds) {
        this.widgetIds = widgetIds;
    }
}
