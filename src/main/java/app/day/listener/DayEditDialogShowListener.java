/*
 * Prepares the shared date dialog each time it appears. For remind type "zdsr" it binds dayDate
 * and hides the year button. For any other type, including null, it binds birthdayDate and shows
 * the year button.
 */
package app.day.listener;

import android.content.DialogInterface;

import cn.valnetec.days.activity.day.DayEditActivity;

public class DayEditDialogShowListener implements
        DialogInterface.OnShowListener {

    public final DayEditActivity activity;

    public DayEditDialogShowListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if ("zdsr".equals(activity.remindType)) {
            activity.dateDialog.bindTime(activity.dayDate);
            activity.dateDialog.setYearButtonVisible(false);
        } else {
            activity.dateDialog.bindTime(activity.birthdayDate);
            activity.dateDialog.setYearButtonVisible(true);
        }
    }
}
