/*
 * Broadcasts refresh intents to four home-screen widget providers, either all at once or each only
 * when its own interval has passed since its last stored refresh time. Refresh times and spans are
 * kept under per-widget keys read and written through PayResultActivity.a. The updating flag drops
 * calls made while a refresh is running. setExcludeFromRecents2 is separate and toggles whether
 * the first app task is hidden from recents.
 */
package app.reminder;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valnetec.days.R;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.widget.calendar.CalendarWidget;
import cn.valnetec.days.widget.daysList.DaysListWidget;
import cn.valnetec.days.widget.lifeProgress.LifeProgressWidget;
import cn.valnetec.days.widget.simpleText.SimpleTextWidget;

import com.alipay.sdk.app.PayResultActivity;

import java.util.List;

public class WidgetUpdater {

    public static WidgetUpdater instance;

    public static WidgetUpdater getInstance(){
        if(instance == null){
            synchronized (WidgetUpdater.class){
                if (instance == null){
                    instance = new WidgetUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * Re-entry guard only; it is cleared at the end of refreshWidgets.
     */
    public boolean updating = false;
    public void refreshWidgets(boolean immediate){
        if(updating){
            return;
        }
        updating = true;
        boolean refreshSimpleText = false, refreshDaysList = false, refreshLifeProgress = false, refreshCalendar = false;
        long currentTime = TimeUtils.now();
        // immediate skips the interval checks and refreshes all four widgets.
        if(immediate){
            refreshSimpleText = true;
            refreshDaysList = true;
            refreshLifeProgress = true;
            refreshCalendar = true;
        }else {
            //上次刷新时间
            String lastFlashTime = PayResultActivity.a.Q("simpleTextFlashTime");
            // No stored time means this widget has not been refreshed yet, so it refreshes now.
            if(TextUtils.isEmpty(lastFlashTime)){
                refreshSimpleText = true;
            }else {
                long colTime = currentTime - Long.valueOf(lastFlashTime);
                int flashSpan = PayResultActivity.a.P("simpleTextFlashSpan", 60);
                // Elapsed time is divided by 60000 with truncation and compared with the span:
                // 3599999 gives 59, below 60, so no refresh; 3600000 gives 60 and refreshes.
                refreshSimpleText = (colTime / (1000*60)) >= flashSpan;
            }

            String lastFlashTime2 = PayResultActivity.a.Q("daysListFlashTime");
            if(TextUtils.isEmpty(lastFlashTime2)){
                refreshDaysList = true;
            }else {
                long colTime = currentTime - Long.valueOf(lastFlashTime2);
                int flashSpan = PayResultActivity.a.P("daysListFlashSpan", 60);
                refreshDaysList = (colTime / (1000*60)) >= flashSpan;
            }

            String lastFlashTime3 = PayResultActivity.a.Q("lifeProgressFlashTime");
            if(TextUtils.isEmpty(lastFlashTime3)){
                refreshLifeProgress = true;
            }else {
                long colTime = currentTime - Long.valueOf(lastFlashTime3);
                // Life progress passes 1 where the others pass 60, so it qualifies after one whole
                // unit.
                int flashSpan = PayResultActivity.a.P("lifeProgressFlashSpan", 1);
                refreshLifeProgress = (colTime / (1000*60)) >= flashSpan;
            }

            String lastFlashTime4 = PayResultActivity.a.Q("calendarFlashTime");
            if(TextUtils.isEmpty(lastFlashTime4)){
                refreshCalendar = true;
            }else {
                long colTime = currentTime - Long.valueOf(lastFlashTime4);
                int flashSpan = PayResultActivity.a.P("calendarFlashSpan", 60);
                refreshCalendar = (colTime / (1000*60)) >= flashSpan;
            }
        }
        if(refreshSimpleText){
            // The time is stored before broadcasting, so the next non-immediate call measures from
            // this moment.
            PayResultActivity.a.W("simpleTextFlashTime", String.valueOf(currentTime));
            // The intent names its provider class explicitly, so only that widget receives the
            // action.
            Intent intent = new Intent("cn.valnetec.days.widget.simpleText.UPDATE_ALL");
            intent.setComponent(new ComponentName(DaysApp.getInstance(), SimpleTextWidget.class));
            DaysApp.getInstance().sendBroadcast(intent);
        }
        if(refreshDaysList){
            PayResultActivity.a.W("daysListFlashTime", String.valueOf(currentTime));
            Intent intent = new Intent("cn.valnetec.days.widget.daysList.UPDATE_ALL");
            intent.setComponent(new ComponentName(DaysApp.getInstance(), DaysListWidget.class));
            DaysApp.getInstance().sendBroadcast(intent);
            // The days list also signals that the collection under lv_widget_days changed for all
            // its widget IDs, so its rows reload and not just the frame.
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(DaysApp.getInstance());
            widgetManager.notifyAppWidgetViewDataChanged(widgetManager.getAppWidgetIds(new ComponentName(DaysApp.getInstance(), DaysListWidget.class)), R.id.lv_widget_days);
        }
        if(refreshLifeProgress){
            PayResultActivity.a.W("lifeProgressFlashTime", String.valueOf(currentTime));
            Intent intent = new Intent("cn.valnetec.days.widget.lifeProgress.UPDATE_ALL");
            intent.setComponent(new ComponentName(DaysApp.getInstance(), LifeProgressWidget.class));
            DaysApp.getInstance().sendBroadcast(intent);
        }
        if(refreshCalendar){
            PayResultActivity.a.W("calendarFlashTime", String.valueOf(currentTime));
            // Calendar widgets get a different action from the other three.
            Intent intent = new Intent("cn.valnetec.days.widget.calendar.back_today");
            intent.setComponent(new ComponentName(DaysApp.getInstance(), CalendarWidget.class));
            DaysApp.getInstance().sendBroadcast(intent);
        }
        updating = false;
    }

    /**
     * Only the first task returned by getAppTasks is changed; nothing happens without an
     * ActivityManager or without tasks.
     */
    public void setExcludeFromRecents2(Context context, boolean exclude){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setExcludeFromRecents(exclude);
            }
        }
    }

}
