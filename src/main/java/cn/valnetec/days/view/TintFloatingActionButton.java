package cn.valnetec.days.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.reminder.ThemeManager;
import cn.valnetec.days.R;

/**
 * A FloatingActionButton filled with the app's theme colour when it is made; HomeActivity sets it again when
 * the theme colour changes.
 */
public class TintFloatingActionButton extends FloatingActionButton {

    public TintFloatingActionButton(Context context) {
        this(context, null);
    }

    public TintFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary)));
    }
}
