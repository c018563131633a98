// Stand-in for haibin CalendarView's WeekBar (the library is served by no registry): the row of weekday names
// above the month. Hooks the app's CustomWeekBar overrides: onDateSelected(day, weekStart, isClick) (a day was
// selected) and onWeekStartChange(weekStart) (relabel the columns; week start 1 = Sunday, 2 = Monday,
// 7 = Saturday). setTextColor colours every label.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Seven plain labels, for a calendar that names no week bar class of its own. */
    public void addDefaultLabels() {
        for (int index = 0; index < 7; index++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, 12, 0, 12);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    public void onWeekStartChange(int weekStart) {
        int first = weekStart - 1;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof TextView) {
                ((TextView) child).setText(NAMES[(first + index) % 7]);
            }
        }
    }

    public void setTextColor(int color) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }
}
