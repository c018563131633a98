/*
 * Handles taps inside a row of the backup list: it closes the file list dialog, then opens a
 * second dialog offering restore, share or delete for the tapped WebDAV resource. The position
 * from the adapter indexes the shared backupItems list, so that list must keep the same order as
 * the rows shown. Each dialog button gets its own listener built from the activity and the
 * resource.
 */
package app.list.actions;

import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

import java.util.List;

public class BackupFileClickListener  implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public final List backupItems;
    /**
     * Used only to reach the owning activity through its activity field.
     */
    public final BackupSetActivity.ListBackupsTask adapter;

    public BackupFileClickListener(BackupSetActivity.ListBackupsTask adapter, List backupItems) {
        this.adapter = adapter;
        this.backupItems = backupItems;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter1, View view, int position) {
        switch (view.getId()) {
            case R.id.view_backup_file: // 操作项
                // The list dialog is dismissed before the action dialog is shown, so the two are
                // never on screen together; child views with other ids are ignored.
                adapter.activity.fileListDialog.dismiss();
                BackupSetActivity activity = adapter.activity;
                com.thegrizzlylabs.sardineandroid.DavResource backupFile = (com.thegrizzlylabs.sardineandroid.DavResource) backupItems.get(position);
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.title("选择操作");
                builder.content("备份文件:\n" + backupFile.getName());
                builder.positiveText("恢复");
                builder.negativeText("分享");
                builder.neutralText("删除");
                builder.autoDismiss(true);
                builder.onPositive(new ImportBackupListener(activity, backupFile));
                builder.onNegative(new ExportBackupListener(activity, backupFile));
                builder.onNeutral(new DeleteBackupListener(activity, backupFile));
                builder.show();
                break;
        }
    }
}
