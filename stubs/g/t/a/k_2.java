// Stand-in for IndicatorSeekBar's com.warkiz.widget.SeekParams, under its shrunk name g.t.a.k_2: the state a
// seek bar reports while it moves; a = the progress.
package g.t.a;

import com.warkiz.widget.IndicatorSeekBar;

public class k_2 {

    public final IndicatorSeekBar seekBar;
    public int a;
    public float progressFloat;
    public boolean fromUser;

    public k_2(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
