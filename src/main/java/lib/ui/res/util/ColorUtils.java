package lib.ui.res.util;

import android.content.Context;

/**
 * A colour resource as the current theme shows it, the same lookup as g.m.a.f.g_2.j.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return g.m.a.f.g_2.j(context, colorRes);
    }
}
