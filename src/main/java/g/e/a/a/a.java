package g.e.a.a;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.StoragePaths;
import app.reminder.AppUtils;

import cn.valnetec.days.base.DaysApp;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.RepeatEntity;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's snippets that R8 outlined into one class (string building, the error report, date
 * fields copied between a Calendar and a RemindBean, the cover tint), under the name the
 * callers use.
 */
public class a {

    /**
     * Prints the exception and reports it to the statistics service.
     */
    public static void H(Throwable e, Throwable t) {
        e.printStackTrace();
        MobclickAgent.reportError(DaysApp.getInstance(), t);
    }

    public static StringBuilder u(String s) {
        return new StringBuilder().append(s);
    }

    public static String n(String a, String b, String c) {
        return a + b + c;
    }

    public static String e(String prefix, int i) {
        return prefix + i;
    }

    /**
     * Appends the image folder and the separator, so a picture's file name can follow.
     */
    public static StringBuilder N(StringBuilder sb, String separator) {
        return sb.append(StoragePaths.getImageDir()).append(separator);
    }

    public static String p(StringBuilder sb, long number, String unit) {
        return sb.append(number).append(unit).toString();
    }

    public static String W(long number, StringBuilder sb, String unit) {
        return sb.append(number).append(unit).toString();
    }

    public static void M(StringBuilder sb, int number, String unit, StringBuffer out) {
        out.append(sb.append(number).append(unit).toString());
    }

    /**
     * Like M, and hands back a new builder for the next part.
     */
    public static StringBuilder B(StringBuilder sb, int number, String unit, StringBuffer out) {
        out.append(sb.append(number).append(unit).toString());
        return new StringBuilder();
    }

    /**
     * Adds the current option to the list and returns the next one with the given id and names.
     */
    public static RepeatEntity V(List<RepeatEntity> list, RepeatEntity current, int repeatId, String startName, String endName) {
        list.add(current);
        RepeatEntity next = new RepeatEntity();
        next.setRepeatId(repeatId);
        next.setStartName(startName);
        next.setEndName(endName);
        return next;
    }

    public static void Q(Calendar calendar) {
        calendar.setTime(new Date());
    }

    /**
     * Stores the calendar's date as the bean's next date (month kept 1-based).
     */
    public static void R(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        bean.setNextY(calendar.get(yearField));
        bean.setNextM(calendar.get(monthField) + monthOffset);
        bean.setNextD(calendar.get(dayField));
    }

    /**
     * Stores the calendar's date as the bean's last (max) date and returns the calendar.
     */
    public static Calendar D(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        bean.setMaxY(calendar.get(yearField));
        bean.setMaxM(calendar.get(monthField) + monthOffset);
        bean.setMaxD(calendar.get(dayField));
        return calendar;
    }

    public static void E(RemindBean bean, TextView textView) {
        textView.setTextColor(Integer.parseInt(bean.getTextColor()));
    }

    public static void F(RemindBean bean, BaseActivity activity, ImageView imageView, int resId) {
        activity.setTintedImage(imageView, resId, Integer.parseInt(bean.getTextColor()));
    }

    /**
     * The cover over a background picture: the colour at the given strength as the image tint.
     */
    public static void J(String color, AppUtils appUtils, float strength, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(appUtils.withAlpha(strength, Color.parseColor(color))));
    }
}
