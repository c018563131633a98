// Stand-in for IndicatorSeekBar's com.warkiz.widget.OnSeekChangeListener, under its shrunk name g.t.a.g_2:
// c = onSeeking (the progress changed), a = onStartTrackingTouch, b = onStopTrackingTouch.
package g.t.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface g_2 {

    void c(k_2 seekParams);

    void a(IndicatorSeekBar seekBar);

    void b(IndicatorSeekBar seekBar);
}
