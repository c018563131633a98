/*
 * Each time the calculation date dialog is shown, binds it to calcEndTime so it opens on the most
 * recently chosen date.
 */
package app.day.listener;

import android.content.DialogInterface;

import cn.valnetec.days.activity.day.DayEditActivity;

public class DayEditShowListener implements
        DialogInterface.OnShowListener {

    public final DayEditActivity activity;

    public DayEditShowListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.calcDateDialog.bindTime(activity.calcEndTime);
    }
}
