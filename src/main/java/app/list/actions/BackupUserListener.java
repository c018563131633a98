/*
 * Dialog button callback that calls BackupManager.backup with the activity and "userBackup_". The
 * TaskListener it passes has no code in its start, error, success or finish hooks, so the backup's
 * progress and outcome are not reported back to the activity from here.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.listener2.TaskListener;
import app.reminder.BackupManager;

public class BackupUserListener implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;

    public BackupUserListener(BackupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        BackupManager.getInstance().backup(activity.activity, "userBackup_", new TaskListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
