package cn.valnetec.days.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.base.StoragePaths;
import app.calendar.cell.CalendarCell;
import app.calendar.lunar.LunarCalendar;
import app.reminder.DateHelper2;
import cn.valnetec.days.entity.GlcTimeEntity;

import java.util.Calendar;

/**
 * A month / day picker for a date without a year, in the Gregorian calendar (February has 29 days) or the
 * lunar one (twelve months of up to 30 days). Its GlcTimeEntity has isY 0 and the placeholder year 1. Every
 * change the user makes goes to the OnNoYearDateChangedListener.
 */
public class NoYearGregorianLunarCalendarView extends LinearLayout implements PickerColumn.OnValueChangeListener {

    public interface OnNoYearDateChangedListener {
        void onDateChanged(CalendarCell calendarCell);
    }

    /** A leap year without a lunar leap month: the year the cells of this picker are placed in. */
    public static final int CELL_YEAR = 2000;

    public int themeColorGregorian = 0xff3d8ce8;
    public int themeColorLunar = 0xffff6633;
    public int normalColor = 0xff999999;
    public int themeColor = themeColorGregorian;
    public boolean gregorian = true;

    public final PickerColumn monthColumn;
    public final PickerColumn dayColumn;
    public OnNoYearDateChangedListener listener;

    public NoYearGregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public NoYearGregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        monthColumn = new PickerColumn(context);
        dayColumn = new PickerColumn(context);
        for (PickerColumn column : new PickerColumn[]{monthColumn, dayColumn}) {
            column.listener = this;
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        Calendar today = Calendar.getInstance();
        fill(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        applyColors();
    }

    public void setOnDateChangedListener(OnNoYearDateChangedListener listener) {
        this.listener = listener;
    }

    public void setThemeColor(int color) {
        themeColor = color;
        applyColors();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        applyColors();
    }

    public void applyColors() {
        monthColumn.setColors(themeColor, normalColor);
        dayColumn.setColors(themeColor, normalColor);
    }

    public void initCalendar(Calendar calendar, boolean isGregorian, boolean anim) {
        gregorian = isGregorian;
        if (isGregorian) {
            fill(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            int[] lunar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            fill(lunar[1], lunar[2]);
        }
    }

    /** Switches the calendar and shows the entity's month and day in it. */
    public void setGregorian(GlcTimeEntity entity, boolean isGregorian, boolean anim) {
        gregorian = isGregorian;
        setGlcTime(entity);
    }

    public int month() {
        return monthColumn.getIndex() + 1;
    }

    public int day() {
        return dayColumn.getIndex() + 1;
    }

    public void fill(int month, int day) {
        String[] labels = new String[12];
        for (int m = 1; m <= 12; m++) {
            labels[m - 1] = gregorian ? m + "月" : DateHelper2.getInstance().getSignedLabel(m) + "月";
        }
        monthColumn.setValues(labels, Math.max(1, Math.min(12, month)) - 1);
        fillDays(day);
    }

    public void fillDays(int day) {
        int count = daysInMonth();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = gregorian ? (i + 1) + "日" : StoragePaths.lunarDayNames[i + 1];
        }
        dayColumn.setValues(labels, Math.max(1, Math.min(day, count)) - 1);
    }

    public int daysInMonth() {
        if (!gregorian) {
            return 30;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(CELL_YEAR, month() - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onValueChange(PickerColumn column, int oldIndex, int newIndex) {
        if (column == monthColumn) {
            fillDays(day());
        }
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    public CalendarCell getCalendarData() {
        return new CalendarCell(CELL_YEAR, month(), day(), gregorian);
    }

    public GlcTimeEntity getGlcTimeData() {
        GlcTimeEntity entity = new GlcTimeEntity();
        entity.setIsY(0);
        entity.setIsN(gregorian ? 0 : 1);
        entity.setTimeY(1);
        entity.setTimeM(month());
        entity.setTimeD(day());
        return entity;
    }

    /** Shows an entity's month (a leap month as its plain month) and day. */
    public void setGlcTime(GlcTimeEntity entity) {
        fill(Math.abs(entity.getTimeM()), entity.getTimeD());
    }
}
