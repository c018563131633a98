package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

public class DeleteBackupListener implements MaterialDialog.h_2 {
    public final BackupSetActivity activity;
    public final g.s.a.a backupFile;

    public DeleteBackupListener(BackupSetActivity activity, g.s.a.a backupFile) {
        this.activity = activity;
        this.backupFile = backupFile;
    }

    /**
     * Asks a second confirmation before deleting; ConfirmDeleteBackupListener handles that dialog
     * for the same file.
     */
    @Override
    public void a(MaterialDialog dialog, g.a.a.b which) {
        // 0 marks delete; export sets 1 and import sets 2 on the same field.
        activity.pendingAction = 0;
        MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
        builder.b_3 = "删除备份";
        builder.b("备份文件将无法还原,确定要删除吗?");
        builder.m = "确认";
        builder.o = "取消";
        builder.Q = true;
        builder.z = new ConfirmDeleteBackupListener(activity, backupFile);
        builder.o();
    }
}
