package app.base;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.reminder.AppUtils;

import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.RepeatEntity;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's small snippets that R8 had outlined into one class under a scrambled name, here under
 * names saying what each does: string building, the error report, date fields copied between a
 * Calendar and a RemindBean, the text colour and the cover tint.
 */
public class Snippets {

    /**
     * Prints the exception and reports it to the statistics service.
     */
    public static void reportError(Throwable e, Throwable t) {
        e.printStackTrace();
        MobclickAgent.reportError(DaysApp.getInstance(), t);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String withNumber(String prefix, int i) {
        return prefix + i;
    }

    /**
     * Appends the image folder and the separator, so a picture's file name can follow.
     */
    public static StringBuilder appendImageDir(StringBuilder sb, String separator) {
        return sb.append(StoragePaths.getImageDir()).append(separator);
    }

    public static String numberWithUnit(StringBuilder sb, long number, String unit) {
        return sb.append(number).append(unit).toString();
    }

    public static String numberWithUnit(long number, StringBuilder sb, String unit) {
        return sb.append(number).append(unit).toString();
    }

    public static void appendNumberWithUnit(StringBuilder sb, int number, String unit, StringBuffer out) {
        out.append(sb.append(number).append(unit).toString());
    }

    /**
     * Like appendNumberWithUnit, and hands back a new builder for the next part.
     */
    public static StringBuilder appendNumberWithUnitThenNew(StringBuilder sb, int number, String unit, StringBuffer out) {
        out.append(sb.append(number).append(unit).toString());
        return new StringBuilder();
    }

    /**
     * Adds the current option to the list and returns the next one with the given id and names.
     */
    public static RepeatEntity addRepeatOption(List<RepeatEntity> list, RepeatEntity current, int repeatId, String startName, String endName) {
        list.add(current);
        RepeatEntity next = new RepeatEntity();
        next.setRepeatId(repeatId);
        next.setStartName(startName);
        next.setEndName(endName);
        return next;
    }

    public static void setToNow(Calendar calendar) {
        calendar.setTime(new Date());
    }

    /**
     * Stores the calendar's date as the bean's next date (month kept 1-based).
     */
    public static void storeNextDate(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        bean.setNextY(calendar.get(yearField));
        bean.setNextM(calendar.get(monthField) + monthOffset);
        bean.setNextD(calendar.get(dayField));
    }

    /**
     * Stores the calendar's date as the bean's last (max) date and returns the calendar.
     */
    public static Calendar storeMaxDate(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        bean.setMaxY(calendar.get(yearField));
        bean.setMaxM(calendar.get(monthField) + monthOffset);
        bean.setMaxD(calendar.get(dayField));
        return calendar;
    }

    public static void applyTextColor(RemindBean bean, TextView textView) {
        textView.setTextColor(Integer.parseInt(bean.getTextColor()));
    }

    public static void tintWithTextColor(RemindBean bean, BaseActivity activity, ImageView imageView, int resId) {
        activity.setTintedImage(imageView, resId, Integer.parseInt(bean.getTextColor()));
    }

    /**
     * The cover over a background picture: the colour at the given strength as the image tint.
     */
    public static void applyCover(String color, AppUtils appUtils, float strength, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(appUtils.withAlpha(strength, Color.parseColor(color))));
    }
}
