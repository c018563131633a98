package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;

public class TransparencyListener implements g.t.a.g_2 {
    public final DayEditActivity activity;

    public TransparencyListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(g.t.a.k_2 seekParams) {
        // The value is divided by 100 for the preview alpha (80 gives 0.8) but stored inverted (80
        // gives 20), matching BigBgDismissListener.
        activity.bgPreviewImage.setAlpha(seekParams.a / 100.f);
        activity.remindBean.setBigBgTrans(100 - seekParams.a);
    }

    @Override
    public void a(IndicatorSeekBar indicatorSeekBar) {

    }

    @Override
    public void b(IndicatorSeekBar indicatorSeekBar) {

    }
}
