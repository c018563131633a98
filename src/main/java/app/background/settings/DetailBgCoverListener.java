/*
 * Draws a black cover over mainBgImageView live while the detail-background cover seek bar moves,
 * and records the raw progress in detailBgChangeEvent.
 */
package app.background.settings;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import app.reminder.AppUtils;
import app.base.Snippets;

public class DetailBgCoverListener implements OnSeekChangeListener {

    public final ImageSetActivity activity;

    public DetailBgCoverListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Progress is divided by 100 before it reaches applyCover, so 40 becomes 0.4.
        Snippets.applyCover("#000000",AppUtils.getInstance(),((float) seekParams.progress / 100), activity.mainBgImageView);
        // The event keeps the unscaled value, which is 40 in that example.
        activity.detailBgChangeEvent.setCover(seekParams.progress);
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
