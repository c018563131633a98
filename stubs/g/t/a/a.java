// Stand-in for IndicatorSeekBar's com.warkiz.widget.Builder, under its shrunk name g.t.a.a (no registry serves
// the library): the settings a seek bar is built from. c = min, b = max, d = starting progress; w = show the
// value bubble over the thumb; E = its typeface; t = progress track colour, r = background track colour,
// y = thumb colour, v = bubble colour, l = colour of the min/max labels.
package g.t.a;

import android.content.Context;
import android.graphics.Typeface;

public class a {

    public final Context context;
    public float c = 0f;
    public float b = 100f;
    public float d = 0f;
    public boolean w;
    public Typeface E;
    public int t = 0xff4896ed;
    public int r = 0xffcccccc;
    public int y = 0xff4896ed;
    public int v = 0xff4896ed;
    public int l = 0xff999999;

    public a(Context context) {
        this.context = context;
    }
}
