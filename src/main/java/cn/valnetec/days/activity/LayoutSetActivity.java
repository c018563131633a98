/*
 * Shows the list-layout settings screen with a back icon that closes it. onCreate inflates the
 * layout, binds im_back through ButterKnife and registers the activity itself as the icon's click
 * listener. The binding class here installs no listener of its own. Each onResume re-applies the
 * status-bar mode and tints the back icon and four layout icons with the theme colour from
 * ThemeManager.
 */
package cn.valnetec.days.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnetec.days.R;

import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;

/**
 * 列表布局设置
 */
public class LayoutSetActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_layout);
        ButterKnife.bind(this);
        // This manual listener is the only way taps on im_back reach onClick, because
        // LayoutSetActivity_ViewBinding only assigns the field.
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; other ids do nothing.
        if (view.getId() == R.id.im_back)
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Light themes turn on the light status-bar mode.
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        // The four icons are not bound fields, so they are looked up with findViewById on every
        // resume. If one of those ids is missing or is not an ImageView, the cast throws here.
        setTintedImage((ImageView) findViewById(R.id.icon_set_xx), R.drawable.ic_big_two_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_kp), R.drawable.ic_grid_list_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_lb), R.drawable.ic_normal_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.icon_set_jj), R.drawable.ic_small_list_black_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    }
}
