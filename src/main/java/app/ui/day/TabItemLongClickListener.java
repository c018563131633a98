/*
 * Builds a long-press action menu for a reminder row, then applies the chosen action to that
 * reminder. The pressed item is kept in the fragment's updateRemindBean. The parallel lists
 * listTitle (labels shown) and listNums (action keys) are rebuilt so that a dialog index maps to a
 * key. Each action changes the bean's rState, isPin or timestamps, optionally records the change
 * through SyncRecorder, and persists it. It then refreshes widgets and the adapter and posts a
 * RemindChangeEvent. All state between the press and the selection lives in the fragment's shared
 * fields.
 */
package app.ui.day;

import android.content.Intent;
import android.view.View;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.DayDetailActivity;
import cn.valnetec.days.activity.day.DayEditActivity;
import cn.valnetec.days.activity.holiday.HolidayDetailActivity;
import cn.valnetec.days.database.litepal.RemindBean;
import cn.valnetec.days.event.RemindChangeEvent;
import cn.valnetec.days.fragment.day.TabFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

import app.base.AppState;
import app.data.RemindStore;
import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;
import app.reminder.TimeUtils;
import app.reminder.UserSession;
import app.reminder.WidgetUpdater;

import common.util.CalendarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TabItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    private final TabFragment tabFragment;

    public TabItemLongClickListener(TabFragment fragment) {
        this.tabFragment = fragment;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // This runs before the view check, so a long press on any child view replaces
        // updateRemindBean, even when no menu is shown.
        tabFragment.updateRemindBean = tabFragment.listAll.get(position);

        if (view.getId() == R.id.ll_main_view) {

            // Both lists are cleared together so they stay the same length and index-aligned. The
            // dialog shows titles, and the callback looks up keys by the same index.
            tabFragment.listTitle.clear();
            tabFragment.listNums.clear();

            // show is added without any condition, so the menu always has at least one entry.
            tabFragment.listTitle.add("查看");
            tabFragment.listNums.add("show");

            // The five entries after show are each gated by the same isUsableValue test on the
            // reminder's rType. The order of these blocks fixes the menu order; when the test
            // passes, index 3 is inbox.
            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("修改");
                tabFragment.listNums.add("edit");
            }

            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("复制");
                tabFragment.listNums.add("copy");
            }

            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("归档");
                tabFragment.listNums.add("inbox");
            }

            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("置顶");
                tabFragment.listNums.add("pin");
            }

            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("删除");
                tabFragment.listNums.add("delete");
            }

            if (tabFragment.calculationUtil.isUsableValue(tabFragment.updateRemindBean.getrType())) {
                tabFragment.listTitle.add("隐藏");
                tabFragment.listNums.add("hide");
            }

            // The dialog builder comes from ThemeStyler with the fragment's context, and its items
            // are the titles just built.
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(tabFragment.context);
            builder.items(tabFragment.listTitle);

            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int position2, CharSequence text) {
                    // Guards against an index past the end of listNums, which would throw on get.
                    if (position2 < tabFragment.listNums.size()) {

                        if ("show".equals(tabFragment.listNums.get(position2))) {
                            // This re-reads listAll at the long-pressed position when the item is
                            // chosen, rather than using updateRemindBean. Routing then matches the
                            // tap listener: rmjr and 24jq open HolidayDetailActivity with the
                            // bean, and others open DayDetailActivity with the num.
                            RemindBean clickRemindBean = tabFragment.listAll.get(position);

                            if ("rmjr".equals(clickRemindBean.getrType()) || "24jq".equals(clickRemindBean.getrType())) {
                                Intent intent = new Intent(tabFragment.context, HolidayDetailActivity.class);
                                intent.putExtra("clickRemindBean", clickRemindBean);
                                com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                            } else {
                                Intent intent = new Intent(tabFragment.context, DayDetailActivity.class);
                                intent.putExtra("remindNum", clickRemindBean.getNum());
                                tabFragment.startActivity(intent);
                            }
                        } else if ("edit".equals(tabFragment.listNums.get(position2))) {
                            // vibrate3 runs before the editor starts; operateType 2 goes with
                            // the reminder's num.
                            tabFragment.vibrate3();
                            Intent intent = new Intent(tabFragment.context, DayEditActivity.class);
                            intent.putExtra("operateType", 2);
                            intent.putExtra("remindNum", tabFragment.updateRemindBean.getNum());
                            com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
                        } else if ("copy".equals(tabFragment.listNums.get(position2))) {

                            // Copy path: the fields of updateRemindBean are copied into a new
                            // RemindBean. If copyProperties throws, the exception is only printed,
                            // and the steps below still run and save the new bean.
                            tabFragment.selectRemindBean = null;

                            RemindBean copyRemind = tabFragment.updateRemindBean;
                            RemindBean remindBean = new RemindBean();

                            try {
                                CalendarUtils.copyProperties(copyRemind, remindBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            tabFragment.selectRemindBean = remindBean;

                            // Identity fields are reset so the copy stands apart from its source.
                            // The id becomes 0, num comes from AppState.timeRange.nextId(), and
                            // position is one above RemindStore's current maximum (a maximum of 7
                            // gives 8). rState becomes 0, and cTime and eTime are both set to the
                            // current millis.
                            tabFragment.selectRemindBean.setId(0);
                            tabFragment.selectRemindBean.setNum(String.valueOf(AppState.timeRange.nextId()));
                            tabFragment.selectRemindBean.setPosition(RemindStore.getInstance().getMaxPosition() + 1);
                            tabFragment.selectRemindBean.setcTime(String.valueOf(TimeUtils.currentTimeMillis()));
                            tabFragment.selectRemindBean.setrState(0);
                            tabFragment.selectRemindBean.seteTime(String.valueOf(TimeUtils.currentTimeMillis()));
                            // When sync recording is enabled, the add is recorded before save().
                            // Every action below follows the same order: record first, then
                            // persist.
                            if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                SyncRecorder.getInstance().recordRemindAdd(tabFragment.selectRemindBean);
                            }
                            tabFragment.selectRemindBean.save();

                            // Unlike the archive, delete and hide actions, this branch neither
                            // adds the copy to listAll nor calls notifyDataSetChanged.
                            WidgetUpdater.getInstance().refreshWidgets(true);
                            tabFragment.showToast("复制成功");
                            PayResultActivity.a.V("databaseChanged", 1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.selectRemindBean.getrType(), tabFragment.selectRemindBean.getClassify(), tabFragment.selectRemindBean.getClassify()));
                        } else if ("inbox".equals(tabFragment.listNums.get(position2))) {

                            // Archive sets rState 1 and stamps eTime. After saving, it removes the
                            // bean from listAll and notifies the adapter so the row disappears.
                            tabFragment.updateRemindBean.setrState(1);
                            tabFragment.updateRemindBean.seteTime(String.valueOf(TimeUtils.currentTimeMillis()));
                            if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                SyncRecorder.getInstance().recordRemindChange(tabFragment.updateRemindBean);
                            }
                            tabFragment.updateRemindBean.save();

                            // List.remove(Object) drops the first element equal to the bean, which
                            // is the instance taken from listAll at the long press.
                            tabFragment.listAll.remove(tabFragment.updateRemindBean);

                            WidgetUpdater.getInstance().refreshWidgets(true);
                            tabFragment.showToast("归档成功");
                            tabFragment.listAdapter.notifyDataSetChanged();
                            PayResultActivity.a.V("databaseChanged", 1);
                            // The event carries rType and passes classify twice, read from the
                            // bean after it was saved.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.updateRemindBean.getrType(), tabFragment.updateRemindBean.getClassify(), tabFragment.updateRemindBean.getClassify()));
                        } else if ("pin".equals(tabFragment.listNums.get(position2))) {

                            // Toggles isPin: 1 becomes 0, and any other value, such as 0, becomes
                            // 1. The row stays in listAll, and only the adapter is refreshed.
                            if (1 == tabFragment.updateRemindBean.getIsPin()) {
                                tabFragment.updateRemindBean.setIsPin(0);
                                tabFragment.showToast("取消置顶");
                            } else {
                                tabFragment.updateRemindBean.setIsPin(1);
                                tabFragment.showToast("置顶");
                            }

                            tabFragment.updateRemindBean.seteTime(String.valueOf(TimeUtils.currentTimeMillis()));
                            if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                SyncRecorder.getInstance().recordRemindChange(tabFragment.updateRemindBean);
                            }
                            tabFragment.updateRemindBean.save();

                            WidgetUpdater.getInstance().refreshWidgets(true);
                            tabFragment.listAdapter.notifyDataSetChanged();
                            PayResultActivity.a.V("databaseChanged", 1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.updateRemindBean.getrType(), tabFragment.updateRemindBean.getClassify(), tabFragment.updateRemindBean.getClassify()));
                        } else if ("delete".equals(tabFragment.listNums.get(position2))) {
                            // When P returns 1 for openRecycler, delete is soft: rState 2 is saved
                            // and the row is removed from the list. Otherwise the else branch
                            // records a delete and removes the database row with delete().
                            if (1 == PayResultActivity.a.P("openRecycler", 1)) {
                                tabFragment.updateRemindBean.setrState(2);
                                tabFragment.updateRemindBean.seteTime(String.valueOf(TimeUtils.currentTimeMillis()));
                                if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                    SyncRecorder.getInstance().recordRemindChange(tabFragment.updateRemindBean);
                                }
                                tabFragment.updateRemindBean.save();

                                tabFragment.listAll.remove(tabFragment.updateRemindBean);

                                WidgetUpdater.getInstance().refreshWidgets(true);
                                tabFragment.showToast("移入回收站成功");
                                tabFragment.listAdapter.notifyDataSetChanged();
                                PayResultActivity.a.V("databaseChanged", 1);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.updateRemindBean.getrType(), tabFragment.updateRemindBean.getClassify(), tabFragment.updateRemindBean.getClassify()));
                            } else {
                                if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                    SyncRecorder.getInstance().recordRemindDelete(tabFragment.updateRemindBean);
                                }
                                // After delete(), the in-memory bean is still used below, both to
                                // remove it from listAll and to supply the event's rType and
                                // classify.
                                tabFragment.updateRemindBean.delete();

                                tabFragment.listAll.remove(tabFragment.updateRemindBean);

                                WidgetUpdater.getInstance().refreshWidgets(true);
                                tabFragment.showToast("永久删除成功");
                                tabFragment.listAdapter.notifyDataSetChanged();
                                PayResultActivity.a.V("databaseChanged", 1);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.updateRemindBean.getrType(), tabFragment.updateRemindBean.getClassify(), tabFragment.updateRemindBean.getClassify()));
                            }
                        } else if ("hide".equals(tabFragment.listNums.get(position2))) {
                            // Hide runs only when requireVip() returns true; otherwise this branch
                            // changes nothing. It sets rState 3 and removes the row the same way
                            // archive does.
                            if (UserSession.getInstance().requireVip()) {
                                tabFragment.updateRemindBean.setrState(3);
                                tabFragment.updateRemindBean.seteTime(String.valueOf(TimeUtils.currentTimeMillis()));
                                if (SyncSettings.getInstance().isSyncRecordEnabled()) {
                                    SyncRecorder.getInstance().recordRemindChange(tabFragment.updateRemindBean);
                                }
                                tabFragment.updateRemindBean.save();

                                tabFragment.listAll.remove(tabFragment.updateRemindBean);

                                WidgetUpdater.getInstance().refreshWidgets(true);
                                tabFragment.showToast("隐藏成功");
                                tabFragment.listAdapter.notifyDataSetChanged();
                                PayResultActivity.a.V("databaseChanged", 1);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RemindChangeEvent(tabFragment.updateRemindBean.getrType(), tabFragment.updateRemindBean.getClassify(), tabFragment.updateRemindBean.getClassify()));
                            }
                        }
                    }
                }
            });
            builder.show();
        }
        // Returns false whether or not the menu was shown.
        return false;
    }
}
