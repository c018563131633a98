/*
 * Renders the home-screen list widget from a saved config: `updateAllWidgets` reads the stored
 * widget ids and the chosen tag, builds one `RemoteViews` whose list is fed by
 * `MyRemoteViewsService`, and pushes it to every instance of this provider. It runs on the
 * system's `onUpdate` and on the custom `UPDATE_ALL` broadcast that the configure screen sends
 * after saving. `onDeleted` takes removed ids out of the stored id set and writes the config back
 * as JSON. Size changes only ask the list to reload its data.
 */
package cn.valnetec.days.widget.daysList;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.DaysListConfigEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.data.DaysListConfigCache;

import json.JsonUtils;

import common.util.CalendarUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 实现带列表的widget
 */
public class DaysListWidget extends AppWidgetProvider {

    /**
     * Built lazily from the application context the first time it is needed and then reused, so it
     * names this provider class for `getAppWidgetIds` and `updateAppWidget`.
     */
    public ComponentName componentName;
    /**
     * Raw set that `updateAllWidgets` clears and refills from the config on each call; its
     * elements are unboxed to `int` there.
     */
    public Set widgetIds = new HashSet();
    /**
     * 当前遍历到的widgetId
     */
    public int currentWidgetId;
    /**
     * Action of the last received intent, reset to an empty string on each `onReceive` so a null
     * intent never leaves the previous action in place.
     */
    public String action;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateAllWidgets();
    }

    /**
     * widget的尺寸等选项变化时调用
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (componentName == null) {
            componentName = new ComponentName(DaysApp.getInstance(), DaysListWidget.class);
        }
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // Only the list's data is invalidated, for every instance, which makes the list's view
        // factory reload its rows at the new size; the `RemoteViews` are not rebuilt here.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lv_widget_days);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        int appWidgetId = 0;
        // The config is reloaded and written back once per deleted id, so each id's removal is
        // saved even when several widgets are deleted together.
        for (int i : appWidgetIds) {
            appWidgetId = i;
            // 删除对应id保存的记录
            DaysListConfigCache cache = DaysListConfigCache.getInstance();
            cache.loadConfig();
            if (cache.config == null) {
                cache.config = new DaysListConfigEntity();
            }
            // An empty or null id set is left as it is; the config is still serialised and written
            // under `daysListConfig`.
            if (cache.config.getWidgetIds() != null && cache.config.getWidgetIds().size() > 0) {
                cache.config.getWidgetIds().remove(appWidgetId);
            }
            try {
                PayResultActivity.a.W("daysListConfig", JsonUtils.toJson(cache.config));
            } catch (Exception e) {
                CalendarUtils.logError(e, e);
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call first dispatches the standard widget broadcasts to `onUpdate`,
        // `onDeleted` and the other callbacks; only the custom action is handled here.
        super.onReceive(context, intent);
        action = "";
        if (intent != null) {
            action = intent.getAction();
        }
        // The configure activity sends this action with an explicit component after saving, so it
        // reaches this provider directly.
        if ("cn.valnetec.days.widget.daysList.UPDATE_ALL".equals(action)) {
            updateAllWidgets();
        }
    }

    /**
     * 恢复时触发
     */
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    /**
     * 更新所有已保存ID的widget
     */
    public final void updateAllWidgets() {
        // Cleared first so ids removed from the config since the last call do not linger in the
        // field.
        widgetIds.clear();
        // 读取所有的ID并更新对应的widget的显示结果
        DaysListConfigEntity config = DaysListConfigCache.getInstance().loadConfig();
        widgetIds.addAll(config.getWidgetIds());
        for (Object widgetId : widgetIds) {
            currentWidgetId = ((int) widgetId);
            // An id of 0 is treated as a placeholder and skipped, so a config whose set holds only
            // 0 updates nothing.
            if (currentWidgetId == 0) {
                // 如果是默认ID,跳过
                continue;
            }
            DaysListConfigEntity entity = DaysListConfigCache.getInstance().loadConfig();
            // Nothing is drawn until a tag has been saved, because without one the configure
            // screen has not finished; such instances keep their previous views.
            if (entity != null && !TextUtils.isEmpty(entity.getShowTag())) {
                // 获取RemoteViews
                RemoteViews views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_days_list);
                // 设置适配器
                views.setRemoteAdapter(R.id.lv_widget_days, new Intent(DaysApp.getInstance(), MyRemoteViewsService.class));
                // 设置空时显示的提示文字
                views.setTextViewText(R.id.tv_widget_text, "日子列表为空...");
                views.setEmptyView(R.id.lv_widget_days, R.id.tv_widget_text);
                // 设置点击启动详情时的参数
                Intent detailIntent = new Intent(DaysApp.getInstance(), DayDetailActivity.class);
                // 以widgetId加偏移作为请求码
                PendingIntent pendingIntent = PendingIntent.getActivity(DaysApp.getInstance(), currentWidgetId + 996, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setPendingIntentTemplate(R.id.lv_widget_days, pendingIntent);
                AppWidgetManager instance = AppWidgetManager.getInstance(DaysApp.getInstance());
                if (componentName == null) {
                    componentName = new ComponentName(DaysApp.getInstance(), DaysListWidget.class);
                }
                // The update targets the component rather than `currentWidgetId`, so every
                // instance receives the same views and the last loop pass decides what is shown.
                instance.updateAppWidget(componentName, views);
            }
        }
    }
}
