// Stand-in for IndicatorSeekBar's com.warkiz.widget.OnSeekChangeListener: onSeeking (the progress changed),
// onStartTrackingTouch and onStopTrackingTouch.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
