/*
 * Almost every method here is a pass-through. Groups of differently named methods forward to the
 * same call in Snippets, DateUtils, PageTransformers or Glide, so methods in a group cannot behave
 * differently. Only concat, join, newRepeatDay, the bean-first applyMaxDate and copyProperties
 * hold logic of their own.
 */
package common.util;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.calendar.widget.FlakeStarAnimStyle;

import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.entity.RepeatDayEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.lang.reflect.Method;
import java.util.Calendar;
import app.base.Snippets;

/**
 * The app's small shared helpers under the one name many screens import: the same snippets as
 * app.base.Snippets under other names, with the date difference, the page transformer and the image
 * loader of a context beside them.
 */
public class CalendarUtils {

    /**
     * clearTime, normalize, prepareCalendar and setToNow all make the same single call, so they
     * behave exactly alike whatever their names suggest.
     */
    public static void clearTime(Calendar calendar) {
        Snippets.setToNow(calendar);
    }

    public static void normalize(Calendar calendar) {
        Snippets.setToNow(calendar);
    }

    public static void prepareCalendar(Calendar calendar) {
        Snippets.setToNow(calendar);
    }

    public static void setToNow(Calendar calendar) {
        Snippets.setToNow(calendar);
    }

    /**
     * logError, logException and handleException all pass both throwables to Snippets.reportError
     * unchanged and in the same order.
     */
    public static void logError(Throwable e, Throwable t) {
        Snippets.reportError(e, t);
    }

    public static void logException(Throwable e, Throwable t) {
        Snippets.reportError(e, t);
    }

    public static void handleException(Throwable e, Throwable t) {
        Snippets.reportError(e, t);
    }

    /**
     * newBuilder and startBuilder are one method under two names.
     */
    public static StringBuilder newBuilder(String s) {
        return Snippets.builderOf(s);
    }

    public static StringBuilder startBuilder(String s) {
        return Snippets.builderOf(s);
    }

    /**
     * This is plain Java concatenation, so a null argument appears as the text "null".
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * The caller's builder is modified: the separator and s stay appended after this returns, and
     * the result is the builder's whole text, not just the new part.
     */
    public static String join(StringBuilder sb, String separator, String s) {
        return sb.append(separator).append(s).toString();
    }

    /**
     * appendCount and appendUnit are the same call; appendUnitChain differs by returning a builder
     * from Snippets.
     */
    public static void appendCount(StringBuilder sb, int number, String unit, StringBuffer out) {
        Snippets.appendNumberWithUnit(sb, number, unit, out);
    }

    public static void appendUnit(StringBuilder sb, int number, String unit, StringBuffer out) {
        Snippets.appendNumberWithUnit(sb, number, unit, out);
    }

    public static StringBuilder appendUnitChain(StringBuilder sb, int number, String unit, StringBuffer out) {
        return Snippets.appendNumberWithUnitThenNew(sb, number, unit, out);
    }

    public static String countText(long number, StringBuilder sb, String unit) {
        return Snippets.numberWithUnit(number, sb, unit);
    }

    /**
     * Only these two fields are set on the new entity.
     */
    public static RepeatDayEntity newRepeatDay(int rIsN, int nowRepN) {
        RepeatDayEntity repeatDay = new RepeatDayEntity();
        repeatDay.setrIsN(rIsN);
        repeatDay.setNowRepN(nowRepN);
        return repeatDay;
    }

    /**
     * This is an alias of newRepeatDay.
     */
    public static RepeatDayEntity createRepeatDay(int rIsN, int nowRepN) {
        return newRepeatDay(rIsN, nowRepN);
    }

    /** The calendar's date becomes the bean's next date. */
    public static void applyDate(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        Snippets.storeNextDate(calendar, yearField, bean, monthField, monthOffset, dayField);
    }

    /**
     * applyDate, applyNowDate and applyDateRule all make the same storeNextDate call.
     */
    public static void applyNowDate(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        Snippets.storeNextDate(calendar, yearField, bean, monthField, monthOffset, dayField);
    }

    public static void applyDateRule(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        Snippets.storeNextDate(calendar, yearField, bean, monthField, monthOffset, dayField);
    }

    /** The calendar's date becomes the bean's last (max) date; the calendar is returned. */
    public static Calendar applyMaxDate(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        return Snippets.storeMaxDate(calendar, yearField, bean, monthField, monthOffset, dayField);
    }

    /**
     * applyDateAndNow is identical to the calendar-first applyMaxDate.
     */
    public static Calendar applyDateAndNow(Calendar calendar, int yearField, RemindBean bean, int monthField, int monthOffset, int dayField) {
        return Snippets.storeMaxDate(calendar, yearField, bean, monthField, monthOffset, dayField);
    }

    /** The bean's last (max) date is set on the calendar (month stored 1-based). */
    public static void applyMaxDate(RemindBean bean, Calendar calendar, int yearField, int monthOffset, int monthField, int dayField) {
        calendar.set(yearField, bean.getMaxY());
        // The offset converts the stored month to the calendar's month. For example, maxM 3 with
        // offset 1 and Calendar.MONTH gives 2, which is March.
        calendar.set(monthField, bean.getMaxM() - monthOffset);
        // The fields are set one at a time. On a lenient calendar, a day past the month's end
        // rolls into the next month when the calendar is next read.
        calendar.set(dayField, bean.getMaxD());
    }

    public static void setCalendarToMax(RemindBean bean, Calendar calendar, int yearField, int monthOffset, int monthField, int dayField) {
        applyMaxDate(bean, calendar, yearField, monthOffset, monthField, dayField);
    }

    /**
     * diffYearMonthDay and yearsMonthsDaysBetween both return DateUtils' {years, months, days}
     * unchanged.
     */
    public static int[] diffYearMonthDay(Calendar first, Calendar second) {
        return common.date.DateUtils.yearMonthDayDiff(first, second);
    }

    public static int[] yearsMonthsDaysBetween(Calendar first, Calendar second) {
        return common.date.DateUtils.yearMonthDayDiff(first, second);
    }

    public static ViewPager.PageTransformer getPageTransformer(FlakeStarAnimStyle style) {
        return app.anim.PageTransformers.create(style);
    }

    /**
     * with, glideWith, bitmapRequest and clearImage all just return Glide.with(context).
     * clearImage clears nothing by itself.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager glideWith(Context context) {
        return Glide.with(context);
    }

    public static RequestManager bitmapRequest(Context context) {
        return Glide.with(context);
    }

    public static RequestManager clearImage(Context context) {
        return Glide.with(context);
    }

    /**
     * Copies every property the source has a getter for and the target a setter for.
     */
    public static void copyProperties(Object source, Object target) throws Exception {
        // getMethods() lists only public methods, including inherited ones, so properties reached
        // through superclass getters are copied too.
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            // getClass is skipped because it would otherwise look like a property named "Class".
            // The length checks reject a method named exactly "get" or "is".
            if (name.startsWith("get") && name.length() > 3 && !"getClass".equals(name)) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            // A getter that takes arguments cannot be invoked with none, so it is passed over.
            if (getter.getParameterTypes().length != 0) {
                continue;
            }
            Method setter;
            try {
                // The setter's single parameter type must match the getter's return type exactly.
                // For example, getName returning String finds setName(String), but a setter taking
                // Object or a boxed type instead of a primitive is not found and is skipped.
                setter = target.getClass().getMethod("set" + property, getter.getReturnType());
            } catch (NoSuchMethodException e) {
                continue;
            }
            // Failures inside either method are not caught and propagate through the declared
            // throws Exception, leaving the target partly copied.
            setter.invoke(target, getter.invoke(source));
        }
    }
}
