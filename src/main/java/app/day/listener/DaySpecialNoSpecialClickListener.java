/*
 * Flips the no-special switch on each click. While the switch is on the special-days section is
 * GONE; while it is off the section is shown.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.DaySpecialActivity;

public class DaySpecialNoSpecialClickListener implements
        View.OnClickListener {

    public final DaySpecialActivity activity;

    public DaySpecialNoSpecialClickListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sc_no_special.setChecked(!activity.sc_no_special.isChecked());
        activity.ll_no_special_show
                .setVisibility(activity.sc_no_special.isChecked() ? View.GONE
                        : View.VISIBLE);
    }
}
