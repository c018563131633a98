/*
 * Handles leaving the reminder settings screen. It first refreshes selectedDaysText, then compares
 * the remind flag, the days text, the hour and the minute with the values saved when the screen
 * opened. If all of them match, the screen finishes at once. Otherwise a three-button dialog
 * offers to discard and finish, to close the dialog, or to save and finish.
 */
package app.ui.remind;

import android.view.View;

import cn.valnetec.days.activity.set.ring.SetRingTimeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.reminder.ThemeStyler;

public class ExitConfirmListener implements View.OnClickListener {

    public final SetRingTimeActivity activity;

    public ExitConfirmListener(SetRingTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This refresh must come before the comparison, so the check uses the current day
        // selection rather than an outdated text.
        SetRingTimeActivity.updateSelectedDays(activity);
        boolean isShowConfirmDialog;
        // ask only when something differs from the values the screen was opened with
        isShowConfirmDialog = !(activity.oldIsRemind == activity.isRemind && activity.savedDays.equals(activity.selectedDaysText)
                && activity.oldHourOfDay == activity.hourOfDay && activity.oldMinute == activity.minute);
        if (isShowConfirmDialog) {
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.context);
            builder.title("放弃修改");
            builder.content("是否放弃修改,直接退出?");
            builder.positiveText("确认");
            builder.onPositive(new FinishActivityListener(activity));
            builder.negativeText("取消");
            builder.onNegative(new DismissDialogListener(activity));
            builder.neutralText("保存并退出");
            builder.onNeutral(new SaveRemindListener(activity));
            builder.show();
        } else {
            activity.finish();
        }
    }
}
