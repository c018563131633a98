// Stand-in for IndicatorSeekBar's com.warkiz.widget.SeekParams: the state a seek bar reports while it moves;
// progress = the progress.
package com.warkiz.widget;

public class SeekParams {

    public final IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    public SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
