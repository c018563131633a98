/*
 * Dialog callback that ends DaySpecialActivity straight away, without building the selected days
 * or posting a RemindSpecialEvent, so unsaved choices are dropped.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DaySpecialActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class FinishActivityListener implements MaterialDialog.SingleButtonCallback {

    public final DaySpecialActivity activity;

    public FinishActivityListener(DaySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which){
        activity.finish();
    }
}
