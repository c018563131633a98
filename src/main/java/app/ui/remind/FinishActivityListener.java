/*
 * Positive action of the exit prompt: it finishes the reminder settings screen without posting
 * anything, so unsaved edits are dropped.
 */
package app.ui.remind;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class FinishActivityListener implements MaterialDialog.SingleButtonCallback {

    public final SetRingTimeActivity activity;

    public FinishActivityListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.finish();
    }
}
