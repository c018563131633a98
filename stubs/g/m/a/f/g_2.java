// Stand-in for magicasakurax's ThemeUtils (com.jolky.magicasakurax.utils), under its shrunk name g.m.a.f.g_2
// (the library is served by no registry). j(ctx, colorRes) and a(ctx, colorRes) give a colour of the current
// theme: the theme colour from the app's ThemeManager, else a colour the theme listener p (the app, b)
// replaces, else the resource "<name>_<theme>" when the theme (p.c(): day, black, amoled) has one, else the
// resource itself. g(activity, extra) refreshes an activity after a theme change by recreating it, so every
// view reads the new theme's colours.
package g.m.a.f;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.reminder.ThemeManager;
import cn.valnetec.days.R;

public class g_2 {

    /** The app's theme switch: e(colorRes) a replacement colour or -1, c() the theme's name. */
    public interface b {
        int e(int colorRes);

        String c();
    }

    /** Extra refresh work for g(..); the app passes an empty one. */
    public interface a {
    }

    public static b p;

    public static int j(Context context, int colorRes) {
        if (colorRes == R.color.theme_color_primary) {
            return ThemeManager.getInstance().getThemeColor(context, colorRes);
        }
        if (p != null) {
            int replaced = p.e(colorRes);
            if (replaced != -1) {
                return replaced;
            }
        }
        return ContextCompat.getColor(context, themed(context, colorRes));
    }

    /** The resource's "<name>_<theme>" variant (same type) when the current theme has one, else the resource itself. */
    public static int themed(Context context, int res) {
        String theme = p == null ? null : p.c();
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

    public static int a(Context context, int colorRes) {
        return j(context, colorRes);
    }

    public static void g(Activity activity, a extra) {
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
