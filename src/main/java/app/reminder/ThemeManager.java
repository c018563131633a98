/*
 * Reports and changes the app theme and resolves the primary theme color. Theme and color values
 * flow through PayResultActivity.a under the keys "appTheme", "itemColorId" and "colorCustomize",
 * and getInstance hands out one lazily created shared instance.
 */
package app.reminder;

import android.content.Context;
import android.graphics.Color;

import cn.valnetec.days.R;

import com.alipay.sdk.app.PayResultActivity;

/**
 * 主题管理器
 * 管理应用主题和颜色
 */
public class ThemeManager {

    /**
     * Dark when a.O("appTheme") returns 1 or 2; any other value counts as light.
     */
    public static boolean isDarkTheme() {
        return 1 == PayResultActivity.a.O("appTheme") || 2 == PayResultActivity.a.O("appTheme");
    }

    public boolean isLightTheme() {
        return !isDarkTheme();
    }

    /**
     * Tests the 0x20 bit of uiMode, which Android sets for night mode (UI_MODE_NIGHT_YES),
     * independent of the app's own setting.
     */
    public boolean isSystemDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 0x20) == 32;
    }

    public boolean setAppTheme(int themeType) {
        if (PayResultActivity.a.O("appTheme") != themeType) {
            PayResultActivity.a.V("appTheme", themeType);
            return true;
        }
        return false;
    }

    /**
     * Only theme_color_primary is resolved; an itemColorId past the end of theme_colors falls back
     * to the colorCustomize value.
     */
    public int getThemeColor(Context context, int colorResId) {
        if (R.color.theme_color_primary == colorResId) {
            String[] themeColors = context.getResources().getStringArray(R.array.theme_colors);
            int itemColorId = PayResultActivity.a.P("itemColorId", 0);
            if (itemColorId < themeColors.length) {
                return Color.parseColor(themeColors[itemColorId]);
            }
            return PayResultActivity.a.P("colorCustomize", Color.parseColor("#4896ED"));
        }
        return Color.parseColor("#4896ED");
    }

    public static ThemeManager instance;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }
}
