/*
 * Dialog button callback that calls BackupManager.backupWithCallback with the activity,
 * "userBackup_" and a StateListener.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.listener2.StateListener;
import app.reminder.BackupManager;

public class RestoreUserListener implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;

    public RestoreUserListener(BackupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The start, cancel, finish and complete hooks all have no code, so nothing on the
        // activity changes as the call progresses.
        BackupManager.getInstance().backupWithCallback(activity.activity, "userBackup_", new StateListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
