/*
 * Applies a black cover to the preview while the seek bar moves, and records the same progress as
 * the big-background cover value.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import app.reminder.AppUtils;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import app.base.Snippets;

public class CoverSeekBarListener implements OnSeekChangeListener {
    public final DayEditActivity activity;

    public CoverSeekBarListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Progress is scaled to a fraction for the preview, so 40 passes 0.4, while the bean keeps
        // the raw 40.
        Snippets.applyCover("#000000", AppUtils.getInstance(), seekParams.progress / 100.f, activity.bgPreviewImage);
        activity.remindBean.setBigBgCover(seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

    }
}
