/*
 * Two fixed opaque color ints, parsed once when the class loads.
 */
package app.base;

import android.graphics.Color;

public class ThemeColors {

    public static final int whiteColor = Color.parseColor("#FFFFFF");
    public static final int darkGrayColor = Color.parseColor("#53585C");
}
