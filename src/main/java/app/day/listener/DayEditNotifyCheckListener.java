/*
 * Copies the notify switch into the edited reminder as an int flag, 1 when checked and 0
 * otherwise. It reads sc_day_notify instead of the callback's isChecked argument.
 */
package app.day.listener;

import android.widget.CompoundButton;

import cn.valnetec.days.activity.day.DayEditActivity;

public class DayEditNotifyCheckListener implements
        CompoundButton.OnCheckedChangeListener {

    public final DayEditActivity activity;

    public DayEditNotifyCheckListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.remindBean
                .setIsNotif(activity.sc_day_notify.isChecked() ? 1 : 0);
    }
}
