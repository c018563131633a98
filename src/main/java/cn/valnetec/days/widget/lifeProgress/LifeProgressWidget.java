/*
 * Draws a home-screen widget that shows how far the current day, week, month, year and a whole
 * lifespan have progressed. Each is shown as a bar out of 1000 and as a percentage with one
 * decimal. onUpdate and the custom UPDATE_ALL broadcast both lead to updateAllWidgets, which reads
 * the widget ids kept in LifeProgressConfigCache and rebuilds a RemoteViews for each one.
 * onDeleted removes deleted ids from that same config and passes the config on again as JSON.
 * Per-run values such as the current id and the birth date live in instance fields that
 * updateAllWidgets overwrites as it goes.
 */
package cn.valnetec.days.widget.lifeProgress;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.widget.LifeProgressConfigureActivity;
import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.entity.GlcTimeEntity;
import cn.valnetec.days.entity.LifeProgressConfigEntity;

import com.alipay.sdk.app.PayResultActivity;

import app.constant.LunarNames;
import app.data.LifeProgressConfigCache;
import app.reminder.DateParts;
import app.reminder.DateHelper2;
import app.reminder.DateCalculator;
import app.reminder.DateFields;
import app.reminder.LunarConverter;

import json.JsonUtils;
import common.util.CalendarUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 生活进度桌面小部件
 */
public class LifeProgressWidget extends AppWidgetProvider {

    /**
     * Refilled from the stored config at the start of each updateAllWidgets call; being a set, an
     * id listed twice is drawn once.
     */
    public Set widgetIds = new HashSet();// 组件ID数组。一个应用程序可能有多个小组件同时运行。用这个数组来存放
    public GlcTimeEntity birthTime = new GlcTimeEntity();
    /**
     * Starts at the current time; updateAllWidgets replaces it only when a birth year is set, and
     * the lifetime section reads it afterwards.
     */
    public Calendar birthCalendar = Calendar.getInstance();
    public DateCalculator calendarHelper = new DateCalculator();
    public String action;//广播类型
    public int currentWidgetId;//当前小部件的ID
    /**
     * One decimal place with an optional integer part, so 0.5 formats as ".5" and 0 as ".0";
     * addLeadingZero restores the missing 0.
     */
    public DecimalFormat percentFormat = new DecimalFormat("#.0");

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.i("AppWidget", "删除成功！");
        // Each deleted id reloads the config, removes that id and passes the whole config on
        // again, so ids are dropped one at a time.
        for (int i : appWidgetIds) {
            // 删除配置的时候，移除相关数据
            LifeProgressConfigCache instance = LifeProgressConfigCache.getInstance();
            instance.loadConfig();
            // A missing config is replaced by an empty entity so the steps below never work on
            // null.
            if (instance.config == null) {
                instance.config = new LifeProgressConfigEntity();
            }
            // Removal is skipped when the id list is null or empty.
            if (null != instance.config.getWidgetIds() && instance.config.getWidgetIds().size() > 0) {
                instance.config.getWidgetIds().remove(i);
            }
            // Failures while converting to JSON or passing it on are only logged, and the loop
            // continues with the next id.
            try {
                PayResultActivity.a.W("lifeProgressConfig", JsonUtils.toJson(instance.config));
            } catch (Exception e) {
                CalendarUtils.logException(e, e);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the standard widget broadcasts, such as the one that leads to
        // onUpdate, before the custom action is checked.
        super.onReceive(context, intent);
        // Reset on every broadcast so a null intent never matches the previous action; getAction
        // may still return null, which the literal-first equals below handles.
        action = "";
        if (null != intent) {
            action = intent.getAction();
        }

        if ("cn.valnetec.days.widget.lifeProgress.UPDATE_ALL".equals(action)) {
            updateAllWidgets();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The ids passed in are not used; every id kept in the config is redrawn instead.
        updateAllWidgets();
    }

    /**
     * 更新所有小部件
     */
    public final void updateAllWidgets() {
        // Cleared first so ids from an earlier call that were since removed from the config are
        // not redrawn.
        widgetIds.clear();
        LifeProgressConfigEntity lifeProgressConfigEntity = LifeProgressConfigCache.getInstance().loadConfig();
        widgetIds.addAll(lifeProgressConfigEntity.getWidgetIds());
        for (Integer i : (Set<Integer>) widgetIds) {
            currentWidgetId = i;
            if (0 == currentWidgetId) {// id为0的时候不是合法的widgetId
                continue;
            }

            // A fresh RemoteViews per widget; the placeholder text is shown and the main layout
            // hidden here, and the visibility calls just before the update reverse this, so those
            // later calls decide what the widget finally shows.
            RemoteViews views = new RemoteViews(DaysApp.getInstance().getPackageName(), R.layout.widget_life_progress);
            views.setViewVisibility(R.id.tv_widget_text, View.VISIBLE);
            views.setViewVisibility(R.id.ll_main_view, View.GONE);

            int birthN = PayResultActivity.a.P("birthN", -1);// 是否农历，-1为未设置
            // Any birthN other than -1 counts as a set birthday and shows the life row, even if
            // the year check below fails.
            if (-1 != birthN) {
                int birthY = PayResultActivity.a.P("birthY", -1);// 年
                int birthM = PayResultActivity.a.P("birthM", -1);// 月 负月代表农历闰月，例如-5为阴历5月闰月
                int birthD = PayResultActivity.a.P("birthD", -1);// 天
                birthTime = new GlcTimeEntity();
                birthTime.setIsN(birthN);
                birthTime.setTimeY(birthY);
                birthTime.setTimeM(birthM);
                birthTime.setTimeD(birthD);

                // Only when getIsY() reports 1 is a label built and birthCalendar moved to the
                // birth date; otherwise birthCalendar keeps its earlier value.
                if (1 == birthTime.getIsY()) {//已设置年份
                    StringBuffer timeStr = new StringBuffer();
                    Calendar calendar;
                    if (1 == birthTime.getIsN()) {// 农历
                        timeStr.append(DateHelper2.getInstance().toChineseDigits(birthTime.getTimeY())).append("年");
                        timeStr.append(DateHelper2.getInstance().getSignedLabel(birthTime.getTimeM())).append("月");
                        timeStr.append(LunarNames.DAY_NAMES[birthTime.getTimeD()]).append(" ");
                        // getInstance keeps the current time of day, so in both branches the birth
                        // moment carries the hour and minute at which the widget is drawn.
                        calendar = Calendar.getInstance();

                        DateFields lunar = new DateFields();
                        lunar.year = birthTime.getTimeY();
                        // A negative month marks a leap month: -5 becomes month 5 with enabled set
                        // to true before conversion to the solar date.
                        if (birthTime.getTimeM() > 0) {// 非闰月
                            lunar.enabled = false;
                            lunar.month = birthTime.getTimeM();
                        } else {// 闰月
                            lunar.enabled = true;
                            lunar.month = Math.abs(birthTime.getTimeM());
                        }
                        lunar.day = birthTime.getTimeD();
                        DateParts solar = LunarConverter.lunarToSolar(lunar);
                        calendar.set(Calendar.YEAR, solar.year);
                        // The converted month is 1-based while Calendar.MONTH is 0-based, hence
                        // the minus one.
                        calendar.set(Calendar.MONTH, solar.month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, solar.day);
                    } else {// 公历时间
                        timeStr.append(birthTime.getTimeY()).append("年");
                        timeStr.append(birthTime.getTimeM()).append("月");
                        timeStr.append(birthTime.getTimeD()).append("日");
                        timeStr.append(" ");
                        calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, birthTime.getTimeY());
                        calendar.set(Calendar.MONTH, birthTime.getTimeM() - 1);// 月份从0开始
                        calendar.set(Calendar.DAY_OF_MONTH, birthTime.getTimeD());
                    }

                    // Copied into the shared field so the lifetime section further down can use
                    // it.
                    this.birthCalendar.setTime(calendar.getTime());

                    timeStr.append(DateHelper2.getInstance().getWeekdayName(calendar));
                    birthTime.setTimeStr(timeStr.toString());
                }
                views.setViewVisibility(R.id.ll_life, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.ll_life, View.GONE);
            }

            // All five bars start at 0 of 1000, so a bar not set again later, such as the life bar
            // when no birthday is set, stays empty.
            views.setProgressBar(R.id.pb_life_day, 1000, 0, false);
            views.setProgressBar(R.id.pb_life_week, 1000, 0, false);
            views.setProgressBar(R.id.pb_life_month, 1000, 0, false);
            views.setProgressBar(R.id.pb_life_year, 1000, 0, false);
            views.setProgressBar(R.id.pb_life_all, 1000, 0, false);

            // ==================== 今日时间点进度 ====================
            Calendar now = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            today = calendarHelper.resetToStartOfDay(today);
            // Milliseconds since midnight scaled to per mille of a 24-hour day: at 06:00 that is 6
            // × 1000 / 24 = 250, shown as 25.0%; at 00:02 it is 1, which formats as ".1" and
            // becomes 0.1%.
            long currentTimeMillis = now.getTimeInMillis() - today.getTimeInMillis();
            int dayPro = (int) (currentTimeMillis * 1000L / (24L * 60L * 60L * 1000L));
            views.setProgressBar(R.id.pb_life_day, 1000, dayPro, false);
            views.setTextViewText(R.id.tv_life_day, addLeadingZero(percentFormat.format((float) dayPro / 10) + "%"));

            // ==================== 本周进度 ====================
            int weekDayOrder = 0;// 离本周开始已经过去了几天时间了？
            // weekStart 0 starts weeks on Sunday, 1 on Monday and 2 on Saturday; any other value
            // leaves weekDayOrder at 0, as if today began the week.
            int weekStart = PayResultActivity.a.P("weekStart", 0);
            {
                // 当前是本周第几天？从星期几开始经过了几天时间？
                Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_WEEK);// 星期日=1，星期一=2，以此类推，中国习惯为星期一->星期日，依次为一周的第1天->第7天
                if (weekStart == 0) {// 周日
                    if (Calendar.SUNDAY == day) {
                        weekDayOrder = 0;
                    } else if (Calendar.MONDAY == day) {
                        weekDayOrder = 1;
                    } else if (Calendar.TUESDAY == day) {
                        weekDayOrder = 2;
                    } else if (Calendar.WEDNESDAY == day) {
                        weekDayOrder = 3;
                    } else if (Calendar.THURSDAY == day) {
                        weekDayOrder = 4;
                    } else if (Calendar.FRIDAY == day) {
                        weekDayOrder = 5;
                    } else if (Calendar.SATURDAY == day) {
                        weekDayOrder = 6;
                    }
                } else if (1 == weekStart) {// 周一
                    if (Calendar.SUNDAY == day) {
                        weekDayOrder = 6;
                    } else if (Calendar.MONDAY == day) {
                        weekDayOrder = 0;
                    } else if (Calendar.TUESDAY == day) {
                        weekDayOrder = 1;
                    } else if (Calendar.WEDNESDAY == day) {
                        weekDayOrder = 2;
                    } else if (Calendar.THURSDAY == day) {
                        weekDayOrder = 3;
                    } else if (Calendar.FRIDAY == day) {
                        weekDayOrder = 4;
                    } else if (Calendar.SATURDAY == day) {
                        weekDayOrder = 5;
                    }
                } else if (2 == weekStart) {// 周六
                    if (Calendar.SUNDAY == day) {
                        weekDayOrder = 1;
                    } else if (Calendar.MONDAY == day) {
                        weekDayOrder = 2;
                    } else if (Calendar.TUESDAY == day) {
                        weekDayOrder = 3;
                    } else if (Calendar.WEDNESDAY == day) {
                        weekDayOrder = 4;
                    } else if (Calendar.THURSDAY == day) {
                        weekDayOrder = 5;
                    } else if (Calendar.FRIDAY == day) {
                        weekDayOrder = 6;
                    } else if (Calendar.SATURDAY == day) {
                        weekDayOrder = 0;
                    }
                }
            }
            // Whole days already passed in the week plus today's elapsed time, over a seven-day
            // week: Wednesday noon with a Monday start gives 2 days + 12 hours = 60 hours, and 60
            // × 1000 / 168 = 357, shown as 35.7%.
            currentTimeMillis = currentTimeMillis + ((24L * 60L * 60L * 1000L) * weekDayOrder);
            dayPro = (int) (currentTimeMillis * 1000L / (7L * 24L * 60L * 60L * 1000L));
            views.setProgressBar(R.id.pb_life_week, 1000, dayPro, false);
            views.setTextViewText(R.id.tv_life_week, addLeadingZero(percentFormat.format((float) dayPro / 10) + "%"));

            // ==================== 本月进度 ====================
            Calendar currentDate = Calendar.getInstance();
            // Moved to day 1 before reading the month length and resetting to midnight, so the
            // base is the first instant of the month.
            currentDate.set(Calendar.DAY_OF_MONTH, 1);
            int lastDayOfMonth = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);// 返回本月有多少天（如果现在是10月，将返回31）
            currentDate = calendarHelper.resetToStartOfDay(currentDate);
            currentTimeMillis = now.getTimeInMillis() - currentDate.getTimeInMillis();
            // Elapsed time over the month's full length: October 16 at 00:00 is 15 days in, and 15
            // × 1000 / 31 = 483, shown as 48.3%.
            dayPro = (int) (currentTimeMillis * 1000 / ((long) lastDayOfMonth * 24L * 60L * 60L * 1000L));
            views.setProgressBar(R.id.pb_life_month, 1000, dayPro, false);
            views.setTextViewText(R.id.tv_life_month, addLeadingZero(percentFormat.format((float) dayPro / 10) + "%"));

            // ==================== 本年进度 ====================
            Calendar currentYear = Calendar.getInstance();
            currentYear.set(Calendar.MONTH, 0);
            currentYear.set(Calendar.DAY_OF_MONTH, 1);
            // The day count comes from calendarHelper for the current year; with 365 days,
            // February 1 at 00:00 is 31 days in, and 31 × 1000 / 365 = 84, shown as 8.4%.
            int daysInCurrentYear = calendarHelper.getDaysInYear(currentYear.get(Calendar.YEAR));
            currentYear = calendarHelper.resetToStartOfDay(currentYear);
            currentTimeMillis = now.getTimeInMillis() - currentYear.getTimeInMillis();
            dayPro = (int) (currentTimeMillis * 1000 / ((long) daysInCurrentYear * 24L * 60L * 60L * 1000L));
            views.setProgressBar(R.id.pb_life_year, 1000, dayPro, false);
            views.setTextViewText(R.id.tv_life_year, addLeadingZero(percentFormat.format((float) dayPro / 10) + "%"));

            // ==================== 一生进度 ====================
            int birthAge = PayResultActivity.a.P("birthAge", 75);// 活多少岁
            if (-1 != birthN) {// 已设置生日
                if (null != birthCalendar) {
                    long birthTimeInMillis;
                    Calendar deathCalendar = Calendar.getInstance();
                    deathCalendar.setTime(birthCalendar.getTime());
                    // The end date is birthCalendar moved forward by birthAge whole years.
                    deathCalendar.add(Calendar.YEAR, birthAge);
                    // A birth date in the future shows 0.0% and one past the end date shows
                    // 100.0%, both as fixed text rather than through the formatter.
                    if (now.before(birthCalendar)) {// 还没出生
                        dayPro = 0;
                        views.setProgressBar(R.id.pb_life_all, 1000, dayPro, false);
                        views.setTextViewText(R.id.tv_life_all, "0.0%");
                    } else if (deathCalendar.before(now)) {// 已经死亡
                        dayPro = 1000;
                        views.setProgressBar(R.id.pb_life_all, 1000, dayPro, false);
                        views.setTextViewText(R.id.tv_life_all, "100.0%");
                    } else {// 已出生
                        // 总时长
                        long totalTimeInMillis = deathCalendar.getTimeInMillis() - birthCalendar.getTimeInMillis();
                        // Both spans are cut to whole days before dividing; if the span is 27394
                        // days and 10000 have passed, 10000 × 1000 / 27394 = 365, shown as 36.5%.
                        long totalDays = totalTimeInMillis / (24L * 60L * 60L * 1000L);
                        // 距离出生时长
                        birthTimeInMillis = now.getTimeInMillis() - birthCalendar.getTimeInMillis();
                        long birthDays = birthTimeInMillis / (24L * 60L * 60L * 1000L);
                        dayPro = (int) (birthDays * 1000L / totalDays);
                        views.setProgressBar(R.id.pb_life_all, 1000, dayPro, false);
                        views.setTextViewText(R.id.tv_life_all, addLeadingZero(addLeadingZero(percentFormat.format((float) dayPro / 10)) + "%"));
                    }
                }
            }

            // Tapping the main layout opens LifeProgressConfigureActivity with the extra set=set.
            Intent intentP = new Intent(DaysApp.getInstance(), LifeProgressConfigureActivity.class);
            intentP.putExtra("set", "set");
            // Intents that differ only in extras match as one PendingIntent, so adding the widget
            // id to the request code keeps one per widget, and FLAG_UPDATE_CURRENT refreshes its
            // extras.
            views.setOnClickPendingIntent(R.id.ll_main_view, PendingIntent.getActivity(DaysApp.getInstance(), currentWidgetId + 996, intentP, PendingIntent.FLAG_UPDATE_CURRENT));

            views.setViewVisibility(R.id.tv_widget_text, View.GONE);
            views.setViewVisibility(R.id.ll_main_view, View.VISIBLE);
            AppWidgetManager manager = AppWidgetManager.getInstance(DaysApp.getInstance());
            // Pushes the built views for this id only; widgets whose ids are not in the config are
            // left as they were.
            manager.updateAppWidget(currentWidgetId, views);
        }
    }

    /**
     * Prefixes a 0 when the text starts with a dot, turning ".5%" into "0.5%"; null, empty and
     * other text come back unchanged.
     */
    public final String addLeadingZero(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith(".")) {
                return CalendarUtils.concat("0", str);
            }
        }
        return str;
    }
}
