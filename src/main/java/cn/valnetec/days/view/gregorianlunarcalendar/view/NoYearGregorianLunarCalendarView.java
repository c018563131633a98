package cn.valnetec.days.view.gregorianlunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.valnetec.days.entity.GlcTimeEntity;

/**
 * A month / day picker for a date without a year, in the Gregorian calendar (February has 29 days) or the
 * lunar one (twelve months of up to 30 days): the full picker with its year column hidden and fixed. Its
 * GlcTimeEntity has isY 0 and the placeholder year 1. Every change the user makes goes to the
 * OnNoYearDateChangedListener.
 */
public class NoYearGregorianLunarCalendarView extends GregorianLunarCalendarView {

    public interface OnNoYearDateChangedListener extends OnDateChangedListener {
    }

    /** A leap year without a lunar leap month: the year the cells of this picker are placed in. */
    public static final int CELL_YEAR = 2000;

    public NoYearGregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public NoYearGregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        yearColumn.setVisibility(GONE);
    }

    /** Switches the calendar and shows the entity's month and day in it. */
    public void setGregorian(GlcTimeEntity entity, boolean isGregorian, boolean anim) {
        gregorian = isGregorian;
        setGlcTime(entity);
    }

    @Override
    public int year() {
        return CELL_YEAR;
    }

    @Override
    public int daysInMonth() {
        return gregorian ? super.daysInMonth() : 30;
    }

    @Override
    public GlcTimeEntity getGlcTimeData() {
        GlcTimeEntity entity = super.getGlcTimeData();
        entity.setIsY(0);
        entity.setTimeY(1);
        return entity;
    }

    /** Shows an entity's month (a leap month as its plain month) and day. */
    @Override
    public void setGlcTime(GlcTimeEntity entity) {
        fill(CELL_YEAR, Math.abs(entity.getTimeM()), Math.max(1, entity.getTimeD()));
    }
}
