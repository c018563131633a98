package app.background.settings;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.warkiz.widget.IndicatorSeekBar;

import app.reminder.AppUtils;

public class MainBgCoverListener implements g.t.a.g_2 {

    public final ImageSetActivity activity;

    public MainBgCoverListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(IndicatorSeekBar seekBar) {

    }

    /**
     * Live preview with black at progress/100, e.g. 40 gives 0.4. Cover keeps the raw progress,
     * while trans is inverted.
     */
    @Override
    public void c(g.t.a.k_2 seekParams) {
        g.e.a.a.a.J("#000000",AppUtils.getInstance(),((float) seekParams.a / 100), activity.mainBgImageView);
        activity.mainBgChangeEvent.setCover(seekParams.a);
    }

    @Override
    public void b(IndicatorSeekBar seekBar) {

    }
}
