/*
 * Flips the no-remind switch, hiding the reminder options panel while it is on and showing it
 * again when it is off.
 */
package app.ui.remind;

import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

public class NoRemindToggleListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public NoRemindToggleListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The add-day and time picker listeners check this switch and do nothing while it is on.
        activity.sc_no_remind.setChecked(!activity.sc_no_remind.isChecked());
        if (activity.sc_no_remind.isChecked()) {
            activity.ll_no_remind_show.setVisibility(View.GONE);
        } else {
            activity.ll_no_remind_show.setVisibility(View.VISIBLE);
        }
    }
}
