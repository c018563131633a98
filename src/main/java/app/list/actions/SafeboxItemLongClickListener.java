/*
 * Long-press menu for entries in the safebox list. The pressed entry is stored in activity.remind.
 * Three labels and their action keys then go into the parallel labels and extras lists, and the
 * dialog callback maps the chosen index back to a key. The entry is then viewed, deleted or
 * unhidden, and storage changes are recorded with SyncRecorder first when sync is on.
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.SafeboxListActivity;
import cn.valnetec.days.event.RemindChangeEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

public class SafeboxItemLongClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener {

    public final SafeboxListActivity activity;

    public SafeboxItemLongClickListener(SafeboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The entry is stored before the view id is checked, so a long press on any child view
        // replaces activity.remind.
        activity.remind = activity.reminds.get(position);
        if (view.getId() == R.id.ll_main_view) {
            // Both lists are cleared and refilled together, so index i of labels matches key i of
            // extras.
            activity.labels.clear();
            activity.extras.clear();
            activity.labels.add("查看");
            activity.extras.add("show");
            activity.labels.add("删除");
            activity.extras.add("delete");
            activity.labels.add("取消隐藏");
            activity.extras.add("cancel");
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.items(activity.labels);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // An index past the end of extras selects no action.
                    if (which < activity.extras.size()) {
                        if ("show".equals(activity.extras.get(which))) {
                            Intent intent = new Intent(activity.activity, DayDetailActivity.class);
                            intent.putExtra("remindNum", activity.remind.getNum());
                            intent.putExtra("pageMode", "watch");
                            activity.startActivity(intent);
                        } else if ("delete".equals(activity.extras.get(which))) {
                            // The entry leaves the in-memory list before storage changes, so
                            // refreshList no longer shows it in either branch.
                            activity.reminds.remove(activity.remind);
                            // When PayResultActivity.a.P returns 1 for "openRecycler" (with 1 also
                            // passed as its second argument), the entry gets rState 2 and is
                            // saved. Any other result deletes it for good.
                            if (1 == PayResultActivity.a.P("openRecycler", 1)) {//移动到回收站
                                activity.remind.setrState(2);

                                // Sync is recorded before save or delete: as a change here, and as
                                // a delete in the other branch.
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindChange(activity.remind);
                                }
                                activity.remind.save();
                                activity.showToast("移到回收站成功");
                            } else {
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindDelete(activity.remind);
                                }
                                activity.remind.delete();
                                activity.showToast("永久删除成功");
                            }
                            activity.refreshList();
                        } else if ("cancel".equals(activity.extras.get(which))) {
                            // rState 0 unhides the entry. Widgets are then refreshed, and the
                            // posted RemindChangeEvent carries the type and the classify value
                            // twice.
                            activity.remind.setrState(0);
                            if (SyncSettings.getInstance().isSyncEnabled()) {
                                SyncRecorder.getInstance().recordRemindChange(activity.remind);
                            }
                            activity.remind.save();
                            WidgetUpdater.getInstance().refreshWidgets(true);
                            activity.reminds.remove(activity.remind);
                            activity.refreshList();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(activity.remind.getrType(), activity.remind.getClassify(), activity.remind.getClassify()));
                            activity.showToast("日子取消隐藏成功");
                            PayResultActivity.a.V("databaseChanged", 1);
                        }
                    }
                }
            });
            builder.show();
        }
        // The method returns false whether or not the menu was shown.
        return false;
    }
}
