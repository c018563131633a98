/*
 * Shows a screen whose background is the current system wallpaper and whose back icon closes it.
 * onCreate inflates the layout, lets ButterKnife fill the three view fields, then copies the
 * wallpaper bitmap into iv_bg. onResume repaints the status bar and header icons from the current
 * theme each time the screen comes to the front. Taps reach onClick through the listener that
 * DaysListActivity_ViewBinding installs.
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
 * 列表集合页面
 */
public class DaysListActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_edit_save;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_list);
        // Binding has to happen before iv_bg is used below, otherwise the field is still null.
        ButterKnife.bind(this);
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            Drawable wallpaperDrawable = wallpaperManager.getDrawable();
            // If the wallpaper drawable is not a BitmapDrawable the cast throws, and if it is null
            // getBitmap throws. Either way the catch reports the error and leaves the layout's own
            // background in place.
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
        // The light status-bar flag follows the theme, so light themes get dark status-bar icons.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        // Tinting runs on every resume rather than once in onCreate, so a theme change made on
        // another screen shows when the user returns.
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
        setTintedImage(im_edit_save, R.drawable.ic_check_white_24dp, ThemeUtils.getColorById(activity, R.color.day_content_text));
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Only the back icon has a case here; taps from any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

        }
    }
}
