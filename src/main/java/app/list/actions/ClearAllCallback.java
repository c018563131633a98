/*
 * Confirm handler that permanently deletes every reminder in the recycle list, records each
 * deletion for sync when sync is on, then empties the list, refreshes the adapter and closes the
 * dialog.
 */
package app.list.actions;

import cn.valnetec.days.activity.set.database.RecyclerListActivity;
import cn.valnetec.days.database.litepal.RemindBean;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;

public class ClearAllCallback implements MaterialDialog.SingleButtonCallback {
    public final RecyclerListActivity activity;

    public ClearAllCallback(RecyclerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        for (RemindBean item : activity.recycledReminders) {
            // The sync setting is checked for each item, and the deletion is recorded before
            // delete() removes the row.
            if (SyncSettings.getInstance().isSyncEnabled()) {
                SyncRecorder.getInstance().recordRemindDelete(item);
            }
            item.delete();
        }
        activity.recycledReminders.clear();
        // 通知列表刷新
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
