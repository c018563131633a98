/*
 * Long-press menu for rows in the recycle list: it stores the pressed reminder in
 * activity.remindBean, rebuilds two parallel lists (recycleKeys holds the text shown,
 * recycleLabels the matching action keys) and shows the text in a dialog. The dialog callback maps
 * the chosen position to its key and then opens the reminder, deletes it for good, or restores it
 * to state 0. When sync is enabled, deletes and restores are recorded for sync first, and each one
 * removes the reminder from recycledReminders and refreshes the adapter.
 */
package app.list.actions;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.set.database.RecyclerListActivity;
import cn.valnetec.days.event.RemindChangeEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;
import app.reminder.WidgetUpdater;

public class RecyclerItemLongClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildLongClickListener {
    public final RecyclerListActivity activity;

    public RecyclerItemLongClickListener(RecyclerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(final com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
        // This runs before the id check, so remindBean changes on any long-pressed child view.
        activity.remindBean = activity.recycledReminders.get(position);
        switch (view.getId()) {
            case R.id.ll_main_view:
                // Both lists are cleared and refilled in the same order, so index i of recycleKeys
                // (shown) pairs with index i of recycleLabels (action).
                activity.recycleKeys.clear();
                activity.recycleLabels.clear();
                activity.recycleKeys.add("查看");
                activity.recycleLabels.add("show");
                activity.recycleKeys.add("永久删除");
                activity.recycleLabels.add("remove");
                activity.recycleKeys.add("还原");
                activity.recycleLabels.add("recovery");
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.items(activity.recycleKeys);
                builder.itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence text) {
                        // Actions are chosen by key string, not by position, so entries can be
                        // reordered as long as the two lists stay aligned.
                        if (pos < activity.recycleLabels.size()) {
                            if ("show".equals(activity.recycleLabels.get(pos))) {
                                Intent intent = new Intent(activity.activity, DayDetailActivity.class);
                                intent.putExtra("remindNum", activity.remindBean.getNum());
                                intent.putExtra("pageMode", "watch");
                                com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                            } else if ("remove".equals(activity.recycleLabels.get(pos))) {
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindDelete(activity.remindBean);
                                }
                                // The sync delete is recorded first, then the row is deleted from
                                // storage, then it is dropped from the in-memory list.
                                activity.remindBean.delete();
                                activity.recycledReminders.remove(activity.remindBean);
                                // 通知列表刷新
                                adapter.notifyDataSetChanged();
                                activity.showToast("永久删除");
                            } else if ("recovery".equals(activity.recycleLabels.get(pos))) {
                                // Restoring sets rState to 0 and saves, then refreshes widgets,
                                // removes the item from the list and posts a RemindChangeEvent
                                // with getClassify() for both classify arguments.
                                activity.remindBean.setrState(0);
                                if (SyncSettings.getInstance().isSyncEnabled()) {
                                    SyncRecorder.getInstance().recordRemindChange(activity.remindBean);
                                }
                                activity.remindBean.save();
                                WidgetUpdater.getInstance().refreshWidgets(true);
                                activity.recycledReminders.remove(activity.remindBean);
                                adapter.notifyDataSetChanged();
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(activity.remindBean.getrType(), activity.remindBean.getClassify(), activity.remindBean.getClassify()));
                                activity.showToast("日子恢复成功");
                                // 标记数据已改变
                                PayResultActivity.a.V("databaseChanged", 1);
                            }
                        }
                    }
                });
                builder.show();
                break;
        }
        return false;
    }

}
