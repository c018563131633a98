// Stand-in for haibin CalendarView's WeekViewPager (the library is served by no registry): holds the WeekView
// (of the class the calendar names) showing the week of the selected day. The calendar shows it only in
// week mode, which the app never enters, so it stays hidden. updateStyle() gives the week view the delegate's
// colours again.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

public class WeekViewPager extends FrameLayout {

    public final CalendarView calendarView;
    public final CalendarViewDelegate delegate;
    public WeekView weekView;

    public WeekViewPager(Context context, CalendarView calendarView, CalendarViewDelegate delegate) {
        super(context);
        this.calendarView = calendarView;
        this.delegate = delegate;
        weekView = calendarView.newWeekView();
        addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void refresh() {
        if (delegate.selected != null) {
            weekView.setWeek(delegate.selected);
        }
    }

    public void updateStyle() {
        weekView.setup(calendarView, delegate);
        refresh();
    }
}
