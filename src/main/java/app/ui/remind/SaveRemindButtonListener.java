/*
 * Save button handler: it refreshes selectedDaysText, posts one RemindTimeEvent with the current
 * settings on the default EventBus, and finishes the screen.
 */
package app.ui.remind;

import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.event.RemindTimeEvent;

public class SaveRemindButtonListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public SaveRemindButtonListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SetRingTimeActivity.updateSelectedDays(activity);
        // The no-remind switch is inverted, so on gives 0 and off gives 1; continuity on gives 1.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RemindTimeEvent(activity.sc_no_remind.isChecked() ? 0 : 1, activity.sc_continuity.isChecked() ? 1 : 0, activity.advanceDay, activity.selectedDaysText, activity.hourOfDay, activity.minute));
        activity.finish();
    }
}
