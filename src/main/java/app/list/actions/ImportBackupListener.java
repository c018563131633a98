/*
 * Button callback that sets the activity's pendingAction to 2 and then calls
 * BackupSetActivity.downloadRemoteBackup for the chosen WebDAV file. This is the same download
 * ExportBackupListener starts with the value 1.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class ImportBackupListener implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;
    public final com.thegrizzlylabs.sardineandroid.DavResource file;

    public ImportBackupListener(BackupSetActivity activity, com.thegrizzlylabs.sardineandroid.DavResource file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        activity.pendingAction = 2;
        BackupSetActivity.downloadRemoteBackup(activity, file);
    }
}
