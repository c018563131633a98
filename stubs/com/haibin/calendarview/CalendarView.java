// Stand-in for haibin CalendarView's CalendarView (the library is served by no registry): a week bar over a
// pager of months. The XML attributes month_view, week_view and week_bar_view name the classes that draw the
// month, the week and the weekday row (the library's defaults otherwise). Shrunk members the app uses:
// a = the delegate (k_2), b = the MonthViewPager, c = the WeekViewPager, f = the WeekBar; c(y, m, d) =
// scrollToCalendar (shows and selects that day); d()/e()/f() = weeks start on Monday/Saturday/Sunday;
// e_2 = OnCalendarSelectListener, told of every selection (isClick when the user tapped the day).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

import g.l.a.b;
import g.l.a.k_2;

public class CalendarView extends LinearLayout {

    public interface e_2 {
        void a(b calendar, boolean isClick);
    }

    public k_2 a;
    public MonthViewPager b;
    public WeekViewPager c;
    public WeekBar f;

    private String weekBarClass;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a = new k_2(context);
        if (attrs != null) {
            for (int index = 0; index < attrs.getAttributeCount(); index++) {
                String name = attrs.getAttributeName(index);
                if ("month_view".equals(name)) {
                    a.monthViewClass = attrs.getAttributeValue(index);
                } else if ("week_view".equals(name)) {
                    a.weekViewClass = attrs.getAttributeValue(index);
                } else if ("week_bar_view".equals(name)) {
                    weekBarClass = attrs.getAttributeValue(index);
                }
            }
        }
        f = (WeekBar) create(weekBarClass, WeekBar.class);
        if (f.getClass() == WeekBar.class) {
            f.addDefaultLabels();
        }
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        b = new MonthViewPager(context, this, a);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        c = new WeekViewPager(context, this, a);
        c.setVisibility(View.GONE);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        f.b(a.weekStart);
        java.util.Calendar today = java.util.Calendar.getInstance();
        select(a.day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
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
        MonthView view = (MonthView) create(a.monthViewClass, MonthView.class);
        view.setup(this, a);
        return view;
    }

    public WeekView newWeekView() {
        WeekView view = (WeekView) create(a.weekViewClass, WeekView.class);
        view.setup(this, a);
        return view;
    }

    /** Given a fixed height, the six weeks share what the week bar leaves. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            measureChild(f, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - f.getMeasuredHeight();
            int itemHeight = Math.max(1, height / 6);
            if (itemHeight != a.itemHeight) {
                a.itemHeight = itemHeight;
                b.E();
                c.D();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnCalendarSelectListener(e_2 listener) {
        a.listener = listener;
    }

    public void setSchemeDate(Map<String, b> schemes) {
        a.schemes = schemes;
        b.refresh();
        c.refresh();
    }

    /** Makes a day the selected one, shows its month and tells the listener. */
    public void select(b day, boolean isClick) {
        a.selected = day;
        int position = b.positionOf(day.a_3, day.b);
        if (b.getCurrentItem() != position) {
            b.setCurrentItem(position, isClick);
        }
        b.refresh();
        c.refresh();
        f.a(day, a.weekStart, isClick);
        if (a.listener != null) {
            a.listener.a(day, isClick);
        }
    }

    public void c(int year, int month, int day) {
        select(a.day(year, month, day), false);
    }

    private void setWeekStart(int weekStart) {
        a.weekStart = weekStart;
        f.b(weekStart);
        b.refresh();
        c.refresh();
        if (a.selected != null) {
            f.a(a.selected, weekStart, false);
        }
    }

    public void d() {
        setWeekStart(2);
    }

    public void e() {
        setWeekStart(7);
    }

    public void f() {
        setWeekStart(1);
    }
}
