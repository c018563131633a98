/*
 * Responds to a day picked in the calendar view by rebuilding the CalendarTabFragment's reminder
 * state for that date and refreshing its views. It then posts the picked date on the default
 * EventBus. All of its state lives in the fragment's fields, which this listener writes directly.
 */
package app.listener;

import app.data.RemindStore;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.CalendarEvent;
import cn.valnetec.days.fragment.CalendarTabFragment;

import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    public final CalendarTabFragment fragment;

    public CalendarSelectListener(CalendarTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // isClick is never read, so a programmatic selection triggers the same refresh as a tap.
        fragment.selectedDate = calendar;
        // Both lists are cleared before the active reminders are added back, so selecting a date
        // again does not pile up duplicate entries.
        fragment.reminds.clear();
        fragment.repeatDays.clear();
        List<RemindBean> tempList = RemindStore.getInstance().getActive();
        fragment.reminds.addAll(tempList);
        for (RemindBean rlb : fragment.reminds) {
            fragment.addRemind(rlb);
        }
        fragment.markSchemes(fragment.selectedDate);
        fragment.refreshRepeatList();
        // A positive interval displays as N天后 (N days later), zero as 今天 (today), and a negative
        // one by its absolute value with 天前 (days ago). For example, an interval of -3 shows 3天前.
        int interval = fragment.lunarHelper.daysBetween(fragment.selectedDate.getTimeInMillis(), Calendar.getInstance().getTimeInMillis());
        if (interval > 0) {
            fragment.jljtText.setText(interval + "天后");
        } else if (interval == 0) {
            fragment.jljtText.setText("今天");
        } else {
            fragment.jljtText.setText(Math.abs(interval) + "天前");
        }
        fragment.showAlmanac(fragment.selectedDate);
        fragment.refreshHeader();
        // The event is posted last, after the fragment has refreshed, and it carries year, month and day
        // of the selected date.
        EventBus.getDefault().post(new CalendarEvent(fragment.selectedDate.year, fragment.selectedDate.month, fragment.selectedDate.day));
    }
}
