package app.day.listener;

import cn.valnetec.days.activity.day.DaySpecialActivity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the special-day screen without posting any event, so the choice is dropped.
 */
public class FinishActivityListener implements MaterialDialog.h_2 {

    public final DaySpecialActivity activity;

    public FinishActivityListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which){
        activity.finish();
    }
}
