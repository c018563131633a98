// Part of the magicasakurax widgets stand-in (the library is served by no registry): reads a view's colour
// or background attribute through the theme. A colour resource gives the theme's colour (g.m.a.f.g_2.j); a
// drawable resource gives its "<name>_<theme>" variant when the current theme (day, black, amoled) has one.
package com.jolky.magicasakurax.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import g.m.a.f.g_2;

final class TintHelper {

    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private TintHelper() {
    }

    /** The theme's colour for the colour resource that attr names, or null when it names none. */
    static Integer color(Context context, AttributeSet attrs, String attr) {
        int res = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, attr, 0);
        if (res != 0 && "color".equals(context.getResources().getResourceTypeName(res))) {
            return g_2.j(context, res);
        }
        return null;
    }

    /** Sets the view's android:background as the current theme has it. */
    static void background(View view, AttributeSet attrs) {
        Context context = view.getContext();
        Integer color = color(context, attrs, "background");
        if (color != null) {
            view.setBackgroundColor(color);
            return;
        }
        int res = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID, "background", 0);
        String theme = g_2.p == null ? null : g_2.p.c();
        if (res != 0 && theme != null && !"day".equals(theme)) {
            Resources resources = context.getResources();
            int themed = resources.getIdentifier(resources.getResourceEntryName(res) + "_" + theme,
                    resources.getResourceTypeName(res), context.getPackageName());
            if (themed != 0) {
                view.setBackground(ContextCompat.getDrawable(context, themed));
            }
        }
    }
}
