/*
 * Transparency is stored inverted, as 100 minus the bar's value, so a bar at 70 is saved as 30 and
 * later drawn at alpha 0.7; cover and blur keep their bar values.
 */
package app.day.listener;

import android.content.DialogInterface;

import cn.valnetec.days.activity.day.DayEditActivity;

/**
 * Copies all three seek bars into remindBean when the settings dialog closes, then redraws.
 */
public class SmallBgSettingsDismissListener implements DialogInterface.OnDismissListener {

    public final DayEditActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog){
        //刷新设置
        activity.remindBean.setSmallBgTrans(100 - activity.transSeekBar.getProgress());
        activity.remindBean.setSmallBgCover(activity.coverSeekBar.getProgress());
        activity.remindBean.setSmallBgBlur(activity.blurSeekBar.getProgress());
        // refreshSmallBg runs last so it draws with the values just stored.
        activity.refreshSmallBg();
    }

    public SmallBgSettingsDismissListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
