/*
 * Keeps a list of widget settings as one JSON array, read through
 * PayResultActivity.a.Q("simpleTextConfig") and written through PayResultActivity.a.W with the
 * same key. Each public method first reloads the shared widgets field from that string. Changes
 * made to the list without saveWidget are therefore lost on the next call. Entries are matched by
 * widgetId.
 */
package app.data;

import android.text.TextUtils;

import cn.valnetec.days.entity.WidgetConfigBean;

import com.alipay.sdk.app.PayResultActivity;

import java.util.ArrayList;
import java.util.List;
import app.base.Snippets;

public class WidgetConfigStore {

    public static WidgetConfigStore instance;

    public List<WidgetConfigBean> widgets = new ArrayList<>();

    public String json;

    public static WidgetConfigStore getInstance() {
        if (instance == null) {
            instance = new WidgetConfigStore();
        }
        return instance;
    }

    // 存在则更新
    // 成功返回true,widgetId为0或异常返回false
    public boolean saveWidget(WidgetConfigBean widget) {
        if (widget.getWidgetId() == 0) {
            return false;
        }
        // Reloads first so the replacement is applied to the stored list, not to a stale in-memory
        // copy.
        loadWidgets();
        if (widgets == null) {
            widgets = new ArrayList<>();
        }
        if (widgets.size() > 0) {
            WidgetConfigBean bean;
            for (WidgetConfigBean w : widgets) {
                if (w != null && widget.getWidgetId() == w.getWidgetId()) {
                    bean = w;
                    widgets.remove(bean);
                    // Stopping right after remove keeps the for-each loop from stepping on through
                    // the changed list.
                    break;
                }
            }
        }
        // Appended whether or not a match was removed. For example, stored [id 3, id 5] plus id 5
        // gives [id 3, new id 5], and plus id 7 gives [id 3, id 5, id 7].
        widgets.add(widget);
        // If writing fails, false is returned although the in-memory widgets already holds the new
        // entry.
        try {
            PayResultActivity.a.W("simpleTextConfig", com.alibaba.fastjson.JSON.toJSONString(widgets));
            return true;
        } catch (Exception e) {
            Snippets.reportError(e,e);
            return false;
        }
    }

    public List<WidgetConfigBean> loadWidgets() {
        if (widgets != null) {
            // Clears the same list object instead of replacing it, so a list returned by an
            // earlier call changes too.
            widgets.clear();
        } else {
            widgets = new ArrayList<>();
        }
        json = PayResultActivity.a.Q("simpleTextConfig");
        if (!TextUtils.isEmpty(json)) {
            // A parse error leaves widgets empty, because it was cleared above, and hands the
            // exception to Snippets.reportError.
            try {
                List<WidgetConfigBean> list = com.alibaba.fastjson.JSON.parseArray(json, WidgetConfigBean.class);
                widgets.addAll(list);
            } catch (Exception e) {
                Snippets.reportError(e,e);
            }
        }
        return widgets;
    }

    /**
     * Returns the first entry with the given widgetId, or null when none matches or the stored
     * string is empty or unreadable.
     */
    public WidgetConfigBean findByWidgetId(int widgetId) {
        loadWidgets();
        WidgetConfigBean widget = null;
        if (widgets != null && widgets.size() > 0) {
            for (WidgetConfigBean w : widgets) {
                if (w != null && widgetId == w.getWidgetId()) {
                    widget = w;
                    break;
                }
            }
        }
        return widget;
    }

}
