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
        // A checked entry whose id and interval equal activity.selectedId and activity.spaceNum
        // finishes the screen without asking. Any other checked entry opens a three-button dialog
        // instead.
        for (RepeatEntity entity : activity.entities) {
            if (1 == entity.getIsChecked()) {
                if (entity.getRepeatId() == activity.selectedId) {
                    if (entity.getSpaceNum() == activity.spaceNum) {
                        activity.finish();
                        continue;
                    }
                }
                MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
                builder.b_3 = "放弃修改";
                builder.b("是否放弃修改,直接退出?");
                builder.m = "确认";
                // The button labelled 确认 finishes without sending anything. The one labelled 取消
                // only dismisses the dialog.
                builder.z = new MaterialDialog.h_2() {
                    @Override
                    public void a(MaterialDialog dialog, g.a.a.b which) {
                        activity.finish();
                    }
                };
                builder.o = "取消";
                builder.A = new MaterialDialog.h_2() {
                    @Override
                    public void a(MaterialDialog dialog, g.a.a.b which) {
                        dialog.dismiss();
                    }
                };
                // 保存并退出 repeats RepeatConfirmClickListener: for each checked entry, a RepeatEvent
                // with its id and interval goes out, and then the screen finishes.
                builder.n = "保存并退出";
                builder.B = new MaterialDialog.h_2() {
                    @Override
                    public void a(MaterialDialog dialog, g.a.a.b which) {
                        for (RepeatEntity entity : activity.entities) {
                            if (1 == entity.getIsChecked()) {
                                n.a.a.c_2.b().f(new RepeatEvent(entity.getRepeatId(), entity.getSpaceNum()));
                                activity.finish();
                            }
                        }

                    }
                };
                builder.o();

            }
        }
    }
}
