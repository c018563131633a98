package app.background.settings;

import cn.valnetec.days.activity.set.puzzle.ImageSetActivity;

import com.warkiz.widget.IndicatorSeekBar;

public class SafeLockBgTransListener implements g.t.a.g_2 {

    public final ImageSetActivity activity;

    public SafeLockBgTransListener(ImageSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(IndicatorSeekBar seekBar) {

    }

    /**
     * Live preview. Progress 30 sets the image alpha to 0.3 and stores trans as 70.
     */
    @Override
    public void c(g.t.a.k_2 seekParams) {
        activity.mainBgImageView.setAlpha((float) seekParams.a / 100);
        activity.safeBgChangeEvent.setTrans(100- seekParams.a);
    }

    @Override
    public void b(IndicatorSeekBar seekBar) {

    }
}
