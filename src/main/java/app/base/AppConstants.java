package app.base;

import app.constant.LunarNames;

/**
 * Constants under the name the widget settings import; the lunar day names are LunarNames' table.
 */
public class AppConstants {

    public static final String[] LUNAR_DAY_NAMES = LunarNames.DAY_NAMES;
}
