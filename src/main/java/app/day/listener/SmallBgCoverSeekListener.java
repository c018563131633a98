/*
 * Live-previews the small background's dark cover while its seek bar moves, and stores the raw
 * progress as remindBean's cover value; touch start and stop need no action.
 */
package app.day.listener;

import app.reminder.AppUtils;
import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import app.base.Snippets;

public class SmallBgCoverSeekListener implements OnSeekChangeListener {

    public final DayEditActivity activity;

    /**
     * When the seek value changes, here will react.
     *
     * @param seekParams the params of seekBar
     */
    @Override
    public void onSeeking(SeekParams seekParams){
        // The cover alpha is progress / 100, so 40 gives a 0.4 black overlay on bgPreviewImage.
        Snippets.applyCover("#000000", AppUtils.getInstance(),
                (float) seekParams.progress / 100, activity.bgPreviewImage);
        activity.remindBean.setSmallBgCover(seekParams.progress);
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar){

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar){

    }

    public SmallBgCoverSeekListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
