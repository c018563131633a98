/*
 * Shows a desk-calendar screen over the system wallpaper, with a back icon that closes it.
 * onCreate inflates the layout, binds the view fields through ButterKnife and then loads the
 * wallpaper bitmap into iv_bg. onResume re-tints the header icons with the theme's primary colour
 * each time the screen returns. Clicks arrive through DeskCalendarActivity_ViewBinding, which
 * forwards taps on the back icon to onClick.
 */
package cn.valnetec.days.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;

import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;

import com.jolky.magicasakurax.utils.ThemeUtils;
import app.base.Snippets;

/**
 * 桌面日历
 */
public class DeskCalendarActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_calendar);
        // Must come before the wallpaper block, because iv_bg is only assigned by binding.
        ButterKnife.bind(this);
        try {

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            // A wallpaper drawable that is not a BitmapDrawable, or a null drawable, makes this
            // line throw. The catch reports it and keeps the layout's default background.
            Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            if (wallpaperBitmap != null) {
                iv_bg.setImageBitmap(wallpaperBitmap);
            }
        } catch (Exception e) {
            Snippets.reportError(e, e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The status-bar light mode is switched on for light themes and off otherwise.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        // These icons use theme_color_primary, while DaysListActivity tints the same icons with
        // day_content_text.
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.theme_color_primary));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ThemeUtils.getColorById(activity, R.color.theme_color_primary));
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Any id other than the back icon is ignored.
        if (view.getId() == R.id.im_back)
            finish();
    }
}
