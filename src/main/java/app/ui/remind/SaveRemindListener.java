/*
 * Save-and-exit action of the exit prompt. It builds the same RemindTimeEvent from the same fields
 * as the save button, posts it on the default EventBus, and finishes the screen.
 */
package app.ui.remind;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;
import cn.valnetec.days.event.RemindTimeEvent;

import com.afollestad.materialdialogs.MaterialDialog;

public class SaveRemindListener implements MaterialDialog.SingleButtonCallback {

    public final SetRingTimeActivity activity;

    public SaveRemindListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Refreshing first makes selectedDaysText match the current list when the event is built.
        SetRingTimeActivity.updateSelectedDays(activity);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RemindTimeEvent(activity.sc_no_remind.isChecked() ? 0 : 1, activity.sc_continuity.isChecked() ? 1 : 0, activity.advanceDay, activity.selectedDaysText, activity.hourOfDay, activity.minute));
        activity.finish();
    }
}
