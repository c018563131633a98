// Part of the magicasakurax widgets stand-in (the library is served by no registry): reads a view's colour
// or background attribute through the theme. A colour resource gives the theme's colour (utils.ThemeUtils.getColorById); a
// drawable resource gives its "<name>_<theme>" variant when the current theme has one (utils.ThemeUtils.themed).
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jolky.magicasakurax.utils.ThemeUtils;

final class TintHelper {

    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private TintHelper() {
    }

    /** The theme's colour for the colour resource that attr names, or null when it names none. */
    static Integer color(Context context, AttributeSet attrs, String attr) {
        int res = resource(attrs, attr);
        return res != 0 && "color".equals(context.getResources().getResourceTypeName(res)) ? ThemeUtils.getColorById(context, res) : null;
    }

    /** Sets the view's android:background as the current theme has it. */
    static void background(View view, AttributeSet attrs) {
        Context context = view.getContext();
        Integer color = color(context, attrs, "background");
        int res = resource(attrs, "background");
        if (color != null) {
            view.setBackgroundColor(color);
        } else if (res != 0) {
            int themed = ThemeUtils.themed(context, res);
            if (themed != res) {
                view.setBackground(ContextCompat.getDrawable(context, themed));
            }
        }
    }

    private static int resource(AttributeSet attrs, String attr) {
        return attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, attr, 0);
    }
}
