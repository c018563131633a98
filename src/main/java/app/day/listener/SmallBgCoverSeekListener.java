package app.day.listener;

import app.reminder.AppUtils;
import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Live preview of the small background cover while dragging.
 */
public class SmallBgCoverSeekListener implements g.t.a.g_2 {

    public final DayEditActivity activity;

    /**
     * When the seek value changes, here will react.
     *
     * @param seekParams the params of seekBar
     */
    @Override
    public void c(g.t.a.k_2 seekParams){
        // Progress is scaled to a fraction for the preview, so 25 gives 0.25. The bean keeps the
        // raw percentage.
        g.e.a.a.a.J("#000000", AppUtils.getInstance(),
                (float) seekParams.a / 100, activity.bgPreviewImage);
        activity.remindBean.setSmallBgCover(seekParams.a);
    }

    @Override
    public void a(IndicatorSeekBar seekBar){

    }

    @Override
    public void b(IndicatorSeekBar seekBar){

    }

    public SmallBgCoverSeekListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
