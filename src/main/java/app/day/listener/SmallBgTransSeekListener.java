/*
 * Previews small-background opacity while its seek bar moves and keeps remindBean in step with it.
 */
package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SmallBgTransSeekListener implements OnSeekChangeListener {

    public final DayEditActivity activity;

    /**
     * When the seek value changes, here will react.
     *
     * @param seekParams the params of seekBar
     */
    @Override
    public void onSeeking(SeekParams seekParams){
        activity.bgPreviewImage.setAlpha((float) seekParams.progress / 100);
        // Stored transparency is the inverse of the bar: progress 70 sets preview alpha 0.7 and
        // saves 30, which the refresh code turns back into 0.7.
        activity.remindBean.setSmallBgTrans(100 - seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar){

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar){

    }

    public SmallBgTransSeekListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
