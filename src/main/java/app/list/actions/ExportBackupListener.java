/*
 * Button callback that sets the activity's pendingAction to 1 and then calls
 * BackupSetActivity.downloadRemoteBackup for the chosen WebDAV file. ImportBackupListener starts
 * the same download with the value 2.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class ExportBackupListener implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;
    public final com.thegrizzlylabs.sardineandroid.DavResource file;

    public ExportBackupListener(BackupSetActivity activity, com.thegrizzlylabs.sardineandroid.DavResource file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.pendingAction = 1;
        BackupSetActivity.downloadRemoteBackup(activity, file);
    }
}
