/*
 * Handles taps on a tag row's child views in ClassifyActivity: the tag body toggles selection, the
 * close icon asks before deleting the tag, and the edit icon renames it through an input dialog.
 * Each path works on activity.currentBean, which is set from the tapped position first, and both
 * dialog callbacks set activity.changed and refresh the adapter. When sync is enabled, a delete
 * leaves an OperateBean row and a rename goes through SyncRecorder before the save.
 */
package app.day.listener;

import android.view.View;

import app.reminder.SyncRecorder;
import app.reminder.SyncSettings;
import app.reminder.ThemeStyler;
import app.reminder.TickClock;
import cn.valnetec.days.R;
import cn.valnetec.days.activity.day.ClassifyActivity;
import cn.valnetec.days.database.litepal.ClassifyBean;
import cn.valnetec.days.database.litepal.OperateBean;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayResultActivity;

public class ClassifyChildClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public final ClassifyActivity activity;

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions leave currentBean at the previously tapped tag rather than
        // clearing it.
        if (activity.classifies.size() > position){
            activity.currentBean = activity.classifies.get(position);
        }
        switch (view.getId()){
            case R.id.view_tag:
                // In manager mode tag taps do nothing; otherwise isChecked flips 1 to 0 and any
                // other value to 1.
                if (!activity.isManager){
                    activity.classifies.get(position).setIsChecked(
                            (1 == activity.classifies.get(position).getIsChecked()) ? 0 : 1);
                    activity.refreshAdapter();
                }
                break;
            case R.id.im_tag_close:
                MaterialDialog.Builder buildDeleteTag = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                buildDeleteTag.title("删除标签");
                buildDeleteTag.content("只删除当前标签,标签关联的日子不会删除");
                buildDeleteTag.positiveText("确认");
                buildDeleteTag.negativeText("取消");
                buildDeleteTag.onPositive(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
                        // currentBean is read when the user confirms, not when the dialog opened,
                        // so it is whichever tag was tapped last at that moment.
                        if (activity.currentBean != null){
                            activity.classifies.remove(activity.currentBean);
                            //判断是否开启同步
                            if (SyncSettings.getInstance().isSyncEnabled()){
                                //记录同步记录
                                SyncRecorder.getInstance();
                                ClassifyBean deletedBean = activity.currentBean;
                                if (deletedBean != null){
                                    // The delete record holds the bean's num and its JSON form,
                                    // built while the row still exists in the database.
                                    OperateBean operateBean = new OperateBean();
                                    operateBean.setDataType("classify");
                                    operateBean.setOperateType("delete");
                                    operateBean.setNum(deletedBean.getNum());
                                    operateBean.setData(com.alibaba.fastjson.JSON.toJSONString(deletedBean));
                                    // cTime is the last tick as a string, and the same value is
                                    // passed under the key syncTime.
                                    operateBean.setcTime(String.valueOf(TickClock.getLastTick()));
                                    PayResultActivity.a.W("syncTime", operateBean.getcTime());
                                    operateBean.save();
                                }
                            }

                            // The row is deleted only after it left the list and, with sync on,
                            // after its record was saved.
                            activity.currentBean.delete();

                        }
                        // These run even when currentBean is null, so the list is redrawn either
                        // way.
                        activity.changed = true;
                        activity.refreshAdapter();
                    }
                });
                buildDeleteTag.show();
                break;
            case R.id.im_tag_edit:
                //修改标签
                String tagEditName = "";
                if (activity.currentBean != null){
                    tagEditName = activity.currentBean.getName();
                }

                MaterialDialog.Builder buildEditTag = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                buildEditTag.title("修改标签");
                // Input is limited to 1 to 16 characters, with the warning colour for lengths
                // outside that range.
                buildEditTag.inputRangeRes(1, 16, R.color.color_dialog_warning);
                buildEditTag.inputType(1);
                buildEditTag.input("标签名称", tagEditName, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence){
                        if (activity.currentBean != null){
                            activity.currentBean.setName(charSequence.toString());
                            //判断是否开启同步
                            if (SyncSettings.getInstance().isSyncEnabled()){
                                //同步修改记录
                                SyncRecorder.getInstance().recordClassifyChange(activity.currentBean);
                            }
                            activity.currentBean.save();
                            activity.changed = true;
                        }
                        // The adapter refreshes whether or not a tag was renamed.
                        activity.refreshAdapter();
                    }
                });
                buildEditTag.positiveText("确定");
                buildEditTag.show();
                break;
            default:
                break;
        }
    }

    public ClassifyChildClickListener(ClassifyActivity activity) {
        this.activity = activity;
    }
}
