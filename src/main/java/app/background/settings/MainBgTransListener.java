/*
 * While the main-background transparency seek bar moves, sets mainBgImageView's alpha to progress
 * divided by 100 and stores the complement in mainBgChangeEvent.
 */
package app.background.settings;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class MainBgTransListener implements OnSeekChangeListener {

    public final ImageSetActivity activity;

    public MainBgTransListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        activity.mainBgImageView.setAlpha((float) seekParams.progress / 100);
        // A progress of 45 gives an alpha of 0.45 and a stored trans of 55.
        activity.mainBgChangeEvent.setTrans(100- seekParams.progress);
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
