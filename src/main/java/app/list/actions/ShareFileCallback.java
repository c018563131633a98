/*
 * Dialog button handler that shares one local backup file through MessageHelper, using the title
 * "分享备份文件", the backup directory and the entity's file name.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;
import cn.valnetec.days.entity.FileEntity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.base.StoragePaths;
import app.reminder.MessageHelper;

public class ShareFileCallback implements MaterialDialog.SingleButtonCallback {
    public final FileEntity file;
    public final BackupSetActivity activity;

    public ShareFileCallback(BackupSetActivity activity, FileEntity file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Directory and name are passed as separate arguments, while DeleteFileCallback joins them
        // with a slash.
        MessageHelper.getInstance().shareFile(activity.activity, "分享备份文件",
                StoragePaths.getBackupDir(), file.getFileName());
    }
}
