/*
 * Confirm handler that deletes a local backup file by name from the backup directory and reports
 * the result in a toast.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.entity.FileEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.StoragePaths;

public class DeleteFileCallback implements MaterialDialog.SingleButtonCallback {
    public final FileEntity file;
    public final BackupSetActivity activity;

    public DeleteFileCallback(BackupSetActivity activity, FileEntity file) {
        this.activity = activity;
        this.file = file;
    }


    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The path is the backup directory, a slash and the entity's file name; a false result
        // from delete shows the failure toast.
        if (com.blankj.utilcode.util.FileUtils.delete(StoragePaths.getBackupDir() + "/" + file.getFileName())) {
            activity.showToast("删除成功");
        } else {
            activity.showToast("删除失败");
        }
    }
}
