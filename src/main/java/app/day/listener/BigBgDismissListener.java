/*
 * When the settings dialog closes, copies the transparency, cover and blur seek bars into the
 * remind bean, then redraws the big background.
 */
package app.day.listener;

import android.content.DialogInterface;

import cn.valnetec.days.activity.day.DayEditActivity;

public class BigBgDismissListener implements DialogInterface.OnDismissListener {
    public final DayEditActivity activity;

    public BigBgDismissListener(DayEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Transparency is stored inverted, as in TransparencyListener: progress 30 saves 70.
        activity.remindBean.setBigBgTrans(100 - activity.transSeekBar.getProgress());
        activity.remindBean.setBigBgCover(activity.coverSeekBar.getProgress());
        activity.remindBean.setBigBgBlur(activity.blurSeekBar.getProgress());
        // All three values are set before the redraw, so it sees the final settings.
        activity.refreshBigBg();
    }
}
