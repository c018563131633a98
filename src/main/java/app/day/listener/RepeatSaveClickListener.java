/*
 * Handles leaving the repeat screen. A checked entry that matches activity.selectedId and
 * activity.spaceNum closes the screen directly, while any other checked entry brings up a
 * three-button dialog. Its positive button leaves without posting and the negative closes only the
 * dialog. The neutral button posts a RepeatEvent for each checked entry on the default EventBus
 * before closing.
 */
package app.day.listener;

import android.view.View;

import cn.valnetec.days.activity.day.RepeatActivity;
import cn.valnetec.days.entity.RepeatEntity;
import cn.valnetec.days.event.RepeatEvent;

import app.reminder.ThemeStyler;

import com.afollestad.materialdialogs.MaterialDialog;

public class RepeatSaveClickListener implements View.OnClickListener {
    public final RepeatActivity activity;


    public RepeatSaveClickListener(RepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (RepeatEntity entity : activity.entities) {
            if (1 == entity.getIsChecked()) {
                // Both the id and the interval must equal the stored values. A matching id with
                // another interval, such as 2 against 1, still brings up the dialog.
                if (entity.getRepeatId() == activity.selectedId) {
                    if (entity.getSpaceNum() == activity.spaceNum) {
                        activity.finish();
                        // continue skips the dialog code below for this entry.
                        continue;
                    }
                }
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.title("放弃修改");
                builder.content("是否放弃修改,直接退出?");
                builder.positiveText("确认");
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        activity.finish();
                    }
                });
                builder.negativeText("取消");
                builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        dialog.dismiss();
                    }
                });
                builder.neutralText("保存并退出");
                builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        for (RepeatEntity entity : activity.entities) {
                            if (1 == entity.getIsChecked()) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new RepeatEvent(entity.getRepeatId(), entity.getSpaceNum()));
                                activity.finish();
                            }
                        }

                    }
                });
                builder.show();

            }
        }
    }
}
