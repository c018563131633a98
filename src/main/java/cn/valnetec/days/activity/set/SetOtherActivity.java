/*
 * Settings page for three optional entries: holiday, calendar and calculator. onCreate shows each
 * entry's row only when PayResultActivity.a.P returns 0 for its key, and a tap on a row opens
 * SetTempletActivity with the matching shortcut name.
 */
package cn.valnetec.days.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.SwipeBackActivity;
import app.reminder.ThemeManager;

import cn.valnetec.days.R;
import cn.valnetec.days.activity.SetTempletActivity;

import com.alipay.sdk.app.PayResultActivity;

import lib.ui.res.util.ColorUtils;

/**
 * 其他设置：节假日、日历、计算器入口
 */
public class SetOtherActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.im_back)
    public ImageView im_back;

    /**
     * These rows are only shown or hidden; taps are handled on the separate view_set_* ids listed
     * in onClick's annotation.
     */
    @BindView(R.id.rl_set_holiday)
    public RelativeLayout rl_set_holiday;
    @BindView(R.id.rl_set_calendar)
    public RelativeLayout rl_set_calendar;
    @BindView(R.id.rl_set_calculate)
    public RelativeLayout rl_set_calculate;

    @Override
    public void onLoadData() {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, ThemeManager.getInstance().isLightTheme());
        setTintedImage(im_back, R.drawable.ic_back_theme_24dp, ColorUtils.getColor(activity, R.color.day_content_text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_other);
        ButterKnife.bind(this);

        // Only an exact 0 shows a row, and 1 or any other value hides it; for example, 1 for
        // "showCalendar" hides rl_set_calendar. Visibility is set only here, not on resume.
        if (PayResultActivity.a.P("showHoliday", 1) == 0) {
            rl_set_holiday.setVisibility(View.VISIBLE);
        }else {
            rl_set_holiday.setVisibility(View.GONE);
        }

        if (PayResultActivity.a.P("showCalendar", 1) == 0) {
            rl_set_calendar.setVisibility(View.VISIBLE);
        }else {
            rl_set_calendar.setVisibility(View.GONE);
        }

        if (PayResultActivity.a.P("showCalculate", 1) == 0) {
            rl_set_calculate.setVisibility(View.VISIBLE);
        }else {
            rl_set_calculate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onThemeChanged() {
        // Tints the three entry icons with the theme's primary color; they are found by id on each
        // call.
        setTintedImage((ImageView) findViewById(R.id.iv_set_holiday), R.drawable.ic_holiday_full_white_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.iv_set_calendar), R.drawable.ic_calendar_7_full_white_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
        setTintedImage((ImageView) findViewById(R.id.iv_set_calculate), R.drawable.ic_calculate_full_white_24dp, ThemeManager.getInstance().getThemeColor(activity, R.color.theme_color_primary));
    }

    @Override
    @OnClick({R.id.im_back, R.id.view_set_holiday, R.id.view_set_calendar, R.id.view_set_calculate})
    public void onClick(View view) {
        // Every case that reaches the Intent assigns shortcut. The default case must return, or
        // Java would reject the read of an unassigned variable.
        String shortcut;
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                return;
            case R.id.view_set_holiday:
                vibrate2();
                shortcut = "nav_holiday";
                break;
            case R.id.view_set_calendar:
                vibrate2();
                shortcut = "nav_calendar";
                break;
            case R.id.view_set_calculate:
                vibrate2();
                shortcut = "nav_calculate";
                break;
            default:
                return;
        }
        // Example: a tap on view_set_calculate sends the extra "shortcut" = "nav_calculate" to
        // SetTempletActivity.
        Intent intent = new Intent(activity, SetTempletActivity.class);
        intent.putExtra("shortcut", shortcut);
        startActivity(intent);
    }

}
