package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import app.reminder.AppUtils;

import com.warkiz.widget.IndicatorSeekBar;

public class CoverSeekBarListener implements g.t.a.g_2 {
    public final DayEditActivity activity;

    public CoverSeekBarListener(DayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(g.t.a.k_2 seekParams) {
        // The value is divided by 100 for the preview overlay (40 gives 0.4). The stored value is
        // kept raw, unlike transparency, which is inverted.
        g.e.a.a.a.J("#000000", AppUtils.getInstance(), seekParams.a / 100.f, activity.bgPreviewImage);
        activity.remindBean.setBigBgCover(seekParams.a);
    }

    @Override
    public void a(IndicatorSeekBar indicatorSeekBar) {

    }

    @Override
    public void b(IndicatorSeekBar indicatorSeekBar) {

    }
}
