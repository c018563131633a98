/*
 * Stores a date picked in the calculation dialog as calcEndTime and displays it in calcStartText.
 * DayEditShowListener reads that same field to preset the dialog the next time it opens.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.entity.GlcTimeEntity;

import app.calendar.widget.DateSelectListener;

public class DayEditTimeListener implements
        DateSelectListener {

    public final DayEditActivity activity;

    public DayEditTimeListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(GlcTimeEntity entity) {
        activity.calcEndTime = entity;
        activity.showDate(activity.calcStartText, entity);
    }
}
