// Stand-in for haibin CalendarView's MonthViewPager (the library is served by no registry): pages the months of
// the calendar's year range, one MonthView (of the class the calendar names) per page. Turning to another
// month selects its first day (today in the current month) and reports it as not clicked. updateStyle():
// the pages take the delegate's colours again.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MonthViewPager extends ViewPager {

    public final CalendarView calendarView;
    public final CalendarViewDelegate delegate;

    public MonthViewPager(Context context, CalendarView calendarView, CalendarViewDelegate delegate) {
        super(context);
        this.calendarView = calendarView;
        this.delegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (MonthViewPager.this.delegate.maxYear - MonthViewPager.this.delegate.minYear + 1) * 12;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView view = MonthViewPager.this.calendarView.newMonthView();
                view.setTag(position);
                view.setMonth(yearOf(position), monthOf(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = yearOf(position);
                int month = monthOf(position);
                Calendar selected = MonthViewPager.this.delegate.selected;
                if (selected != null && selected.year == year && selected.month == month) {
                    return;
                }
                java.util.Calendar today = java.util.Calendar.getInstance();
                int day = today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month
                        ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1;
                MonthViewPager.this.calendarView.select(MonthViewPager.this.delegate.day(year, month, day), false);
            }
        });
    }

    public int yearOf(int position) {
        return delegate.minYear + position / 12;
    }

    public int monthOf(int position) {
        return position % 12 + 1;
    }

    public int positionOf(int year, int month) {
        return (year - delegate.minYear) * 12 + month - 1;
    }

    /** Lays every live page out again (after a week start or scheme change) and marks the selected day. */
    public void refresh() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof MonthView) {
                MonthView view = (MonthView) child;
                view.setMonth(view.year, view.month);
            }
        }
    }

    public void updateStyle() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof MonthView) {
                ((MonthView) child).setup(calendarView, delegate);
            }
        }
        refresh();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(delegate.itemHeight * 6, MeasureSpec.EXACTLY));
    }
}
