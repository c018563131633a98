/*
 * Saves the special-days choice: it rebuilds the selected-days text, posts a RemindSpecialEvent on
 * the default EventBus, and closes the screen.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.DaySpecialActivity;
import cn.valnetec.days.event.RemindSpecialEvent;

public class DaySpecialSaveClickListener implements
        View.OnClickListener {

    public final DaySpecialActivity activity;

    public DaySpecialSaveClickListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DaySpecialActivity.buildSelectedDays(activity);
        // The first argument inverts the switch: 0 when no-special is checked and 1 otherwise.
        RemindSpecialEvent event = new RemindSpecialEvent(
                activity.sc_no_special.isChecked() ? 0 : 1,
                activity.selectedDaysText);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        activity.finish();
    }
}
