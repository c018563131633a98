/*
 * Ties an int widget id to a type string and a config string, all with plain getters and setters.
 */
package cn.valnetec.days.entity;

public class WidgetConfigBean {

    public int widgetId;
    /**
     * widgetType and widgetConfig start as empty strings rather than null, while widgetId starts
     * at 0.
     */
    public String widgetType = "";
    public String widgetConfig = "";

    public String getWidgetConfig() {
        return widgetConfig;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetConfig(String widgetConfig) {
        this.widgetConfig = widgetConfig;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }
}
