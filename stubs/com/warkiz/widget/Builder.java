// Stand-in for IndicatorSeekBar's com.warkiz.widget.Builder (no registry serves the library): the settings a
// seek bar is built from. min, max and progress (the starting progress); showThumbText = show the value over
// the thumb (drawn here as a bubble) in thumbTextColor; tickTextsTypeFace = the typeface of its texts;
// trackProgressColor and trackBackgroundColor colour the two parts of the track, thumbColor the thumb, and
// indicatorColor the min/max labels under the track.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Typeface;

public class Builder {

    public final Context context;
    public float min = 0f;
    public float max = 100f;
    public float progress = 0f;
    public boolean showThumbText;
    public Typeface tickTextsTypeFace;
    public int trackProgressColor = 0xff4896ed;
    public int trackBackgroundColor = 0xffcccccc;
    public int thumbColor = 0xff4896ed;
    public int thumbTextColor = 0xff4896ed;
    public int indicatorColor = 0xff999999;

    public Builder(Context context) {
        this.context = context;
    }
}
