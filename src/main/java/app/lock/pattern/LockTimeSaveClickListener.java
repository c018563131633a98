/*
 * Handles leaving the lock-time screen. For each checked entry, a lockT equal to savedLockTime
 * finishes the activity at once, while a different value opens a three-button dialog. The positive
 * button finishes without posting, the negative button only dismisses, and the neutral button
 * posts a LockTimeEvent for each checked entry and finishes, as LockTimeFinishClickListener does.
 */
package app.lock.pattern;

import android.view.View;

import app.reminder.ThemeStyler;

import cn.valnetec.days.activity.set.lock.LockTimeActivity;
import cn.valnetec.days.entity.LockTimeEntity;
import cn.valnetec.days.event.LockTimeEvent;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.DialogAction;

import org.greenrobot.eventbus.EventBus;

public class LockTimeSaveClickListener implements View.OnClickListener {
    public final LockTimeActivity lockActivity;

    public LockTimeSaveClickListener(LockTimeActivity lockActivity) {
        this.lockActivity = lockActivity;
    }

    @Override
    public void onClick(View view) {
        for (LockTimeEntity lockEntity : lockActivity.timeEntries) {
            if (1 == lockEntity.getIsChecked()) {
                // Comparing with savedLockTime decides whether anything changed; with no checked
                // entry, the loop does nothing and the screen stays open.
                if (lockEntity.getLockT() == lockActivity.savedLockTime) {
                    lockActivity.finish();
                } else {
                    MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(lockActivity.activity);
                    builder.title("放弃修改");
                    builder.content("是否放弃修改,直接退出?");
                    builder.positiveText("确认");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            lockActivity.finish();
                        }
                    });
                    builder.negativeText("取消");
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder.neutralText("保存并退出");
                    builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The neutral callback scans timeEntries again instead of reusing
                            // lockEntity, so it posts whatever is checked when the button is
                            // pressed.
                            for (LockTimeEntity entity : lockActivity.timeEntries) {
                                if (1 == entity.getIsChecked()) {
                                    EventBus.getDefault().post(new LockTimeEvent(entity.getLockT()));
                                    lockActivity.finish();
                                }
                            }
                        }
                    });
                    builder.show();
                }
            }
        }
    }
}
