package app.base;

import app.constant.LunarNames;

/**
 * Constants under the name the date code imports; the lunar day names are LunarNames' table.
 */
public class Constants {

    public static final String[] LUNAR_DAY_NAMES = LunarNames.DAY_NAMES;
}
