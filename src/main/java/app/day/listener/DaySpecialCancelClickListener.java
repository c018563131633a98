/*
 * Handles leaving the special-days screen. It rebuilds the selected-days text and finishes at once
 * if neither the flag nor the text changed. Otherwise it opens a three-way dialog.
 */
package app.day.listener;

import android.view.View;

import app.reminder.ThemeStyler;
import cn.valnetec.days.activity.day.DaySpecialActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DaySpecialCancelClickListener implements
        View.OnClickListener {

    public final DaySpecialActivity activity;

    public DaySpecialCancelClickListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This must run before the comparison so that selectedDaysText reflects the current
        // checks.
        DaySpecialActivity.buildSelectedDays(activity);
        if (activity.oldSpecialFlag == activity.specialFlag
                && activity.oldDays.equals(activity.selectedDaysText)) {
            activity.finish();
        } else {
            // ask whether to discard, keep editing or save before leaving
            MaterialDialog.Builder builder = ThemeStyler.getInstance().createDialogBuilder(activity.activity);
            builder.title("放弃修改");
            builder.content("是否放弃修改,直接退出?");
            builder.positiveText("确认");
            // Positive closes without saving, negative goes to DaySpecialCancelListener, and
            // neutral goes to RemindSpecialConfirmListener.
            builder.onPositive(new FinishActivityListener(activity));
            builder.negativeText("取消");
            builder.onNegative(new DaySpecialCancelListener(activity));
            builder.neutralText("保存并退出");
            builder.onNeutral(new RemindSpecialConfirmListener(activity));
            builder.show();
        }
    }
}
