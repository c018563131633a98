/*
 * Holds the WebDAV resource chosen in the backup list. When the button is pressed, it sets the
 * activity's pendingAction and builds a themed delete warning dialog.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

public class DeleteBackupListener implements MaterialDialog.SingleButtonCallback {
    public final BackupSetActivity activity;
    public final com.thegrizzlylabs.sardineandroid.DavResource backupFile;

    public DeleteBackupListener(BackupSetActivity activity, com.thegrizzlylabs.sardineandroid.DavResource backupFile) {
        this.activity = activity;
        this.backupFile = backupFile;
    }

    /**
     * Asks a second confirmation before deleting; BackupCallback handles that dialog
     * for the same file.
     */
    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Delete uses 0 here, while ExportBackupListener and ImportBackupListener write 1 and 2
        // into the same field.
        activity.pendingAction = 0;
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.title("删除备份");
        builder.content("备份文件将无法还原,确定要删除吗?");
        builder.positiveText("确认");
        builder.negativeText("取消");
        // With autoDismiss on, both 确认 and 取消 close the dialog, and only 确认 reaches
        // BackupCallback.
        builder.autoDismiss(true);
        builder.onPositive(new BackupCallback(activity, backupFile));
        builder.show();
    }
}
