/*
 * Button callback for a local backup entry: when pressed, it calls confirmRestore on the activity
 * with the directory from StoragePaths.getBackupDir() and the entry's file name.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.entity.FileEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.StoragePaths;

public class RestoreBackupListener implements MaterialDialog.SingleButtonCallback {

    public final BackupSetActivity activity;
    public final FileEntity file;

    public RestoreBackupListener(BackupSetActivity activity, FileEntity file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(MaterialDialog dialog2, com.afollestad.materialdialogs.DialogAction which) {
        Integer[] orderIndexes = activity.orderIndexes;
        // Only the file name comes from the FileEntity, and the directory comes from StoragePaths.
        activity.confirmRestore(StoragePaths.getBackupDir(),file.getFileName());
    }
}
