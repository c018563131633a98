package lib.ui.res.util;

import android.content.Context;

/**
 * A colour resource as the current theme shows it, the same lookup as com.jolky.magicasakurax.utils.ThemeUtils.getColorById.
 */
public class ColorUtils {

    public static int getColor(Context context, int colorRes) {
        return com.jolky.magicasakurax.utils.ThemeUtils.getColorById(context, colorRes);
    }
}
