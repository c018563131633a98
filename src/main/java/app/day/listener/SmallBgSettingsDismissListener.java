package app.day.listener;

import android.content.DialogInterface;

import cn.valnetec.days.activity.day.DayEditActivity;

/**
 * Copies all three seek bars into dayBean when the settings dialog closes, then redraws.
 */
public class SmallBgSettingsDismissListener implements DialogInterface.OnDismissListener {

    public final DayEditActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog){
        //刷新设置
        activity.dayBean.setSmallBgTrans(100 - activity.transSeekBar.getProgress());
        activity.dayBean.setSmallBgCover(activity.coverSeekBar.getProgress());
        activity.dayBean.setSmallBgBlur(activity.blurSeekBar.getProgress());
        activity.refreshSmallBg();
    }

    public SmallBgSettingsDismissListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
