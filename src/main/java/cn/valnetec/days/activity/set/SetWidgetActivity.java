/*
 * Widget settings screen. Its rows open the single-day, days-list, life-progress and desk-calendar
 * screens, show a keep-alive tip, or toggle the "hideTask" flag. The flag is read through
 * PayResultActivity.a.P in onCreate to set the switch, and each row toggle passes 1 or 0 to
 * PayResultActivity.a.V and forwards the new state to WidgetUpdater. Clicks arrive through the
 * listeners installed by SetWidgetActivity_ViewBinding.
 */
package cn.valnetec.days.activity.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.DaysListActivity;
import cn.valnetec.days.activity.DeskCalendarActivity;
import cn.valnetec.days.activity.set.widget.LifeProgressConfigureActivity;
import cn.valnetec.days.activity.set.widget.SingleDayActivity;

import com.alipay.sdk.app.PayResultActivity;

import app.keepalive.AppUtil;
import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;
import app.reminder.WidgetUpdater;

import lib.ui.res.util.ColorUtils;

public class SetWidgetActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    @BindView(R.id.im_action)
    public ImageView im_info;

    /**
     * Shows the "hideTask" flag: checked only when the stored value is 1.
     */
    @BindView(R.id.sc_hide_task)
    public SwitchCompat sc_hide_task;

    @Override
    public void onLoadData() {
        boolean theme = ThemeManager.getInstance().isLightTheme();
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(context, theme);
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(context, R.color.day_content_text));
        setTintedImage(im_info, R.drawable.ic_info_black_24dp, ColorUtils.getColor(context, R.color.day_content_text));
        // The help icon is not a bound field, so it is looked up by id before tinting.
        ImageView im_help = (ImageView) findViewById(R.id.icon_help_bdbf);
        setTintedImage(im_help, R.drawable.ic_help_black_16dp, ColorUtils.getColor(context, R.color.day_content_text));
    }

    @Override
    public void onThemeChanged() {
        // Tints the six row icons and the hide-task switch with the theme's primary color.
        ImageView im_day = (ImageView) findViewById(R.id.iv_set_day);
        setTintedImage(im_day, R.drawable.ic_day_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        ImageView im_days_list = (ImageView) findViewById(R.id.iv_set_list);
        setTintedImage(im_days_list, R.drawable.ic_list_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        ImageView im_life = (ImageView) findViewById(R.id.iv_set_life);
        setTintedImage(im_life, R.drawable.ic_clock_color_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        ImageView im_date = (ImageView) findViewById(R.id.iv_set_calendar);
        setTintedImage(im_date, R.drawable.ic_month_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));

        ImageView im_save_electricity = (ImageView) findViewById(R.id.icon_save_electricity);
        setTintedImage(im_save_electricity, R.drawable.ic_robot_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));

        ImageView im_hide_task = (ImageView) findViewById(R.id.icon_hide_task);
        setTintedImage(im_hide_task, R.drawable.ic_task_black_24dp, ThemeManager.getInstance().getThemeColor(context, R.color.theme_color_primary));
        tintSwitch(sc_hide_task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_widget);
        ButterKnife.bind(this);
        int hideTask = PayResultActivity.a.P("hideTask", 0);
        // Any value other than 1, including the 0 passed as the second argument, leaves the switch
        // unchecked.
        sc_hide_task.setChecked(1 == hideTask ? true : false);
    }

    @OnClick({R.id.im_back, R.id.view_save_electricity, R.id.view_hide_task, R.id.view_set_list,
            R.id.view_set_life, R.id.view_set_day, R.id.view_set_calendar})
    @Override
    public void onClick(View v) {
        // Only the four screen-opening rows set clazz; back, keep-alive and hide-task leave it
        // null, so nothing is started for them after the switch.
        Class clazz = null;
        switch (v.getId()) {
            case R.id.view_save_electricity:
                // AppUtil.init runs on every tap, just before the tip, which is labelled "日子提醒功能"
                // (the day reminder feature).
                AppUtil.init();
                AppUtil.showKeepAliveTip(context, "日子提醒功能");
                break;
            case R.id.view_set_day:
                clazz = SingleDayActivity.class;
                break;
            case R.id.view_set_list:
                clazz = DaysListActivity.class;
                break;
            case R.id.view_set_life:
                clazz = LifeProgressConfigureActivity.class;
                break;
            case R.id.view_set_calendar:
                clazz = DeskCalendarActivity.class;
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.view_hide_task:
                // The row click flips the switch first, so the value passed on and forwarded below
                // is the new state, not the old one.
                sc_hide_task.setChecked(!sc_hide_task.isChecked());
                if (sc_hide_task.isChecked()) {
                    PayResultActivity.a.V("hideTask", 1);
                } else {
                    PayResultActivity.a.V("hideTask", 0);
                }
                WidgetUpdater.getInstance().setExcludeFromRecents2(context, sc_hide_task.isChecked());
                break;
        }
        if (clazz != null) {
            // Starts the chosen screen through the utility library's ActivityUtils, not through
            // this activity's own startActivity.
            com.blankj.utilcode.util.ActivityUtils.startActivity(clazz);
        }
    }
}
