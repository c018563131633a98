/*
 * Confirm handler for deleting a remote backup: it holds the chosen WebDAV resource and the owning
 * activity, and on click starts the activity's delete task for that resource.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.BackupSetActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class BackupCallback implements MaterialDialog.SingleButtonCallback {
    public final com.thegrizzlylabs.sardineandroid.DavResource backupItem;
    public final BackupSetActivity activity;

    /**
     * The item's getName() value is the only task parameter. A new DeleteBackupTask replaces
     * activity.deleteTask on every confirm.
     */
    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        String[] params = new String[]{backupItem.getName()};
        // The task is an inner class of the activity, so it is created through the activity
        // instance and can reach that activity's state.
        activity.deleteTask = activity.new DeleteBackupTask();
        activity.deleteTask.execute(params);
    }

    public BackupCallback(BackupSetActivity activity, com.thegrizzlylabs.sardineandroid.DavResource backupItem) {
        this.activity = activity;
        this.backupItem = backupItem;
    }
}
