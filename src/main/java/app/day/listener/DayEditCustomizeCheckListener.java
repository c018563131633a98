/*
 * Keeps five appearance rows and the edited reminder's customize flag in step with the customize
 * switch whenever it changes.
 */
package app.day.listener;

import android.view.View;
import android.widget.CompoundButton;

import cn.valnetec.days.activity.day.DayEditActivity;

public class DayEditCustomizeCheckListener implements
        CompoundButton.OnCheckedChangeListener {

    public final DayEditActivity activity;

    public DayEditCustomizeCheckListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from sc_day_customize rather than from the callback arguments. When
        // checked, the five rows are shown; when unchecked, GONE removes them from the layout
        // entirely.
        if (activity.sc_day_customize.isChecked()) {
            activity.rl_day_text_color.setVisibility(View.VISIBLE);
            activity.rl_day_font.setVisibility(View.VISIBLE);
            activity.rl_base_color.setVisibility(View.VISIBLE);
            activity.rl_day_bg_small.setVisibility(View.VISIBLE);
            activity.rl_day_bg_big.setVisibility(View.VISIBLE);
        } else {
            activity.rl_day_text_color.setVisibility(View.GONE);
            activity.rl_day_font.setVisibility(View.GONE);
            activity.rl_base_color.setVisibility(View.GONE);
            activity.rl_day_bg_small.setVisibility(View.GONE);
            activity.rl_day_bg_big.setVisibility(View.GONE);
        }
        // The flag is stored as an int: 1 when checked and 0 otherwise.
        activity.remindBean
                .setIsCustomize(activity.sc_day_customize.isChecked() ? 1 : 0);
    }
}
