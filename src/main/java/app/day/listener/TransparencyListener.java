/*
 * Tracks the transparency seek bar while it moves, setting the preview's alpha from the progress
 * and storing the inverse as the big-background transparency.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class TransparencyListener implements OnSeekChangeListener {
    public final DayEditActivity activity;

    public TransparencyListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Progress 30 gives alpha 0.3 and stores 70, the same 100-minus-progress rule
        // BigBgDismissListener uses.
        activity.bgPreviewImage.setAlpha(seekParams.progress / 100.f);
        activity.remindBean.setBigBgTrans(100 - seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

    }
}
