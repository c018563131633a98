/*
 * Drives a month-grid calendar widget that shows each day's solar date with a lunar label or
 * festival, plus controls to step months and return to today. Each entry point (onUpdate,
 * onReceive, onAppWidgetOptionsChanged) loads the holiday map, loads or rebuilds the solar-term
 * cache through saveMap, calls loadDays to build the day list and then updateWidget to render it,
 * in that order, since rendering reads all four fields. Taps are broadcasts back to this class
 * carrying a date extra, so navigation renders again from the date in the intent rather than from
 * state kept between broadcasts.
 */
package cn.valnetec.days.widget.calendar;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import cn.valnetec.days.R;

import com.alipay.sdk.app.PayResultActivity;

import app.storage.prefs.PreferenceMapStore;
import app.storage.prefs.EventRecord;
import app.storage.prefs.DateUtil;
import app.calendar.cell.LunarDate;
import app.storage.prefs.HolidayLoader;
import json.JsonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implementation of App Widget functionality.
 */
public class CalendarWidget extends AppWidgetProvider {

    /**
     * Grid cells for the shown month, filled by loadDays and read by updateWidget; rendering
     * expects whole weeks (42 entries after loadDays), because a row reaches the widget only when
     * its seventh cell is added.
     */
    public List<EventRecord> days;
    /**
     * The date whose month is shown; month navigation intents carry it, and cells from its year
     * and month get the this-month text colour.
     */
    public Date selectedDate;

    /**
     * Builds the whole widget from days, selectedDate, cachedMap and holidays, so loadDays and the
     * map loads must run first; the finished RemoteViews replaces the widget's content in one
     * updateAppWidget call.
     */
    public final void updateWidget(Context context, int appWidgetId) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);

        // The text placeholder stays in the built views while cells are filled; the last steps
        // swap it for the main layout just before the update is pushed.
        views.setViewVisibility(R.id.tv_widget_text, View.VISIBLE);
        views.setViewVisibility(R.id.ll_main_view, View.GONE);

        // Values 0, 1 and 2 pick a header starting on Sunday, Monday or Saturday, matching the
        // padding loadDays applies for the same value; any other value leaves the header labels as
        // the layout defines them.
        int type = PayResultActivity.a.P("weekStart", 0);
        if (type == 0) {
            views.setTextViewText(R.id.tv_week_1, "日");
            views.setTextViewText(R.id.tv_week_2, "一");
            views.setTextViewText(R.id.tv_week_3, "二");
            views.setTextViewText(R.id.tv_week_4, "三");
            views.setTextViewText(R.id.tv_week_5, "四");
            views.setTextViewText(R.id.tv_week_6, "五");
            views.setTextViewText(R.id.tv_week_7, "六");
        } else if (1 == type) {
            views.setTextViewText(R.id.tv_week_1, "一");
            views.setTextViewText(R.id.tv_week_2, "二");
            views.setTextViewText(R.id.tv_week_3, "三");
            views.setTextViewText(R.id.tv_week_4, "四");
            views.setTextViewText(R.id.tv_week_5, "五");
            views.setTextViewText(R.id.tv_week_6, "六");
            views.setTextViewText(R.id.tv_week_7, "日");
        } else if (2 == type) {
            views.setTextViewText(R.id.tv_week_1, "六");
            views.setTextViewText(R.id.tv_week_2, "日");
            views.setTextViewText(R.id.tv_week_3, "一");
            views.setTextViewText(R.id.tv_week_4, "二");
            views.setTextViewText(R.id.tv_week_5, "三");
            views.setTextViewText(R.id.tv_week_6, "四");
            views.setTextViewText(R.id.tv_week_7, "五");
        }

        // Rows are cleared first because addView appends; the today highlight is hidden here and
        // shown again only if a cell below matches the current date.
        views.removeAllViews(R.id.id_calendar);
        views.setViewVisibility(R.id.id_today_background, View.GONE);
        RemoteViews calendarRow = null;
        //日历
        for (int i = 0; i < days.size(); i++) {
            EventRecord day = days.get(i);

            // A fresh row starts at i = 0, 7, 14 and so on, one per week.
            if (calendarRow == null || i % 7 == 0) {
                calendarRow = new RemoteViews(context.getPackageName(), R.layout.calendar_row);
            }

            RemoteViews calendarDay = new RemoteViews(context.getPackageName(), R.layout.calendar_day);

            //选择的月份和其他月份的文字颜色不同
            if (PreferenceMapStore.yearFormat.format(selectedDate).equals(day.year)
                    && PreferenceMapStore.monthFormat.format(selectedDate).equals(day.month)) {
                calendarDay.setTextColor(R.id.id_yangli_text, context.getResources().getColor(R.color.this_month_text));
                calendarDay.setTextColor(R.id.id_yinli_text, context.getResources().getColor(R.color.this_month_text));
            } else {
                calendarDay.setTextColor(R.id.id_yangli_text, context.getResources().getColor(R.color.other_month_text));
                calendarDay.setTextColor(R.id.id_yinli_text, context.getResources().getColor(R.color.other_month_text));
            }

            // The lunar string is split into a month part and a day part of two characters each,
            // shifted by one when it starts with 闰; for 八月十五 that gives 八月 and 十五.
            String tianganStr = day.lunar.substring(0, 2);

            String lunarStr =  day.lunar.substring(2, 4);
            if (day.lunar.startsWith("闰")) {
                tianganStr = day.lunar.substring(0, 3);
                lunarStr = day.lunar.substring(3, 5);
            }
            String yyyyMMdd = PreferenceMapStore.dateFormat.format(day.date);
            //月份前缀
            if (!"初一".equals(lunarStr)) {
                calendarDay.setTextViewText(R.id.id_yinli_text, lunarStr);
                tianganStr = "";
            }
            //数字
            calendarDay.setTextViewText(R.id.id_yangli_text, day.day);

            //农历的节日和节气
            String temp;
            // Label priority, lowest to highest: month part on a first lunar day, solar term from
            // cachedMap, fixed solar-calendar festival, lunar festival, then the holidays entry
            // below; 除夕 skips the middle three.
            if ("除夕".equals(lunarStr)) {
                temp = "除夕";
            } else {

                //【从缓存里获取24节日】
                if(cachedMap!=null && !TextUtils.isEmpty((String)cachedMap.get(yyyyMMdd))){
                    tianganStr = (String)cachedMap.get(yyyyMMdd);
                }

                //【阳历节日】
                PreferenceMapStore.memoryCache = new HashMap<>();
                PreferenceMapStore.memoryCache.put("01月01日", "元旦");
                PreferenceMapStore.memoryCache.put("05月12日", "护士节");
                PreferenceMapStore.memoryCache.put("02月14日", "情人");
                PreferenceMapStore.memoryCache.put("06月01日", "儿童节");
                PreferenceMapStore.memoryCache.put("03月08日", "妇女");
                PreferenceMapStore.memoryCache.put("07月01日", "建党节");
                PreferenceMapStore.memoryCache.put("03月12日", "植树");
                PreferenceMapStore.memoryCache.put("08月01日", "建军节");
                PreferenceMapStore.memoryCache.put("03月15日", "打假");
                PreferenceMapStore.memoryCache.put("08月08日", "父亲节");
                PreferenceMapStore.memoryCache.put("04月01日", "愚人");
                PreferenceMapStore.memoryCache.put("09月01日", "教师节");
                PreferenceMapStore.memoryCache.put("05月01日", "劳动");
                PreferenceMapStore.memoryCache.put("10月01日", "国庆节");
                PreferenceMapStore.memoryCache.put("05月04日", "青年");
                PreferenceMapStore.memoryCache.put("12月25日", "圣诞节");
                temp = PreferenceMapStore.memoryCache.get(PreferenceMapStore.monthDayFormat.format(day.date));
                if (TextUtils.isEmpty(temp)) {
                    temp = tianganStr;
                }

                //【春节，中秋等阴历节日】
                PreferenceMapStore.tempCache = new HashMap<>();
                PreferenceMapStore.tempCache.put("一月初一", "春节");
                PreferenceMapStore.tempCache.put("八月十五", "中秋");
                PreferenceMapStore.tempCache.put("一月十五", "元宵");
                PreferenceMapStore.tempCache.put("九月初九", "重阳");
                PreferenceMapStore.tempCache.put("五月初五", "端午");
                PreferenceMapStore.tempCache.put("腊月初八", "腊八");
                PreferenceMapStore.tempCache.put("七月初七", "七夕");
                PreferenceMapStore.tempCache.put("腊月廿三", "北方小年");
                PreferenceMapStore.tempCache.put("七月十五", "中元");
                PreferenceMapStore.tempCache.put("腊月廿四", "南方小年");

                String lunarHoliday = PreferenceMapStore.tempCache.get(day.lunar);
                if (!TextUtils.isEmpty(lunarHoliday)) {
                    temp = lunarHoliday;
                }

            }

            //【节假日】
            String inwork = (String) holidays.get(day.holidayKey);
            if(TextUtils.isEmpty(inwork)==false && inwork.indexOf(",")>0){
                temp = inwork.split(",")[0];
            }

            // Labels of four or more characters drop to 10sp so they fit the cell.
            if (TextUtils.isEmpty(temp) == false) {
                calendarDay.setTextViewText(R.id.id_yinli_text, temp);
                calendarDay.setTextColor(R.id.id_yinli_text, context.getResources().getColor(R.color.yinli_month_text));
                if (temp.length() >= 4) {
                    calendarDay.setTextViewTextSize(R.id.id_yinli_text, TypedValue.COMPLEX_UNIT_SP, 10.0F);
                }
            }

            // Compares formatted year, month and day with now, so a cell counts as today whatever
            // its time of day; the shared today background is shown when any cell matches.
            if(PreferenceMapStore.yearFormat.format(new Date()).equals(day.year) &&
                    PreferenceMapStore.monthFormat.format(new Date()).equals(day.month)
                    && PreferenceMapStore.dayFormat.format(new Date()).equals(day.day)){
                views.setViewVisibility(R.id.id_today_background, View.VISIBLE);
                calendarDay.setInt(R.id.id_itemLayout, "setBackgroundResource", R.drawable.btn_b);
            } else {
                calendarDay.setInt(R.id.id_itemLayout, "setBackgroundResource", R.drawable.btn_a);
            }

            {
                // Each cell's action gets its index as a suffix; with request code 0 and
                // FLAG_UPDATE_CURRENT, intents differing only in extras would share one
                // PendingIntent and every cell would carry the last date written. onReceive
                // matches no known action for these and takes the date extra as the new selection.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        0, new Intent(context, CalendarWidget.class)
                                .setAction(ITEM_LAYOUT_ACTION + "_" + i)
                                .putExtra(INTENT_RECEIVE_DATE_EXTRA, day.date.getTime()), PendingIntent.FLAG_UPDATE_CURRENT);
                calendarDay.setOnClickPendingIntent(R.id.id_itemLayout, pendingIntent);
            }

            // The cell is appended before the i % 7 == 6 check so the row is attached complete;
            // cells after the last full row would be built but never attached.
            calendarRow.addView(R.id.id_calendar_row, calendarDay);

            if (i % 7 == 6) {
                views.addView(R.id.id_calendar, calendarRow);
            }

        }

        {
            // Previous and next carry selectedDate rather than today, so onReceive steps one month
            // from the shown month.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, CalendarWidget.class)
                            .setAction(MONTH_PREVIOUS)
                            .putExtra(INTENT_RECEIVE_DATE_EXTRA, selectedDate.getTime()), PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.id_month_previous, pendingIntent);
        }

        {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, CalendarWidget.class)
                            .setAction(MONTH_NEXT)
                            .putExtra(INTENT_RECEIVE_DATE_EXTRA, selectedDate.getTime()), PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.id_month_next, pendingIntent);
        }

        {
            // onReceive ignores this date extra and takes a fresh current date for this action.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, CalendarWidget.class)
                            .setAction(BACK_TODAY_ACTION)
                            .putExtra(INTENT_RECEIVE_DATE_EXTRA, new Date().getTime()), PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.id_today_view_a, pendingIntent);

        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        // The title line uses the lunar data of selectedDate itself, not of the grid's first cell.
        LunarDate nld = new LunarDate(cal);
        views.setTextViewText(R.id.id_today_view_a, PreferenceMapStore.dateFormat.format(selectedDate));
        
        // With v the value returned for 801, y is v - 1864; stem and branch indices are y % 10 and
        // y % 12, and since 1864 - 4 is a multiple of 12, the branch index equals the zodiac index
        // computed below.
        int y =  (nld.get(801) - 1900) + 36 ;
		String[] tiangan = new String[]{"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
		String[] dizhi = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
		String ganzhi = tiangan[y%10] + dizhi[y%12];
		
		String[] shuxiang = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
		String sx = shuxiang[(nld.get(801) - 4) % 12];
		// Joins the stem-branch pair, the zodiac animal with 年 and the full lunar string into the
		// second title line.
		String yearcn= ganzhi+" "+sx+"年 " +nld.toString();
		
		views.setTextViewText(R.id.id_today_view_b,yearcn);

        views.setViewVisibility(R.id.tv_widget_text, View.GONE);
        views.setViewVisibility(R.id.ll_main_view, View.VISIBLE);
        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    /**
     * Replaces days with the month containing date, padded back to the configured week start,
     * forward to the week end, then to 42 cells; selectedDate is set as a side effect. Each record
     * carries its formatted year, month and day, the lunar string and a key made of the lunar key
     * prefix and suffix.
     */
    public final void loadDays(Date date) {

        Log.i("---mzw---", "getData: " + PreferenceMapStore.dateFormat.format(date));
        //初始化日期列表
        days = new ArrayList<>();

        this.selectedDate = date == null ? (new Date()) :date;
        //获取本月第一天
        Date firstDay;

        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            // Moving back day-of-month minus one days lands on the first: from the 17th, adding
            // -16 gives the 1st, keeping the time of day.
            cal.add(Calendar.DATE, -cal.get(Calendar.DATE) + 1);
            firstDay = cal.getTime();
        }

        //获取本月最后一天
        Date lastDay;

        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            // Adding a month then subtracting the new day-of-month gives the last day of the
            // original month: Jan 15 becomes Feb 15 and then Jan 31; Jan 31 clamps to Feb 28 or 29
            // and then also gives Jan 31.
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DATE, -cal.get(Calendar.DATE));
            lastDay = cal.getTime();
        }

        Date dayCount = firstDay;

        // Walks one day at a time from the first day until the date passes lastDay, adding one
        // record per day of the month.
        while (true) {
            if (dayCount.after(lastDay)) {
                break;
            }

            //农历
            Calendar cal = Calendar.getInstance();
            cal.setTime(dayCount);
            LunarDate nld = new LunarDate(cal);
            days.add(new EventRecord(dayCount, PreferenceMapStore.yearFormat.format(dayCount), PreferenceMapStore.monthFormat.format(dayCount),
                    PreferenceMapStore.dayFormat.format(dayCount), nld.toString(), nld.keyPrefix() + nld.keySuffix()));

            //后一天
            dayCount = DateUtil.nextDay(dayCount);
        }

        // Same setting as the header: earlier days are prepended until the first cell falls on the
        // week's start day and later days appended until the last falls on the day before it, so
        // the list holds whole weeks; any other value skips this alignment.
        int type = PayResultActivity.a.P("weekStart", 0);
        //日开始
        if (type == 0) {
            while (!"星期日".equals(DateUtil.weekdayName(days.get(0).date))) {
                Date newDate = DateUtil.previousDay(days.get(0).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(0, new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));
            }
            while (!"星期六".equals(DateUtil.weekdayName(days.get(days.size() - 1).date))) {
                Date newDate = DateUtil.nextDay(days.get(days.size() - 1).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));
            }
        } else if (1 == type) {//一开始
            while (!"星期一".equals(DateUtil.weekdayName(days.get(0).date))) {
                Date newDate = DateUtil.previousDay(days.get(0).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(0, new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));
            }
            while (!"星期日".equals(DateUtil.weekdayName(days.get(days.size() - 1).date))) {
                Date newDate = DateUtil.nextDay(days.get(days.size() - 1).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));

            }
        } else if (2 == type) {//六开始
            while (!"星期六".equals(DateUtil.weekdayName(days.get(0).date))) {
                Date newDate = DateUtil.previousDay(days.get(0).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(0, new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));
            }
            while (!"星期五".equals(DateUtil.weekdayName(days.get(days.size() - 1).date))) {
                Date newDate = DateUtil.nextDay(days.get(days.size() - 1).date);
                Calendar nc = Calendar.getInstance();
                nc.setTime(newDate);
                LunarDate nl = new LunarDate(nc);
                days.add(new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                        PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));


            }
        }

        // Pads to 42 cells, six rows of seven. After alignment the size is 28, 35 or 42, so this
        // adds 14, 7 or 0 days and the list still ends on the week's last day; a 31-day month
        // starting on the week's last day reaches 6 + 31 + 5 = 42 on its own.
        while (days != null) {
            if (days.size() >= 42) break;
            Date newDate = DateUtil.nextDay(days.get(days.size() - 1).date);
            Calendar nc = Calendar.getInstance();
            nc.setTime(newDate);

            LunarDate nl = new LunarDate(nc);
            days.add(new EventRecord(newDate, PreferenceMapStore.yearFormat.format(newDate), PreferenceMapStore.monthFormat.format(newDate),
                    PreferenceMapStore.dayFormat.format(newDate), nl.toString(), nl.keyPrefix() + nl.keySuffix()));
        }

    }


    /**
     * Loads holidays and the solar-term cache, rebuilding the cache through saveMap when it is
     * empty or its "A" date is not today, then fills the grid for the current month and renders
     * each listed widget. Both maps are loaded here because updateWidget reads them from fields,
     * not from earlier calls.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        Calendar cal   = Calendar.getInstance(); 
        Date   date    = new Date(); 
        cal.setTime(date); 
        
        holidays = PreferenceMapStore.loadMap(context,"holiday",new TreeMap<String, Object>());
        
        cachedMap = PreferenceMapStore.loadMap(context,"map24" ,new TreeMap<String, Object>());
        if(cachedMap==null ||  cachedMap.size()<=0 || (!cachedMap.get("A").equals(PreferenceMapStore.dateFormat.format(date)))){
            try {
                // A ParseException from saveMap is only printed, and rendering goes on with
                // whatever cachedMap then holds.
                saveMap( context, date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        loadDays(new Date());

        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetId);
        }

    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        super.onEnabled(context);
    }

    /**
     * Once no widget remains, the widget_background preferences are overwritten with fixed values.
     */
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        super.onDisabled(context);
        HashMap<String, Object> config = new HashMap<>();
        config.put("mBackgroundColor", "#000000");
        config.put("widget_background_a", "66");
        PreferenceMapStore.saveMap(context, "widget_background", config);

    }

    /**
     * Broadcast actions used by the widget's own click intents; onReceive compares them exactly,
     * so per-cell actions with an index suffix never match and fall to the date-extra branch.
     */
    private final static String BACK_TODAY_ACTION = "cn.valnetec.days.widget.calendar.back_today";
    private final static String MONTH_PREVIOUS = "cn.valnetec.days.widget.calendar.month_previous";
    private final static String MONTH_NEXT = "cn.valnetec.days.widget.calendar.month_next";
    private final static String ITEM_LAYOUT_ACTION = "cn.valnetec.days.widget.calendar.itemLayout";
    /**
     * Extra holding a date as epoch milliseconds; onReceive reads it with default 0.
     */
    private final static String INTENT_RECEIVE_DATE_EXTRA = "receive_date";

    /**
     * Solar-term cache keyed by dateFormat date strings, plus an "A" entry; null until loaded or
     * built.
     */
    public Map<String, Object> cachedMap = null;
    /**
     * Holiday entries looked up by each record's holidayKey; a value counts only if it holds a
     * comma after its first character.
     */
    public Map<String, Object> holidays = new TreeMap<String, Object>();

    /**
     * Rebuilds cachedMap in place from the solar terms of the date's year and the year before,
     * stamps it with the date and writes it as JSON to the map24 preferences. A date whose year
     * formats as 1970 is replaced by the current date first.
     */
    public final void saveMap(Context context, Date date) throws ParseException {
        if("1970".equals(PreferenceMapStore.yearFormat.format(date))){
            date = new Date();
        }
        Calendar cal   = Calendar.getInstance();
        cal.setTime(date);
        if(this.cachedMap==null){
            this.cachedMap  = new LinkedHashMap<String, Object>();
        }else{
            this.cachedMap.clear();
        }
        // Previous year's terms go in first, then the current year's, so a key present in both
        // keeps the later value.
        this.cachedMap.putAll(  HolidayLoader.getSolarTerms(cal.get(Calendar.YEAR)-1)  ) ;
        this.cachedMap.putAll(  HolidayLoader.getSolarTerms(cal.get(Calendar.YEAR)) );
        // The date the cache was built for, which the freshness checks compare under "A".
        this.cachedMap.put("A", PreferenceMapStore.dateFormat.format(date));

        // Entries whose value is 夏至, 立秋 or 冬至 have their keys parsed with dateFormat into cal; a
        // key that does not parse throws ParseException out of saveMap.
        for(String k : this.cachedMap.keySet()){
            if("夏至".equals(this.cachedMap.get(k))){
                cal.setTime( PreferenceMapStore.dateFormat.parse(k) );
            }
            if("立秋".equals(this.cachedMap.get(k))){
                cal.setTime( PreferenceMapStore.dateFormat.parse(k) );
            }

            if("冬至".equals(this.cachedMap.get(k))){
                cal.setTime( PreferenceMapStore.dateFormat.parse(k) );
            }
        }

        // Stored under file and key map24, the name the callers pass to
        // PreferenceMapStore.loadMap; commit writes synchronously before returning.
        String serialize = JsonUtils.toJson(this.cachedMap);
        SharedPreferences pref = context.getSharedPreferences("map24", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("map24", serialize);
        editor.commit();



    }

    /**
     * Picks a new date from the action, refreshes both maps, rebuilds the grid and redraws every
     * instance of this widget, then hands the intent to AppWidgetProvider so system update, delete
     * and options broadcasts still reach their callbacks. For a system update broadcast the
     * widgets are therefore drawn here and again by onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.i("---mzw---", "action1 : " + action);
        // A missing extra gives a date at 0 milliseconds; the previous and next branches use it as
        // is, while the final branch falls back to today.
        Date receiveDate = new Date(intent.getLongExtra(INTENT_RECEIVE_DATE_EXTRA, 0));
        Log.i("---mzw---", "_receive_date : " + PreferenceMapStore.dateFormat.format(receiveDate));

        Date todayDate = new Date();
        Date newDate;
        if (BACK_TODAY_ACTION.equals(action)) {
            newDate = new Date();
        } else if (MONTH_PREVIOUS.equals(action)) {
            // Month steps go through Calendar so month lengths are handled: one month back from
            // Mar 31 gives Feb 28 or 29.
            Calendar cal = Calendar.getInstance();
            cal.setTime(receiveDate);
            cal.add(Calendar.MONTH, -1);
            newDate = cal.getTime();
        } else if (MONTH_NEXT.equals(action)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(receiveDate);
            cal.add(Calendar.MONTH, 1);
            newDate = cal.getTime();
        } else {
            // Per-cell taps land here, since their actions carry an index suffix, and select the
            // tapped date.
            newDate = intent.hasExtra(INTENT_RECEIVE_DATE_EXTRA) ? receiveDate : todayDate;
        }

        holidays = PreferenceMapStore.loadMap(context,"holiday",new TreeMap<String, Object>());

        cachedMap = PreferenceMapStore.loadMap(context,"map24" ,new TreeMap<String, Object>());
        // Freshness is judged against the new selection, so moving to another month rebuilds the
        // cache for that date's year and the one before.
        if(cachedMap==null ||  cachedMap.size()<=0 || (!cachedMap.get("A").equals(PreferenceMapStore.dateFormat.format(newDate)))){
            try {
                saveMap( context, newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        loadDays(newDate);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Every instance of this provider is redrawn with the same selection, not only the one
        // that was tapped.
        int appWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, CalendarWidget.class));
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetId);
        }

        super.onReceive(context, intent);
    }


    /**
     * On a size or option change, reloads the maps and redraws only this widget, always for the
     * current month, so a month reached by navigation is replaced by today's month for this
     * instance.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Date   date    = new Date();


        holidays = PreferenceMapStore.loadMap(context,"holiday",new TreeMap<String, Object>());
        cachedMap = PreferenceMapStore.loadMap(context,"map24" ,new TreeMap<String, Object>());
        if(cachedMap==null ||  cachedMap.size()<=0 || (!cachedMap.get("A").equals(PreferenceMapStore.dateFormat.format(date)))){
            try {
                saveMap( context, date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        loadDays(new Date());

        updateWidget(context, appWidgetId);
    }



}
