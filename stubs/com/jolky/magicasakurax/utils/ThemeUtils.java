// Stand-in for magicasakurax's utils.ThemeUtils (com.jolky.magicasakurax.utils.ThemeUtils; the library is served
// by no registry). getColorById(ctx, colorRes) gives a colour of the current theme: the theme colour from the
// app's ThemeManager, else a colour the switchColor mSwitchColor (the app) replaces, else the resource
// "<name>_<theme>" when the theme (mSwitchColor.getTheme(ctx): day, black, amoled) has one, else the resource
// itself. refreshUI(activity, extra) refreshes an activity after a theme change by recreating it, so every
// view reads the new theme's colours. The library's switchColor has no theme-name method; getTheme(ctx) takes the
// name its sample app gives that lookup.
package com.jolky.magicasakurax.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.reminder.ThemeManager;
import cn.valnetec.days.R;

public class ThemeUtils {

    /** The app's theme switch: replaceColorById(colorRes) a replacement colour or -1, getTheme(ctx) the theme's name. */
    public interface switchColor {
        int replaceColorById(int colorRes);

        String getTheme(Context context);
    }

    /** Extra refresh work for refreshUI(..); the app passes an empty one. */
    public interface ExtraRefreshable {
    }

    public static switchColor mSwitchColor;

    public static int getColorById(Context context, int colorRes) {
        if (colorRes == R.color.theme_color_primary) {
            return ThemeManager.getInstance().getThemeColor(context, colorRes);
        }
        if (mSwitchColor != null) {
            int replaced = mSwitchColor.replaceColorById(colorRes);
            if (replaced != -1) {
                return replaced;
            }
        }
        return ContextCompat.getColor(context, themed(context, colorRes));
    }

    /** The resource's "<name>_<theme>" variant (same type) when the current theme has one, else the resource itself. */
    public static int themed(Context context, int res) {
        String theme = mSwitchColor == null ? null : mSwitchColor.getTheme(context);
        if (theme != null && !"day".equals(theme)) {
            Resources resources = context.getResources();
            int variant = resources.getIdentifier(resources.getResourceEntryName(res) + "_" + theme,
                    resources.getResourceTypeName(res), context.getPackageName());
            if (variant != 0) {
                return variant;
            }
        }
        return res;
    }

    public static void refreshUI(Activity activity, ExtraRefreshable extra) {
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
