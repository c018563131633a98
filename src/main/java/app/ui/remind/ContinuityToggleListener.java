/*
 * Flips the continuity switch and shows exactly one of two panels: the continuity panel when the
 * switch ends up on, the custom panel when it ends up off.
 */
package app.ui.remind;

import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

public class ContinuityToggleListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public ContinuityToggleListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switch is toggled here by code, and the panels follow the new state read back on the
        // next line.
        activity.sc_continuity.setChecked(!activity.sc_continuity.isChecked());
        if (activity.sc_continuity.isChecked()) {
            activity.ll_continuity_show.setVisibility(View.VISIBLE);
            activity.ll_customize_show.setVisibility(View.GONE);
        } else {
            activity.ll_continuity_show.setVisibility(View.GONE);
            activity.ll_customize_show.setVisibility(View.VISIBLE);
        }
    }
}
