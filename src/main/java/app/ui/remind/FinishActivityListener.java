package app.ui.remind;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class FinishActivityListener implements MaterialDialog.h_2 {

    public final SetRingTimeActivity activity;

    public FinishActivityListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        // Leaves the screen without posting a RemindTimeEvent, so the edits are not saved.
        activity.finish();
    }
}
