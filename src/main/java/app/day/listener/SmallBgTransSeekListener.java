package app.day.listener;

import cn.valnetec.days.activity.day.DayEditActivity;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Live preview of small background opacity while dragging.
 */
public class SmallBgTransSeekListener implements g.t.a.g_2 {

    public final DayEditActivity activity;

    /**
     * When the seek value changes, here will react.
     *
     * @param seekParams the params of seekBar
     */
    @Override
    public void c(g.t.a.k_2 seekParams){
        // Progress is opacity, so 80 gives alpha 0.8, and transparency is stored as 100 - 80 = 20.
        activity.bgPreviewImage.setAlpha((float) seekParams.a / 100);
        activity.remindBean.setSmallBgTrans(100 - seekParams.a);
    }

    @Override
    public void a(IndicatorSeekBar seekBar){

    }

    @Override
    public void b(IndicatorSeekBar seekBar){

    }

    public SmallBgTransSeekListener(DayEditActivity activity) {
        this.activity = activity;
    }
}
