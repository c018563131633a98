/*
 * Long-press menu for rows in the inbox list: it stores the pressed reminder in
 * activity.selectedRemind, refills the shared titleList with three actions and shows them in a
 * dialog. The dialog callback then reads selectedRemind to open the reminder, delete it (soft or
 * permanent, chosen by an "openRecycler" check), or set its state to 0 and drop it from the list.
 * When sync is enabled, each change is recorded for sync before it is saved or deleted, and the
 * adapter is refreshed after the list changes.
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.InboxListActivity;
import cn.valnetec.days.event.RemindChangeEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

public class InboxItemLongClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener {
    public final InboxListActivity activity;

    public InboxItemLongClickListener(InboxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(final com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
        // This runs before the view-id check, so selectedRemind changes on any long-pressed child
        // view, even one that shows no menu.
        activity.selectedRemind = activity.remindList.get(position);
        switch (view.getId()) {
            case R.id.ll_main_view:
                // Clearing first stops repeated long presses from appending duplicates; the
                // dialog's positions depend on this add order.
                activity.titleList.clear();
                activity.titleList.add("查看");
                activity.titleList.add("删除");
                activity.titleList.add("取消归档");

                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.items(activity.titleList);
                builder.itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                        // pos follows titleList order: 0 view, 1 delete, 2 unarchive.
                        if (pos == 0) { // 查看
                            Intent intent = new Intent(activity.activity, DayDetailActivity.class);
                            intent.putExtra("remindNum", activity.selectedRemind.getNum());
                            intent.putExtra("pageMode", "watch");
                            activity.startActivity(intent);
                        } else if (pos == 1) { // 删除
                            activity.remindList.remove(activity.selectedRemind);
                            // If PayResultActivity.a.P("openRecycler", 1) returns 1, rState
                            // becomes 2 and the reminder is saved; any other result deletes it
                            // from storage.
                            if (PayResultActivity.a.P("openRecycler", 1) == 1) {
                                activity.selectedRemind.setrState(2);
                                // This branch records a change because the row still exists; the
                                // other branch records a delete.
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindChange(activity.selectedRemind);
                                }
                                activity.selectedRemind.save();
                                activity.showToast("移到回收站成功");
                            } else {
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindDelete(activity.selectedRemind);
                                }
                                activity.selectedRemind.delete();
                                activity.showToast("永久删除成功");
                            }
                            // 通知列表刷新
                            adapter.notifyDataSetChanged();
                        } else if (pos == 2) { // 取消归档
                            // Unarchiving sets rState to 0, saves, refreshes widgets, removes the
                            // item and posts a RemindChangeEvent with getClassify() for both
                            // classify arguments.
                            activity.selectedRemind.setrState(0);
                            if (SyncSettings.getInstance().isSyncEnabled()) {
                                SyncRecorder.getInstance().recordRemindChange(activity.selectedRemind);
                            }
                            activity.selectedRemind.save();
                            WidgetUpdater.getInstance().refreshWidgets(true);
                            activity.remindList.remove(activity.selectedRemind);
                            adapter.notifyDataSetChanged();
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(activity.selectedRemind.getrType(), activity.selectedRemind.getClassify(), activity.selectedRemind.getClassify()));
                            activity.showToast("日子取消归档成功");
                            // 标记数据已改变
                            PayResultActivity.a.V("databaseChanged", 1);
                        }
                    }
                });
                builder.show();
                break;
        }
        return false;
    }

}
