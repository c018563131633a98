/*
 * Dialog button handler for a local backup file that passes the stored activity and file to the
 * static BackupSetActivity.confirmDeleteBackup.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.entity.FileEntity;

import com.afollestad.materialdialogs.MaterialDialog;

public class FileActionCallback implements MaterialDialog.SingleButtonCallback {
    public final FileEntity file;
    public final BackupSetActivity activity;

    public FileActionCallback(BackupSetActivity activity, FileEntity file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        BackupSetActivity.confirmDeleteBackup(activity, file);
    }
}
