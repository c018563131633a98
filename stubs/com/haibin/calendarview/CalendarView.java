// Stand-in for haibin CalendarView's CalendarView (the library is served by no registry): a week bar over a
// pager of months. The XML attributes month_view, week_view and week_bar_view name the classes that draw the
// month, the week and the weekday row (the library's defaults otherwise). Members the app uses: mDelegate (the
// CalendarViewDelegate), mMonthPager, mWeekPager, mWeekBar; scrollToCalendar(y, m, d) shows and selects that day;
// setWeekStarWithMon()/setWeekStarWithSat()/setWeekStarWithSun() make weeks start on Monday/Saturday/Sunday;
// OnCalendarSelectListener.onCalendarSelect is told of every selection (isClick when the user tapped the day).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarViewDelegate mDelegate;
    public MonthViewPager mMonthPager;
    public WeekViewPager mWeekPager;
    public WeekBar mWeekBar;

    private String weekBarClass;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context);
        if (attrs != null) {
            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                String name = attrs.getAttributeName(index);
                if ("month_view".equals(name)) {
                    mDelegate.monthViewClass = attrs.getAttributeValue(index);
                } else if ("week_view".equals(name)) {
                    mDelegate.weekViewClass = attrs.getAttributeValue(index);
                } else if ("week_bar_view".equals(name)) {
                    weekBarClass = attrs.getAttributeValue(index);
                }
            }
        }
        mWeekBar = (WeekBar) create(weekBarClass, WeekBar.class);
        if (mWeekBar.getClass() == WeekBar.class) {
            mWeekBar.addDefaultLabels();
        }
        addView(mWeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthPager = new MonthViewPager(context, this, mDelegate);
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekPager = new WeekViewPager(context, this, mDelegate);
        mWeekPager.setVisibility(View.GONE);
        addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeekBar.onWeekStartChange(mDelegate.weekStart);
        java.util.Calendar today = java.util.Calendar.getInstance();
        select(mDelegate.day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    private View create(String className, Class<? extends View> fallback) {
        try {
            Class<?> type = className == null ? fallback : Class.forName(className);
            return (View) type.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make calendar view " + className, e);
        }
    }

    public MonthView newMonthView() {
        MonthView view = (MonthView) create(mDelegate.monthViewClass, MonthView.class);
        view.setup(this, mDelegate);
        return view;
    }

    public WeekView newWeekView() {
        WeekView view = (WeekView) create(mDelegate.weekViewClass, WeekView.class);
        view.setup(this, mDelegate);
        return view;
    }

    /** Given a fixed height, the six weeks share what the week bar leaves. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exact height resets the delegate's item height to a sixth of what the padding and
        // week bar leave. For example, 640 px with a 40 px bar and no padding gives rows of 100
        // px, and both pagers restyle. In the library, rows keep their configured item height, and
        // only a calendar set to fill its parent spreads its rows this way.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            measureChild(mWeekBar, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - mWeekBar.getMeasuredHeight();
            int itemHeight = Math.max(1, height / 6);
            if (itemHeight != mDelegate.itemHeight) {
                mDelegate.itemHeight = itemHeight;
                mMonthPager.updateStyle();
                mWeekPager.updateStyle();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.listener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mDelegate.schemes = schemes;
        mMonthPager.refresh();
        mWeekPager.refresh();
    }

    /** Makes a day the selected one, shows its month and tells the listener. */
    public void select(Calendar day, boolean isClick) {
        mDelegate.selected = day;
        int position = mMonthPager.positionOf(day.year, day.month);
        if (mMonthPager.getCurrentItem() != position) {
            mMonthPager.setCurrentItem(position, isClick);
        }
        mMonthPager.refresh();
        mWeekPager.refresh();
        mWeekBar.onDateSelected(day, mDelegate.weekStart, isClick);
        if (mDelegate.listener != null) {
            mDelegate.listener.onCalendarSelect(day, isClick);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(mDelegate.day(year, month, day), false);
    }

    private void setWeekStart(int weekStart) {
        mDelegate.weekStart = weekStart;
        mWeekBar.onWeekStartChange(weekStart);
        mMonthPager.refresh();
        mWeekPager.refresh();
        if (mDelegate.selected != null) {
            mWeekBar.onDateSelected(mDelegate.selected, weekStart, false);
        }
    }

    public void setWeekStarWithMon() {
        setWeekStart(2);
    }

    public void setWeekStarWithSat() {
        setWeekStart(7);
    }

    public void setWeekStarWithSun() {
        setWeekStart(1);
    }
}
